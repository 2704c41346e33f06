// Stand-in for Alibaba Cloud push's PushServiceFactory (the SDK is not served): one push service per process.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService service = new CloudPushService();

    /**
     * Does nothing here, unlike the real SDK's setup call.
     */
    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
