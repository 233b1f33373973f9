package com.dh.usdk.module.pay.internal.utils

/**
 * The steps of a payment that are reported.
 */
enum class PayReportActionType {
    START_USDK_PAY,
    START_THIRD_PAY
}
