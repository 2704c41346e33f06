/*
 * Account operations, held in one process-wide instance. Registration, password login, account
 * verification and password reset first check AppState initialization. Each then hands a
 * RequestFactory request to an AsyncRequestTask that reports through the caller's ResultCallback.
 * Upload, log and report calls send requests the same way, but with empty callbacks and no
 * initialization check. Login and logout read and write the shared AppState flags and the
 * "last_user" preference, so what logout resets decides what the next login sees. On logout, the
 * chosen Storage persists the user.
 */
package com.evretro.official.logic;

import android.app.Activity;
import android.content.Context;

import com.evretro.official.activity.LoginActivity;
import com.evretro.official.callback.ResultCallback;
import com.evretro.official.common.AppState;
import com.evretro.official.database.InternalStorage;
import com.evretro.official.database.Storage;
import com.evretro.official.database.UserInfoDao;
import com.evretro.official.dialog.RealNameRuleDialog;
import com.evretro.official.dto.BaseResponse;
import com.evretro.official.dto.LoginResponse;
import com.evretro.official.dto.OneKeyRegisterResponse;
import com.evretro.official.dto.RealNameRuleResponse;
import com.evretro.official.dto.RegisterResponse;
import com.evretro.official.dto.UploadResponse;
import com.evretro.official.exception.ErrorInfo;
import com.evretro.official.exception.NotInitException;
import com.evretro.official.open.CallbackHandler;
import com.evretro.official.request.AsyncRequestTask;
import com.evretro.official.request.RequestFactory;
import com.evretro.official.util.AndroidUtil;
import com.evretro.official.util.GsonUtil;
import com.evretro.official.util.PreferencesHelper;
import com.evretro.official.vo.UploadDataBean;
import com.evretro.official.vo.UserBean;

public class AccountLogic {
    private static AccountLogic instance = null;
    private Storage mStorage;
    /**
     * Static and assigned only in the constructor, so it keeps the Context from the first
     * getInstance call for the life of the process.
     */
    private static Context appContext;

    public Storage getStorage() {
        return this.mStorage;
    }

    /**
     * Uses UserInfoDao when AndroidUtil.isExitSDCard returns true, and falls back to
     * InternalStorage if UserInfoDao.getInstance throws any exception. When that check fails, it
     * goes straight to InternalStorage.
     */
    private AccountLogic(Context context) {
        appContext = context;
        if (AndroidUtil.isExitSDCard(context))
            try {
                mStorage = UserInfoDao.getInstance(context);
            } catch (Exception e) {
                mStorage = InternalStorage.getInstance(context);
            }
        else {
            mStorage = InternalStorage.getInstance(context);
        }
    }

    /**
     * Lazy singleton: the Context passed on the first call is the one kept, and Contexts passed
     * later are ignored.
     */
    public static synchronized AccountLogic getInstance(Context context) {
        if (instance == null) {
            instance = new AccountLogic(context);
        }
        return instance;
    }

    /**
     * Does not log in by itself: it either reports the current session or opens LoginActivity with
     * AppState.autoLogin prepared.
     */
    public void login(Activity activity) {
        // When already logged in, it reports success at once with an empty first argument and the
        // current user's id and token, and shows no UI.
        if (AppState.isLoggedIn) {
            CallbackHandler.onLoginSuccess("", AppState.userBean.getUserId(), AppState.userBean.getLoginToken());
            return;
        }
        // A stored "last_user" JSON that parses to a user turns auto login on. When there is none,
        // autoLogin keeps whatever value it already had.
        if (GsonUtil.getUserByJson(new PreferencesHelper(AppState.appContext,
                "userBean").getString("last_user", "")) != null) { //判断是否有过登录记录
            AppState.autoLogin=true;
        }
        // Checked after the stored-user test so that a manual logout wins: with a stored user and
        // manualLogout true, autoLogin ends up false.
        if (AppState.manualLogout) { //判断是否手动退出过
            AppState.autoLogin=false;
        }
        LoginActivity.start(activity);
    }

    public void register(Context c, String username,String password,ResultCallback<RegisterResponse> callback) {
        // When AppState is not initialized, the callback gets NotInitException(-104) synchronously
        // and no request is sent.
        if (!checkInitialized(callback)) {
            return;
        }
        AsyncRequestTask<RegisterResponse> task = new AsyncRequestTask<>(callback, RegisterResponse.class, c);
        task.setEnabled(true);
        task.execute(RequestFactory.buildRegisterRequest(c, username,password));
    }

    public void oneKeyRegister(Context context,ResultCallback<OneKeyRegisterResponse> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        AsyncRequestTask<OneKeyRegisterResponse> task = new AsyncRequestTask<>(callback, OneKeyRegisterResponse.class, context);
        task.setEnabled(true);
        task.execute(RequestFactory.buildOneKeyRegisterRequest(context));
    }

    public void loginWithPassword(Context c, String username, String pwd, ResultCallback<LoginResponse> callback) { //密码登录接口
        if (!checkInitialized(callback)) {
            return;
        }
        AsyncRequestTask<LoginResponse> task = new AsyncRequestTask<>(callback, LoginResponse.class, c);
        task.setEnabled(true);
        task.execute(RequestFactory.buildLoginRequest(c, username, pwd));
    }

