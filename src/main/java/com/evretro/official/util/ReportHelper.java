/*
 * Sends install, register, pay and lifecycle events to one of several report utilities chosen by
 * an integer upload type, and sends register and pay only on the first recorded occurrence.
 * reportInit and the lifecycle methods switch on upload_type directly. reportRegister and
 * reportPay first read a record file, falling back to the report_record preferences, then dispatch
 * through the private detail methods and send a second report through
 * AccountLogic.reportExtraInfo. reportPay relies on initRecord having stored an init_time, because
 * the first-pay check compares the current time with it. Every public method except initRecord
 * returns at once when switch_is_open is false.
 */
package com.evretro.official.util;

import android.content.Context;

import com.evretro.official.common.AppState;
import com.evretro.official.common.Constant;
import com.evretro.official.logic.AccountLogic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReportHelper {

    /**
     * Types 1 to 5 each initialise their own utility with the same upload_id, upload_key and
     * channel string "shxw"; any other type does nothing here.
     */
    public static void reportInit(boolean switch_is_open, int upload_type, String upload_id, String upload_key, Context context) {

        if (!switch_is_open) {
            return;
        }
        switch (upload_type) {
            case 1:
                ReportTtUtil.init(context, upload_id, upload_key, "shxw");
                break;
            case 2:
                ReportKsUtil.init(context, upload_id, upload_key, "shxw");
                break;
            case 3:
                ReportBdUtil.init(context, upload_id, upload_key, "shxw");
                break;
            case 4:
                ReportGdtUtil.init(context, upload_id, upload_key, "shxw");
                break;
            case 5:
                ReportUcUtil.init(context, upload_id, upload_key, "shxw");
                break;
            default:
                break;

        }
    }

    /**
     * The record path is built from Constant.UPLOAD_TYPE, while the SDK dispatch uses the
     * upload_type argument, so the two values are read from different sources.
     */
    public static void reportRegister(Context context, boolean switch_is_open, int upload_type, String cp_user_id, String method, boolean is_success) {

        if (!switch_is_open) {
            return;
        }
        // For example game id "1001" with UPLOAD_TYPE 1 gives Constant.FILEPATH +
        // "1001_1.properties"; reportPay, initRecord and isTodayPay build the same path, so they
        // share one record file.
        String isFirstRegister = FileUtils.getIsFirstRegister(Constant.FILEPATH + AppState.config.getGameId() + "_" + Constant.UPLOAD_TYPE + ".properties");
        // On "1" the event is sent and firstRegister=1 is written to the record file; on "0" the
        // decision moves to the firstRegister preference; any other answer sends nothing.
        if ("1".equals(isFirstRegister)) {
            // Type 2 has no case in reportRegisterDetail, so for it only the extra report below is
            // sent.
            reportRegisterDetail(upload_type, cp_user_id, method, is_success);
            // The second string argument is "1" here and "2" in reportPay; the user id is the
            // cp_user_id argument, whereas reportPay reads it from AppState.userBean.
            AccountLogic.getInstance(context).reportExtraInfo(context, String.valueOf(Constant.UPLOAD_TYPE), "1", AndroidUtil.getUniqueId(context), cp_user_id, "");
            // Written only after both reports were started, so an exception thrown by either
            // leaves the record unchanged.
            FileUtils.writeFile(Constant.FILEPATH + AppState.config.getGameId() + "_" + Constant.UPLOAD_TYPE + ".properties", "firstRegister=" + "1" + "\n", true);
        } else if ("0".equals(isFirstRegister)) {
            // 记录文件不可用时，改用 SharedPreferences 记录首次注册
            String firstRegister = new PreferencesHelper(AppState.appContext, "report_record").getString("firstRegister", "0");
            // The preference defaults to "0", so the first call with no stored value reports and
            // then stores "1", and later calls skip.
            if ("0".equals(firstRegister)) {
                reportRegisterDetail(upload_type, cp_user_id, method, is_success);
                AccountLogic.getInstance(context).reportExtraInfo(context, String.valueOf(Constant.UPLOAD_TYPE), "1", AndroidUtil.getUniqueId(context), cp_user_id, "");
                new PreferencesHelper(AppState.appContext, "report_record").setString("firstRegister", "1");
            }

        }

    }

    /**
     * Reports only when the current time is still within the calendar day of the recorded init
     * time; a pay after that day is not reported and sets no mark.
     */
    public static void reportPay(Context context, boolean switch_is_open, int upload_type, String order_id, String product_id, String product_name,
                                 int product_count, String product_category, String currency_type, boolean payment_by_cash, int cash_amount, String product_price) {
        if (!switch_is_open) {
            return;
        }
        // Same branching as reportRegister: "1" uses the record file, "0" falls back to the
        // firstPay preference, anything else sends nothing.
        String isFirstPay = FileUtils.isFirstPay(Constant.FILEPATH + AppState.config.getGameId() + "_" + Constant.UPLOAD_TYPE + ".properties");
        if ("1".equals(isFirstPay)) {
            if (isTodayPay()) {
                reportPayDetail(upload_type, order_id, product_id, product_name,
                        product_count, product_category, currency_type, payment_by_cash, cash_amount);
                // The extra report gets product_price and the user id from AppState.userBean,
                // while the SDK purchase event gets cash_amount.
                AccountLogic.getInstance(context).reportExtraInfo(context, String.valueOf(Constant.UPLOAD_TYPE), "2", AndroidUtil.getUniqueId(context), AppState.userBean.getUserId(), product_price);
                FileUtils.writeFile(Constant.FILEPATH + AppState.config.getGameId() + "_" + Constant.UPLOAD_TYPE + ".properties", "firstPay=" + "1" + "\n", true);
            }
        } else if ("0".equals(isFirstPay)) {
            // Defaults to "0" and is set to "1" only after a same-day report, so a later-day pay
            // leaves it at "0".
            String firstPay = new PreferencesHelper(AppState.appContext, "report_record").getString("firstPay", "0");
            if ("0".equals(firstPay)) {
                if (isTodayPay()) {
                    reportPayDetail(upload_type, order_id, product_id, product_name,
                            product_count, product_category, currency_type, payment_by_cash, cash_amount);
                    AccountLogic.getInstance(context).reportExtraInfo(context, String.valueOf(Constant.UPLOAD_TYPE), "2", AndroidUtil.getUniqueId(context), AppState.userBean.getUserId(), product_price);
                    new PreferencesHelper(AppState.appContext, "report_record").setString("firstPay", "1");
                }
            }
        }
    }

    /**
     * Cases 1, 3, 4 and 5 forward all eight arguments unchanged; type 2 and unknown types send no
     * purchase event.
     */
    private static void reportPayDetail(int upload_type, String order_id, String product_id, String product_name, int product_count, String product_category, String currency_type, boolean payment_by_cash, int cash_amount) {
        switch (upload_type) {
            case 1:
                ReportTtUtil.reportPay(order_id, product_id, product_name,
                        product_count, product_category, currency_type, payment_by_cash, cash_amount);
                break;
            case 3:
                ReportBdUtil.reportPay(order_id, product_id, product_name,
                        product_count, product_category, currency_type, payment_by_cash, cash_amount);
                break;
            case 4:
                ReportGdtUtil.reportPay(order_id, product_id, product_name,
                        product_count, product_category, currency_type, payment_by_cash, cash_amount);
                break;
            case 5:
                ReportUcUtil.reportPay(order_id, product_id, product_name,
                        product_count, product_category, currency_type, payment_by_cash, cash_amount);
                break;
            default:
                break;

        }

    }

    /**
     * Only method and is_success reach the utility, for types 1, 3, 4 and 5; other types send
     * nothing.
     */
    private static void reportRegisterDetail(int upload_type, String cp_user_id, String method, boolean is_success) {

        switch (upload_type) {
            case 1:
                ReportTtUtil.reportRegister(method, is_success);
                break;
            case 3:
                ReportBdUtil.reportRegister(method, is_success);
                break;
            case 4:
                ReportGdtUtil.reportRegister(method, is_success);
                break;
            case 5:
                ReportUcUtil.reportRegister(method, is_success);
                break;
            default:
                break;

        }

    }

    /**
     * Type 5 calls ReportUcUtil.onLaunchApp without the context; type 2 has no resume action.
     */
    public static void reportOnResume(boolean switch_is_open, int upload_type, Context context) {
        if (!switch_is_open) {
            return;
        }
        switch (upload_type) {
            case 1:
                ReportTtUtil.reportResume(context);
                break;
            case 3:
                ReportBdUtil.reportResume(context);
                break;
            case 4:
                ReportGdtUtil.reportResume(context);
                break;
            case 5:
                ReportUcUtil.onLaunchApp();
                break;
            default:
                break;

        }
    }

    /**
     * Only type 1 has a pause action; types 3, 4 and 5 have empty cases, like unknown types.
     */
    public static void reportOnPause(boolean switch_is_open, int upload_type, Context context) {
        if (!switch_is_open) {
            return;
        }
        switch (upload_type) {
            case 1:
                ReportTtUtil.reportPause(context);
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            default:
                break;

        }
    }

    /**
     * Writes the record file with init_time set to the current epoch milliseconds only when the
     * file is absent, so an existing record keeps its init_time.
     */
    public static void initRecord() {

        List<String> fileNames = FileUtils.getFileNames(Constant.FILEPATH);
        // Compares the bare file name against the listing of Constant.FILEPATH, while the write
        // below uses the full path.
        if (!fileNames.contains(AppState.config.getGameId() + "_" + Constant.UPLOAD_TYPE + ".properties")) {

            boolean succ_init = FileUtils.writeFile(Constant.FILEPATH + AppState.config.getGameId() + "_" + Constant.UPLOAD_TYPE + ".properties", "init_time=" + System.currentTimeMillis() + "\n");
            if (!succ_init) {
                // When the file cannot be written, the same milliseconds go to the init_time
                // preference, which isTodayPay reads when the file gives "0".
                new PreferencesHelper(AppState.appContext, "report_record").setString("init_time", System.currentTimeMillis() + "");
            }
        }
    }

    // 当前时间是否仍在初始化当天之内
    private static boolean isTodayPay() {
        // A non-numeric stored value makes Long.parseLong below throw NumberFormatException, which
        // is not caught here.
        String init_property_time = FileUtils.getInitTime(Constant.FILEPATH + AppState.config.getGameId() + "_" + Constant.UPLOAD_TYPE + ".properties");
        if (init_property_time.equals("0")) {
            init_property_time = new PreferencesHelper(AppState.appContext, "report_record").getString("init_time", "0");
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Formats the epoch milliseconds in the default time zone and keeps only the date.
        String init_property_format = dateFormat.format(Long.parseLong(init_property_time));
        // For an init time at 09:30 on day D the limit becomes D 23:59:59 local time, so a pay at
        // 23:00 on D returns true and one at 00:05 on D+1 returns false.
        String init_year_hour_minute = init_property_format + " 23:59:59";
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parse = f.parse(init_year_hour_minute);
            // When both sources give "0", the date is that of epoch millisecond 0 in the local
            // zone, which is long past, so the result is false.
            if (System.currentTimeMillis() <= parse.getTime()) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            // A parse failure is only printed and is treated as not today.
            e.printStackTrace();
        }
        return false;

    }


}
