/*
 * Reads, writes and removes the login token and the player name in one shared-preferences file,
 * passing every access on to SharedPreferencesUtils. Each function builds the file name again from
 * activity.packageName plus Sp.DH_PLAYERS_SP, so within one app all of them use the same file. The
 * Unity token is read from that file under its own key, separate from Sp.DH_TOKEN.
 */
package com.dh.usdk.module.login.internal.utils

import android.app.Activity

import com.dh.ulibrary.common.utils.SharedPreferencesUtils
import com.dh.usdk.module.login.internal.constants.LoginConst.Sp

/**
 * sp 存取 Utils
 */
object SpUtils {

    /**
     * 获取sp中存储的dh的token
     */
    fun getSpDhToken(activity: Activity): String =
        SharedPreferencesUtils.getSpString(
            activity,
            activity.packageName + Sp.DH_PLAYERS_SP,
            Sp.DH_TOKEN
        )

    /**
     * 获取sp中存储的unity的dh token
     */
    fun getSpUnityDhToken(activity: Activity): String =
        SharedPreferencesUtils.getSpString(
            activity,
            activity.packageName + Sp.DH_PLAYERS_SP,
            "ULogin_Auto_Login_Key"
        )

    /**
     * 存储sp中的dh的token
     */
    fun putSpDhToken(activity: Activity, token: String): Boolean =
        SharedPreferencesUtils.putSpString(
            activity,
            activity.packageName + Sp.DH_PLAYERS_SP,
            Sp.DH_TOKEN,
            token
        )

    /**
     * 获取sp中存储的sp的player name
     */
    fun getSpPlayerName(activity: Activity): String =
        SharedPreferencesUtils.getSpString(
            activity,
            activity.packageName + Sp.DH_PLAYERS_SP,
            Sp.DH_PLAYER_NAME
        )

    /**
     *  存储sp中存储的sp的player name
     */
    fun putSpPlayerName(activity: Activity, token: String): Boolean =
        SharedPreferencesUtils.putSpString(
            activity,
            activity.packageName + Sp.DH_PLAYERS_SP,
            Sp.DH_PLAYER_NAME,
            token
        )

    /**
     * Removes only the player name; the token stays until removeDhToken is called.
     */
    fun removePlayerName(activity: Activity): Boolean =
        SharedPreferencesUtils.removeSpKey(
            activity,
            activity.packageName + Sp.DH_PLAYERS_SP,
            Sp.DH_PLAYER_NAME
            )
    /**
     * Returns the result of removeSpKey as it is; the player name entry is not touched.
     */
    fun removeDhToken(activity: Activity): Boolean =
        SharedPreferencesUtils.removeSpKey(
            activity,
            activity.packageName + Sp.DH_PLAYERS_SP,
            Sp.DH_TOKEN
        )

}
