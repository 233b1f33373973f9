package com.dh.usdk.plugin.share.phone

import android.content.Context
import android.graphics.Bitmap

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtil {
    /**
     * The folder under the cache that res/xml/ushare_file_paths.xml gives UShareFileProvider.
     */
    private const val SHARE_DIR = "share"

    /**
     * Writes bitmap as a JPEG file named name in the shared folder; null when it cannot.
     */
    @JvmStatic
    fun saveBitmap(name: String, bitmap: Bitmap, context: Context): File? {
        return try {
            val dir = File(context.cacheDir, SHARE_DIR)
            dir.mkdirs()
            val file = File(dir, name)
            FileOutputStream(file).use { out ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) return null
            }
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
