/*
 * Formats a plugin's name, its reported version and the given data into one info or warning line
 * under the caller's tag.
 */
package com.dh.usdk.core.internal.utils

import android.util.Log

import com.dh.usdk.core.internal.interfaces.module.IPlugin

/**
 * Writes the modules' reports to the Android log.
 */
object ULogUtils {

    @JvmStatic
    fun sendLog(tag: String, pluginName: String, plugin: IPlugin, data: String?) {
        Log.i(tag, "plugin=$pluginName version=${plugin.pluginVersion} data=$data")
    }

    @JvmStatic
    fun sendWarningLog(tag: String, pluginName: String, plugin: IPlugin, code: String, data: String?) {
        // The warning line puts code between version and data.
        Log.w(tag, "plugin=$pluginName version=${plugin.pluginVersion} code=$code data=$data")
    }
}
