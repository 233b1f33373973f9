package com.dh.ulibrary.bean

/**
 * An order that the game pays.
 */
class UOrderInfo {
    var productId = ""
    var payType = 0
    var amount = ""
    var orderId = ""
    var platformInfo = ""
    var ext = ""
    var productName = ""
    var productDesc = ""
    var notifyUrl = ""

    /**
     * True when the order has no order id or no product id.
     */
    fun paramsError(): Boolean = orderId.isEmpty() || productId.isEmpty()
}
