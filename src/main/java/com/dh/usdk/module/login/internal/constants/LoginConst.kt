/*
 * Groups the constants the login module relies on: step codes, platform identifiers for network
 * requests and for reporting, shared-preference keys, request paths, account types and bundle
 * keys. Each nested object acts as a qualifier, so values are written as LoginStep.REG_LOGIN or
 * Plat.QQ.
 */
package com.dh.usdk.module.login.internal.constants

object LoginConst {

    object LoginStep {

        /**
         * REG_LOGIN, RESET_PWD and REG_BIND all equal 1, so comparing only the integer cannot tell
         * these steps apart.
         */
        const val REG_LOGIN = 1
        const val PWD_LOGIN = 2
        const val RESET_PWD = 1
        const val REG_BIND = 1

        const val VERIFY_CODE = 0

        const val VERIFY = "verify"
        const val LOGIN = "login"
        const val REGISTER = "register"
    }

    /**
     * 网络请求的平台
     */
    object NetPlat {
        const val APPLE = "ios"
        const val YI_DUN = "yedun"
        const val WE_CHAT = "wechat"
        const val QQ = "login_qq"
        const val FACEBOOK = "facebook"
        const val TWITTER = "twitter"
        const val TIKTOK = "tiktok"
        const val GOOGLE = "google"
        const val PHONE = "Phone"
    }

    object Sp {
        const val DH_PLAYER_NAME = "PlayerName"
        const val DH_TOKEN = "DHToken"
        /**
         * SpUtils puts the app package name in front of this suffix to build the preferences file
         * name, e.g. "a.b" becomes "a.b.v2.playerprefs".
         */
        const val DH_PLAYERS_SP = ".v2.playerprefs"
        const val DH_VISITOR = "DHVisitor"
    }

    /**
     * 网络请求的接口路径
     */
    object Urls {
        const val RESET_PASSWORD = "reset/password"
        const val BIND_OWN = "bind/own"
        const val BIND_THIRD = "bind/third"
        const val LOGIN_SMS = "login/sms"
        const val LOGIN_MAIL = "login/mail"
        const val LOGIN_THIRD = "login/third"
        const val LOGIN_VISITOR = "login/visitor"
        const val LOGIN_FAST = "login/fast"
    }

    /**
     * 账号类型
     */
    object AccountType {
        const val THIRD = "third"
        const val GUEST = "guest"
        const val DH_ACCOUNT = "dh_account"
        /**
         * The numeric types 1, 2, 4, 8 and 16 are distinct powers of two, so an OR of several,
         * e.g. N_GUEST or N_PHONE = 9, still shows each type as its own bit.
         */
        const val N_THIRD = 2
        const val N_GUEST = 1
        const val N_DH = 4
        const val N_PGS = 16
        const val N_PHONE = 8
    }


    const val MODULE_LOGIN_UI = "MODULE_LOGIN_UI"
    const val PGS_CHECK_LOGIN_MSG = "PGS_CHECK_LOGIN_MSG"
    const val PGS_CHECK_LOGIN_PLAYER_NAME = "PGS_CHECK_LOGIN_PLAYER_NAME"
    const val PGS_PLAYER_TOKEN = "PGS_PLAYER_TOKEN"
    const val PGS_PLAYER_ID = "PGS_PLAYER_ID"
    const val PGS_PLAYER_NAME = "PGS_PLAYER_NAME"


    /**
     * These values differ from NetPlat for WeChat ("login_weixin" against "wechat") and Apple
     * ("apple" against "ios"), and ULogUtils matches against these.
     */
    object Plat {
        const val YI_DUN = "yedun"
        const val QQ = "login_qq"
        const val WE_CHAT = "login_weixin"
        const val FACEBOOK = "facebook"
        const val TWITTER = "twitter"
        const val TIKTOK = "tiktok"
        const val GUEST = "guest"
        const val PGS = "pgs"
        const val GOOGLE = "google"
        const val APPLE= "apple"
        const val MAIL= "mail"
        const val PHONE= "Phone"

    }
}
