/*
 * Stand-in for an app store's billing pay plugin (the store is not rebuilt here): it bills nothing
 * and answers every order unpaid.
 */
package com.dh.usdk.plugin.pay.store

import com.dh.ulibrary.bean.UOrderInfo
import com.dh.usdk.module.pay.internal.PayCallback
import com.dh.usdk.module.pay.internal.interfaces.module.IPayTemplate

class StorePluginImpl : IPayTemplate {

    private var pluginName = ""

    override fun getPluginName() = pluginName

    override fun setPluginName(pluginName: String) {
        this.pluginName = pluginName
    }

    override fun getPluginVersion() = "1.0.0"

    override fun getChannelVersion() = "1.0.0"

    override fun pay(info: UOrderInfo) {
        PayCallback.payFailed("unpaid: no store here, order ${info.orderId}")
    }

    companion object {
        private val instance = StorePluginImpl()

        @JvmStatic
        fun getInstance() = instance
    }
}
