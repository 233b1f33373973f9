/*
 * Stand-in for Facebook's ShareDialog (Facebook's app and servers are not rebuilt here): show logs
 * what it was handed under the tag "ShareDialog" and shares nothing.
 */
package com.facebook.share.widget

import android.app.Activity
import android.util.Log

import com.facebook.share.model.ShareContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhotoContent

class ShareDialog {
    companion object {
        private const val TAG = "ShareDialog"

        @JvmStatic
        fun show(activity: Activity, content: ShareContent) {
            val what = when (content) {
                is ShareLinkContent -> "link ${content.contentUrl}"
                is SharePhotoContent -> "photos " + content.photos.joinToString { "${it.bitmap?.width}x${it.bitmap?.height}" }
                else -> content.javaClass.simpleName
            }
            Log.i(TAG, "$what hashtag ${content.shareHashtag?.hashtag}")
        }
    }
}
