/*
 * Runs the host flow once and prints each stage to standard output instead of asserting. It ends
 * with the game events gathered in GameEngine.events.
 */
package com.xw.bzjj.xw10150;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.evretro.official.activity.PayActivity;
import com.xw.h2bridge.Common.SdkBridge;

import org.junit.Test;

import eldetia.game.browser.GameEngine;
import jalvalix.Sdk.SDKImplementUser;

/**
 * The example: plays the host's part around the app. It starts the stand-in server on 127.0.0.1,
 * points HostConfig.HOSTS at it and launches MainActivity (AppTestBase), answers the permission
 * prompts, registers a new account on the login screen as a player would, opens the pay screen for
 * one item, and prints what the game received. Run it with the README's start command.
 */
public class HostExample extends AppTestBase {
    @Test
    public void run() {
        System.out.println("server: " + server.url());
        initSdk();
        System.out.println("init succeeded: " + SDKImplementUser.initSucc);
        System.out.println("registered and logged in: " + registerAndLogin());
        // The pay request is the JSON string the game would pass. SdkBridge.Pay leads to
        // PayActivity, which startedActivity then builds.
        SdkBridge.Pay("{\"roleId\":\"1001\",\"roleLv\":\"10\",\"roleName\":\"hero\",\"serverId\":\"1\",\"money\":\"6\","
                + "\"goodsId\":\"diamond60\",\"productName\":\"60 diamonds\",\"order\":\"game-order-1\",\"extrainfo\":\"\"}");
        PayActivity pay = startedActivity(PayActivity.class);
        view(pay, "xw_pay_alipay_btn").performClick();
        waitFor(() -> view(pay, "xw_pay_web_node").getVisibility() == View.VISIBLE);
        System.out.println("pay page: " + shadowOf((WebView) view(pay, "xw_pay_web_view_content")).getLastLoadedUrl());
        // The loop runs inside a block synchronized on the list itself, so any writer that locks
        // the same list cannot change it mid-iteration.
        synchronized (GameEngine.events) {
            for (String event : GameEngine.events) {
                System.out.println("game event: " + event);
            }
        }
    }
}
