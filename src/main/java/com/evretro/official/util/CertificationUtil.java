/*
 * Enforces daily play limits by counting online seconds and showing dialogs. The constructor reads
 * limits and times from AppState.userBean and restores today's count from preferences or the
 * server. startTask then schedules uploadTask on a Handler; every second it checks the allowed
 * time window, the daily total, the one-hour mark and heartbeat reporting, then reposts itself.
 * stopTask cancels the loop and re-arms two one-shot dialogs. The current moment is never read
 * from the device clock: it is estimated as serverTime plus the seconds counted since
 * construction.
 */
package com.evretro.official.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.evretro.official.common.AppState;
import com.evretro.official.dialog.RealNameDialog;
import com.evretro.official.dialog.TimeDialog;
import com.evretro.official.dialog.TimeExitDialog;
import com.evretro.official.dialog.TimeWarnDialog;
import com.evretro.official.dialog.ToRealNameDialog;
import com.evretro.official.logic.AccountLogic;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 防沉迷判断
 */
public class CertificationUtil {
    private static final String TAG = "CertificationUtil";
    private PreferencesHelper mPreferencesHelper;
    private Context mContext;
    /**
     * A Handler built without a Looper argument binds to the constructing thread's Looper. The
     * instance must therefore be created on a Looper thread, and every tick and dialog runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * One-shot guards for the time-window dialog, the total-limit dialog and the first real-name
     * prompt. stopTask resets the first two; nothing resets the third.
     */
    private boolean firstOpenDialog = true;
    private boolean firstOpenTotalDialog = true;
    private boolean openFirstRealNameDialog = true;
    private String LIMIT_TIME_TIP;   // 不在限制时间内的提示
    private String TOTAL_TIME_TIP;  // 超出总最大时间提示

    private int beatReportGap;
    private int limitLoginTime;
    private long validBeginTime;
    private long validEndTime;
    private String spKey;
    /**
     * num is today's online seconds, advanced once per tick. startNum is its value at
     * construction, so num - startNum is the number of seconds elapsed in this session.
     */
    private int num;
    private int startNum;
    private long serverTime;

    private Runnable uploadTask = new Runnable() {

        @Override
        public void run() {
            limitTime();
            limitTotalTime();
            onlineWarn();
            reportOnlineTime(num);
            mHandler.postDelayed(uploadTask, 1000);
            // num++ happens inside this log argument, so dropping the log line would freeze the
            // counter and every limit check that reads it.
            Log.d(TAG, "run: " + num++);
        }
    };

    public CertificationUtil(Context context) {
        mContext = context;
        beatReportGap = AppState.userBean.getBeatReportGap();
        limitLoginTime = AppState.userBean.getLimitLoginTime();
        validBeginTime = AppState.userBean.getValidBeginTime();
        validEndTime = AppState.userBean.getValidEndTime();
        spKey = AppState.userBean.getUserId();
        serverTime = AppState.userBean.getServerTime();
        mPreferencesHelper = new PreferencesHelper(mContext, "game_info");

        // Overrides the value read above: 10800 s (3 h) on holidays, otherwise 5400 s (1.5 h).
        // TOTAL_TIME_TIP therefore shows 3.0 or 1.5 hours.
        limitLoginTime = AppState.userBean.isHoliday() ? 10800 : 5400;
        // Lists validEndTime before validBeginTime, naming the span outside the allowed window,
        // both formatted HH:mm in the default time zone.
        LIMIT_TIME_TIP = "您的账号未成年，" + getHour(validEndTime) + "-" + getHour(validBeginTime) + "无法游戏。";
        TOTAL_TIME_TIP = "今日游戏时间为" + (double) limitLoginTime / (60 * 60) + "小时，已达到游戏时间上限，请下线休息。";

        long lastStartTime = mPreferencesHelper.getLong(spKey + "_time", 0L);
        Log.d(TAG, "beatReportGap: " + beatReportGap + " limitLoginTime: " + limitLoginTime + " validBeginTime: " + validBeginTime +
                " validEndTime: " + validEndTime + " lastStartTime: " + lastStartTime);
        // A missing record (0) or a last start on serverTime's day keeps the day's count. A start
        // on an earlier day resets it to 0 and clears the stored count, so totals are per calendar
        // day.
        if (lastStartTime == 0) {
            num = getBeatOnlineNum();
        } else if (isTodayLogin(lastStartTime)) {
            num = getBeatOnlineNum();
        } else {
            num = 0;
            mPreferencesHelper.setInt(spKey, 0);
        }
        startNum = num;
        // Must stay after the comparison above, which needs the previous start time rather than
        // this one.
        mPreferencesHelper.setLong(AppState.userBean.getUserId() + "_time", serverTime);
    }

