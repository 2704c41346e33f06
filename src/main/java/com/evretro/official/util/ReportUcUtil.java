/*
 * Each method writes a debug line under the shared xw_Report tag; onLaunchApp takes no arguments
 * and logs a fixed text.
 */
package com.evretro.official.util;

import android.content.Context;
import android.util.Log;

/**
 * Attribution reporting of upload type 5. Its SDK is not part of this app, so each call is logged.
 */
public class ReportUcUtil {
    private static final String TAG = "xw_Report";

    public static void init(Context context, String upload_id, String upload_key, String channel_no) {
        // Logs upload_id and channel_no, always, regardless of LogUtils.isDebug.
        Log.d(TAG, "init uc: " + upload_id + " channel --- " + channel_no);
    }

    public static void reportRegister(String method, boolean is_success) {
        Log.d(TAG, "reportRegister uc: method --- " + method);
    }

    public static void reportPay(String order_id, String product_id, String product_name, int product_count,
                                 String product_category, String currency_type, boolean payment_by_cash, int cash_amount) {
        // The order id and the cash amount, separated by a space.
        Log.d(TAG, "reportPay uc: " + order_id + " " + cash_amount);
    }

    public static void onLaunchApp() {
        Log.d(TAG, "launch uc");
    }
}
