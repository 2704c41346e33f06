/*
 * A static registry that holds one listener each for init, user, pay and internal API events. Api
 * and other SDK code call the static on* methods, and each forwards to the listener in place at
 * that moment. When no listener is set, the event is dropped. Each setter replaces the earlier
 * listener, so only the last one registered of each kind receives events.
 */
package com.evretro.official.open;

import com.evretro.official.vo.UserBean;

public class CallbackHandler {

    /**
     * All four start null and are static, so one set is shared by every caller in the process.
     */
    private static OnInitListener onInitListener;
    private static OnUserListener onUserListener;
    private static OnPayListener onPayListener;
    private static OnApiListener onApiListener;

    /**
     * Returns the same field as getOnInitListener.
     */
    public static OnInitListener getOnInitLister() {
        return onInitListener;
    }

    public static OnUserListener getOnUserListener() {
        return onUserListener;
    }

    public static OnPayListener getOnPayListener() {
        return onPayListener;
    }

    public static void setOnPayListener(OnPayListener onPayListener) {
        CallbackHandler.onPayListener = onPayListener;
    }

    public static void setOnUserListener(OnUserListener onUserListener) {
        CallbackHandler.onUserListener = onUserListener;
    }

    public static OnInitListener getOnInitListener() {
        return onInitListener;
    }

    public static void setOnInitListener(OnInitListener onInitListener) {
        CallbackHandler.onInitListener = onInitListener;
    }

    public static void setOnApiListener(OnApiListener onApiListener) {
        CallbackHandler.onApiListener = onApiListener;
    }

    /**
     * Each forwarding method is a no-op while its listener is null; events sent then are not
     * queued for a listener set later.
     */
    public static void onLoginSuccess(String userName, String userId, String loginToken) {
        if (onUserListener != null) {
            onUserListener.onLoginSuccess(userName, userId, loginToken);
        }
    }

    public static void onRegisterSuccess(String userName) {
        if (onUserListener != null) {
            onUserListener.onRegister(userName);
        }
    }

    /**
     * Api.toRealNameView passes the birthday, age and ageType from the logged-in UserBean.
     */
    public static void onCertification(String birthday, int age, int ageType) {
        if (onUserListener != null) {
            onUserListener.onCertification(birthday, age, ageType);
        }
    }

    public static void onLoginFailure(int errorCode, String message) {
        if (onUserListener != null) {
            onUserListener.onLoginFailure(errorCode, message);
        }
    }

    /**
     * The logout type string is passed on as received.
     */
    public static void onLogoutSuccess(String logoutType) {
        if (onUserListener != null) {
            onUserListener.onLogout(logoutType);
        }
    }

    public static void onInitSuccess() {
        if (onInitListener != null) {
            onInitListener.onSuccess();
        }
    }

    public static void onInitFailure(int errorCode, String message) {
        if (onInitListener != null) {
            onInitListener.onFailure(errorCode, message);
        }
    }

    public static void onPaySuccess() {
        if (onPayListener != null) {
            onPayListener.onPaySuccess();
        }
    }

    public static void onPayFailure(int errorCode, String message) {
        if (onPayListener != null) {
            onPayListener.onPayFailure(errorCode, message);
        }
    }

    public static void onPayCancle() {
        if (onPayListener != null) {
            onPayListener.onPayCancle();
        }
    }

    /**
     * Api's constructor registers this listener; its onLogin either starts the certification task
     * or runs the real-name check.
     */
    public static void onCallApiStart(UserBean userBean) {
        if (onApiListener != null) {
            onApiListener.onLogin(userBean);
        }
    }

    /**
     * In Api this stops the certification task if one was started.
     */
    public static void onCallApiStop() {
        if (onApiListener != null) {
            onApiListener.onLogout();
        }
    }

    public interface OnInitListener {
        void onSuccess();

        void onFailure(int errorCode, String message);
    }

    public interface OnUserListener {
        void onLoginSuccess(String userName, String userId, String loginToken);

        void onLoginFailure(int errorCode, String message);

        void onLogout(String logoutType);

        void onRegister(String userName);

        void onCertification(String birthday, int age, int ageType);
    }

    public interface OnPayListener {
        void onPaySuccess();

        void onPayFailure(int errorCode, String message);

        void onPayCancle();
    }

    /**
     * Used inside the SDK and not by the game: login starts the real-name and anti-addiction
     * handling, and logout ends it.
     */
    public interface OnApiListener {
        void onLogin(UserBean userBean);

        void onLogout();
    }
}
