/*
 * Tests the account flow against the local server: registration, password login, logout, automatic
 * login of the last user, one-key registration with its screenshot, and the two user stores. Each
 * test starts from initSdk, and usually registerAndLogin, from AppTestBase. It then checks the
 * requests the server received, the game events seen through hasEvent, and AppState fields. It
 * also checks the last_user preference that lastUser reads and the users kept by AccountLogic's
 * storage.
 */
package com.xw.bzjj.xw10150;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evretro.official.activity.LoginActivity;
import com.evretro.official.common.AppState;
import com.evretro.official.database.InternalStorage;
import com.evretro.official.database.Storage;
import com.evretro.official.database.UserInfoDao;
import com.evretro.official.logic.AccountLogic;
import com.evretro.official.util.PreferencesHelper;
import com.evretro.official.vo.UserBean;
import com.xw.h2bridge.Common.SdkBridge;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import eldetia.game.browser.GameEngine;

public class LoginTest extends AppTestBase {
    private String lastUser() {
        return new PreferencesHelper(AppState.appContext, "userBean").getString("last_user", "");
    }

    @Test
    public void registerReportsAndLogsTheNewAccountIn() {
        initSdk();
        String userName = registerAndLogin();
        // The most recent /v1/users request must carry the registered name, so the last received
        // body is taken rather than the first.
        assertEquals(userName, server.received("/v1/users").get(server.received("/v1/users").size() - 1).get("userName").getAsString());
        assertTrue(hasEvent("OnRegister"));
        // The login event carries the user id and the login token, the latter as sessionId.
        assertTrue(hasEvent("OnLoginSuc {\"userId\":\"" + AppState.userBean.getUserId() + "\",\"sessionId\":\"" + AppState.userBean.getLoginToken()));
        assertEquals(userName, AppState.userBean.getUserName());
        assertEquals("pass1234", AppState.userBean.getPassword());
        assertTrue(AppState.payAvailable);
        assertFalse(AppState.manualLogout);
        assertTrue(lastUser().contains(userName));
        // Registration also saves the account, as the first user in the storage AccountLogic uses.
        assertEquals(userName, AccountLogic.getInstance(activity).getStorage().loadUsers().get(0).getUserName());
    }

    @Test
    public void passwordLoginShowsRefusalThenLogsIn() {
        initSdk();
        String userName = registerAndLogin();
        SdkBridge.Logout();
        LoginActivity login = openLogin();
        ((EditText) view(login, "xw_login_account_input")).setText(userName);
        ((EditText) view(login, "xw_login_password_input")).setText("wrong");
        view(login, "xw_login_btn").performClick();
        // The login answer arrives asynchronously, so the test waits for any toast before reading
        // it. A wrong password leaves the user logged out with the form still shown.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AppState.isLoggedIn);
        assertEquals(View.VISIBLE, view(login, "xw_login_home").getVisibility());
        assertFalse(login.isFinishing());

        ((EditText) view(login, "xw_login_password_input")).setText("pass1234");
        view(login, "xw_login_btn").performClick();
        waitFor(() -> AppState.isLoggedIn);
        assertTrue(login.isFinishing());
    }

    @Test
    public void logoutSavesUserAndNextLoginShowsForm() {
        initSdk();
        registerAndLogin();
        String userId = AppState.userBean.getUserId();
        SdkBridge.Logout();
        assertTrue(hasEvent("OnLogoutSuc {}"));
        assertNull(AppState.userBean);
        assertTrue(AppState.manualLogout);
        assertFalse(AppState.payAvailable);
        // Logout empties last_user but keeps the user in storage, marked as logged out.
        assertEquals("", lastUser());
        UserBean saved = AccountLogic.getInstance(activity).getStorage().loadUsers().get(0);
        assertEquals(userId, saved.getUserId());
        assertTrue(saved.getIsLogout());
        LoginActivity login = openLogin();
        // Because the logout was by hand, opening the login screen does not log in automatically
        // and shows the form.
        assertFalse(AppState.autoLogin);
        assertEquals(View.VISIBLE, view(login, "xw_login_home").getVisibility());
    }

    @Test
    public void lastUserLogsInByItselfAndSecondLoginAnswersAtOnce() {
        initSdk();
        String userName = registerAndLogin();
        // a new session: the saved last user, no logout by hand
        AppState.isLoggedIn = false;
        AppState.userBean = null;
        // Only the in-memory state was cleared, so last_user is still saved. The login screen
        // therefore hides its form and logs that user in by itself.
        LoginActivity login = openLogin();
        assertTrue(AppState.autoLogin);
        assertEquals(View.GONE, view(login, "xw_login_home").getVisibility());
        waitFor(() -> AppState.isLoggedIn);
        assertEquals(userName, AppState.userBean.getUserName());
        // The count taken here shows that SdkBridge.Login, while already logged in, neither starts
        // an activity nor sends another login request.
        int logins = server.received("/v1/users/login").size();

        SdkBridge.Login();
        assertNull(nextStarted());
        assertEquals(logins, server.received("/v1/users/login").size());
    }

    @Test
    public void oneKeyRegisterSavesScreenshotAfterPermissionAndLogsIn() {
        initSdk();
        // Write permission is denied first, so the screenshot waits on the request with code
        // 10002. The file must not exist until grantAndAnswer grants that permission and answers
        // the request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = openLogin();
        view(login, "xw_login_one_key_btn").performClick();
        waitFor(() -> view(login, "xw_login_screenshot").getVisibility() == View.VISIBLE);
        String account = ((TextView) view(login, "xw_screenshot_account_text")).getText().toString();
        File png = new File(AppState.screenShotPath, AppState.screenShotName);
        waitFor(() -> shadowOf(activity).getLastRequestedPermission().requestCode == 10002);
        assertFalse(png.exists());
        grantAndAnswer(Manifest.permission.WRITE_EXTERNAL_STORAGE, 10002);
        assertTrue(png.length() > 0);

        view(login, "xw_screenshot_enter_btn").performClick();
        waitFor(() -> AppState.isLoggedIn);
        // Events are compared as one string: OnRegister must be present and must come before
        // OnLoginSuc.
        String events = GameEngine.events.toString();
        assertTrue(events, events.contains("OnRegister") && events.indexOf("OnRegister") < events.indexOf("OnLoginSuc"));
        // The screenshot shows the account with the same prefix, so the expected text adds it to
        // the logged-in user's name.
        assertEquals(account, "账号：" + AppState.userBean.getUserName());
    }

    @Test
    public void storagesSaveListAndDeleteUsers() {
        // Both stores go through the same checks. Saving one user id twice keeps a single entry,
        // and the real-name flag survives a reload. deleteUser returns true and leaves the list
        // empty.
        for (Storage storage : new Storage[]{UserInfoDao.getInstance(activity), InternalStorage.getInstance(activity)}) {
            UserBean user = new UserBean();
            user.setUserId("42");
            user.setUserName("saved");
            user.setRealName(true);
            storage.saveUser(user);
            storage.saveUser(user);
            List<UserBean> users = storage.loadUsers();
            assertEquals(1, users.size());
            assertEquals("saved", users.get(0).getUserName());
            assertTrue(users.get(0).getIsRealName());
            assertTrue(storage.deleteUser("42"));
            assertTrue(storage.loadUsers().isEmpty());
        }
    }
}
