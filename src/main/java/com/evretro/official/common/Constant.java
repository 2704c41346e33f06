/*
 * Holds SDK-wide settings and lookup values: mutable static fields such as the access token, OAID
 * and upload flags, which other code can overwrite at runtime, plus nested groups of request
 * codes, storage names, view ids, API paths, payment codes and preset security questions.
 * Message.init must run with a Context before any Message string is read, because until then each
 * of those fields is null. Api.getHosts picks the host list for AppState.REGION and falls back to
 * the "cn" list from HostConfig.
 */
package com.evretro.official.common;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;

import com.evretro.official.util.ResourcesUtil;

import java.util.List;

public class Constant {
    public static String SDK_VERSION = "2.2.1"; //SDK版本
    public static boolean SDK_DEBUG = false;
    public static int REPORT_TYPE = 0; //上报类型
    /**
     * Evaluated once, when the class loads, as the external storage root followed by "xinwan/".
     */
    public static String FILEPATH = Environment.getExternalStorageDirectory() + "/xinwan/";
    public static String ACCESS_TOKEN = "0";
    public static String DEVICE_OAID = "000000-000000";
    /**
     * Defaults to false until some code assigns it.
     */
    public static boolean UPLOAD_OPEN;
    /**
     * Defaults to 0 until some code assigns it.
     */
    public static int UPLOAD_TYPE;

    /**
     * Each code is a distinct integer, so the three requests can be told apart wherever the codes
     * are compared.
     */
    public static final class PermissionCode {
        public static final int WRITE_EXTERNAL_STORAGE = 10001;
        public static final int SCREEN_SHOT = 10002;
        public static final int READ_PHONE_STATE = 10003;
    }

    public static final class Persistence {
        public static final String DATA_BASE = "xinwan.db";
        public static final String IS_LOGOUT = "is_logout";
    }

    public static final class Message {
        /**
         * Both fields are null until init runs; s() dereferences them, so reading strings before
         * init throws NullPointerException.
         */
        private static ResourcesUtil ru;
        private static Resources r;

        public static String HTTP_UNKNOW_ERROR;
        public static String HTTP_ERROR;
        public static String HTTP_CONNECT_ERROR;
        public static String HTTP_SERVER_ERROR;
        public static String HTTP_PARSE_ERROR;
        public static String HTTP_JSON_ERROR;
        public static String HTTP_TIPS_TITLE;
        public static String HTTP_TIPS_MESSAGE;
        public static String HTTP_TIPS_RETRY;
        public static String HTTP_TIPS_CANCEL;
        public static String INIT_NOT_INIT;
        public static String Http_STATUS_ERROR;

        /**
         * Order matters here: ru must be set first, r comes from it, and only then can s() resolve
         * each message.
         */
        public static void init(Context context) {
            ru = ResourcesUtil.getInstance(context);
            r = ru.getResources();
            HTTP_UNKNOW_ERROR = s("xwsdk_http_unknow_error");
            HTTP_ERROR = s("xwsdk_http_error");
            HTTP_CONNECT_ERROR = s("xwsdk_http_connect_error");
            HTTP_SERVER_ERROR = s("xwsdk_http_server_error");
            HTTP_PARSE_ERROR = s("xwsdk_http_parse_error");
            HTTP_JSON_ERROR = s("xwsdk_http_json_error");
            HTTP_TIPS_TITLE = s("xwsdk_http_tips_title");
            HTTP_TIPS_MESSAGE = s("xwsdk_http_tips_message");
            HTTP_TIPS_RETRY = s("xwsdk_http_tips_retry");
            HTTP_TIPS_CANCEL = s("xwsdk_http_tips_cancel");
            INIT_NOT_INIT = s("xwsdk_init_not_init");
            Http_STATUS_ERROR = s("xwsdk_http_status_error");
        }

        /**
         * Works in two steps: ResourcesUtil maps the resource name, for example
         * "xwsdk_http_error", to its integer id, and Resources then returns the localized text for
         * that id.
         */
        private static String s(String key) {
            return r.getString(ru.getString(key));
        }
    }

