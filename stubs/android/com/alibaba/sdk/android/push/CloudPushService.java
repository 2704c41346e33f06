// Stand-in for Alibaba Cloud push's CloudPushService (the SDK is not served): registration answers
// at once with a device id made from this device's Android id and package; no push server is reached.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.UUID;

public class CloudPushService {
    private String deviceId;

    public void register(Context context, CommonCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = UUID.nameUUIDFromBytes((androidId + "/" + context.getPackageName()).getBytes()).toString().replace("-", "");
        Log.d("PushStub", "register " + deviceId);
        // onFailed is never called here; the real SDK can report a failed registration.
        callback.onSuccess("success");
    }

    public String getDeviceId() {
        return deviceId;
    }
}
