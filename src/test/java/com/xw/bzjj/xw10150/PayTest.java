/*
 * Tests the pay screen. openPay passes a game pay JSON through SdkBridge.Pay and returns the
 * started PayActivity. order clicks a pay button and waits until the web view holding the pay page
 * is visible. payStatus then calls the page's JavaScript bridge as the page itself would. listen
 * replaces the game's pay listener, so cancels, failures and successes are written into payResults
 * in order.
 */
package com.xw.bzjj.xw10150;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evretro.official.activity.PayActivity;
import com.evretro.official.common.AppState;
import com.evretro.official.common.HostConfig;
import com.evretro.official.open.CallbackHandler;
import com.google.gson.JsonObject;
import com.xw.h2bridge.Common.SdkBridge;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

public class PayTest extends AppTestBase {
    /**
     * Each entry ends with a semicolon, so a sequence of results can be compared as one string.
     */
    private final StringBuilder payResults = new StringBuilder();

    /**
     * Only money varies between tests: 6, 1 and 0.
     */
    private PayActivity openPay(String money) {
        SdkBridge.Pay("{\"roleId\":\"r1\",\"roleLv\":\"12\",\"roleName\":\"hero\",\"serverId\":\"s1\",\"money\":\"" + money
                + "\",\"goodsId\":\"g1\",\"productName\":\"60钻石\",\"order\":\"cp-1\",\"extrainfo\":\"ext\"}");
        return startedActivity(PayActivity.class);
    }

    /** Takes the game's pay listener's place, to see cancels and failures. */
    private void listen() {
        CallbackHandler.setOnPayListener(new CallbackHandler.OnPayListener() {
            @Override
            public void onPaySuccess() {
                payResults.append("success;");
            }

            @Override
            public void onPayFailure(int errorCode, String message) {
                payResults.append("failure ").append(message).append(';');
            }

            @Override
            public void onPayCancle() {
                payResults.append("cancel;");
            }
        });
    }

    private ShadowWebView order(PayActivity pay, String button) {
        view(pay, button).performClick();
        waitFor(() -> view(pay, "xw_pay_web_node").getVisibility() == View.VISIBLE);
        return shadowOf((WebView) view(pay, "xw_pay_web_view_content"));
    }

    private void payStatus(ShadowWebView web, int status) throws Exception {
        // The bridge registered under the name xw_pay comes from the shadow, and updatePayStatus
        // is called by reflection, so no compile-time type of the bridge is needed. setAccessible
        // allows the call even when the bridge class is not public.
        Object bridge = web.getJavascriptInterface("xw_pay");
        java.lang.reflect.Method update = bridge.getClass().getMethod("updatePayStatus", int.class);
        update.setAccessible(true);
        update.invoke(bridge, status);
        // Idling the main looper runs anything the call posted before the test checks the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payInfoShowsOrderAndCloseCancels() {
        initSdk();
        registerAndLogin();
        PayActivity pay = openPay("6");
        listen();
        // Money 6 becomes an amount of 600, a factor of 100, while the screen shows ￥6.0.
        assertEquals(600, AppState.payInfo.getAmount());
        assertEquals("机甲游戏", ((TextView) view(pay, "xw_pay_gamename_text")).getText().toString());
        assertEquals("用户ID：" + AppState.userBean.getUserId(), ((TextView) view(pay, "xw_pay_uid_text")).getText().toString());
        assertEquals("金额：￥6.0", ((TextView) view(pay, "xw_pay_cost_text")).getText().toString());
        view(pay, "xw_pay_close_btn").performClick();
        // Closing reports exactly one cancel and finishes the activity.
        assertEquals("cancel;", payResults.toString());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void alipayOrderLoadsPayPageOnCurrentHostAndPaysOnStatusOne() throws Exception {
        initSdk();
        registerAndLogin();
        PayActivity pay = openPay("6");
        ShadowWebView web = order(pay, "xw_pay_alipay_btn");
        // The latest order request is taken. The first pay button sends payType 2, and the amount
        // is 600 for money 6.
        JsonObject order = server.received("/v1/pays/xing-wan").get(server.received("/v1/pays/xing-wan").size() - 1);
        assertEquals("2", order.get("payType").getAsString());
        assertEquals("600", order.get("amount").getAsString());
        assertTrue(web.getLastLoadedUrl().startsWith(HostConfig.getCurrentHost() + "/pay/ali?orderNo="));
        // The pay page is loaded relative to the current host, with the server URL sent as
        // Referer.
        assertEquals(server.url(), web.getLastAdditionalHttpHeaders().get("Referer"));

        WebView view = (WebView) view(pay, "xw_pay_web_view_content");
        // After a navigation to another site, status 1 gives no OnPaySuc. Only after a navigation
        // to a page on the current host does the same status report success.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "https://elsewhere.example/pay");
        payStatus(web, 1);
        assertFalse(hasEvent("OnPaySuc"));
        web.getWebViewClient().shouldOverrideUrlLoading(view, HostConfig.getCurrentHost() + "/pay/done");
        payStatus(web, 1);
        assertTrue(hasEvent("OnPaySuc {}"));
        // Success finishes the activity only after a delay, and 800 ms of main looper time is
        // enough for it.
        assertFalse(pay.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void wechatOrderLoadsAbsolutePayUrlAndStatusZeroFails() throws Exception {
        initSdk();
        registerAndLogin();
        PayActivity pay = openPay("1");
        listen();
        ShadowWebView web = order(pay, "xw_pay_wxpay_btn");
        // For this button the loaded URL starts with the server's URL. Status 0 reaches the
        // listener as a failure with its message, and the game gets no success event.
        assertTrue(web.getLastLoadedUrl().startsWith(server.url() + "/pay/wx?orderNo="));
        payStatus(web, 0);
        assertEquals("failure 支付失败;", payResults.toString());
        assertFalse(hasEvent("OnPaySuc"));
    }

    @Test
    public void refusedOrderShowsMessageAndFails() {
        initSdk();
        registerAndLogin();
        // Money 0 makes the order fail. The message goes to the listener as a failure and to a
        // toast, and the info panel stays visible.
        PayActivity pay = openPay("0");
        listen();
        view(pay, "xw_pay_alipay_btn").performClick();
        // The failure comes back asynchronously, so the test waits for the first listener entry.
        waitFor(() -> payResults.length() > 0);
        assertEquals("failure 金额错误;", payResults.toString());
        assertEquals("金额错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(pay, "xw_pay_info_node").getVisibility());
    }

    @Test
    public void payNeedsALoggedInUser() {
        initSdk();
        // A pay JSON with only roleLv and money is enough to reach the login check. Before login
        // and after logout it gives the same toast and starts no activity.
        SdkBridge.Pay("{\"roleLv\":\"1\",\"money\":\"6\"}");
        assertEquals("请先登录再支付", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        registerAndLogin();
        SdkBridge.Logout();
        // The toast record is reset so the second check reads a toast from the second call.
        ShadowToast.reset();
        SdkBridge.Pay("{\"roleLv\":\"1\",\"money\":\"6\"}");
        assertEquals("请先登录再支付", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
