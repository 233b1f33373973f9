package com.dh.usdk.module.login.internal.uiboard

import com.dh.usdk.core.internal.interfaces.module.IPlugin

/**
 * The login board's state: the plugin of the running login, set by its caller.
 */
class UiLifecycle private constructor() {

    var plugin: IPlugin? = null

    companion object {
        private val instance = UiLifecycle()

        @JvmStatic
        fun getInstance() = instance
    }
}
