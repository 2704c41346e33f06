// Stand-in for the Pangle ad SDK (not served): hands out the loader; asks for no permission.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public void requestPermissionIfNecessary(Context context) {
        Log.d("AdStub", "requestPermissionIfNecessary");
    }
}