    public void startTask() {
        // If today's restored count already reaches the limit for an unverified or minor account,
        // a dialog is shown and the loop never starts.
        if (loginLimit(num)) return;
        mHandler.postDelayed(uploadTask, 1000);
    }

    public void stopTask() {
        // removeCallbacks also drops a tick that is already queued. Clearing the two flags lets
        // the window and total dialogs appear again after startTask.
        mHandler.removeCallbacks(uploadTask);
        firstOpenDialog = true;
        firstOpenTotalDialog = true;
        Log.d(TAG, "stopTask: stop");
    }

    private void limitTime() {
        // Runs on every 60th count, e.g. at num 0, 60, 120; after resuming at 125 the first check
        // is at 180. It persists the count so a later start without heartbeat reporting can resume
        // it.
        if (num % 60 == 0) {
            Log.d(TAG, "write_sp");
            mPreferencesHelper.setInt(spKey, num);
            if (firstOpenDialog) {
                // Outside the open interval (validBeginTime, validEndTime), a verified minor gets
                // TimeExitDialog, an unverified account gets TimeDialog and a verified adult gets
                // nothing. The flag is cleared in every case.
                if (!isOnLimitTime(serverTime + ((num - startNum) * 1000), validBeginTime, validEndTime)) {
                    if (AppState.userBean.getIsRealName()) {
                        if (AppState.userBean.getAgeType() != 0) {
                            Log.d(TAG, "时段限制: 实名认证过未成年");
                            new TimeExitDialog(mContext, LIMIT_TIME_TIP).show();
                        }
                    } else {
                        new TimeDialog(mContext, LIMIT_TIME_TIP).show();
                    }
                    firstOpenDialog = false;
                } else {
                    // Inside the allowed window the real-name prompt is tried instead, at most
                    // once per instance.
                    showFirstRealNameDialog();
                }
            }
        }
    }

    private void limitTotalTime() {
        // Fires on the first tick at or past the limit, with the same account split as limitTime,
        // then not again until stopTask.
        if (num >= limitLoginTime && firstOpenTotalDialog) {
            if (AppState.userBean.getIsRealName()) {
                if (AppState.userBean.getAgeType() != 0) {
                    Log.d(TAG, "时长限制: 实名认证过未成年");
                    new TimeExitDialog(mContext, TOTAL_TIME_TIP).show();
                }
            } else {
                new TimeDialog(mContext, TOTAL_TIME_TIP).show();
            }
            firstOpenTotalDialog = false;
        }

        // Needs an exact match: with a 5400 limit the warning shows at num 5100, five minutes
        // before, and only for unverified or minor accounts. A count resumed past that value skips
        // it.
        if (num == limitLoginTime - 300 && (!AppState.userBean.getIsRealName() || AppState.userBean.getAgeType() != 0)) {
            new TimeWarnDialog(mContext, "您的账号未成年，5分钟后将被强制下线。").show();
        }
    }

    private void onlineWarn() {
        // Keyed to the day's total, not the session, and fires only on the tick where num equals
        // 3600, so a count resumed above 3600 never shows it. Verified adults get no warning.
        if (num == 3600) {
            if (AppState.userBean.getIsRealName()) {
                if (AppState.userBean.getAgeType() != 0) {
                    Log.d(TAG, "在线提醒: 实名认证过未成年");
                    new TimeWarnDialog(mContext, "您当前在线时间已满60分钟，请注意休息。").show();
                }
            } else {
                new ToRealNameDialog(mContext, "您当前在线时间已满60分钟，请注意休息。", false).show();
            }
        }
    }

