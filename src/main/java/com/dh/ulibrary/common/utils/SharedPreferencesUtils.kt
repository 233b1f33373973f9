/*
 * Reads, writes and removes one string at a time in private SharedPreferences files named by the
 * caller.
 */
package com.dh.ulibrary.common.utils

import android.content.Context

/**
 * Strings kept in the app's private shared preferences files.
 */
object SharedPreferencesUtils {

    /**
     * A missing key gives the empty string, so callers cannot tell it apart from a stored empty
     * value.
     */
    @JvmStatic
    fun getSpString(context: Context, fileName: String, key: String): String =
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "") ?: ""

    @JvmStatic
    fun putSpString(context: Context, fileName: String, key: String, value: String): Boolean =
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit()

    @JvmStatic
    fun removeSpKey(context: Context, fileName: String, key: String): Boolean =
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().remove(key).commit()
}
