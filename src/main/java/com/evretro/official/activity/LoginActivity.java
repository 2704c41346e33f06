/*
 * Runs the SDK login flow on one screen with three sections: home form, register form and one-key
 * screenshot. Every path ends in AccountLogic.loginWithPassword or loginWithUserBean with a
 * LoginCallback. On success, onLogin writes the user into AppState, storage and preferences,
 * notifies the game through CallbackHandler and closes the screen. Registration reports success
 * and then logs the new account in. One-key registration first shows the generated credentials and
 * tries to save them as an image. The typed or generated password rides in LoginCallback because
 * LoginResponse has no password field.
 */
package com.evretro.official.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evretro.official.callback.ResultCallback;
import com.evretro.official.common.AppState;
import com.evretro.official.common.Constant;
import com.evretro.official.dto.LoginResponse;
import com.evretro.official.dto.OneKeyRegisterResponse;
import com.evretro.official.dto.RegisterResponse;
import com.evretro.official.exception.ErrorInfo;
import com.evretro.official.logic.AccountLogic;
import com.evretro.official.open.CallbackHandler;
import com.evretro.official.util.AndroidUtil;
import com.evretro.official.util.GsonUtil;
import com.evretro.official.util.PreferencesHelper;
import com.evretro.official.util.ReportHelper;
import com.evretro.official.util.ScreenShotUtil;
import com.evretro.official.util.UiUtil;
import com.evretro.official.vo.UserBean;
import com.google.gson.Gson;

/**
 * The login screen: password login, register, one-key register, and the automatic login of the
 * last user when AppState.autoLogin is set.
 */
