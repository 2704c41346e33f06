/*
 * Drives the user centre through Robolectric. Each test first initialises the SDK and registers a
 * logged-in user through AppTestBase. It then opens the centre through Api, CenterLogic,
 * CenterActivity.start or the floating button. Finally it checks which page, dialog, toast or
 * started activity follows. AppState.userBean is changed directly to switch between the verified
 * and unverified paths and between age types.
 */
package com.xw.bzjj.xw10150;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evretro.official.activity.CenterActivity;
import com.evretro.official.common.AppState;
import com.evretro.official.common.Constant;
import com.evretro.official.dialog.RealNameDialog;
import com.evretro.official.dialog.RealNameRuleDialog;
import com.evretro.official.logic.CenterLogic;
import com.evretro.official.open.Api;
import com.xw.h2bridge.Common.SdkBridge;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CenterTest extends AppTestBase {
    /**
     * Casts whatever view carries that id name to TextView, so it is only meant for ids of text
     * views.
     */
    private static String text(CenterActivity centre, String id) {
        return ((TextView) view(centre, id)).getText().toString();
    }

    @Test
    public void openCertificationShowsTheFormOverTheCentreOrSaysVerified() {
        initSdk();
        registerAndLogin();
        Api.getInstance(activity).openCertification(activity);
        CenterActivity centre = startedActivity(CenterActivity.class);
        RealNameDialog form = (RealNameDialog) ShadowDialog.getLatestDialog();
        // Closing the form with its own close button ends the centre activity too; the main looper
        // idle below lets that finish before isFinishing is checked.
        RealNameTest.view(form, "xw_center_realname_close_btn").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(centre.isFinishing());

        // Once the user is marked verified, openCertification answers with a toast and starts no
        // activity.
        AppState.userBean.setRealName(true);
        Api.getInstance(activity).openCertification(activity);
        assertEquals("账号已通过实名认证", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void showRuleOnlyForMinorsAndTheUnverified() {
        initSdk();
        registerAndLogin();
        // Earlier /v1/limit requests are counted first so only the ones sent by showRule are
        // measured. The call with age type 0 sends none. The call with age type 1 sends exactly
        // one and ends in the rules dialog.
        int asked = server.received("/v1/limit").size();
        AppState.userBean.setAgeType(0);
        Api.getInstance(activity).showRule(activity);
        AppState.userBean.setAgeType(1);
        Api.getInstance(activity).showRule(activity);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RealNameRuleDialog);
        assertEquals(asked + 1, server.received("/v1/limit").size());
    }

    @Test
    public void centreShowsTheBindTipOnceThenTheUserPage() {
        initSdk();
        String userName = registerAndLogin();
        CenterLogic.getInstance().openCenter(activity);
        CenterActivity centre = startedActivity(CenterActivity.class);
        // The first opening after registration shows the bind tip page, and its button moves on to
        // the user page with account and user id filled in.
        assertEquals(View.VISIBLE, view(centre, "xw_center_bind_tip_page").getVisibility());
        view(centre, "xw_center_bind_tip_btn").performClick();
        assertEquals(View.VISIBLE, view(centre, "xw_center_user_page").getVisibility());
        assertEquals("账号：" + userName, text(centre, "xw_center_account_text"));
        assertEquals("用户ID：" + AppState.userBean.getUserId(), text(centre, "xw_center_uid_text"));
        assertEquals(View.VISIBLE, view(centre, "xw_center_realname_btn").getVisibility());
        // The debug button stays hidden while Constant.SDK_DEBUG is off, which is the state here.
        assertEquals(View.GONE, view(centre, "xw_center_debug_btn").getVisibility());
        view(centre, "xw_center_realname_btn").performClick();
        assertSame(RealNameDialog.class, ShadowDialog.getLatestDialog().getClass());

        // Reopening goes straight to the user page, so the bind tip is shown only on the first
        // opening.
        CenterLogic.getInstance().openCenter(activity);
        CenterActivity again = startedActivity(CenterActivity.class);
        assertEquals(View.GONE, view(again, "xw_center_bind_tip_page").getVisibility());
        assertEquals(View.VISIBLE, view(again, "xw_center_user_page").getVisibility());
    }

    @Test
    public void devicePageInDebugModeAndBack() {
        initSdk();
        registerAndLogin();
        Constant.SDK_DEBUG = true;
        CenterActivity.start(activity, 1);
        CenterActivity centre = startedActivity(CenterActivity.class);
        view(centre, "xw_center_debug_btn").performClick();
        // Pending fragment transactions are run so the page the click asked for is in place before
        // its visibility is checked.
        centre.getFragmentManager().executePendingTransactions();
        assertEquals(View.VISIBLE, view(centre, "xw_center_debug_page").getVisibility());
        assertEquals(activity.getPackageName(), text(centre, "tv_package"));
        // ll_back returns to the user page and hides the debug page again.
        view(centre, "ll_back").performClick();
        assertEquals(View.VISIBLE, view(centre, "xw_center_user_page").getVisibility());
        assertEquals(View.GONE, view(centre, "xw_center_debug_page").getVisibility());
    }

    @Test
    public void floatButtonWhileLoggedInOpensTheCentre() {
        initSdk();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A pause and resume before login adds nothing to the content frame. After login the same
        // cycle adds the floating button as its first child.
        controller.pause().resume();
        assertEquals(0, content.getChildCount());
        registerAndLogin();
        controller.pause().resume();
        View button = content.getChildAt(0);
        assertEquals(View.VISIBLE, button.getVisibility());
        // Pausing hides the button rather than removing it, and resuming brings it back so it can
        // be clicked.
        controller.pause();
        assertEquals(View.GONE, button.getVisibility());
        controller.resume();
        button.performClick();
        assertEquals(CenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Logout removes the button from the content frame and clears the logged-in flag.
        SdkBridge.Logout();
        assertEquals(0, content.getChildCount());
        assertFalse(AppState.isLoggedIn);
    }
}
