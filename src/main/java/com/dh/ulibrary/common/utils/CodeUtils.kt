package com.dh.ulibrary.common.utils

import org.json.JSONException
import org.json.JSONObject

object CodeUtils {

    /**
     * The JSON object's keys and values, JSON null as null; null when json is no JSON object.
     */
    @JvmStatic
    fun json2MapSafety(json: String): Map<String, Any?>? {
        return try {
            val obj = JSONObject(json)
            obj.keys().asSequence().associateWith { key -> obj.opt(key).takeUnless { it == JSONObject.NULL } }
        } catch (e: JSONException) {
            null
        }
    }
}
