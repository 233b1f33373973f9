/*
 * Contract that share plugins implement; both methods take the raw JSON params string and may
 * throw JSONException.
 */
package com.dh.usdk.module.share.internal.interfaces

import com.dh.usdk.core.internal.interfaces.module.IPlugin
import org.json.JSONException

interface IShareTemplate : IPlugin {
    @Throws(JSONException::class)
    fun shareLink(params: String?)
    @Throws(JSONException::class)
    fun sharePhoto(params: String?)
}
