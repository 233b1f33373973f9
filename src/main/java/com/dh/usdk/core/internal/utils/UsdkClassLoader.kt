package com.dh.usdk.core.internal.utils

import com.dh.ulibrary.internal.log.LogUtils

/**
 * Finds plugins and their functions by name.
 */
object UsdkClassLoader {

    /**
     * "share.phone" loads com.dh.usdk.plugin.share.phone.PhonePluginImpl and gives its getInstance(),
     * or null when there is no such plugin.
     */
    fun invokePlugin(pluginName: String): Any? {
        val last = pluginName.substringAfterLast('.').replaceFirstChar { it.uppercaseChar() }
        val className = "com.dh.usdk.plugin.$pluginName.${last}PluginImpl"
        return try {
            Class.forName(className).getMethod("getInstance").invoke(null)
        } catch (e: ReflectiveOperationException) {
            LogUtils.e("plugin not found: $className")
            null
        }
    }

    /**
     * Calls obj's public method funcName(Map) with params and gives its result, or null when obj has
     * no such method.
     */
    fun invokeFuncByObj(obj: Any, funcName: String, params: Map<String, Any?>): Any? {
        val method = try {
            obj.javaClass.getMethod(funcName, Map::class.java)
        } catch (e: NoSuchMethodException) {
            LogUtils.e("${obj.javaClass.name} has no function $funcName")
            return null
        }
        return method.invoke(obj, params)
    }

    fun getFullFuncNameByModuleName(funcName: String, moduleName: String): String = "$moduleName.$funcName"
}
