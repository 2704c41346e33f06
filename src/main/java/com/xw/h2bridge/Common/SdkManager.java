/*
 * Holds the process-wide static handles that SdkBridge uses: the main activity, its application
 * context, the ad manager and ad native, and the last loaded reward and full-screen ads.
 * Init(activity) is the entry point and sets them in a fixed order. Init loads no ad itself.
 */
package com.xw.h2bridge.Common;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class SdkManager {
    public static Activity m_mainActivity = null;


    public static Context m_Context = null;



    public static TTAdManager ttAdManager=null;
    public  static  TTAdNative mTTAdNative=null;
    public static TTRewardVideoAd ttRewardVideoAd=null;
    public static TTFullScreenVideoAd ttFullScreenVideoAd=null;


    public static void Init(Activity activity) {

        m_mainActivity = activity;
        // TTAdSdk.init and SdkBridge's AndroidUtil calls get this application context, while UI
        // work and createAdNative use m_mainActivity.
        m_Context = activity.getApplicationContext();
        XResource.init(m_mainActivity);


        // onCreate and Init hand their SdkInterface calls to the UI thread from the same thread,
        // so m_user.onCreate still runs before m_user.Init.
        SdkBridge.onCreate();
        SdkBridge.Init();
        InitAd();
        DoStartThings();

    }

    /**
     * Must finish before DoStartThings, LoadAd and LoadSkipAd, which use ttAdManager and
     * mTTAdNative. The ad native object is bound to the main activity, not the application
     * context.
     */
    public  static  void InitAd(){
        TTAdSdk.init(m_Context, new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("奥利给机甲")
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程
                .build());

        ttAdManager = TTAdSdk.getAdManager();
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(m_mainActivity);

    }

    public static void DoStartThings() {
        ttAdManager.requestPermissionIfNecessary(m_Context);
    }

}