public class LoginActivity extends BaseActivity {
    private View homeView, registerView, screenShotView, screenShotContent;
    private EditText accountInput, passwordInput, registerAccountInput, registerPasswordInput;
    private TextView screenShotAccountText, screenShotPasswordText;
    /**
     * Kept from the one-key answer until the screenshot section's enter button logs in with them.
     */
    private String oneKeyUserName, oneKeyPassword;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("xw_login");
        homeView = findView("xw_login_home");
        registerView = findView("xw_login_register");
        screenShotView = findView("xw_login_screenshot");
        screenShotContent = findView("xw_screenshot_content");
        accountInput = findView("xw_login_account_input");
        passwordInput = findView("xw_login_password_input");
        registerAccountInput = findView("xw_register_account_input");
        registerPasswordInput = findView("xw_register_password_input");
        screenShotAccountText = findView("xw_screenshot_account_text");
        screenShotPasswordText = findView("xw_screenshot_password_text");
        View.OnClickListener clickListener = new LoginClickListener();
        for (String id : new String[]{"xw_login_btn", "xw_login_to_register_btn", "xw_login_one_key_btn",
                "xw_register_btn", "xw_register_back_btn", "xw_screenshot_enter_btn"}) {
            findView(id).setOnClickListener(clickListener);
        }
        // When true, the last user saved by onLogin under "last_user" is logged in without showing
        // any form.
        if (AppState.autoLogin) {
            // no form while the last user is logged in
            showView(0);
            // Reads the JSON that onLogin wrote. The stored password goes to LoginCallback so
            // onLogin can save it again.
            UserBean lastUser = GsonUtil.getUserByJson(new PreferencesHelper(AppState.appContext, "userBean").getString("last_user", ""));
            AccountLogic.getInstance(this).loginWithUserBean(this, lastUser, new LoginCallback(lastUser.getPassword()));
        } else {
            showView(Constant.ViewName.LOGIN_VIEW_HOME);
        }
    }

    /**
     * A known name shows exactly one section. A value matching none of the three constants hides
     * every section, which auto-login relies on with 0.
     */
    private void showView(int viewName) {
        homeView.setVisibility(viewName == Constant.ViewName.LOGIN_VIEW_HOME ? View.VISIBLE : View.GONE);
        registerView.setVisibility(viewName == Constant.ViewName.LOGIN_VIEW_REGISTER ? View.VISIBLE : View.GONE);
        screenShotView.setVisibility(viewName == Constant.ViewName.LOGIN_VIEW_SCREENSHOT ? View.VISIBLE : View.GONE);
    }

    private void register() {
        // The name is trimmed but the password is sent as typed, spaces included. The login after
        // registration reuses both unchanged.
        final String userName = registerAccountInput.getText().toString().trim();
        final String password = registerPasswordInput.getText().toString();
        // Failures only toast, through ScreenCallback.onError; success chains straight into a
        // password login.
        AccountLogic.getInstance(this).register(this, userName, password, new ScreenCallback<RegisterResponse>() {
            @Override
            public void onComplete(RegisterResponse result) {
                CallbackHandler.onRegisterSuccess(userName);
                // Reports the registration with method "account"; the one-key path reports
                // "oneKey".
                ReportHelper.reportRegister(LoginActivity.this, Constant.UPLOAD_OPEN, Constant.UPLOAD_TYPE, result.userId, "account", true);
                // If this login fails, LoginCallback.onError shows the home section again.
                AccountLogic.getInstance(LoginActivity.this).loginWithPassword(LoginActivity.this, userName, password, new LoginCallback(password));
            }
        });
    }

    private void oneKeyRegister() {
        AccountLogic.getInstance(this).oneKeyRegister(this, new ScreenCallback<OneKeyRegisterResponse>() {
            @Override
            public void onComplete(OneKeyRegisterResponse result) {
                CallbackHandler.onRegisterSuccess(result.userName);
                ReportHelper.reportRegister(LoginActivity.this, Constant.UPLOAD_OPEN, Constant.UPLOAD_TYPE, result.userId, "oneKey", true);
                // Saved for the enter button, which logs in with exactly these values.
                oneKeyUserName = result.userName;
                oneKeyPassword = result.password;
                screenShotAccountText.setText(text("xwsdk_screenshot_account") + result.userName);
                screenShotPasswordText.setText(text("xwsdk_screenshot_password") + result.password);
                showView(Constant.ViewName.LOGIN_VIEW_SCREENSHOT);
                // Path and name go into AppState so the same values can be used when the capture
                // happens after the permission answer.
                AppState.screenShotPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
                // For a user name abc, the image is xw_abc.png in the public Pictures directory.
                AppState.screenShotName = "xw_" + result.userName + ".png";
                // ScreenShotUtil renders this view, so it must be set before the posted runnable
                // runs.
                ScreenShotUtil.view = screenShotContent;
                // Drawn once the view is laid out; without storage permission, after the answer to
                // request 10002 reaches Api.
                screenShotContent.post(new Runnable() {
                    @Override
                    public void run() {
                        // Captures here only when the permission check passes; otherwise this
                        // runnable draws nothing.
                        if (AndroidUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Constant.PermissionCode.SCREEN_SHOT)) {
                            ScreenShotUtil.doScreenShot(AppState.screenShotPath, AppState.screenShotName);
                        }
                    }
                });
            }
        });
    }

    /**
     * The order matters. AppState and storage are written before the game is notified, so
     * callbacks see the logged-in user, and finish comes last.
     */
    private void onLogin(LoginResponse response, String password) {
        // The response carries no password, so the one typed or received is attached before the
        // user is saved.
        UserBean user = UserBean.parse(response);
        user.setPassword(password);
        AppState.userBean = user;
        AppState.isLoggedIn = true;
        AppState.manualLogout = false;
        // A login re-enables paying and clears the manual-logout flag.
        AppState.payAvailable = true;
        // Saves into the account store AccountLogic chose, and separately as "last_user" JSON,
        // which auto-login reads back.
        AccountLogic.getInstance(this).getStorage().saveUser(user);
        new PreferencesHelper(AppState.appContext, "userBean").setString("last_user", new Gson().toJson(user));
        CallbackHandler.onLoginSuccess(user.getUserName(), user.getUserId(), user.getLoginToken());
        CallbackHandler.onCallApiStart(user);
        finish();
    }

    /**
     * Shows the server's refusal as a toast.
     */
    private abstract class ScreenCallback<T> implements ResultCallback<T> {
        @Override
        public void onStart() {
        }

        @Override
        public void onError(ErrorInfo info) {
            UiUtil.xwToast(LoginActivity.this, info.getMessage());
        }
    }

    /**
     * Carries the password to onLogin. On failure it also reports to the game and returns to the
     * home section, which is how a failed auto-login ends up showing the form.
     */
    private class LoginCallback extends ScreenCallback<LoginResponse> {
        private String password;

        LoginCallback(String password) {
            this.password = password;
        }

        @Override
        public void onError(ErrorInfo info) {
            super.onError(info);
            CallbackHandler.onLoginFailure(info.getCode(), info.getMessage());
            showView(Constant.ViewName.LOGIN_VIEW_HOME);
        }

        @Override
        public void onComplete(LoginResponse result) {
            onLogin(result, password);
        }
    }

    /**
     * Matches the clicked view by identity against the six wired buttons.
     */
    private class LoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == findView("xw_login_btn")) {
                String userName = accountInput.getText().toString().trim();
                String password = passwordInput.getText().toString();
                AccountLogic.getInstance(LoginActivity.this).loginWithPassword(LoginActivity.this, userName, password, new LoginCallback(password));
            } else if (v == findView("xw_login_to_register_btn")) {
                showView(Constant.ViewName.LOGIN_VIEW_REGISTER);
            } else if (v == findView("xw_register_back_btn")) {
                showView(Constant.ViewName.LOGIN_VIEW_HOME);
            } else if (v == findView("xw_register_btn")) {
                register();
            } else if (v == findView("xw_login_one_key_btn")) {
                oneKeyRegister();
            } else if (v == findView("xw_screenshot_enter_btn")) {
                // This button is only visible in the screenshot section, which oneKeyRegister
                // shows after storing these credentials.
                AccountLogic.getInstance(LoginActivity.this).loginWithPassword(LoginActivity.this, oneKeyUserName, oneKeyPassword, new LoginCallback(oneKeyPassword));
            }
        }
    }
}
