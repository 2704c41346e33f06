// Stand-in for ByteDance AppLog's GameReportHelper (the SDK is not served): logs each event.
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        Log.d("AppLogStub", "register " + method + " " + isSuccess);
    }

    public static void onEventPurchase(String orderId, String productId, String productName, int count,
                                       String category, String currency, boolean byCash, int amount) {
        // count, category and byCash go unused here.
        Log.d("AppLogStub", "purchase " + orderId + " " + productId + " " + amount + " " + currency);
    }
}
