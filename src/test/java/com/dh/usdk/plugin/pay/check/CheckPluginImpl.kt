package com.dh.usdk.plugin.pay.check

import com.dh.ulibrary.bean.UOrderInfo
import com.dh.usdk.module.pay.internal.interfaces.module.IPayTemplate

/**
 * A pay plugin of the tests' own with a beforeCheck function, loaded by UsdkClassLoader as "pay.check".
 */
class CheckPluginImpl : IPayTemplate {
    override fun getPluginName() = "pay.check"
    override fun setPluginName(pluginName: String) {}
    override fun getPluginVersion() = "1.0.0"
    override fun getChannelVersion() = "1.0.0"
    override fun pay(info: UOrderInfo) {}

    fun beforeCheck(params: Map<String, Any?>): String = "checked $params"

    companion object {
        @JvmStatic
        fun getInstance() = CheckPluginImpl()
    }
}
