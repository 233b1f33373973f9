/*
 * Singleton pay module that loads a pay plugin by name and routes calls to it. uploadPlugin must
 * run first to set payTemplate. Until then, callFunc returns an empty string and
 * callFuncWithCallback reports -100 through PayCallback. For "pay", the JSON params are parsed
 * into a UOrderInfo, reported, checked, stored as currentPayInfo and passed to the plugin's pay.
 * Other function names are invoked by name through UsdkClassLoader, with the params turned into a
 * map.
 */
package com.dh.usdk.module.pay

import android.text.TextUtils

import com.dh.ulibrary.bean.UOrderInfo
import com.dh.ulibrary.common.utils.CodeUtils
import com.dh.usdk.core.internal.BaseModule
import com.dh.usdk.core.internal.interfaces.callback.IInternalCallback
import com.dh.usdk.core.internal.utils.UsdkClassLoader
import com.dh.usdk.module.pay.internal.PayCallback
import com.dh.usdk.module.pay.internal.interfaces.module.IPayTemplate
import com.dh.usdk.module.pay.internal.utils.PayReportActionType
import com.dh.usdk.module.pay.internal.utils.ULogUtils

import org.json.JSONException
import org.json.JSONObject

class PayModule : BaseModule() {

    /**
     * Set only by uploadPlugin; while null, every call path answers with "" or a -100 failure.
     */
    var payTemplate: IPayTemplate? = null

    /**
     * Holds the last order that passed the paramsError check; it is written before pay is called
     * and is not cleared here.
     */
    var currentPayInfo: UOrderInfo? = null


    private object Holder {
        val holder = PayModule()
    }

    companion object {
        const val MODULE_NAME = "module_pay"

        /**
         * Always returns the same object created in Holder.
         */
        @JvmStatic
        val instance = Holder.holder
    }

    override fun uploadPlugin(pluginName: String, pluginId: String) {
        // A null result leaves any earlier payTemplate in place; a non-null object of another type
        // makes this cast throw.
        val template = UsdkClassLoader.invokePlugin(pluginName) as IPayTemplate?
        template?.let {
            template.pluginName = pluginName
            this.payTemplate = template
        }
    }

    /**
     * Both internal hooks do nothing: this one returns "" and the next ignores its callback.
     */
    override fun callInternalFuncName(funcName: String, params: String): String {
        return ""
    }

    override fun callInternalFuncNameWithCallback(funcName: String, params: String, callback: IInternalCallback?) {

    }

    override fun callFunc(funcName: String?, params: String?): String? {
        if (payTemplate != null && funcName != null) {
            // A params value that yields a null or empty map is wrapped whole under the key
            // "params", for example null params becomes {"params": null}.
            var paramsMap = if (params != null) CodeUtils.json2MapSafety(params) else null
            if (paramsMap == null || paramsMap.isEmpty()) {
                paramsMap = hashMapOf("params" to params)
            }
            // The plugin's result is passed back as is, so null here is what the beforeCheck
            // branch tests for.
            return UsdkClassLoader.invokeFuncByObj(payTemplate!!, funcName, paramsMap) as String?
        }
        return ""
    }

    override fun callFuncWithCallback(funcName: String?, params: String?) {
        if (payTemplate == null) {
            // fullFunc is empty when funcName is null or the lookup finds no full name.
            val fullFunc = if (funcName != null) UsdkClassLoader.getFullFuncNameByModuleName(funcName,
                getModuleName()) ?: "" else ""
            PayCallback.funcFinished(fullFunc, -100, "do not find plugin pay")
            return
        }

        // A null funcName falls through to the final else, where callFunc returns "".
        if (funcName == "pay") {

            // isEmpty is true for both null and "", so the !! below cannot throw.
            if (TextUtils.isEmpty(params)) {
                PayCallback.payFailed("params is empty")
                return
            }

            val info = createOrderInfo(params!!)
            // START_USDK_PAY is reported before validation, so it is sent even for orders rejected
            // below; START_THIRD_PAY is sent only for accepted ones.
            ULogUtils.paySuccessReport(PayReportActionType.START_USDK_PAY, info.orderId, "", info.productId)
            if (info.paramsError()) {
                PayCallback.payFailed("params error,do not contain order id or product id")
                return
            }
            this.currentPayInfo = info
            ULogUtils.paySuccessReport(PayReportActionType.START_THIRD_PAY, info.orderId, "", info.productId)
            payTemplate?.pay(info)

        } else if (funcName == "beforeCheck") {

            // Any non-null result, including "", sends nothing here.
            if (null == callFunc(funcName, params)) {
                PayCallback.funcFinished("beforeCheck", 0, "do not container check , return true")
            }

        } else {

            callFunc(funcName, params)

        }
    }

    /**
     * Invalid JSON is caught, so this never throws; it returns a UOrderInfo with default fields.
     */
    private fun createOrderInfo(info: String): UOrderInfo {
        val orderInfo = UOrderInfo()
        try {
            val obj = JSONObject(info)

            // optString gives "" and optInt gives 0 for missing keys, so {"order_id":"A1"} leaves
            // productId "" and payType 0.
            orderInfo.productId = obj.optString("store_product_id")
            orderInfo.payType = obj.optInt("product_type")
            orderInfo.amount = obj.optString("price")
            orderInfo.orderId = obj.optString("order_id")
            orderInfo.platformInfo = obj.optString("platform_info")
            orderInfo.ext = obj.optString("payload")
            orderInfo.productName = obj.optString("product_name")
            orderInfo.productDesc = obj.optString("product_desc")
            orderInfo.notifyUrl = obj.optString("notify_url")

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return orderInfo
    }
}
