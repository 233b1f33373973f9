/*
 * Logs payment steps under the tag "Pay" through the core log writer, naming the current pay
 * plugin.
 */
package com.dh.usdk.module.pay.internal.utils

import com.dh.usdk.module.pay.PayModule

/**
 * The pay module's reports.
 */
object ULogUtils {
    private const val TAG = "Pay"

    @JvmStatic
    fun paySuccessReport(type: PayReportActionType, orderId: String, thirdOrderId: String, productId: String) {
        // With no pay plugin loaded the report is dropped without a trace.
        val template = PayModule.instance.payTemplate ?: return
        com.dh.usdk.core.internal.utils.ULogUtils.sendLog(
            TAG,
            template.pluginName,
            template,
            "$type order_id=$orderId third_order_id=$thirdOrderId product_id=$productId"
        )
    }
}
