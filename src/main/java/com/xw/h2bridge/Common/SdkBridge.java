/*
 * Exposes static entry points that route game calls to an SdkInterface implementation, to crash
 * reporting, to device queries and to rewarded or full-screen video ads. The lazily created
 * singleton loads the implementation once by reflection; the forwarding methods run their work on
 * the main activity's UI thread and skip it when that load failed. The ad methods share
 * SdkManager's static ad fields: LoadAd and LoadSkipAd store the loaded ad there, and ShowAd and
 * ShowSkipAd show it, clear it and start the next load. Ad state goes back through
 * SdkCallBack.onResultCallback. Most methods read SdkManager's activity, context or ad native, so
 * SdkManager.Init has to run first.
 */
package com.xw.h2bridge.Common;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tencent.bugly.crashreport.CrashReport;
import com.evretro.official.open.Api;
import com.evretro.official.util.AndroidUtil;
import com.xw.h2bridge.Vo.XBaseVo;

/**
 * Sdk对外接口
 */
public class SdkBridge {
    /**
     * Stays null when the reflective load in the constructor fails; each method that calls m_user
     * checks it first.
     */
    public SdkInterface m_user = null;
    private static SdkBridge _instance = null;

    public static SdkBridge getInstance() {
        if (_instance == null) {
            _instance = new SdkBridge();
        }
        return _instance;
    }

    public SdkBridge() {
        try {
            // Loads the class by name and calls its no-argument constructor; a missing class or an
            // unusable constructor is printed and leaves m_user null.
            m_user = (SdkInterface) Class.forName("jalvalix.Sdk.SDKImplementUser").newInstance();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }
    }