    /**
     * Screen identifiers from 1 to 17, split into login screens (1 to 6) and center, pay and
     * dialog screens (7 onward).
     */
    public static final class ViewName {
        public static final int LOGIN_VIEW_HOME = 1;
        public static final int LOGIN_VIEW_REGISTER = 2;
        public static final int LOGIN_VIEW_QUESTION = 3;
        public static final int LOGIN_VIEW_CHANGE_PASSWORD = 4;
        public static final int LOGIN_VIEW_TIP = 5;
        public static final int LOGIN_VIEW_SCREENSHOT = 6;

        public static final int CENTER_USER = 7;
        public static final int CENTER_GUEST = 8;
        public static final int CENTER_GIFT = 9;
        public static final int CENTER_BIND = 10;
        public static final int CENTER_REALNAME = 11;
        public static final int CENTER_CHANGE_PASSWORD = 12;
        public static final int CENTER_BIND_TIP = 13;
        public static final int PAY_INFO = 14;
        public static final int PAY_WEB = 15;
        public static final int DIALOG_TIME = 16;
        public static final int CENTER_REALNAME_CLOSE = 16;
        public static final int CENTER_DEBUG_VIEW = 17;
    }

    /**
     * Request paths without a host; every one except CHECK_REPORT carries the /v1 prefix.
     */
    public static final class Api {
        public static final String INIT = "/v1/inits";
        public static final String REGISTER = "/v1/users";
        public static final String LOGIN = "/v1/users/login";
        public static final String AUTO_LOGIN = "/v1/users/auto-login";
        public static final String ONE_KEY = "/v1/users/one-key";
        public static final String CHANGE_PASSWORD = "/v1/users/change-password";
        public static final String RESET_PASSWORD = "/v1/users/reset-password";
        public static final String SECURITY_QUESTION = "/v1/users/security-question";
        public static final String SECURITY_VALIDATE = "/v1/users/security-validate";
        public static final String REAL_NAME = "/v1/users/real-name";
        public static final String GIFT_BAG = "/v1/gift-bag";
        public static final String GIFT_GET = "/v1/gift-bag/receive";
        public static final String CUSTOMER_SERVICE = "/v1/customer-service";
        public static final String GIFT_BOX = "/v1/gift-bag/storage-box";
        public static final String PAY = "/v1/pays/xing-wan";
        public static final String UPLOAD = "/v1/game-role/receive";
        public static final String REPORT = "/v1/users/report-user-info";
        public static final String LIMIT = "/v1/limit";
        public static final String CHECK_REPORT = "/report-log";

        /**
         * If REGION is a key, for example "cn", that region's list is returned; if it is not, for
         * example "us", the default "cn" list is returned. The list itself is returned, not a
         * copy, so a caller that edits it changes HOSTS.
         */
        public static List<HostConfig.HostEntry> getHosts() {
            List<HostConfig.HostEntry> list;
            if (HostConfig.HOSTS.containsKey(AppState.REGION)) {
                list = HostConfig.HOSTS.get(AppState.REGION);
            } else {
                list = HostConfig.getDefaultHosts();
            }
            return list;
        }
    }

    public final static class Const {
        public static final String PAY_TYPE_WX = "1";   // 微信支付方式
        public static final String PAY_TYPE_ALI = "2"; // 支付宝支付方式
        public static final int PAY_STATUS_SUCC = 1; // 支付成功
        public static final int PAY_STATUS_FAIL = 0; // 支付失败
        public static final int PAY_STATUS_CLOSE = 99; // 关闭支付
    }

    /**
     * Upload kinds as string codes "1" to "3", used for role creation, role login and level
     * updates.
     */
    public static final class UploadType{
        public static final String ROLE_CREATE = "1";
        public static final String ROLE_LOGIN = "2";
        public static final String UPDATE_LEVEL = "3";

    }

    public static final class LogoutType{
        public static final String LOGOUT = "1";
        public static final String EXIT = "2";
    }

    public static final class DataBase{
        /**
         * Ten preset security questions with indices 0 to 9.
         */
        public static final String[] question = {"您母亲的姓名", "您父亲的姓名", "您配偶的姓名", "您的出生地是",
                "您高中班主任的名字", "您初中班主任的名字", "您小学班主任的名字", "您父亲的生日", "您母亲的生日",
                "您配偶的生日"};
    }
}
