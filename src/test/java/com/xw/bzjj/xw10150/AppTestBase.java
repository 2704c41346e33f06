/*
 * Shared setup for the app's Robolectric tests. Before each test, startApp starts the publisher
 * server once and resets its rules. It also clears the SDK's singletons, AppState statics, flags,
 * ad objects, files and recorded game events, then builds MainActivity through create, start and
 * resume. The helpers drive the app as a user and the system would: they answer permission
 * prompts, pump the main looper until a condition holds, open the activities the app starts, fill
 * in the login and register screens, and collect callbacks.
 */
package com.xw.bzjj.xw10150;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evretro.official.activity.LoginActivity;
import com.evretro.official.callback.ResultCallback;

import com.evretro.official.common.AppState;
import com.evretro.official.common.Constant;
import com.evretro.official.common.HostConfig;
import com.evretro.official.exception.ErrorInfo;
import com.evretro.official.open.CallbackHandler;
import com.xw.h2bridge.Common.SdkBridge;
import com.xw.h2bridge.Common.SdkManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import eldetia.game.browser.GameEngine;
import jalvalix.Sdk.SDKImplementUser;
import publisher.PublisherServer;

/**
 * Starts the app as the system does, against the stand-in server, with the SDK's statics reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static PublisherServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // server is static, so only the first test creates and starts it and later tests reuse it;
        // its rule fields are reset below on every run.
        if (server == null) {
            server = new PublisherServer("YOUR_APP_KEY_HERE");
            server.start();
        }
        // the server's rules as they start, with a play-time window that holds all test long
        server.ttOpen = 0;
        server.isOpenAntiAddiction = true;
        server.isForceRealName = false;
        server.beatReportGap = 60;
        server.validBeginHour = 0;
        server.validEndHour = 48;
        HostConfig.HOSTS.get("cn").set(0, new HostConfig.HostEntry(server.url(), 5, ""));
        // Nulling each listed class's static instance field drops the object the previous test
        // used; a listed class without such a field makes getDeclaredField throw and fails the
        // setup.
        for (String name : new String[]{"com.evretro.official.open.Api", "com.evretro.official.logic.AccountLogic",
                "com.evretro.official.logic.InitLogic", "com.evretro.official.logic.FloatViewManager",
                "com.evretro.official.database.UserInfoDao", "com.evretro.official.database.InternalStorage",
                "com.evretro.official.util.ResourcesUtil"}) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Clears every public non-final static of AppState, booleans to false, ints to 0 and the
        // rest to null, so no login state from the last test remains; appContext is restored right
        // after.
        for (Field field : AppState.class.getFields()) {
            if (!Modifier.isFinal(field.getModifiers())) {
                Class<?> type = field.getType();
                field.set(null, type == boolean.class ? false : type == int.class ? 0 : null);
            }
        }
        AppState.appContext = RuntimeEnvironment.getApplication();
        SDKImplementUser.initSucc = SDKImplementUser.isReinit = false;
        Constant.UPLOAD_OPEN = Constant.SDK_DEBUG = false;
        Constant.UPLOAD_TYPE = 0;
        SdkManager.ttRewardVideoAd = null;
        SdkManager.ttFullScreenVideoAd = null;
        CallbackHandler.setOnPayListener(null);
        // Removes whatever earlier tests wrote under Constant.FILEPATH, the directory itself
        // included.
        delete(new File(Constant.FILEPATH));
        GameEngine.events.clear();
        // setup() runs create, start and resume, so SdkManager.Init has already run and requested
        // the first permission by the time startApp returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Depth first: File.delete removes a directory only when it is empty, so the children go
     * first; listFiles gives null for a plain file or a missing path, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Answers the SDK's permission prompts as the system would, then waits for init. */
    void initSdk() {
        // The SDK asks for one permission at a time: READ_PHONE_STATE under 10003 first, then
        // WRITE_EXTERNAL_STORAGE under 10001 only after that answer; checking the code before each
        // answer fails the test if the order changes.
        assertEquals(10003, shadowOf(activity).getLastRequestedPermission().requestCode);
        grantAndAnswer(Manifest.permission.READ_PHONE_STATE, 10003);
        assertEquals(10001, shadowOf(activity).getLastRequestedPermission().requestCode);
        grantAndAnswer(Manifest.permission.WRITE_EXTERNAL_STORAGE, 10001);
        waitFor(() -> SDKImplementUser.initSucc);
    }

    void grantAndAnswer(String permission, int requestCode) {
        // Granting in the shadow application makes later permission checks pass. The intent
        // carries the name and result extras of a requestPermissions answer, with 0 for granted,
        // and dispatching it under the "@android:requestPermissions:" key makes the activity
        // receive onRequestPermissionsResult.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0});
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode, Activity.RESULT_OK, answer);
    }

    static void waitFor(BooleanSupplier condition) {
        // Up to 300 rounds: each round runs the main looper's pending tasks and sleeps 20 ms if
        // the condition still fails, so the wait tops out near 6 seconds of sleep plus looper time
        // before the final assert.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The activity the app started last, created and shown. */
    static <T extends Activity> T startedActivity(Class<T> cls) {
        // Robolectric records activity starts without creating the activities, so this checks the
        // class of the next real start and builds a live instance from its intent.
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity intent the app started, leaving out the system's permission prompts. */
    static Intent nextStarted() {
        Intent intent;
        // Permission prompts are started with no component and are skipped; the loop stops at the
        // first intent that has a component, or at null when none is left.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    static <T extends View> T view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** SdkBridge.Login() from the game; the login screen it opens. */
    LoginActivity openLogin() {
        SdkBridge.Login();
        return startedActivity(LoginActivity.class);
    }

    /** Registers a new account through the login screen, which logs it in. */
    String registerAndLogin() {
        // nanoTime modulo 100000000 keeps at most eight digits, so 1234567890123 gives
        // "u67890123"; each run gets a name unlikely to clash with accounts left on the shared
        // server.
        String userName = "u" + System.nanoTime() % 100000000;
        LoginActivity login = openLogin();
        // Switches the login screen to the register form before filling it; loginAgain types the
        // same password.
        view(login, "xw_login_to_register_btn").performClick();
        ((EditText) view(login, "xw_register_account_input")).setText(userName);
        ((EditText) view(login, "xw_register_password_input")).setText("pass1234");
        view(login, "xw_register_btn").performClick();
        waitFor(() -> AppState.isLoggedIn);
        return userName;
    }

    /** Logs in again with the password of registerAndLogin. */
    void loginAgain(String userName) {
        LoginActivity login = openLogin();
        ((EditText) view(login, "xw_login_account_input")).setText(userName);
        ((EditText) view(login, "xw_login_password_input")).setText("pass1234");
        view(login, "xw_login_btn").performClick();
        waitFor(() -> AppState.isLoggedIn);
    }

    /** Takes the game's user listener's place, whose logout "2" would end the test JVM. */
    StringBuilder captureUserEvents() {
        StringBuilder events = new StringBuilder();
        // Logout and certification callbacks are appended as "logout:<type>;" and
        // "cert:<birthday>,<age>,<ageType>;", so onCertification("20000101", 18, 1) adds
        // "cert:20000101,18,1;"; the other callbacks are ignored.
        CallbackHandler.setOnUserListener(new CallbackHandler.OnUserListener() {
            @Override
            public void onLoginSuccess(String userName, String userId, String loginToken) {
            }

            @Override
            public void onLoginFailure(int errorCode, String message) {
            }

            @Override
            public void onLogout(String logoutType) {
                events.append("logout:").append(logoutType).append(';');
            }

            @Override
            public void onRegister(String userName) {
            }

            @Override
            public void onCertification(String birthday, int age, int ageType) {
                events.append("cert:").append(birthday).append(',').append(age).append(',').append(ageType).append(';');
            }
        });
        return events;
    }

    /** A ResultCallback that keeps what it got. */
    static class Result<T> implements ResultCallback<T> {
        T data;
        ErrorInfo error;

        /**
         * Done as soon as either result callback has fired; onStart is ignored, so a request that
         * has only started is not done.
         */
        boolean done() {
            return data != null || error != null;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onError(ErrorInfo info) {
            error = info;
        }

        @Override
        public void onComplete(T result) {
            data = result;
        }
    }

    static boolean hasEvent(String prefix) {
        // Scans under the list's own monitor, so no code holding that lock can change the list
        // mid-stream; a prefix such as "OnAdState" matches "OnAdState {"state":"close"}".
        synchronized (GameEngine.events) {
            return GameEngine.events.stream().anyMatch(e -> e.startsWith(prefix));
        }
    }
}
