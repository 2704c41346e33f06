/*
 * Application subclass that, after the parent's startup, creates a high-importance notification
 * channel and then registers the device with the cloud push service and its helper channels. A
 * successful push registration stores the device id in SdkBridge.deviceId for other code to read,
 * while a failure is only logged.
 */
package jalvalix.Sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.evretro.official.XwApplication;
import com.xw.h2bridge.Common.SdkBridge;

public class MyApplication extends XwApplication {
    private final static String TAG = "Init";

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs once per process start, before any activity is created.
        initCloudChannel(this);
    }

    private void initCloudChannel(Context applicationContext) {
        // The channel is created first, so it already exists when the push service starts.
        createNotificationChannel();
        // initCloudChannel
        PushServiceFactory.init(applicationContext);
        // getCloudPushService is called only after PushServiceFactory.init has run.
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            public void onSuccess(String response) {
                Log.d(TAG, "init cloudchannel success");
                String deviceid = pushService.getDeviceId();
                Log.d(TAG, "onSuccess: " + deviceid);
                // deviceId is assigned only here, so it keeps its earlier value until registration
                // succeeds and stays unchanged if registration fails.
                SdkBridge.deviceId = deviceid;
            }

            public void onFailed(String errorCode, String errorMessage) {
                // A failure is only logged; nothing retries the registration.
                Log.d(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });

        // 注册小米通道
        MiPushRegister.register(applicationContext, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY"); // 初始化小米辅助推送
        // 注册华为通道
        HuaWeiRegister.register(this); // 接入华为辅助推送
        // 注册魅族通道
        MeizuRegister.register(applicationContext, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY"); // 接入魅族推送
    }

    /**
     * NotificationChannel exists only from API 26 (Build.VERSION_CODES.O), so older devices skip
     * this block.
     */
    private void createNotificationChannel() {
        // 创建Notification Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            // Notifications must name channel id "1" to get these importance, light and vibration
            // settings.
            NotificationChannel mChannel = new NotificationChannel("1", "消息通知", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("消息通知");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
        }
    }
}
