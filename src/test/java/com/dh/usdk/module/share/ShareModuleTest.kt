/*
 * Tests ShareModule's phone and facebook plugins in Robolectric. setUp gives UsdkInfoManager a
 * fresh activity, sends ListenerNotifier results into a list, registers an app that takes any
 * ACTION_SEND so chooser intents resolve, and loads both plugins. Photo shares fetch an image from
 * a local HTTP server and can answer after the call returns, so awaitResult polls the main looper.
 * A good share answers 0 with the params; a missing URL shows a toast.
 */
package com.dh.usdk.module.share

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import com.dh.ulibrary.UsdkInfoManager
import com.dh.usdk.core.internal.ListenerNotifier
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareModuleTest {
    private val results = mutableListOf<Triple<String, Int, String>>()
    private val share = ShareModule.getInstance()
    private lateinit var activity: Activity
    /**
     * Null until a test serves an image, so tearDown stops a server only when one was started.
     */
    private var server: HttpServer? = null

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UsdkInfoManager.getInstance().activity = activity
        ListenerNotifier.getInstance().listener = { name, code, msg -> results.add(Triple(name, code, msg)) }
        // The phone's share app.
        val shareApp = ComponentName("com.example.share", "com.example.share.ShareActivity")
        shadowOf(activity.packageManager).addActivityIfNotPresent(shareApp)
        shadowOf(activity.packageManager).addIntentFilterForActivity(shareApp, IntentFilter(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("*/*")
        })
        share.uploadPlugin("phone", "1")
        share.uploadPlugin("facebook", "2")
    }

    @After
    fun tearDown() {
        server?.stop(0)
    }

    /** Serves a 4x3 PNG on 127.0.0.1 and gives its URL. */
    private fun serveImage(): String {
        // A 4x3 image, so the facebook photo test can check the size of the decoded bitmap.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", it) }
            .toByteArray()
        // Port 0 lets the system pick a free port, which is read back for the URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/photo.png") { exchange ->
            exchange.sendResponseHeaders(200, png.size.toLong())
            // The length sent in the headers matches the body, so the client reads the whole PNG.
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
        this.server = server
        return "http://127.0.0.1:${server.address.port}/photo.png"
    }

    /** Runs the main looper until the share's result has come, a bounded wait. */
    private fun awaitResult(): Triple<String, Int, String> {
        // 200 rounds of about 25 ms bound the wait to about 5 s; single() also fails if more than
        // one result came.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (results.isNotEmpty()) return results.single()
            Thread.sleep(25)
        }
        throw AssertionError("no result")
    }

    private fun sharedIntent(): Intent {
        // The share app gets a chooser, and the send intent itself is the chooser's EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    @Test
    fun phoneSharesALink() {
        val params = """{"share_type":"phone","share_url":"https://game.example/invite","share_text":"Join me","share_hash_tag":"#play"}"""
        share.callFuncWithCallback("shareLink", params)

        // The result's message is the params string, unchanged.
        assertEquals(Triple("module_share.shareLink", 0, params), awaitResult())
        // peek leaves the chooser queued, so sharedIntent can still take it.
        val chooser = shadowOf(activity).peekNextStartedActivity()
        // The hash tag becomes the chooser's title.
        assertEquals("#play", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val send = sharedIntent()
        assertEquals(Intent.ACTION_SEND to "text/plain", send.action to send.type)
        // Text and URL are joined with a newline into one EXTRA_TEXT.
        assertEquals("Join me\nhttps://game.example/invite", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun phoneSharesAPhoto() {
        val params = """{"share_type":"phone","share_photo":"${serveImage()}","share_hash_tag":"#play"}"""
        share.callFuncWithCallback("sharePhoto", params)

        assertEquals(Triple("module_share.sharePhoto", 0, params), awaitResult())
        val send = sharedIntent()
        // The image goes out as a JPEG behind a UShareFileProvider content URI, and the file
        // behind that URI must be readable and non-empty.
        assertEquals("image/jpeg", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertTrue(uri.toString(), uri.toString().startsWith("content://com.dh.usdk.UShareFileProvider/"))
        assertTrue(activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() }.isNotEmpty())
    }

    @Test
    fun phoneNeedsAUrl() {
        // The phone plugin answers an empty share_url and a missing share_photo with a toast only:
        // nothing reaches the listener and nothing is started.
        share.callFuncWithCallback("shareLink", """{"share_type":"phone","share_url":""}""")
        share.callFuncWithCallback("sharePhoto", """{"share_type":"phone"}""")
        // Runs whatever is posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, ShadowToast.shownToastCount())
        // The latest toast comes from the photo call, which shows the same text.
        assertEquals("share_url is null", ShadowToast.getTextOfLatestToast())
        assertTrue(results.isEmpty())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun facebookSharesALink() {
        val params = """{"share_type":"facebook","share_url":"https://game.example/invite","share_hash_tag":"#play"}"""
        share.callFuncWithCallback("shareLink", params)

        assertEquals(Triple("module_share.shareLink", 0, params), awaitResult())
        // ShareDialog.show logs its content under "ShareDialog", so a single line means a single
        // show, with the URL and hashtag unchanged.
        assertEquals("link https://game.example/invite hashtag #play", ShadowLog.getLogsForTag("ShareDialog").single().msg)
    }

    @Test
    fun facebookSharesAPhoto() {
        val params = """{"share_type":"facebook","share_photo":"${serveImage()}","share_hash_tag":"#play"}"""
        share.callFuncWithCallback("sharePhoto", params)

        assertEquals(Triple("module_share.sharePhoto", 0, params), awaitResult())
        // 4x3 is the served image's size, so the download was decoded whole.
        assertEquals("photos 4x3 hashtag #play", ShadowLog.getLogsForTag("ShareDialog").single().msg)
    }

    @Test
    fun facebookNeedsAUrl() {
        val params = """{"share_type":"facebook","share_url":""}"""
        share.callFuncWithCallback("shareLink", params)

        // Unlike the phone plugin, facebook also reports -1 with the params, with no looper
        // polling, and never reaches ShareDialog.
        assertEquals("share_url is null", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(Triple("module_share.shareLink", -1, params)), results)
        assertTrue(ShadowLog.getLogsForTag("ShareDialog").isEmpty())
    }
}
