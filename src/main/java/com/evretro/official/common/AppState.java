/*
 * Holds the SDK's state in static fields shared by screens and logic, living as long as the
 * process. XwApplication sets appContext, and login sets userBean and the login flags.
 */
package com.evretro.official.common;

import android.content.Context;

import com.evretro.official.vo.AppInfo;
import com.evretro.official.vo.InitialResultBean;
import com.evretro.official.vo.PayBean;
import com.evretro.official.vo.PayUrlBean;
import com.evretro.official.vo.UserBean;

/**
 * Process-wide SDK state.
 */
public class AppState {
    public static final String REGION = "cn";
    public static final Boolean IS_DEBUG = false;

    public static Context appContext;
    /** The game's activity, given to xwInit. */
    public static Context activity;
    public static AppInfo config;
    /** The init answer. */
    public static InitialResultBean tokenInfo;
    /** 0 not initialised, 1 failed, 2 done. */
    public static int initStatus;
    /** The logged-in user, null when none. */
    public static UserBean userBean;
    /**
     * The order to pay; PayRequester sets its pay type before sending it.
     */
    public static PayBean payInfo;
    /**
     * Written from the pay answer and read when the web pay page loads.
     */
    public static PayUrlBean payUrlBean;
    public static boolean payAvailable;
    public static String netIp;
    public static String appName;
    public static String screenShotPath;
    public static String screenShotName;
    /** A user is logged in. */
    public static boolean isLoggedIn;
    /** The login screen logs the last user in by itself. */
    public static boolean autoLogin;
    /** The user logged out by hand. */
    public static boolean manualLogout;
    /** The user centre was opened in this session. */
    public static boolean centerOpened;
    public static String s;

    /**
     * True only for status 2; statuses 0 and 1 both count as not initialised.
     */
    public static boolean isInitialized() {
        return initStatus == 2;
    }
}
