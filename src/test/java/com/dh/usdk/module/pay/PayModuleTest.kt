/*
 * Tests PayModule through ListenerNotifier, whose listener each test points at a results list.
 * PayModule.instance is process-wide, so setUp clears payTemplate and loads "pay.store", whose pay
 * answers every order with -1 unpaid. The tests cover the pay path with its "Pay" reports, the
 * order checks, and plugin functions called by name with a map.
 */
package com.dh.usdk.module.pay

import com.dh.usdk.core.internal.ListenerNotifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PayModuleTest {
    private val results = mutableListOf<Triple<String, Int, String>>()
    private val pay = PayModule.instance

    @Before
    fun setUp() {
        ListenerNotifier.getInstance().listener = { name, code, msg -> results.add(Triple(name, code, msg)) }
        pay.payTemplate = null
        pay.uploadPlugin("pay.store", "1")
    }

    @Test
    fun orderReachesTheStoreAndComesBackUnpaid() {
        // The test expects order_id and store_product_id to end up as the order's orderId and
        // productId; price is not checked.
        pay.callFuncWithCallback("pay", """{"order_id":"o1","store_product_id":"gem_10","price":"0.99"}""")

        val (name, code, msg) = results.single()
        assertEquals("module_pay.pay" to -1, name to code)
        assertTrue(msg, msg.contains("unpaid") && msg.contains("o1"))
        assertEquals("gem_10", pay.currentPayInfo?.productId)
        val reports = ShadowLog.getLogsForTag("Pay").map { it.msg }
        // Exactly two reports, START_USDK_PAY first and then START_THIRD_PAY, both naming order
        // o1.
        assertEquals(2, reports.size)
        assertTrue(reports[0], reports[0].contains("plugin=pay.store") && reports[0].contains("START_USDK_PAY order_id=o1"))
        assertTrue(reports[1], reports[1].contains("START_THIRD_PAY order_id=o1") && reports[1].contains("product_id=gem_10"))
    }

    @Test
    fun badOrdersAndAMissingPluginFail() {
        // Expected in order: empty params, then a missing order id and a missing product id (both
        // paramsError), then a valid order with no plugin, which gives -100.
        pay.callFuncWithCallback("pay", "")
        pay.callFuncWithCallback("pay", """{"store_product_id":"gem_10"}""")
        pay.callFuncWithCallback("pay", """{"order_id":"o2"}""")
        // Clearing payTemplate after setUp's upload makes the fourth call find no plugin.
        pay.payTemplate = null
        pay.callFuncWithCallback("pay", """{"order_id":"o3","store_product_id":"gem_10"}""")

        val paramsError = Triple("module_pay.pay", -1, "params error,do not contain order id or product id")
        assertEquals(
            listOf(
                Triple("module_pay.pay", -1, "params is empty"),
                paramsError,
                paramsError,
                Triple("module_pay.pay", -100, "do not find plugin pay")
            ), results
        )
    }

    @Test
    fun pluginFunctionsGetTheParamsAsAMap() {
        pay.callFuncWithCallback("beforeCheck", "{}")
        // When no plugin has beforeCheck, the callback answers 0 under the bare function name, not
        // under module_pay.beforeCheck.
        assertEquals(listOf(Triple("beforeCheck", 0, "do not container check , return true")), results)

        pay.uploadPlugin("pay.check", "2")
        // Loading pay.check replaces the template; callFunc turns the JSON into a map for
        // CheckPluginImpl.beforeCheck and returns its string.
        assertEquals("checked {amount=3, sku=gem}", pay.callFunc("beforeCheck", """{"amount":3,"sku":"gem"}"""))
        // A string that is not JSON arrives as a map with the single key "params".
        assertEquals("checked {params=abc}", pay.callFunc("beforeCheck", "abc"))
        pay.callFuncWithCallback("beforeCheck", "{}")
        // Once the plugin has beforeCheck, the callback form adds no result, so the count stays at
        // the earlier one.
        assertEquals(1, results.size)
    }
}
