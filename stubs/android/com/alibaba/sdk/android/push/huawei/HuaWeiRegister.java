// Stand-in for Alibaba Cloud push's Huawei channel (the SDK is not served): logs the call only.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Application application) {
        Log.d("PushStub", "huawei channel");
    }
}
