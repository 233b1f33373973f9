package com.dh.usdk.module.login.internal.constants

/**
 * 定义参数
 */
object FieldName {
    /**
     * 登录类型
     */
    const val LOGIN_TYPE = "loginType"

    /**
     * 授权类型
     */
    const val AUTHORIZE_TYPE = "authorizeType"
}
