/*
 * Routes share requests to share plugins loaded by reflection and cached by plugin name.
 * uploadPlugin must run before any call. callFuncWithCallback parses the JSON params and reads the
 * share type. It then passes the raw params string to the cached plugin whose name equals that
 * type. The other entry points return empty strings or do nothing.
 */
package com.dh.usdk.module.share

import com.dh.usdk.core.internal.BaseModule
import com.dh.usdk.core.internal.interfaces.callback.IInternalCallback
import com.dh.usdk.core.internal.utils.UsdkClassLoader
import com.dh.usdk.module.share.internal.FuncName
import com.dh.usdk.module.share.internal.ShareConst
import com.dh.usdk.module.share.internal.interfaces.IShareTemplate
import org.json.JSONObject

class ShareModule : BaseModule() {
    companion object {
        // -------------- single instance --------------
        private val instance = Holder.holder
        @JvmStatic
        fun getInstance() = instance
    }

    // list of share plugins
    private val plugins: MutableMap<String, IShareTemplate> = mutableMapOf()

    /**
     * create a reflection to specify the plugin, get the instance by its package name, and store it in our list to cache.
     */
    override fun uploadPlugin(pluginName: String, pluginId: String) {
        // For example, a pluginName of "Foo" yields "<MODULE_NAME>.Foo"; pluginId plays no part.
        val reflectName = String.format("%s.%s", FuncName.MODULE_NAME, pluginName)
        val obj = UsdkClassLoader.invokePlugin(reflectName)
        if (obj != null) {
            // The cast throws ClassCastException if the loaded object is not an IShareTemplate;
            // uploading the same name again replaces the cached instance.
            plugins[pluginName] = obj as IShareTemplate
        }
    }

    /**
     * call function in context
     */
    override fun callFuncWithCallback(funcName: String?, params: String?) {
        // Returns before parsing, so nothing is reported when no plugin has been uploaded.
        if (plugins.isEmpty()) {
            return
        }
        var data: JSONObject? = null
        params?.let {
            data = JSONObject(it)
        }
        // Null params end the call here; a string that is not valid JSON makes JSONObject throw
        // out of this method.
        if (data == null) {
            return
        }

        val shareType: String = data!!.optString(ShareConst.SHARE_TYPE)
        // Any other funcName, including null, is ignored; a share type with no cached plugin is
        // skipped by the ?. call.
        when (funcName) {
            FuncName.SHARE_LINK -> {
                val plugin: IShareTemplate? = plugins[shareType]
                plugin?.shareLink(params)
            }
            FuncName.SHARE_PHOTO -> {
                val plugin: IShareTemplate? = plugins[shareType]
                plugin?.sharePhoto(params)
            }
        }
    }

    override fun callInternalFuncName(funcName: String, params: String): String {
        return ""
    }

    override fun callInternalFuncNameWithCallback(
        funcName: String,
        params: String,
        callback: IInternalCallback?
    ) {
    }

    override fun callFunc(funcName: String?, params: String?): String {
        return ""
    }

    // Singleton Holder
    private object Holder {
        val holder = ShareModule()
    }
}
