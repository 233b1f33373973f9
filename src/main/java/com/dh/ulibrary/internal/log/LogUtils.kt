package com.dh.ulibrary.internal.log

import android.util.Log

/**
 * The SDK's own lines in the Android log.
 */
object LogUtils {
    private const val TAG = "USDK"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
