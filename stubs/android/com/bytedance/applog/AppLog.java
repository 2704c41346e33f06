// Stand-in for ByteDance AppLog (the SDK is not served): logs what it is started with.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    public static void init(Context context, InitConfig config) {
        Log.d("AppLogStub", "init aid=" + config.aid + " channel=" + config.channel);
    }
}
