/*
 * Tests the real-name form and its dialogs, and holds helpers the other tests share. view finds a
 * dialog's view by resource id name. submit fills and confirms the form and waits for its toast.
 * minorCard builds a card number for someone born ten years before today. loginAndForm logs in and
 * returns the form shown one tick later. forms counts every RealNameDialog shown so far.
 */
package com.xw.bzjj.xw10150;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.evretro.official.common.AppState;
import com.evretro.official.dialog.RealNameCloseDialog;
import com.evretro.official.dialog.RealNameDialog;
import com.evretro.official.dialog.RealNameRuleDialog;
import com.evretro.official.logic.AccountLogic;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class RealNameTest extends AppTestBase {
    static final String ADULT_CARD = "110101199001011234";

    static String minorCard() {
        // The middle part is the date ten years before today in yyyyMMdd form, so the age stays 10
        // whichever day the test runs.
        return "110101" + LocalDate.now().minusYears(10).format(DateTimeFormatter.BASIC_ISO_DATE) + "1234";
    }

    static void submit(Dialog dialog, String name, String card, String phone) {
        // The toast record is cleared first, so the wait below ends on this submission's toast and
        // not an older one.
        ShadowToast.reset();
        ((EditText) view(dialog, "xw_center_realname_name_close_input")).setText(name);
        ((EditText) view(dialog, "xw_center_realname_card_close_input")).setText(card);
        ((EditText) view(dialog, "xw_center_realname_phone_clsoe_input")).setText(phone);
        view(dialog, "xw_center_realname_confirm_close_btn").performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    static <T extends android.view.View> T view(Dialog dialog, String idName) {
        // The id is looked up by name in the dialog's own package, so one helper serves every
        // dialog. getIdentifier returns 0 for an unknown name.
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName()));
    }

    private RealNameDialog loginAndForm() {
        initSdk();
        registerAndLogin();
        PlayTimeTest.tick(1);
        return (RealNameDialog) ShadowDialog.getLatestDialog();
    }

    private static long forms() {
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof RealNameDialog).count();
    }

    @Test
    public void withAntiAddictionTheUnverifiedSeeOneFormASecondAfterLogin() {
        initSdk();
        registerAndLogin();
        // With anti-addiction on, no form appears at login, and exactly one appears one tick
        // later.
        assertEquals(0, forms());
        PlayTimeTest.tick(1);
        assertEquals(1, forms());
    }

    @Test
    public void withoutAntiAddictionTheFormOpensAtLoginAndAVerifiedAdultsLoginTellsTheGame() {
        server.isOpenAntiAddiction = false;
        initSdk();
        registerAndLogin();
        // With anti-addiction off, the form opens at login itself.
        assertEquals(1, forms());
        submit((RealNameDialog) ShadowDialog.getLatestDialog(), "张三", ADULT_CARD, "");
        // the next session, with anti-addiction on: the last user is logged in by itself
        server.isOpenAntiAddiction = true;
        AppState.isLoggedIn = false;
        AppState.userBean = null;
        // The log is cleared so the line found below comes from this automatic login. That line
        // holds the birthday, the age and the age type, logged under the tag "xw sdk demo ".
        ShadowLog.clear();
        openLogin();
        waitFor(() -> AppState.isLoggedIn);
        String cert = "var1:1990-01-01 var2:" + AppState.userBean.getAge() + " var3:0";
        assertTrue(ShadowLog.getLogsForTag("xw sdk demo ").stream().anyMatch(item -> cert.equals(item.msg)));
        // The count stays at 1, so the verified adult gets no new form.
        assertEquals(1, forms());
    }

    @Test
    public void formRefusesMissingFieldsBadCardAndBadPhone() {
        RealNameDialog dialog = loginAndForm();
        // A card with a trailing x, a phone starting 12 and a phone with a comma are all refused
        // locally. None of them reaches /v1/users/real-name, and the form stays open.
        int sent = server.received("/v1/users/real-name").size();
        submit(dialog, "", ADULT_CARD, "");
        assertEquals("请输入姓名和身份证号码", ShadowToast.getTextOfLatestToast());
        submit(dialog, "张三", "11010119900101123x", "");
        assertEquals("身份证号码格式错误", ShadowToast.getTextOfLatestToast());
        submit(dialog, "张三", ADULT_CARD, "12800138000");
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        submit(dialog, "张三", ADULT_CARD, "1,800138000");
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.received("/v1/users/real-name").size());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void adultIsVerifiedSavedAndTheGameIsTold() {
        RealNameDialog dialog = loginAndForm();
        StringBuilder events = captureUserEvents();
        // The adult comes back with birthday 1990-01-01 and age type 0. The result is passed to
        // the game as cert and saved to storage, and the form closes while the user stays logged
        // in.
        submit(dialog, "张三", ADULT_CARD, "19800138000");
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppState.userBean.getIsRealName());
        assertEquals("1990-01-01", AppState.userBean.getBirthday());
        assertEquals(0, AppState.userBean.getAgeType());
        assertEquals("cert:1990-01-01," + AppState.userBean.getAge() + ",0;", events.toString());
        assertTrue(AccountLogic.getInstance(activity).getStorage().loadUsers().get(0).getIsRealName());
        assertFalse(dialog.isShowing());
        assertTrue(AppState.isLoggedIn);
    }

    @Test
    public void minorIsLoggedOutAfterVerifying() {
        RealNameDialog dialog = loginAndForm();
        StringBuilder events = captureUserEvents();
        submit(dialog, "李四", minorCard(), "");
        // A minor's cert event carries age 10 and age type 1 and is followed at once by logout:2,
        // which clears the user.
        assertTrue(events.toString(), events.toString().matches("cert:\\d{4}-\\d\\d-\\d\\d,10,1;logout:2;"));
        assertNull(AppState.userBean);
    }

    @Test
    public void alreadyVerifiedAnswerMarksTheUserVerifiedAndClosesTheForcedForm() {
        // With forced real-name, the first submit verifies the account. The flag is then cleared
        // locally so a second form can send the same card. The already-verified answer sets the
        // flag again and closes that form.
        server.isForceRealName = true;
        submit(loginAndForm(), "张三", ADULT_CARD, "");
        AppState.userBean.setRealName(false);
        RealNameDialog again = new RealNameDialog(activity);
        again.show();
        submit(again, "张三", ADULT_CARD, "");
        assertEquals("该账号已实名认证", ShadowToast.getTextOfLatestToast());
        assertTrue(AppState.userBean.getIsRealName());
        assertFalse(again.isShowing());
    }

    @Test
    public void rulesLinkShowsTheRulesText() {
        RealNameDialog dialog = loginAndForm();
        // ll_rule opens the rules dialog, and its exit button closes only that dialog.
        view(dialog, "ll_rule").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RealNameRuleDialog);
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) view(rules, "tv_realname_rule")).getText().toString().contains("不能进行游戏"));
        view(rules, "tv_exit_game").performClick();
        assertFalse(rules.isShowing());
    }

    @Test
    public void closingTheClosableFormLogsOut() {
        loginAndForm();
        StringBuilder events = captureUserEvents();
        // The closable variant's close button logs the user out with logout:2 and also closes
        // itself.
        RealNameCloseDialog dialog = new RealNameCloseDialog(activity);
        dialog.show();
        view(dialog, "xw_center_realname_close_btn").performClick();
        assertEquals("logout:2;", events.toString());
        assertFalse(AppState.isLoggedIn);
        assertFalse(dialog.isShowing());
    }
}
