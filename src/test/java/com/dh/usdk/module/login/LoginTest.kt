/*
 * Checks the login helpers against Robolectric's shared preferences and log. It covers SpUtils'
 * token and player-name values, the auto-login token that the test writes itself under
 * ULogin_Auto_Login_Key, and ULogUtils' info and warning lines. The warning test sets the
 * UiLifecycle singleton's plugin, and whether a warning is logged depends on it.
 */
package com.dh.usdk.module.login

import android.app.Activity
import android.content.Context
import com.dh.usdk.core.internal.interfaces.module.IPlugin
import com.dh.usdk.module.login.internal.uiboard.UiLifecycle
import com.dh.usdk.module.login.internal.utils.SpUtils
import com.dh.usdk.module.login.internal.utils.ULogUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    private val loginPlugin = object : IPlugin {
        override fun setPluginName(pluginName: String) {}
        override fun getPluginVersion() = "2.1.0"
        override fun getChannelVersion() = "2.1.0"
    }

    @Test
    fun sessionIsKeptAndEachRemovalTakesOnlyItsKey() {
        // Written straight into the preferences file, without SpUtils, to show that
        // getSpUnityDhToken reads this file and key.
        activity.getSharedPreferences("com.dh.usdk.v2.playerprefs", Context.MODE_PRIVATE)
            .edit().putString("ULogin_Auto_Login_Key", "unity-token").commit()
        assertTrue(SpUtils.putSpDhToken(activity, "dh-token"))
        assertTrue(SpUtils.putSpPlayerName(activity, "Ann"))
        assertEquals(listOf("dh-token", "Ann", "unity-token"),
            listOf(SpUtils.getSpDhToken(activity), SpUtils.getSpPlayerName(activity), SpUtils.getSpUnityDhToken(activity)))

        // Removing the player name must leave the token, and removing the token must leave the
        // auto-login value.
        assertTrue(SpUtils.removePlayerName(activity))
        assertEquals(listOf("dh-token", ""), listOf(SpUtils.getSpDhToken(activity), SpUtils.getSpPlayerName(activity)))
        assertTrue(SpUtils.removeDhToken(activity))
        assertEquals(listOf("", "unity-token"), listOf(SpUtils.getSpDhToken(activity), SpUtils.getSpUnityDhToken(activity)))
    }

    @Test
    fun loginEventsAreLogged() {
        ULogUtils.sendLog("module_login", loginPlugin, "login ok")
        // The line takes its plugin name from the string argument, not from the plugin object, and
        // uses the tag "Login".
        assertEquals("plugin=module_login version=2.1.0 data=login ok", ShadowLog.getLogsForTag("Login").single().msg)
    }

    @Test
    fun thirdLoginCheckWarnsWithThePlatsCode() {
        // With no UiLifecycle plugin the warning is not logged at all.
        UiLifecycle.getInstance().plugin = null
        ULogUtils.sendWarningThirdLoginCheck("facebook", "no plugin")
        assertTrue(ShadowLog.getLogsForTag("Waring_Login").isEmpty())

        UiLifecycle.getInstance().plugin = loginPlugin
        // The expected code for each platform; the platform name is also passed as data, so each
        // line can be matched.
        val codes = listOf("yedun" to "108", "google" to "109", "apple" to "110", "facebook" to "111",
            "tiktok" to "114", "twitter" to "116")
        for ((plat, _) in codes) ULogUtils.sendWarningThirdLoginCheck(plat, plat)
        // "ios" has no code and must log nothing, so the log holds exactly the six lines above, in
        // call order.
        ULogUtils.sendWarningThirdLoginCheck("ios", "ios")
        assertEquals(codes.map { (plat, code) -> "plugin=module_login version=2.1.0 code=$code data=$plat" },
            ShadowLog.getLogsForTag("Waring_Login").map { it.msg })
    }
}
