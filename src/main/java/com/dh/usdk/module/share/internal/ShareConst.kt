/*
 * JSON keys read from share request params by the module and plugins.
 */
package com.dh.usdk.module.share.internal

object ShareConst {
    const val SHARE_URL = "share_url"
    const val SHARE_TEXT = "share_text"
    const val SHARE_PHOTO = "share_photo"
    const val SHARE_HASH_TAG = "share_hash_tag"
    const val SHARE_TYPE = "share_type"
}
