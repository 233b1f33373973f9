/*
 * Shares either a text link or a downloaded image through the Android system share chooser, taking
 * its options from a JSON string. shareLink builds a text/plain send intent on the main thread.
 * sharePhoto first downloads and decodes the image on the IO dispatcher with getBitmap and saves
 * it through BitmapUtil, then switches to the main thread to send it as a JPEG stream. Both
 * methods launch on one shared MainScope and report completion through ListenerNotifier, using the
 * name built by getFullFuncName. A single instance is kept in Holder, and its constructor
 * registers it with LifecycleManager.
 */
package com.dh.usdk.plugin.share.phone

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.widget.Toast

import androidx.core.content.FileProvider

import com.dh.ulibrary.UsdkInfoManager
import com.dh.ulibrary.internal.log.LogUtils
import com.dh.usdk.core.internal.ListenerNotifier
import com.dh.usdk.core.internal.manager.LifecycleManager
import com.dh.usdk.core.internal.manager.LifecycleObserver
import com.dh.usdk.core.internal.utils.UsdkClassLoader
import com.dh.usdk.module.share.ShareModule
import com.dh.usdk.module.share.internal.interfaces.IShareTemplate

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.json.JSONObject

class PhonePluginImpl : LifecycleObserver(), IShareTemplate {

    /**
     * Created once in init and shared by every launch in this class; each launch below picks its
     * own dispatcher.
     */
    private val scope: CoroutineScope

    init {
        // Registration happens during construction, so every constructed instance, including the
        // one in Holder, receives lifecycle callbacks.
        LifecycleManager.getInstance().registerObserver(this)
        scope = MainScope()
    }

    /**
     * The plugin name is ignored.
     */
    override fun setPluginName(pluginName: String) {}

    override fun shareLink(params: String?) {
        LogUtils.d("shareLink:$params")
        val activity = UsdkInfoManager.getInstance().activity
        if (params == null) {
            Toast.makeText(activity, "share_url is null", Toast.LENGTH_SHORT).show()
            return
        }
        // optString returns an empty string for a missing key, so a missing share_url leads to the
        // toast branch below.
        val paramsObj = JSONObject(params)
        val mShareUrl = paramsObj.optString("share_url")
        // With share_text "Hi" and share_url "u", the text is "Hi\nu". If share_text is missing,
        // the text begins with the newline.
        val mShareText = paramsObj.optString("share_text") + "\n" + paramsObj.optString("share_url")
        val mTitle = paramsObj.optString("share_hash_tag")
        if (mShareUrl.isNotEmpty()) {
            scope.launch(Dispatchers.Main) {
                val resIntent = Intent()
                resIntent.action = Intent.ACTION_SEND
                resIntent.type = "text/plain"
                resIntent.putExtra(Intent.EXTRA_TITLE, mTitle)
                resIntent.putExtra(Intent.EXTRA_TEXT, mShareText)
                val chooserIntent = Intent.createChooser(resIntent, mTitle)
                // If no app can handle the base intent, the chooser is not started, but the
                // finished callback still runs.
                if (resIntent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(chooserIntent)
                }
                // Reports result code 0 with the original params, whether or not a chooser was
                // shown.
                ListenerNotifier.getInstance().funcFinished(getFullFuncName("shareLink"), 0, params)
            }
        } else {
            Toast.makeText(activity, "share_url is null", Toast.LENGTH_SHORT).show()
        }
    }

    override fun sharePhoto(params: String?) {
        LogUtils.d("sharePhoto:$params")
        val activity = UsdkInfoManager.getInstance().activity
        if (params == null) {
            Toast.makeText(activity, "share_url is null", Toast.LENGTH_SHORT).show()
            return
        }
        val paramsObj = JSONObject(params)
        val mSharePhoto = paramsObj.optString("share_photo")
        val mTitle = paramsObj.optString("share_hash_tag")
        if (mSharePhoto.isNotEmpty()) {
            // The IO dispatcher is used because getBitmap performs a blocking network read.
            scope.launch(Dispatchers.IO) {
                val bitmap = getBitmap(mSharePhoto)
                // A failed download or decode ends the coroutine without a toast or callback.
                bitmap ?: return@launch
                val file = BitmapUtil.saveBitmap("shareImage.jpg", bitmap, activity)
                if (file == null) {
                    // Toasts must be shown on the main thread
                    scope.launch(Dispatchers.Main) {
                        Toast.makeText(activity, "share_url is null", Toast.LENGTH_SHORT).show()
                    }
                    return@launch
                }
                // The bitmap is recycled only after the file is written, because from here on the
                // intent refers to the file.
                bitmap.recycle()
                scope.launch(Dispatchers.Main) {
                    val resIntent = Intent()
                    resIntent.action = Intent.ACTION_SEND
                    resIntent.putExtra(Intent.EXTRA_TITLE, mTitle)
                    val uri: Uri?
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android N on, the file is shared through a content URI. The
                        // authority is the package name plus ".UShareFileProvider", so it has to
                        // match a FileProvider authority that the app declares.
                        uri = FileProvider.getUriForFile(activity, activity.packageName + ".UShareFileProvider", file)
                    } else {
                        uri = Uri.fromFile(file)
                    }
                    resIntent.type = "image/jpeg"
                    resIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    // The hash tag is used as the title, the text and the chooser title.
                    resIntent.putExtra(Intent.EXTRA_TEXT, mTitle)
                    val chooserIntent = Intent.createChooser(resIntent, mTitle)
                    if (resIntent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(chooserIntent)
                    }
                    ListenerNotifier.getInstance().funcFinished(getFullFuncName("sharePhoto"), 0, params)
                }
            }
        } else {
            Toast.makeText(activity, "share_url is null", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns the decoded image, or null on a non-200 response, on any exception, or when
     * BitmapFactory cannot decode the bytes. The body is read fully into memory in 8192-byte
     * chunks until read returns -1. A 2000 ms read timeout is set; no connect timeout is set here.
     */
    private fun getBitmap(imgUrl: String): Bitmap? {
        var inputStream: InputStream? = null
        var baos: ByteArrayOutputStream? = null
        try {
            val url = URL(imgUrl)
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.readTimeout = 2000
            conn.connect()
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = conn.inputStream
                baos = ByteArrayOutputStream()
                var len = -1
                val buf = ByteArray(8192)
                len = inputStream.read(buf)
                while (len != -1) {
                    baos.write(buf, 0, len)
                    len = inputStream.read(buf)
                }
                val bytes = baos.toByteArray()
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } else {
                // Non-200 codes are only logged, and the method then falls through to return null.
                LogUtils.e("网络连接失败----" + conn.responseCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Each stream is closed in its own try block, so a failure closing one still lets the
            // other close.
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                baos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Combines the function name with the share module's name; the listener receives this combined
     * name.
     */
    fun getFullFuncName(funcName: String): String {
        return UsdkClassLoader.getFullFuncNameByModuleName(funcName, ShareModule.getInstance().moduleName)
    }

    override fun getPluginVersion(): String {
        return "1.4.0"
    }

    override fun getChannelVersion(): String {
        return "1.4.0"
    }

    /**
     * Holds the single instance that the companion exposes; instance is the place to get it from.
     */
    object Holder {
        val holder: PhonePluginImpl = PhonePluginImpl()
    }

    companion object {
        @JvmStatic
        val instance: PhonePluginImpl = Holder.holder
    }
}
