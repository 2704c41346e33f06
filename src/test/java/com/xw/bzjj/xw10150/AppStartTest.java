/*
 * Robolectric tests that cover the span from app start to SDK init. They check the notification
 * channel and push registration made at start, the permission prompts that lead to one init
 * request, and a login asked for before init. They also check recovery after the server refuses
 * the access token, and how answers with empty, error or object data become response objects.
 */
package com.xw.bzjj.xw10150;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.evretro.official.activity.LoginActivity;
import com.evretro.official.common.AppState;
import com.evretro.official.common.Constant;
import com.evretro.official.common.HostConfig;
import com.evretro.official.dto.BaseResponse;
import com.evretro.official.dto.LoginResponse;
import com.evretro.official.dto.OneKeyRegisterResponse;
import com.evretro.official.logic.AccountLogic;
import com.evretro.official.request.AsyncRequestTask;
import com.evretro.official.request.RequestFactory;
import com.sun.net.httpserver.HttpServer;
import com.xw.h2bridge.Common.SdkBridge;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;

import jalvalix.Sdk.SDKImplementUser;

public class AppStartTest extends AppTestBase {
    /**
     * Runs without initSdk: channel "1" and the device id exist from app start alone, and the
     * bridge's device id is the push service's.
     */
    @Test
    public void appStartCreatesChannelAndRegistersPush() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("1"));
        assertNotNull(SdkBridge.GetDeviceId());
        assertEquals(PushServiceFactory.getCloudPushService().getDeviceId(), SdkBridge.GetDeviceId());
    }

    /**
     * Counting requests before and after shows that init sends exactly one; the last check scans
     * every captured log message for the access token.
     */
    @Test
    public void sdkInitAfterPermissionPrompts() {
        int inits = server.received("/v1/inits").size();
        initSdk();
        assertTrue(AppState.isInitialized());
        assertEquals(inits + 1, server.received("/v1/inits").size());
        assertEquals("evretro", server.received("/v1/inits").get(inits).get("channel").getAsString());
        assertEquals(AppState.tokenInfo.getAccessToken(), Constant.ACCESS_TOKEN);
        assertTrue(ShadowLog.getLogs().stream().noneMatch(item -> item.msg.contains(Constant.ACCESS_TOKEN)));
    }

    /**
     * Login is called while the permission prompts are still unanswered; isReinit turns true at
     * once, and once initSucc follows, the login screen has been started without the test granting
     * anything.
     */
    @Test
    public void loginBeforeInitIsReplayedAfterIt() {
        SdkBridge.Login();
        assertTrue(SDKImplementUser.isReinit);
        waitFor(() -> SDKImplementUser.initSucc);
        assertNotNull(startedActivity(LoginActivity.class));
    }

    @Test
    public void refusedTokenMakesTheSdkInitialiseAgain() {
        initSdk();
        // The server answers with code 500 for a token it never issued; the SDK then gets a new
        // token by itself, as the wait on the token's value shows, and the same call made again
        // succeeds.
        AppState.tokenInfo.setAccessToken("never-issued");
        Result<OneKeyRegisterResponse> refused = new Result<>();
        AccountLogic.getInstance(activity).oneKeyRegister(activity, refused);
        waitFor(refused::done);
        assertEquals(500, refused.error.getCode());
        assertEquals("签名错误", refused.error.getMessage());
        waitFor(() -> !"never-issued".equals(AppState.tokenInfo.getAccessToken()));

        Result<OneKeyRegisterResponse> again = new Result<>();
        AccountLogic.getInstance(activity).oneKeyRegister(activity, again);
        waitFor(again::done);
        assertNotNull(again.data.userName);
    }

    @Test
    public void answerBranches() throws Exception {
        initSdk();
        Result<BaseResponse> empty = new Result<>();
        // An answer that carries no data still completes, with a plain BaseResponse rather than an
        // error.
        new AsyncRequestTask<>(empty, BaseResponse.class, activity).execute(RequestFactory.buildCheckReportRequest("1", "0", "u", "", ""));
        waitFor(empty::done);
        assertSame(BaseResponse.class, empty.data.getClass());

        Result<LoginResponse> error = new Result<>();
        AccountLogic.getInstance(activity).loginWithPassword(activity, "nobody", "x", error);
        waitFor(error::done);
        assertEquals(400, error.error.getCode());
        assertEquals("账号或密码错误", error.error.getMessage());

        // Port 0 lets the system pick a free port; this server answers every path with code 200
        // and an empty data object.
        HttpServer objectData = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        objectData.createContext("/", exchange -> {
            byte[] body = "{\"code\":200,\"message\":\"ok\",\"data\":{}}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        objectData.start();
        // Redirecting the first "cn" host lasts only for this test, because startApp sets it back
        // before the next one.
        HostConfig.HOSTS.get("cn").set(0, new HostConfig.HostEntry("http://127.0.0.1:" + objectData.getAddress().getPort(), 5, ""));
        Result<BaseResponse> object = new Result<>();
        new AsyncRequestTask<>(object, LoginResponse.class, activity).execute(RequestFactory.buildOneKeyRegisterRequest(activity));
        waitFor(object::done);
        objectData.stop(0);
        // Even when a LoginResponse is asked for, an empty data object yields a plain
        // BaseResponse.
        assertSame(BaseResponse.class, object.data.getClass());
    }
}