    /**
     *  统一初始化入口
     */
    public static void Init() {
        // Activity.runOnUiThread runs the action at once when called on the UI thread and posts it
        // otherwise, so whether m_user.Init has run when this returns depends on the calling
        // thread.
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SdkBridge.getInstance().m_user != null) {
                    SdkBridge.getInstance().m_user.Init();
                }
            }
        });
    }

    /**
     *  创建调用，所有sdk的oncreate函数
     */
    public static void onCreate() {
        String APP_ID = "YOUR_BUGLY_APP_ID";
        // Crash reporting is started on the calling thread, before m_user.onCreate is handed to
        // the UI thread.
        CrashReport.initCrashReport(SdkManager.m_mainActivity.getApplicationContext(), APP_ID, false);
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SdkBridge.getInstance().m_user != null) {
                    SdkBridge.getInstance().m_user.onCreate();
                }
            }
        });
    }

    /**
     * GetDeviceId returns this field as is; it is null until some code assigns it.
     */
    public static String deviceId;
    public static String GetDeviceId() {
        return deviceId;
    }

    /**
     *  login接口调用
     */
    public static void Login() {
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SdkBridge.getInstance().m_user != null) {
                    SdkBridge.getInstance().m_user.Login();
                }
            }
        });
    }

    /**
     *  切换用户
     */
    public static void SwitchLogin() {
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SdkBridge.getInstance().m_user != null) {
                    SdkBridge.getInstance().m_user.SwitchLogin();
                }
            }
        });
    }

    /**
     *  注销logout
     */
    public static void Logout() {
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SdkBridge.getInstance().m_user != null) {
                    SdkBridge.getInstance().m_user.Logout();
                }
            }
        });
    }

    public static boolean JoinQQGroup(String key) {
        Intent intent = new Intent();
        // key is appended unchanged to the end of the fixed URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // scheme; any exception turns into false.
            SdkManager.m_mainActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void OpenUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Called directly rather than through runOnUiThread, and exceptions such as
        // ActivityNotFoundException for an unhandled url reach the caller.
        SdkManager.m_mainActivity.startActivity(intent);
    }

    /**
     * SubmitGameData, Pay and ExecuteSDKFunc pass jsonData on as an unparsed string; this class
     * never reads it.
     */
    public static void SubmitGameData(String jsonData) {
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SdkBridge.getInstance().m_user != null) {
                    SdkBridge.getInstance().m_user.SubmitGameData(jsonData);
                }
            }
        });
    }

    public static void Pay(String jsonData) {
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SdkBridge.getInstance().m_user != null) {
                    SdkBridge.getInstance().m_user.Pay(jsonData);
                }
            }
        });
    }

    public static void ExecuteSDKFunc(String jsonData) {
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SdkBridge.getInstance().m_user != null) {
                    SdkBridge.getInstance().m_user.ExecuteSDKFunc(jsonData);
                }
            }
        });
    }

    public static void SendBuglyInfo(String reason, String errorMsg) {
        // Reports a handled exception under the fixed type "jsError"; reason and errorMsg fill the
        // two text arguments and no extra map is sent.
        CrashReport.postException(6, "jsError", reason, errorMsg, null);
    }

    public static void WriteLog(String msg) {
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SdkBridge.getInstance().m_user != null) {
                    // Runs only when the reflective load succeeded, yet the log goes through
                    // Api.writeLog with the main activity, not through m_user.
                    Api.getInstance(SdkManager.m_mainActivity).writeLog(SdkManager.m_mainActivity, msg);
                }
            }
        });
    }

    public static void SetBuglyUseId(String id) {
        CrashReport.setUserId(id);
    }

    public static String GetCfgValue(String key) {

        // Depends on XResource.init, which SdkManager.Init calls with the main activity before the
        // other setup steps.
        return XResource.getStringByName(key);

    }

    public static void Log(String str) {
        Log.d("============h2 print==", str);
    }

    public static void CopyText(String str) {
        // Uses the application context stored by SdkManager.Init, as GetPhoneKey, GetMac and
        // GetDeviceName also do.
        AndroidUtil.CopyText(SdkManager.m_Context, str);
    }

    public static void AppQuit() {
        SdkManager.m_mainActivity.finish();
    }

    public static String GetPhoneKey() {
        return AndroidUtil.getUniqueId(SdkManager.m_Context);
    }

    public static String GetMac() {
        return AndroidUtil.getLocalMac(SdkManager.m_Context);
    }

    public static String GetOS() {
        return "Android OS " + AndroidUtil.getSystemVersion();
    }

    public static String GetDeviceName() {

        return AndroidUtil.getDeviceName(SdkManager.m_Context);

    }

    public static void ShowAd() {
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no loaded ad the caller gets "OnAdNotReady" with a null payload and a load
                // is started; calling again before that load completes starts another load.
                if (SdkManager.ttRewardVideoAd == null) {
                    SdkCallBack.onResultCallback("OnAdNotReady", null);

                    SdkBridge.LoadAd();
                    return;
                }
                SdkManager.ttRewardVideoAd.showRewardVideoAd(SdkManager.m_mainActivity);
                // Cleared right after showing, so a loaded ad is shown at most once; LoadAd fills
                // the field again when its next load succeeds.
                SdkManager.ttRewardVideoAd = null;
                SdkBridge.LoadAd();

            }
        });
    }

    public static void ShowSkipAd() {
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same flow as ShowAd, but for the full-screen ad field and LoadSkipAd.
                if (SdkManager.ttFullScreenVideoAd == null) {
                    SdkCallBack.onResultCallback("OnAdNotReady", null);

                    SdkBridge.LoadSkipAd();
                    return;
                }
                SdkManager.ttFullScreenVideoAd.showFullScreenVideoAd(SdkManager.m_mainActivity);
                SdkManager.ttFullScreenVideoAd = null;
                SdkBridge.LoadSkipAd();

            }
        });
    }



    /**
     * Only one full-screen ad is kept, and a newer load replaces the older one. Load errors are
     * only logged, so the field stays null and ShowSkipAd answers "OnAdNotReady". mTTAdNative must
     * already be set by SdkManager.InitAd.
     */
    public static void LoadSkipAd() {
        // Requests a portrait slot at 1080x1920 with reward name "reward", amount 1 and an empty
        // user id; LoadAd builds the same slot except for the code id.
        AdSlot adSlot = new AdSlot.Builder()
                //穿山甲后台的新广告位的代码ID
                .setCodeId("YOUR_FULLSCREEN_AD_CODE_ID")
                //期望的素材尺寸
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("reward") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("") //用户id
                //广告的方向，1.竖屏
                .setOrientation(1).build();
        // The listener runs later, so the field is filled only once onFullScreenVideoAdLoad
        // arrives, and until then ShowSkipAd finds it empty.
        SdkManager.mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.i("------------h2 ad", "ad load fail -- code:" + code);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                SdkManager.ttFullScreenVideoAd = ttFullScreenVideoAd;
                // Unlike the reward listener, this one reports only the close, complete and skip
                // states; show and bar clicks are only logged.
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.i("------------h2 ad", "ad show");

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.i("------------h2 ad", "ad bar click");
                    }


                    @Override
                    public void onAdClose() {
                        Log.i("------------h2 ad", "ad close");
                        XBaseVo t = new XBaseVo();
                        t.insertValue("state", "close");
                        SdkCallBack.onResultCallback("OnAdState", t);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i("------------h2 ad", "video complete");
                        XBaseVo t = new XBaseVo();
                        t.insertValue("state", "complete");
                        SdkCallBack.onResultCallback("OnAdState", t);
                    }


                    @Override
                    public void onSkippedVideo() {
                        Log.i("------------h2 ad", "video skip");
                        XBaseVo t = new XBaseVo();
                        t.insertValue("state", "skip");
                        SdkCallBack.onResultCallback("OnAdState", t);
                    }

                });
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.i("------------h2 ad", "ad cache");

            }
        });
    }

    /**
     * Loads the next reward video into SdkManager.ttRewardVideoAd, replacing any earlier one on
     * success; load errors are only logged, so ShowAd keeps answering "OnAdNotReady" until a later
     * load succeeds. mTTAdNative must already be set by SdkManager.InitAd.
     */
    public static void LoadAd() {

        AdSlot adSlot = new AdSlot.Builder()
                //穿山甲后台的新广告位的代码ID
                .setCodeId("YOUR_REWARD_AD_CODE_ID")
                //期望的素材尺寸
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("reward") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("") //用户id
                //广告的方向，1.竖屏
                .setOrientation(1).build();
        SdkManager.mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.i("------------h2 ad", "ad load fail -- code:" + code);
            }

            // 视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                Log.i("------------h2 ad", "ad cache");

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                SdkManager.ttRewardVideoAd = ttRewardVideoAd;
                // Each event becomes an "OnAdState" callback whose payload has a state key of
                // close, complete, error, reward or skip; onAdShow and bar clicks are only logged.
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.i("------------h2 ad", "ad show");

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.i("------------h2 ad", "ad bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.i("------------h2 ad", "ad close");
                        XBaseVo t = new XBaseVo();
                        t.insertValue("state", "close");
                        SdkCallBack.onResultCallback("OnAdState", t);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i("------------h2 ad", "video complete");
                        XBaseVo t = new XBaseVo();
                        t.insertValue("state", "complete");
                        SdkCallBack.onResultCallback("OnAdState", t);
                    }

                    @Override
                    public void onVideoError() {
                        Log.i("------------h2 ad", "video error");
                        XBaseVo t = new XBaseVo();
                        t.insertValue("state", "error");
                        SdkCallBack.onResultCallback("OnAdState", t);
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {
                        // Only the verify flag is forwarded, as the string "true" or "false"; the
                        // amount and name arguments are not put in the payload.
                        XBaseVo t = new XBaseVo();
                        t.insertValue("state", "reward");
                        t.insertValue("verify", b ? "true" : "false");
                        SdkCallBack.onResultCallback("OnAdState", t);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.i("------------h2 ad", "video skip");
                        XBaseVo t = new XBaseVo();
                        t.insertValue("state", "skip");
                        SdkCallBack.onResultCallback("OnAdState", t);
                    }


                });
            }
        });
    }
}
