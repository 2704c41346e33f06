/*
 * Tests SdkBridge's calls from the game: role data uploads, reward and full-screen ads, and crash
 * report setup. They also cover the device, clipboard, external-app, logging and quit calls. Ad
 * results are checked through the events the game engine recorded, each one the event name
 * followed by its JSON.
 */
package com.xw.bzjj.xw10150;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.evretro.official.common.AppState;
import com.google.gson.JsonObject;
import com.tencent.bugly.crashreport.CrashReport;
import com.xw.h2bridge.Common.SdkBridge;
import com.xw.h2bridge.Common.SdkManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import eldetia.game.browser.GameEngine;

public class BridgeTest extends AppTestBase {
    private static void submit(String action) {
        // roleLv is sent as the number 9 while every other value is a string; the server is later
        // expected to hold "9".
        SdkBridge.SubmitGameData("{\"action\":\"" + action + "\",\"serverId\":\"s1\",\"serverName\":\"一服\",\"roleId\":\"r1\","
                + "\"roleName\":\"hero\",\"roleLv\":9,\"vipLv\":\"2\",\"curGold\":\"100\",\"partyName\":\"guild\"}");
    }

    @Test
    public void roleDataIsKeptByTheServerWithItsTypeOnlyForALoggedInUser() throws Exception {
        initSdk();
        String path = "/v1/game-role/receive";
        // Submitted right after init, before anyone logs in; waiting for netIp makes sure the
        // address each upload is compared with is known.
        submit("ACTION_ROLE_LOGIN");
        waitFor(() -> AppState.netIp != null);
        registerAndLogin();
        // Counted after login, so only the submits that follow are measured.
        int sent = server.received(path).size();
        String role = AppState.userBean.getUserId() + "/r1";
        // Four submits: one with an action outside the three known ones, then one of each known
        // action.
        submit("ACTION_UNKNOWN");
        submit("ACTION_CREATE_ROLE");
        submit("ACTION_ROLE_LOGIN");
        submit("ACTION_ROLE_LEVELUP");
        waitFor(() -> server.roles.getOrDefault(role, Collections.emptyList()).size() >= 3);
        // The pause gives any further upload, such as one for the unknown action, time to reach
        // the server before the count is checked.
        Thread.sleep(300);
        assertEquals(sent + 3, server.received(path).size());
        List<String> types = new ArrayList<>();
        for (JsonObject upload : server.roles.get(role)) {
            types.add(upload.get("type").getAsString());
            assertEquals("hero", upload.get("roleName").getAsString());
            assertEquals("9", upload.get("level").getAsString());
            assertEquals("一服", upload.get("serverName").getAsString());
            assertEquals(AppState.netIp, upload.get("ip").getAsString());
        }
        Collections.sort(types);
        // Sorted because uploads may arrive in any order; the three known actions must map to the
        // three distinct types 1, 2 and 3.
        assertEquals(Arrays.asList("1", "2", "3"), types);
    }

    /**
     * With nothing loaded, ShowAd only reports OnAdNotReady and starts a load, so the second call
     * can play; after playing, a new ad object is held, so one load serves one showing.
     */
    @Test
    public void rewardAdIsLoadedOnDemandAndPlaysOnce() {
        SdkBridge.ShowAd();
        assertEquals(Arrays.asList("OnAdNotReady {}"), GameEngine.events);
        Object loaded = SdkManager.ttRewardVideoAd;
        assertNotNull(loaded);
        GameEngine.events.clear();
        SdkBridge.ShowAd();
        assertEquals(Arrays.asList("OnAdState {\"state\":\"complete\"}", "OnAdState {\"state\":\"reward\",\"verify\":\"true\"}",
                "OnAdState {\"state\":\"close\"}"), GameEngine.events);
        assertNotSame(loaded, SdkManager.ttRewardVideoAd);
    }

    /**
     * The test loads explicitly with LoadSkipAd before the second show; a full-screen ad that
     * played reports complete and close, with no reward event.
     */
    @Test
    public void fullScreenAdIsLoadedOnDemandAndPlaysOnce() {
        SdkBridge.ShowSkipAd();
        assertEquals(Arrays.asList("OnAdNotReady {}"), GameEngine.events);
        GameEngine.events.clear();
        SdkBridge.LoadSkipAd();
        SdkBridge.ShowSkipAd();
        assertEquals(Arrays.asList("OnAdState {\"state\":\"complete\"}", "OnAdState {\"state\":\"close\"}"), GameEngine.events);
        assertNotNull(SdkManager.ttFullScreenVideoAd);
    }

    @Test
    public void crashReportsRunOnBugly() {
        // The crash reporter already has a context from app start, before any bridge call.
        assertNotNull(CrashReport.getContext());
        SdkBridge.SendBuglyInfo("reason", "message");
        SdkBridge.SetBuglyUseId("player-1");
        assertEquals("player-1", CrashReport.getUserId());
    }

    @Test
    public void deviceCalls() throws Exception {
        // The phone key is stable across calls and 36 characters long; the MAC must be six
        // upper-case hex pairs joined by colons.
        assertEquals(SdkBridge.GetPhoneKey(), SdkBridge.GetPhoneKey());
        assertEquals(36, SdkBridge.GetPhoneKey().length());
        assertTrue(SdkBridge.GetMac().matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
        assertEquals("Android OS " + Build.VERSION.RELEASE, SdkBridge.GetOS());
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, SdkBridge.GetDeviceName());
        assertEquals("机甲游戏", SdkBridge.GetCfgValue("app_name"));

        SdkBridge.CopyText("邀请码 ABC");
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("邀请码 ABC", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // With activity checking on, starting an intent that no installed app handles throws, so
        // JoinQQGroup returns false; once an activity is registered for that exact group URI, the
        // same call returns true.
        app.checkActivities(true);
        assertFalse(SdkBridge.JoinQQGroup("k1"));
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "Agent";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent().setData(android.net.Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3Dk1")), qq);
        assertTrue(SdkBridge.JoinQQGroup("k1"));

        app.checkActivities(false);
        // Checking is turned off and earlier starts are drained, so the next recorded start is the
        // one OpenUrl makes.
        while (app.getNextStartedActivity() != null) {
        }
        SdkBridge.OpenUrl("https://example.com/news");
        Intent open = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/news", open.getDataString());

        SdkBridge.Log("hello from the game");
        assertEquals("hello from the game", ShadowLog.getLogsForTag("============h2 print==").get(0).msg);
        SdkBridge.WriteLog("a line for the log");
        // WriteLog writes to xw_log.txt in the app's files directory; trim and endsWith allow for
        // earlier lines and a trailing line break.
        String log = new String(Files.readAllBytes(new File(activity.getFilesDir(), "xw_log.txt").toPath()), "UTF-8");
        assertTrue(log.trim().endsWith("a line for the log"));

        SdkBridge.AppQuit();
        assertTrue(activity.isFinishing());
    }
}