    /**
     * user must be non-null. Its stored name and password go through the same login request
     * builder as loginWithPassword.
     */
    public void loginWithUserBean(Context c, UserBean user, ResultCallback<LoginResponse> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        AsyncRequestTask<LoginResponse> task = new AsyncRequestTask<>(callback, LoginResponse.class, c);
        task.setEnabled(true);
        task.execute(RequestFactory.buildLoginRequest(c, user.getUserName(), user.getPassword()));
    }

    public void verifyAccount(Context c, String access_token, String code, ResultCallback<BaseResponse> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        AsyncRequestTask<BaseResponse> task = new AsyncRequestTask<>(callback, BaseResponse.class, c);
        task.setEnabled(true);
        // Sends AppState.s alongside the token and code through the real-name request builder.
        task.execute(RequestFactory.buildRealNameRequest(c, access_token, AppState.s, code));
    }

    public void resetPassword(Context c, String access_token, String pwd1, String pwd2,ResultCallback<BaseResponse> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        AsyncRequestTask<BaseResponse> task = new AsyncRequestTask<>(callback, BaseResponse.class, c);
        task.setEnabled(true);
        task.execute(RequestFactory.buildResetPasswordRequest(c, access_token, pwd1, pwd2));
    }

    /**
     * Fetches the rule text through CenterLogic and shows it in a RealNameRuleDialog. On error, or
     * when not initialized, nothing is shown and nothing is reported.
     */
    public void showRealNameRule(final Context c) {
        CenterLogic.getInstance().getRealNameRule(c, new ResultCallback<RealNameRuleResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(ErrorInfo info) {

            }

            @Override
            public void onComplete(RealNameRuleResponse result) {
                String content = result.content;
                RealNameRuleDialog dialog = new RealNameRuleDialog(c,content);
                dialog.show();
            }
        });
    }

    /**
     * Fire-and-forget: every callback method is empty, so the outcome is discarded, and no
     * initialization check is made.
     */
    public void uploadData(Activity activity,UploadDataBean dataBean) {
        ResultCallback<BaseResponse> callback = new ResultCallback<BaseResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(ErrorInfo info) {
            }

            @Override
            public void onComplete(BaseResponse response) {
            }
        };
        AsyncRequestTask<BaseResponse> task = new AsyncRequestTask<>(callback, UploadResponse.class, activity, false);
        task.setEnabled(false);
        task.execute(RequestFactory.buildUploadRequest(activity,dataBean));
    }

    /**
     * Sends the log text as a report request, likewise ignoring the result and skipping the
     * initialization check.
     */
    public void uploadLog(Context c, String log) {
        ResultCallback<BaseResponse> callback = new ResultCallback<BaseResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(ErrorInfo info) {
            }

            @Override
            public void onComplete(BaseResponse response) {
            }
        };
        AsyncRequestTask<BaseResponse> task = new AsyncRequestTask<>(callback, BaseResponse.class, c, false);
        task.setEnabled(false);
        task.execute(RequestFactory.buildReportRequest(log));
    }

    /**
     * Does nothing when no user is set, so a second call in a row has no effect.
     */
    public void logout(String info) {
        if (AppState.userBean != null) { //判断是否有用户登录
            // The user is marked logged out and saved before the reference is cleared; clearing it
            // first would leave nothing to save.
            AppState.userBean.setIsLogout(true);
            getStorage().saveUser(AppState.userBean);
            AppState.userBean = null;
            // manualLogout makes the next login() leave autoLogin false. Resetting centerOpened
            // lets CenterLogic show the bind tip again.
            AppState.manualLogout = true;
            AppState.isLoggedIn = false;
            AppState.centerOpened = false;
            AppState.payAvailable = false;
            // Emptying "last_user" also stops login() from turning autoLogin on during the next
            // call.
            new PreferencesHelper(AppState.appContext,
                    "userBean").setString("last_user", ""); //退出清空一键登录缓存的用户信息
            FloatViewManager.getInstance().destroyFloatView();
            // Listeners are told only after all the state above is reset, so they already see a
            // logged-out AppState.
            CallbackHandler.onLogoutSuccess(info);
            CallbackHandler.onCallApiStop();
        }
    }

    /**
     * Shared gate for the request methods: it returns false when AppState is not initialized and,
     * if a callback is given, reports NotInitException(-104) to it.
     */
    private boolean checkInitialized(ResultCallback<?> callback) {
        if (!AppState.isInitialized()) {
            if (callback != null) {
                callback.onError(new NotInitException(-104));
            }
            return false;
        }
        return true;
    }

    /**
     * Passes the five strings straight to the check-report request and ignores the result.
     */
    public void reportExtraInfo(Context c, String ttType, String eventType,String dataKey,String data,String extend) {
        ResultCallback<BaseResponse> callback = new ResultCallback<BaseResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(ErrorInfo info) {
            }

            @Override
            public void onComplete(BaseResponse response) {
            }
        };
        AsyncRequestTask<BaseResponse> task = new AsyncRequestTask<>(callback, BaseResponse.class, c, false);
        task.setEnabled(false);
        task.execute(RequestFactory.buildCheckReportRequest(ttType,eventType,dataKey,data,extend));
    }
}
