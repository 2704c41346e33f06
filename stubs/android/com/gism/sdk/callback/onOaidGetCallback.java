// Stand-in for the Gism SDK's OAID callback (the SDK is not served).
package com.gism.sdk.callback;

public interface onOaidGetCallback {
    void onOaidGet(String oaid);
}