    private boolean loginLimit(int loginTime) {
        // Verified adults (ageType 0) are never blocked. Other accounts are blocked once the count
        // reaches the limit, with TimeExitDialog if verified and TimeDialog if not.
        if (loginTime >= limitLoginTime
                && (!AppState.userBean.getIsRealName() || AppState.userBean.getAgeType() != 0)) {
            if (AppState.userBean.getIsRealName()) {
                new TimeExitDialog(mContext, "你当日游戏时间已达上限，无法继续游戏。").show();
            } else {
                new TimeDialog(mContext, "你当日游戏时间已达上限，无法继续游戏。").show();
            }
            return true;
        }

        return false;
    }

    public boolean checkLimitTime(int loginTime) {
        // loginTime is seconds added to serverTime, e.g. 120 tests the moment two minutes later.
        // Returns true after showing a dialog when that moment is outside the window and the
        // account is unverified or a verified minor.
        if (!isOnLimitTime(serverTime + (loginTime * 1000), validBeginTime, validEndTime)) {
            if (!AppState.userBean.getIsRealName()) {
                new TimeDialog(mContext, LIMIT_TIME_TIP).show();
                return true;
            } else {
                if (AppState.userBean.getAgeType() != 0) {
                    Log.d(TAG, "时段限制: 实名认证过未成年");
                    new TimeExitDialog(mContext, LIMIT_TIME_TIP).show();
                    return true;
                }
            }
        }
        return false;
    }

    private void showFirstRealNameDialog() {
        if (openFirstRealNameDialog) {
            // Shown only when real-name checking is enabled or forced and the account is
            // unverified. The flag is cleared even when nothing is shown.
            if (AppState.userBean.isOpenRealName() || AppState.userBean.isForceRealName()) {
                if (!AppState.userBean.getIsRealName()) {
                    RealNameDialog dialog = new RealNameDialog(mContext);
                    dialog.show();
                }
            }

            openFirstRealNameDialog = false;
        }
    }

    private void reportOnlineTime(int onlineNum) {
        // Thanks to short-circuiting, beatReportGap is used only when reporting is on. With a gap
        // of 60, uploads happen at num 0, 60, 120 and so on; a gap of 0 would throw
        // ArithmeticException.
        if ((AppState.userBean.isOpenBeatReport()) && (onlineNum % beatReportGap == 0)) {
            AccountLogic.getInstance(mContext).uploadLog(mContext, String.valueOf(onlineNum));
            Log.d(TAG, "beat_report");
        }
    }

    private int getBeatOnlineNum() {
        // With heartbeat reporting on, the server's online time is used. Otherwise it uses the
        // count last saved under the user id, or 0 if there is none.
        if (AppState.userBean.isOpenBeatReport()) {
            return AppState.userBean.getOnlineTime();
        }
        return mPreferencesHelper.getInt(spKey, 0);
    }

    private boolean isTodayLogin(Long lastTime) {
        // Builds 23:59:59 of lastTime's day in the default time zone and checks that serverTime is
        // not later. A start on day D with serverTime at 10:00 on D gives true, and on D+1 gives
        // false. A parse failure also gives false, which resets the count.
        String key = new SimpleDateFormat("yyyy-MM-dd").format(lastTime) + " 23:59:59";
        boolean isToday = false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long millionSeconds = format.parse(key).getTime();
            if (serverTime <= millionSeconds) {
                isToday = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isToday;
    }

    private boolean isOnLimitTime(Long time) {
        // True when time is after 21:59:59 of its own day in the default time zone, so 22:00 gives
        // true and 21:00 false. A parse failure gives false.
        String key = new SimpleDateFormat("yyyy-MM-dd").format(time) + " 21:59:59";
        boolean isOnLimitTime = false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long millionSeconds = format.parse(key).getTime();
            if (time > millionSeconds) {
                isOnLimitTime = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isOnLimitTime;
    }

    private String getHour(long time) {
        // Formats an epoch-millisecond value as hours and minutes in the default time zone, as
        // used in LIMIT_TIME_TIP.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(time);
    }

    private boolean isOnLimitTime(Long time, Long startHour, Long endHour) {

        // Both bounds are exclusive, so a time equal to validBeginTime or validEndTime counts as
        // outside the allowed window.
        return time < endHour && time > startHour;
    }
}
