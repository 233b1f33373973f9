/*
 * Shares links and photos through ShareDialog from the Facebook SDK, driven by the JSON params the
 * share module forwards. The singleton registers itself with LifecycleManager when created and
 * runs all its coroutines in one MainScope. shareLink builds content on the calling thread and
 * shows the dialog on the main dispatcher. sharePhoto first downloads the image on the IO
 * dispatcher, then builds and shows content on main. Results go to ListenerNotifier: 0 with the
 * params after the dialog is shown, and -1 for null params or an empty URL or photo field.
 */
package com.dh.usdk.plugin.share.facebook

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.Toast
import com.dh.ulibrary.UsdkInfoManager
import com.dh.ulibrary.internal.log.LogUtils
import com.dh.usdk.core.internal.ListenerNotifier
import com.dh.usdk.core.internal.manager.LifecycleManager
import com.dh.usdk.core.internal.manager.LifecycleObserver
import com.dh.usdk.core.internal.utils.UsdkClassLoader
import com.dh.usdk.module.share.ShareModule
import com.dh.usdk.module.share.internal.FuncName
import com.dh.usdk.module.share.internal.ShareConst
import com.dh.usdk.module.share.internal.interfaces.IShareTemplate
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class FacebookPluginImpl : LifecycleObserver(), IShareTemplate {
    companion object {
        // -------------- single instance --------------
        private val instance = Holder.holder
        @JvmStatic
        fun getInstance() = instance
    }

    init {
        // Runs before scope is assigned, since Kotlin runs property initializers and init blocks
        // in declaration order.
        LifecycleManager.getInstance().registerObserver(this)
    }

    private val scope = MainScope()

    //----------------User Interface----------------

    override fun shareLink(params: String?) {
        LogUtils.d("shareLink:$params")
        val activity = UsdkInfoManager.getInstance().activity
        // Null params get a fixed message in the -1 result, while the empty-URL branch below
        // echoes params.
        if (params == null) {
            Toast.makeText(activity, "share_url is null", Toast.LENGTH_SHORT).show()
            ListenerNotifier.getInstance().funcFinished(getFullFuncName(FuncName.SHARE_LINK), -1, "share_url is null")
            return
        }

        // Invalid JSON throws JSONException out of this method before any result is reported.
        val json = JSONObject(params)
        val url = json.optString(ShareConst.SHARE_URL)
        val hashTag = json.optString(ShareConst.SHARE_HASH_TAG)
        if (url.isNotEmpty()){
            val content: ShareLinkContent = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setShareHashtag(ShareHashtag.Builder()
                    .setHashtag(hashTag)
                    .build())
                .build()
            // The dialog must be shown on the main thread; launch returns at once, so shareLink
            // returns before the dialog opens, and 0 is reported as soon as show returns, not when
            // the user finishes.
            scope.launch (Dispatchers.Main) {
                ShareDialog.show(activity, content)
                ListenerNotifier.getInstance().funcFinished(getFullFuncName(FuncName.SHARE_LINK), 0, params)
            }
        } else {
            Toast.makeText(activity, "share_url is null", Toast.LENGTH_SHORT).show()
            ListenerNotifier.getInstance().funcFinished(getFullFuncName(FuncName.SHARE_LINK), -1, params)
        }
    }

    override fun sharePhoto(params: String?) {
        LogUtils.d("sharePhoto:$params")
        val activity = UsdkInfoManager.getInstance().activity
        if (params == null) {
            Toast.makeText(activity, "share_url is null", Toast.LENGTH_SHORT).show()
            ListenerNotifier.getInstance().funcFinished(getFullFuncName(FuncName.SHARE_PHOTO), -1, "share_url is null")
            return
        }

        val json = JSONObject(params)
        val photo = json.optString(ShareConst.SHARE_PHOTO)
        val hashTag = json.optString(ShareConst.SHARE_HASH_TAG)
        if (photo.isNotEmpty()){
            // The download blocks, so it runs on the IO dispatcher; Android forbids network access
            // on the main thread.
            scope.launch (Dispatchers.IO){
                val bitmap = getBitmap(photo)
                if (bitmap == null) return@launch
                // Switches back to the main dispatcher in the same scope because ShareDialog.show
                // needs the UI thread.
                scope.launch (Dispatchers.Main){
                    val sharePhoto: SharePhoto = SharePhoto.Builder()
                        .setBitmap(bitmap)
                        .build()

                    val content: SharePhotoContent = SharePhotoContent.Builder()
                        .addPhoto(sharePhoto)
                        .setShareHashtag(ShareHashtag.Builder()
                            .setHashtag(hashTag)
                            .build())
                        .build()

                    ShareDialog.show(activity, content)
                    ListenerNotifier.getInstance().funcFinished(getFullFuncName(FuncName.SHARE_PHOTO), 0, params)
                }
            }
        } else {
            Toast.makeText(activity, "share_url is null", Toast.LENGTH_SHORT).show()
            ListenerNotifier.getInstance().funcFinished(getFullFuncName(FuncName.SHARE_PHOTO), -1, params)
        }
    }

    /**
     * Downloads imgUrl with a blocking GET and decodes the whole body in memory. It returns null
     * on a non-200 code, on any exception, or when BitmapFactory cannot decode the bytes, so call
     * it only off the main thread.
     */
    private fun getBitmap(imgUrl: String): Bitmap? {
        var inputStream: InputStream? = null
        var baos: ByteArrayOutputStream? = null
        try {
            val url = URL(imgUrl)
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            // 2000 ms bounds each wait for data; no connect timeout is set here.
            conn.readTimeout = 2000
            conn.connect()
            val code = conn.responseCode
            if (code == HttpURLConnection.HTTP_OK) {
                inputStream = conn.inputStream
                baos = ByteArrayOutputStream()
                val buffer = ByteArray(8192)
                var length = 0
                // also stores the read count before the -1 end-of-stream check; a 20000-byte body
                // might arrive as 8192, 8192 and 3616 bytes, though read may return fewer per
                // call.
                while (inputStream.read(buffer).also { length = it } != -1) {
                    baos.write(buffer, 0, length)
                }
                val b = baos.toByteArray()
                return BitmapFactory.decodeByteArray(b, 0, b.size)
            } else {
                // Logs the status code, e.g. 404, and gives up.
                LogUtils.e("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25----$code")
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The finally block runs even after the returns above; close failures are printed, not
            // thrown.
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
        // Reached only after an exception was caught.
        return null
    }

    // Builds the full function name under the share module
    internal fun getFullFuncName(funcName: String): String {
        return UsdkClassLoader.getFullFuncNameByModuleName(funcName, ShareModule.getInstance().moduleName)
    }

    //----------------IPlugin Interface----------------

    override fun getChannelVersion(): String {
        return "1.6.0"
    }

    override fun getPluginVersion(): String {
        return "1.4.0"
    }

    /**
     * The name passed in is ignored.
     */
    override fun setPluginName(pluginName: String) {
        
    }

    // Singleton Holder
    object Holder {
        /**
         * Building the instance runs the init block, so registration with LifecycleManager happens
         * once, when Holder is first used.
         */
        val holder = FacebookPluginImpl()
    }
}
