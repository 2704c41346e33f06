/*
 * Tests the play-time rules by moving the main looper's clock. tick advances that clock by whole
 * seconds. played sets up a new user with a given number of seconds played today and logs that
 * user in again. latest checks the type and text of the newest dialog. The server's validEndHour
 * and beatReportGap settings pick the rule, and reports are counted through the report-user-info
 * requests the server received.
 */
package com.xw.bzjj.xw10150;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.evretro.official.common.AppState;
import com.evretro.official.dialog.RealNameCloseDialog;
import com.evretro.official.dialog.RealNameDialog;
import com.evretro.official.dialog.TimeDialog;
import com.evretro.official.dialog.TimeExitDialog;
import com.evretro.official.dialog.TimeWarnDialog;
import com.evretro.official.dialog.ToRealNameDialog;
import com.evretro.official.logic.AccountLogic;
import com.xw.h2bridge.Common.SdkBridge;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalTime;

public class PlayTimeTest extends AppTestBase {
    static void tick(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Moves the clock on and lets any report that it started arrive. */
    private static void assertNoReportsIn(int seconds) throws InterruptedException {
        int reports = server.received("/v1/users/report-user-info").size();
        tick(seconds);
        // The real sleep gives a report already on its way time to reach the server, and the idle
        // runs what its answer posts.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reports, server.received("/v1/users/report-user-info").size());
    }

    private static Dialog latest(Class<?> type, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertSame(type, dialog.getClass());
        assertTrue(((TextView) RealNameTest.view(dialog, "tv_content")).getText().toString().contains(text));
        return dialog;
    }

    /** A new user who has played the given seconds today, logged in again. */
    private String played(String seconds) {
        initSdk();
        String userName = registerAndLogin();
        int reports = server.received("/v1/users/report-user-info").size();
        // uploadLog reports the given seconds as play time. The wait makes sure the server holds
        // that report before the logout and the new login.
        AccountLogic.getInstance(activity).uploadLog(activity, seconds);
        waitFor(() -> server.received("/v1/users/report-user-info").size() > reports);
        captureUserEvents();
        SdkBridge.Logout();
        loginAgain(userName);
        return userName;
    }

    @Test
    public void outsideTheAllowedHoursTheUnverifiedMayOnlyQuitOrVerify() {
        // validEndHour 0 puts the current time outside the allowed hours, so the time dialog
        // appears one tick after login.
        server.validEndHour = 0;
        initSdk();
        registerAndLogin();
        tick(1);
        Dialog dialog = latest(TimeDialog.class, "无法游戏");
        RealNameTest.view(dialog, "tv_to_realname").performClick();
        assertSame(RealNameCloseDialog.class, ShadowDialog.getLatestDialog().getClass());

        StringBuilder events = captureUserEvents();
        // A second TimeDialog is shown directly to reach its quit button; quitting delivers
        // logout:2 to the captured events.
        new TimeDialog(activity, "x").show();
        RealNameTest.view(ShadowDialog.getLatestDialog(), "tv_quit_game").performClick();
        assertEquals("logout:2;", events.toString());
    }

    @Test
    public void outsideTheAllowedHoursAVerifiedMinorMustQuit() {
        initSdk();
        String userName = registerAndLogin();
        captureUserEvents();
        tick(1);
        // The minor is verified through the form that opens after one tick. Only then are the
        // hours closed, so the next login meets the exit dialog.
        RealNameTest.submit(ShadowDialog.getLatestDialog(), "李四", RealNameTest.minorCard(), "");
        server.validEndHour = 0;
        loginAgain(userName);
        tick(1);
        StringBuilder events = captureUserEvents();
        RealNameTest.view(latest(TimeExitDialog.class, "无法游戏"), "tv_exit_game").performClick();
        assertEquals("logout:2;", events.toString());
    }

    @Test
    public void playEarlierTodayDoesNotMoveTheClockOfTheAllowedHours() {
        // With the allowed hours ending an hour from now and 3660 seconds (61 minutes) played, the
        // first tick still shows the real-name form, not a time dialog.
        server.validEndHour = LocalTime.now().getHour() + 1;
        played("3660");
        tick(1);
        assertSame(RealNameDialog.class, ShadowDialog.getLatestDialog().getClass());
    }

    @Test
    public void dayLimitReachedStopsPlayAtLogin() throws InterruptedException {
        // 5400 seconds is 90 minutes. At that total the login is stopped by the limit dialog, and
        // no reports follow over 120 seconds.
        played("5400");
        latest(TimeDialog.class, "已达上限");
        assertNoReportsIn(120);
    }

    @Test
    public void fiveMinutesBeforeTheLimitWarns() {
        // 5099 is one second short of 5100, which is 300 seconds before 5400. The two ticks cross
        // that mark and bring the five-minute warning.
        played("5099");
        tick(2);
        latest(TimeWarnDialog.class, "5分钟后将被强制下线");
    }

    @Test
    public void sixtyMinutesOnlineAsksTheUnverifiedToVerify() {
        // 3599 plus two ticks crosses 3600 seconds, the sixty minutes named in the dialog text.
        played("3599");
        tick(2);
        RealNameTest.view(latest(ToRealNameDialog.class, "60分钟"), "tv_to_realname").performClick();
        assertSame(RealNameCloseDialog.class, ShadowDialog.getLatestDialog().getClass());
    }

    @Test
    public void heartbeatEveryGapUntilLogoutOrDestroy() throws InterruptedException {
        // With a gap of 5 seconds, twelve seconds give three reports, the third with onlineTime
        // 10. This fits reports at 0, 5 and 10 seconds.
        server.beatReportGap = 5;
        String userName = played("0");
        int reports = server.received("/v1/users/report-user-info").size();
        tick(12);
        waitFor(() -> server.received("/v1/users/report-user-info").size() == reports + 3);
        assertEquals("10", server.received("/v1/users/report-user-info").get(reports + 2).get("onlineTime").getAsString());

        captureUserEvents();
        // Logout stops the reports. After a new login, destroying the activity stops them too,
        // while the user stays logged in.
        SdkBridge.Logout();
        assertNoReportsIn(10);
        loginAgain(userName);
        controller.pause().stop().destroy();
        assertNoReportsIn(10);
        assertTrue(AppState.isLoggedIn);
    }
}
