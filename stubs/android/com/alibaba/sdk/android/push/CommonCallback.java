// Stand-in for Alibaba Cloud push's CommonCallback (the SDK is not served): the registration answer.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
