/*
 * Stand-in for Facebook's share SDK (it needs Facebook's app and servers, not rebuilt here): only
 * the share contents and builders that FacebookPluginImpl uses, kept for ShareDialog's stand-in.
 */
package com.facebook.share.model

import android.graphics.Bitmap
import android.net.Uri

abstract class ShareContent(val shareHashtag: ShareHashtag?)

class ShareHashtag private constructor(val hashtag: String?) {
    class Builder {
        private var hashtag: String? = null
        fun setHashtag(hashtag: String?) = apply { this.hashtag = hashtag }
        fun build() = ShareHashtag(hashtag)
    }
}

class ShareLinkContent private constructor(val contentUrl: Uri?, shareHashtag: ShareHashtag?) :
    ShareContent(shareHashtag) {
    class Builder {
        private var contentUrl: Uri? = null
        private var shareHashtag: ShareHashtag? = null
        fun setContentUrl(contentUrl: Uri?) = apply { this.contentUrl = contentUrl }
        fun setShareHashtag(shareHashtag: ShareHashtag?) = apply { this.shareHashtag = shareHashtag }
        fun build() = ShareLinkContent(contentUrl, shareHashtag)
    }
}

/**
 * Facebook's SharePhoto can also carry an image URL and a caption, but this stub holds only the
 * bitmap.
 */
class SharePhoto private constructor(val bitmap: Bitmap?) {
    class Builder {
        private var bitmap: Bitmap? = null
        fun setBitmap(bitmap: Bitmap?) = apply { this.bitmap = bitmap }
        fun build() = SharePhoto(bitmap)
    }
}

class SharePhotoContent private constructor(val photos: List<SharePhoto>, shareHashtag: ShareHashtag?) :
    ShareContent(shareHashtag) {
    class Builder {
        private val photos = mutableListOf<SharePhoto>()
        private var shareHashtag: ShareHashtag? = null
        fun addPhoto(photo: SharePhoto) = apply { photos.add(photo) }
        fun setShareHashtag(shareHashtag: ShareHashtag?) = apply { this.shareHashtag = shareHashtag }
        fun build() = SharePhotoContent(photos.toList(), shareHashtag)
    }
}
