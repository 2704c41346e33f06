// Stand-in for the Gism SDK (not served): no OAID provider here, so the OAID is empty.
package com.gism.sdk;

import android.util.Log;

import com.gism.sdk.callback.onOaidGetCallback;

public class GismSDK {
    public static void getOaid(onOaidGetCallback callback) {
        Log.d("GismStub", "getOaid");
        callback.onOaidGet("");
    }
}
