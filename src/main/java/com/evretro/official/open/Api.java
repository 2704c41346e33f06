/*
 * Exposes the singleton entry point that a game calls to initialize, log in, pay, upload role
 * data, open real-name screens and forward lifecycle and permission events. The constructor loads
 * channel.properties from assets and registers the OnApiListener that runs the real-name or
 * anti-addiction flow after login. Initialization is a chain: xwInit with AppInfo stores the
 * config in AppState and checks the phone-state permission; the no-argument xwInit fetches the
 * OAID asynchronously; initSDK then runs InitLogic. Results go to the game through
 * CallbackHandler. If a permission check fails, the chain resumes only from
 * onRequestPermissionsResult.
 */
package com.evretro.official.open;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.gism.sdk.GismSDK;
import com.gism.sdk.callback.onOaidGetCallback;
import com.evretro.official.activity.CenterActivity;
import com.evretro.official.activity.PayActivity;
import com.evretro.official.callback.ResultCallback;
import com.evretro.official.common.AppState;
import com.evretro.official.common.Constant;
import com.evretro.official.dialog.RealNameDialog;
import com.evretro.official.dto.InitializeResponse;
import com.evretro.official.exception.ErrorInfo;
import com.evretro.official.logic.AccountLogic;
import com.evretro.official.logic.FloatViewManager;
import com.evretro.official.logic.InitLogic;
import com.evretro.official.util.AndroidUtil;
import com.evretro.official.util.CertificationUtil;
import com.evretro.official.util.EmptyUtil;
import com.evretro.official.util.FileUtils;
import com.evretro.official.util.LogUtil;
import com.evretro.official.util.LogUtils;
import com.evretro.official.util.OaidHelper;
import com.evretro.official.util.ReportHelper;
import com.evretro.official.util.ScreenShotUtil;
import com.evretro.official.util.UiUtil;
import com.evretro.official.vo.AppInfo;
import com.evretro.official.vo.PayBean;
import com.evretro.official.vo.UploadDataBean;
import com.evretro.official.vo.UserBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Api {
    private static final String TAG = Api.class.getSimpleName();
    /**
     * Created once by getInstance and kept for the process; it holds the Activity from the first
     * call.
     */
    private static Api instance;
    /**
     * The Activity from the first getInstance call, used for the OAID lookup, toasts, the
     * real-name dialog and the certification task.
     */
    private Context mContext;
    private boolean isLogout = false;
    /**
     * Stays empty if channel.properties could not be read, because the IOException is only
     * printed; initSDK treats size zero as a failed init.
     */
    private Properties paramProperties;
    /**
     * Set only on a login with anti-addiction on and a nonzero ageType; logout and onDestroy stop
     * its task.
     */
    private CertificationUtil mCertificationUtil;

    private Api(Activity activity) {
        paramProperties = new Properties();
        mContext = activity;
        try {
            // Every later property lookup uses its default when a key is absent from this file.
            InputStream inputStream = activity.getAssets().open("channel.properties");
            paramProperties.load(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This replaces any OnApiListener set earlier. The certification task starts only when
        // anti-addiction is on and ageType is nonzero; its first tick shows the real-name form.
        // Otherwise toRealNameView shows it or tells the game at once. Logout stops the task.
        CallbackHandler.setOnApiListener(new CallbackHandler.OnApiListener() {
            @Override
            public void onLogin(UserBean userBean) {
                if (userBean.isOpenAntiAddiction() && userBean.getAgeType() != 0) {
                    mCertificationUtil = new CertificationUtil(mContext);
                    mCertificationUtil.startTask();
                } else {
                    toRealNameView(userBean);
                }
            }

            @Override
            public void onLogout() {
                if (mCertificationUtil != null) {
                    mCertificationUtil.stopTask();
                }
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls create one instance; after that the activity
     * argument is ignored.
     */
    public static synchronized Api getInstance(Activity activity) {
        if (instance == null) {
            instance = new Api(activity);
        }
        return instance;
    }

    /**
     * 渠道号
     *
     * @param activity Activity
     */
    private void setAppChannel(Activity activity) {
        AppState.config.setSdkVersion(Constant.SDK_VERSION);
        // Each setter writes into AppState.config, so setAppChannel must run after config is
        // assigned in xwInit.
        AppState.config.setChannel(paramProperties.getProperty("xw_channel", "evretro"));
        AppState.config.setSubChannel(paramProperties.getProperty("xw_subChannel", "evretro"));
        AppState.config.setCps(paramProperties.getProperty("xw_cps", "t##xingwan##xingwan"));
    }

    /**
     * 初始化
     *
     * @param activity Activity
     * @param appInfo  游戏信息
     * @param listener 回调
     */
    public void xwInit(Activity activity, AppInfo appInfo, CallbackHandler.OnInitListener listener) {
        LogUtil.Info.i(TAG, "xwInit");
        // Keeps the first 16 characters of the app key, so a 32-character key becomes its first
        // 16; a key shorter than 16 throws StringIndexOutOfBoundsException.
        appInfo.setKey(appInfo.getAppKey().substring(0, 16));

        // Replaces any earlier config; xwLogin later treats a non-null config as proof that this
        // method has run.
        AppState.config = appInfo;
        AppState.activity = activity;
        setAppChannel(activity);
        CallbackHandler.setOnInitListener(listener);
        Constant.Message.init(activity);
        // Only a value equal to "true", ignoring case, enables debug logging; a missing key or any
        // other value gives false.
        LogUtils.isDebug = Boolean.parseBoolean(paramProperties.getProperty("log", "false"));
        //检查权限
        //申请读取手机信息权限
        if (!AndroidUtil.checkPermission(Manifest.permission.READ_PHONE_STATE, Constant.PermissionCode.READ_PHONE_STATE)) {
            return;
        }
        xwInit();
    }

    /**
     * 获取oaid初始化SDK
     */
    private void xwInit() {
        Log.d("api_Tag", "api:  ----- initSDK() ");
        // REPORT_TYPE 5 takes the OAID from GismSDK, and any other value from OaidHelper; both
        // save it to Constant.DEVICE_OAID before calling initSDK, so init finishes asynchronously
        // inside the callback.
        if (Constant.REPORT_TYPE == 5) {
            GismSDK.getOaid(new onOaidGetCallback() {
                @Override
                public void onOaidGet(String oaid) {
                    Constant.DEVICE_OAID = oaid;
                    initSDK(oaid);
                }
            });
        } else {
            OaidHelper.getDeviceOaid(mContext, new OaidHelper.OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    Constant.DEVICE_OAID = oaid;
                    initSDK(oaid);
                }
            });
        }
    }

    /**
     * 初始化SDK
     */
    private void initSDK(String oaid) {
        // Zero properties means the asset was missing, unreadable or empty; the game gets a toast
        // and failure code -1, and InitLogic is not called.
        if (paramProperties.size() == 0) {
            Toast.makeText(mContext, "缺少配置文件channel.properties", Toast.LENGTH_LONG).show();
            CallbackHandler.onInitFailure(-1, "缺少配置文件channel.properties");
            return;
        }
        // Uses AppState.activity, which xwInit with AppInfo sets, and not mContext.
        InitLogic.getInstance().initialize(AppState.activity, oaid, new ResultCallback<InitializeResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(InitializeResponse initializeResponse) {
                CallbackHandler.onInitSuccess();
                Log.d("mainddd", "onSuccess");

            }

            @Override
            public void onError(ErrorInfo errorInfo) {

                // The error code and message reach the OnInitListener unchanged.
                CallbackHandler.onInitFailure(errorInfo.getCode(), errorInfo.getMessage());

            }
        });
    }

    /**
     * 注销
     *
     * @param activity Activity
     */
    public void xwLogout(Activity activity) {
        AccountLogic.getInstance(activity).logout(Constant.LogoutType.LOGOUT);
    }

    /**
     * 登录
     *
     * @param activity Activity
     * @param listener 回调
     */
    public void xwLogin(Activity activity, CallbackHandler.OnUserListener listener) {
        // The listener is stored before the init check, so it is in place even when this call only
        // starts init; in that case no login is made here.
        CallbackHandler.setOnUserListener(listener);
        if (AppState.isInitialized()) {
            AccountLogic.getInstance(activity).login(activity);
        } else {
            // A null config means xwInit with AppInfo never ran, so there is nothing to initialize
            // with and the call returns silently.
            if (AppState.config == null) {
                return;
            }
            Log.d("api_Tag", "login to init");
            xwInit();
        }
    }

    /**
     * 支付
     *
     * @param activity Activity
     * @param payBean  支付数据
     * @param listener 回调
     */
    public void xwPay(Activity activity, PayBean payBean, CallbackHandler.OnPayListener listener) {
        // When pay is unavailable, only a toast is shown; payInfo and the pay listener stay as
        // they were.
        if (!AppState.payAvailable) {
            UiUtil.xwToast(activity, UiUtil.getString(activity, "xwsdk_code_api_xwPay_tip"));
            return;
        }
        // payInfo is assigned before the empty check, so a rejected bean still replaces the stored
        // one.
        AppState.payInfo = payBean;
        if (EmptyUtil.isEmpty(AppState.payInfo)) {
            UiUtil.xwToast(activity, UiUtil.getString(activity, "xwsdk_code_api_xwPay_params_err"));
            return;
        }
        // The listener is set and PayActivity started only after both checks pass.
        CallbackHandler.setOnPayListener(listener);
        PayActivity.start(activity);
    }

    /**
     * 上传数据
     *
     * @param activity       Activity
     * @param uploadDataBean 上传数据
     */
    public void xwUploadData(final Activity activity, final UploadDataBean uploadDataBean) {
        // Runs on a new thread; netIp is refreshed even with no logged-in user, but the upload is
        // skipped then.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppState.netIp = AndroidUtil.getNetIp();
                if (AppState.userBean == null) {
                    return;
                }
                AccountLogic.getInstance(activity).uploadData(activity, uploadDataBean);
            }
        }).start();
    }

    /**
     * 打开实名认证
     *
     * @param activity Activity
     */
    public void openCertification(Activity activity) {
        // Without a logged-in user nothing happens; a verified user gets a toast, and anyone else
        // gets CenterActivity on the CENTER_REALNAME_CLOSE view.
        if (AppState.userBean != null) {
            if (AppState.userBean.getIsRealName()) {
                UiUtil.xwToast(activity, "账号已通过实名认证");
            } else {
                CenterActivity.start(activity, Constant.ViewName.CENTER_REALNAME_CLOSE);
            }
        }
    }

    /**
     * 显示分级规则
     *
     * @param context Context
     */
    public void showRule(Context context) {
        // Shows the rule only for a logged-in user whose ageType is above zero.
        if (AppState.userBean != null && AppState.userBean.getAgeType() > 0) {
            AccountLogic.getInstance(context).showRealNameRule(context);
        }
    }

    /**
     * 将日志写入本地文件
     *
     * @param context Context
     * @param logInfo 日志信息
     */
    public void writeLog(Context context, String logInfo) {
        FileUtils.writeLog(context, logInfo);
    }

    /**
     * 页面恢复
     *
     * @param activity Activity
     */
    public void onResume(Context activity) {
        // Mirrors onPause: the float view is shown here and hidden there, and each reports its own
        // event.
        FloatViewManager.getInstance().showFloatView(activity);
        ReportHelper.reportOnResume(Constant.UPLOAD_OPEN, Constant.UPLOAD_TYPE, activity);
    }

    /**
     * 页面暂停
     *
     * @param activity Activity
     */
    public void onPause(Context activity) {
        FloatViewManager.getInstance().hideFloatView();
        ReportHelper.reportOnPause(Constant.UPLOAD_OPEN, Constant.UPLOAD_TYPE, activity);
    }

    /**
     * 页面销毁
     *
     * @param activity Activity
     */
    public void onDestroy(Context activity) {
        // Only the certification task is stopped; the singleton and its reference stay.
        if (mCertificationUtil != null) {
            mCertificationUtil.stopTask();
        }
    }

    /**
     * 去实名
     *
     * @param userBean 用户数据
     */
    private void toRealNameView(UserBean userBean) {
        // The game gets onCertification when real-name is neither open nor forced, or the user is
        // already verified; otherwise the dialog opens. For example, open=false, force=true and
        // verified=false opens the dialog.
        if (!(userBean.isOpenRealName() || userBean.isForceRealName()) || userBean.getIsRealName()) {
            CallbackHandler.onCertification(userBean.getBirthday(), userBean.getAge(), userBean.getAgeType());
        } else {
            new RealNameDialog(mContext).show();
        }
    }

    /**
     * 权限回调
     *
     * @param requestCode 请求码
     * @param permissions 权限
     * @param grantResults 授权结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("api_Tag", "onRequestPermissionsResult: " + requestCode);
        // Any other request code is ignored.
        if ((requestCode == Constant.PermissionCode.WRITE_EXTERNAL_STORAGE || requestCode == Constant.PermissionCode.SCREEN_SHOT || requestCode == Constant.PermissionCode.READ_PHONE_STATE)) {
            // Below API 23 the method returns at once, so no branch below runs there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            switch (requestCode) {
                case Constant.PermissionCode.WRITE_EXTERNAL_STORAGE:
                    // grantResults is not read, so init resumes whether storage was granted or
                    // denied.
                    if (!AppState.isInitialized()) {
                        Log.d("api_Tag", "onRequestPermissionsResult:  ----- init ");
                        // getInstance returns the existing singleton here, so the cast Activity
                        // only matters if none exists.
                        Api.getInstance((Activity) AppState.activity).xwInit();
                    }
                    break;
                case Constant.PermissionCode.SCREEN_SHOT:
                    // Takes the screenshot with the path and name stored in AppState before the
                    // permission was requested.
                    ScreenShotUtil.doScreenShot(AppState.screenShotPath, AppState.screenShotName);
                    break;
                case Constant.PermissionCode.READ_PHONE_STATE:
                    Log.d("api_Tag", "onRequestPermissionsResult:  ----- READ_PHONE_STATE ");
                    // The phone-state result leads to the storage check; if that fails, the
                    // WRITE_EXTERNAL_STORAGE result continues init instead.
                    if (!AndroidUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Constant.PermissionCode.WRITE_EXTERNAL_STORAGE)) {
                        return;
                    }
                    if (!AppState.isInitialized()) {
                        Api.getInstance((Activity) AppState.activity).xwInit();
                    }
                    break;
            }
        }
    }
}
