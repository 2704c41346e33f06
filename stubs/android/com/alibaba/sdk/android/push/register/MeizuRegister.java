// Stand-in for Alibaba Cloud push's Meizu channel (the SDK is not served): logs the call only.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        // appKey is ignored here.
        Log.d("PushStub", "meizu channel " + appId);
    }
}
