/*
 * Forwards login-module log and warning reports to the core ULogUtils under fixed tags.
 * sendWarningThirdLoginCheck picks a warning code by platform and reports it under the plugin name
 * "module_login", using the plugin held by UiLifecycle's instance. Nothing is sent when that
 * plugin is null or the platform matches none of the six listed.
 */
package com.dh.usdk.module.login.internal.utils

import com.dh.usdk.core.internal.interfaces.module.IPlugin
import com.dh.usdk.module.login.internal.constants.LoginConst.Plat
import com.dh.usdk.module.login.internal.uiboard.UiLifecycle

/**
 * 埋点上报Utils
 */
object ULogUtils {
    /**
     * Tag passed to the core logger for normal reports; warnings use W_TAG instead, so the two
     * kinds are kept apart.
     */
    private const val TAG = "Login"
    private const val W_TAG = "Waring_Login"

    /**
     * 上报
     * @param pluginName 子渠道插件名称
     * @param data 其他上报数据
     */
    @JvmStatic
    fun sendLog(pluginName: String, plugin: IPlugin, data: String?) {
        com.dh.usdk.core.internal.utils.ULogUtils.sendLog(TAG, pluginName, plugin, data)
    }

    /**
     * 警告上报
     * @param code 警告码
     * @param data 上报其他参数
     */
    @JvmStatic
    fun sendWarningLog(pluginName: String, plugin: IPlugin, code: String, data: String?) {
        com.dh.usdk.core.internal.utils.ULogUtils.sendWarningLog(W_TAG, pluginName, plugin, code, data)
    }

    /**
     * 第三方登录校验失败时，按平台上报对应的警告码
     */
    fun sendWarningThirdLoginCheck(plat: String, data: String?) {
        // The plugin is read again on every call, so a warning is only reported once UiLifecycle
        // holds a plugin.
        val plugin = UiLifecycle.getInstance().plugin
        if (plugin != null) {
            // Each platform maps to its own fixed warning code, for example Plat.GOOGLE gives
            // "109" and Plat.TIKTOK gives "114".
            when {
                plat == Plat.YI_DUN -> {
                    sendWarningLog(
                        "module_login",
                        plugin,
                        "108",
                        data
                    )
                }
                plat == Plat.APPLE -> {
                    sendWarningLog(
                        "module_login",
                        plugin,
                        "110",
                        data
                    )
                }
                plat == Plat.FACEBOOK -> {
                    sendWarningLog(
                        "module_login",
                        plugin,
                        "111",
                        data
                    )
                }
                plat == Plat.TIKTOK -> {
                    sendWarningLog(
                        "module_login",
                        plugin,
                        "114",
                        data
                    )
                }
                plat == Plat.TWITTER -> {
                    sendWarningLog(
                        "module_login",
                        plugin,
                        "116",
                        data
                    )
                }
                plat == Plat.GOOGLE -> {
                    sendWarningLog(
                        "module_login",
                        plugin,
                        "109",
                        data
                    )
                }
                else -> {

                }
            }
        }
    }
}
