/*
 * Names the share module and the two share functions it dispatches.
 */
package com.dh.usdk.module.share.internal

object FuncName {
    const val MODULE_NAME = "share"

    const val SHARE_LINK = "shareLink"
    const val SHARE_PHOTO = "sharePhoto"
}
