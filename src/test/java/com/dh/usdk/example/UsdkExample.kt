/*
 * Runs the SDK as a game would, inside Robolectric. It gives UsdkInfoManager a built activity,
 * counts results from ListenerNotifier, and registers an app that takes any ACTION_SEND so share
 * choosers resolve. runLine sends each line of the calls file to a module, the class loader or the
 * login helpers. The main looper is then drained, and any toast or started activity is printed.
 */
package com.dh.usdk.example

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import com.dh.ulibrary.UsdkInfoManager
import com.dh.usdk.core.internal.ListenerNotifier
import com.dh.usdk.core.internal.interfaces.module.IPlugin
import com.dh.usdk.core.internal.utils.UsdkClassLoader
import com.dh.usdk.module.login.internal.uiboard.UiLifecycle
import com.dh.usdk.module.login.internal.utils.SpUtils
import com.dh.usdk.module.login.internal.utils.ULogUtils
import com.dh.usdk.module.pay.PayModule
import com.dh.usdk.module.share.ShareModule
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * The game's part: runs the calls of the file that -Dusdk.calls names, one a line, and prints what
 * the SDK answers. Not a test (`mvn test` skips it); the README gives its command and calls.
 */
@RunWith(RobolectricTestRunner::class)
class UsdkExample {
    private lateinit var activity: Activity
    /**
     * Keyed by getModuleName, so a calls file names modules by that rule, for example "module_pay"
     * for PayModule.
     */
    private val modules = listOf(PayModule.instance, ShareModule.getInstance()).associateBy { it.moduleName }
    private var results = 0

    @Test
    fun run() {
        // Robolectric's log lines, the SDK's reports among them, are echoed to stdout along with
        // the printed answers.
        ShadowLog.stream = System.out
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UsdkInfoManager.getInstance().activity = activity
        ListenerNotifier.getInstance().listener = { name, code, msg ->
            results++
            println("funcFinished $name $code $msg")
        }
        // The phone's share app.
        val shareApp = ComponentName("com.example.share", "com.example.share.ShareActivity")
        shadowOf(activity.packageManager).addActivityIfNotPresent(shareApp)
        shadowOf(activity.packageManager).addIntentFilterForActivity(shareApp, IntentFilter(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("*/*")
        })
        val lines = File(System.getProperty("usdk.calls")).readLines().map { it.trim() }
        for (line in lines.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            println("> $line")
            val toasts = ShadowToast.shownToastCount()
            // The count of results plus toasts before the line; the wait below ends as soon as
            // either one grows.
            val answered = results + toasts
            try {
                runLine(line)
            } catch (e: Exception) {
                // Reflective calls wrap what the called code threw, so its cause is printed when
                // there is one.
                println("error ${e.cause ?: e}")
            }
            // A share's download and file run in the background: wait for its answer, 10 s at most.
            var waits = if (line.startsWith("call ")) 400 else 0
            shadowOf(Looper.getMainLooper()).idle()
            // The count test comes before waits-- > 0, so with waits 0 the loop never sleeps, and
            // with 400 it sleeps at most 400 times.
            while (results + ShadowToast.shownToastCount() == answered && waits-- > 0) {
                Thread.sleep(25)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // Only the latest toast is printed, even if the line raised several.
            if (ShadowToast.shownToastCount() > toasts) println("toast ${ShadowToast.getTextOfLatestToast()}")
            // Takes every activity started during the line, choosers included, until the queue
            // gives null.
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { println("started ${describe(it)}") }
        }
    }

    private fun runLine(line: String) {
        // Splits into at most four words, so the fourth keeps the rest of the line and JSON with
        // spaces stays whole; a missing fourth word passes null.
        val words = line.split(Regex("\\s+"), limit = 4)
        when (words[0]) {
            "upload" -> modules.getValue(words[1]).uploadPlugin(words[2], "")
            "call" -> modules.getValue(words[1]).callFuncWithCallback(words[2], words.getOrNull(3))
            "func" -> println("returned ${modules.getValue(words[1]).callFunc(words[2], words.getOrNull(3))}")
            "uiplugin" -> UiLifecycle.getInstance().plugin = UsdkClassLoader.invokePlugin(words[1]) as IPlugin?
            "login" -> login(line.substringAfter(' '))
            else -> println("unknown line")
        }
    }

    /** Calls SpUtils' or the login ULogUtils' function: the activity, UiLifecycle's plugin, then the words. */
    private fun login(call: String) {
        val name = call.substringBefore(' ')
        // Uses the first of SpUtils or the login ULogUtils that has a public method of that name;
        // first() throws when neither has one.
        val target = listOf(SpUtils, ULogUtils).first { o -> o.javaClass.methods.any { it.name == name } }
        val method = target.javaClass.methods.first { it.name == name }
        // The text after the name is cut into as many words as the method has String parameters,
        // and the last word takes the remainder.
        val words = call.substringAfter(' ', "")
            .split(Regex("\\s+"), limit = method.parameterTypes.count { it == String::class.java }).iterator()
        val args = method.parameterTypes.map {
            when (it) {
                Activity::class.java -> activity
                IPlugin::class.java -> UiLifecycle.getInstance().plugin
                else -> if (words.hasNext()) words.next() else null
            }
        }
        println("returned ${method.invoke(target, *args.toTypedArray())}")
    }

    private fun describe(intent: Intent): String {
        // Keys are sorted so the output is stable; a nested Intent, such as a chooser's
        // EXTRA_INTENT, is described recursively, and a content URI also shows its file.
        val extras = intent.extras?.let { bundle ->
            bundle.keySet().sorted().joinToString { key ->
                @Suppress("DEPRECATION")
                when (val value = bundle.get(key)) {
                    is Intent -> "$key=[${describe(value)}]"
                    is Uri -> "$key=$value" + if (value.scheme == "content") " ${fileOf(value)}" else ""
                    else -> "$key=$value"
                }
            }
        }
        return "${intent.action} ${intent.type} {$extras}"
    }

    /** The name and size of the file that a content URI gives, as its provider tells them. */
    private fun fileOf(uri: Uri): String? = activity.contentResolver.query(uri, null, null, null, null)?.use {
        // Column 0 of the first row is read as the name and column 1 as the size.
        it.moveToFirst()
        "(file ${it.getString(0)}, ${it.getLong(1)} bytes)"
    }
}
