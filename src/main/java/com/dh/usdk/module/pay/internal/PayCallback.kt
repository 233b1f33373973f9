/*
 * Passes pay results to the game's listener through ListenerNotifier; payFailed reports under the
 * pay module's "pay" function name, built as module name plus ".pay", with code -1.
 */
package com.dh.usdk.module.pay.internal

import com.dh.usdk.core.internal.ListenerNotifier
import com.dh.usdk.core.internal.utils.UsdkClassLoader
import com.dh.usdk.module.pay.PayModule

/**
 * Hands the pay module's results to the game.
 */
object PayCallback {

    @JvmStatic
    fun payFailed(msg: String) {
        funcFinished(UsdkClassLoader.getFullFuncNameByModuleName("pay", PayModule.MODULE_NAME), -1, msg)
    }

    @JvmStatic
    fun funcFinished(funcName: String, code: Int, msg: String) {
        ListenerNotifier.getInstance().funcFinished(funcName, code, msg)
    }
}
