package com.dh.ulibrary

import android.app.Activity

/**
 * What the SDK knows of the game: its activity, set by the game at start.
 */
class UsdkInfoManager private constructor() {

    lateinit var activity: Activity

    companion object {
        private val instance = UsdkInfoManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
