/*
 * Wraps the AppLog SDK for ReportHelper's upload type 1: init configures and starts AppLog,
 * reportRegister and reportPay forward to GameReportHelper events, and the resume, pause, level
 * and role methods only write debug logs under the xw_Report tag.
 */
package com.evretro.official.util;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportTtUtil {


    private static final String TAG = "xw_Report";

    /**
     * InitConfig receives upload_id as its app id, and upload_key is never read. upload_id must be
     * numeric, because the log line below calls Integer.parseInt on it after AppLog.init has
     * already run.
     */
    public static void init(Context context, String upload_id, String upload_key, String channel_no) {


        // upload_id becomes the app id and channel_no the channel; ReportHelper passes "shxw" as
        // the channel.
        InitConfig initConfig = new InitConfig(upload_id, channel_no);
        initConfig.setUriConfig(0);
        initConfig.setEnablePlay(true);

        AppLog.init(context, initConfig);

        Log.d(TAG, "initsucc tt");


        Log.d(TAG, "init: channel --- " + channel_no + " Aid --- " + Integer.parseInt(upload_id));


    }

    /**
     * Only logs; ReportHelper.reportOnResume reaches it for upload type 1.
     */
    public static void reportResume(Context context) {

        Log.d(TAG, "reportResume");

    }

    public static void reportPause(Context context) {

        Log.d(TAG, "reportPause");

    }


    public static void reportRegister(String method, boolean is_success) {

        // ReportHelper calls this only on a first register, with method and is_success passed
        // through unchanged.
        GameReportHelper.onEventRegister(method, is_success);

        Log.d(TAG, "registersucc tt");

        Log.d(TAG, "reportRegister:  method --- " + method);


    }

    public static void reportPay(String order_id, String product_id, String product_name,
                                 int product_count, String product_category, String currency_type, boolean payment_by_cash, int cash_amount) {

        // All eight values keep the order in which ReportHelper.reportPayDetail received them.
        GameReportHelper.onEventPurchase(order_id, product_id, product_name, product_count,
                product_category, currency_type, payment_by_cash, cash_amount);

        Log.d(TAG, "paysucc tt" + cash_amount);


    }

    public static void reportUpdateLevel(int level_value) {

        Log.d(TAG, "levelsucc");

    }

    public static void createAccount(String roleId, boolean is_open) {

        Log.d(TAG, "createRolesucc");


    }
    public void createAccount2(String gamerole_id){
        JSONObject params=new JSONObject();
        try {
            params.put("gamerole_id",gamerole_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



}
