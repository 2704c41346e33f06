/*
 * Builds the ApiRequest objects that AsyncRequestTask sends, one static method per endpoint. Most
 * builders fill the same header: the app secret from AppState.config, the endpoint URL, an access
 * token and the current time. They then copy in arguments and fields from AppState.userBean,
 * AppState.payInfo or a caller-supplied bean. The access token comes from AppState.tokenInfo and
 * falls back to Constant.ACCESS_TOKEN when that is empty; both are written by the initialize
 * request's callback in AsyncRequestTask. AppState.config and AppState.tokenInfo must therefore be
 * set, and builders that read userBean or payInfo throw NullPointerException if those are null.
 */
package com.evretro.official.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.evretro.official.common.AppState;
import com.evretro.official.common.Constant;
import com.evretro.official.dto.ApiRequest;
import com.evretro.official.dto.ChangePasswordRequest;
import com.evretro.official.dto.CheckReportRequest;
import com.evretro.official.dto.GetRealNameRuleRequest;
import com.evretro.official.dto.GiftBagRequest;
import com.evretro.official.dto.GiftBoxRequest;
import com.evretro.official.dto.GiftGetRequest;
import com.evretro.official.dto.InitializeRequest;
import com.evretro.official.dto.LoginRequest;
import com.evretro.official.dto.OneKeyRegisterRequest;
import com.evretro.official.dto.PayRequest;
import com.evretro.official.dto.RealNameRequest;
import com.evretro.official.dto.RegisterRequest;
import com.evretro.official.dto.ReportRequest;
import com.evretro.official.dto.ResetPasswordRequest;
import com.evretro.official.dto.SecurityQuestionRequest;
import com.evretro.official.dto.SecurityValidateRequest;
import com.evretro.official.dto.UploadRequest;
import com.evretro.official.util.AndroidUtil;
import com.evretro.official.vo.PayBean;
import com.evretro.official.vo.UploadDataBean;

/**
 * 请求API对象创建工厂
 */
public class RequestFactory {
    private static final String TAG = RequestFactory.class.getSimpleName();

    /**
     * 获取app初始化信息请求
     */
    public static ApiRequest buildInitializeRequest(Context context, String IDFA) {
        // Builds the request that obtains the access token, so unlike the other builders it sets
        // no access token. It sends device, package and configuration data instead.
        InitializeRequest request = new InitializeRequest();
        request.setApiUrl(Constant.Api.INIT);
        request.setAppsecret(AppState.config.getAppKey());
        request.setUuid(AndroidUtil.getUniqueId(context));
        request.setModel(AndroidUtil.getSystemModel());
        request.setOther("");
        request.setNetWork(AndroidUtil.getNetType(context));
        request.setChannel(AppState.config.getChannel());
        request.setGameId(AppState.config.getGameId());
        request.setScreen(AndroidUtil.getScreenSize(context));
        request.setAppId(AppState.config.getAppId());
        request.setTime(AndroidUtil.getCurrentTime());
        if (TextUtils.isEmpty(IDFA)) {
            // A null or empty IDFA is replaced by a fixed placeholder, so the field is never sent
            // empty.
            IDFA = "000000-000000";
        }
        request.setIdfa(IDFA);
        request.setPackageVersion(AndroidUtil.getPackageVersion(context));
        request.setSystemName(AndroidUtil.getSystemVersion());
        request.setImei(AndroidUtil.getDeviceId(context));
        request.setIdfv("");
        request.setSubChannel(AppState.config.getSubChannel());
        // The device value and the empty other and idfv fields are fixed literals, not read from
        // the device.
        request.setDevice("1");
        request.setSdkVersion(AppState.config.getSdkVersion());
        request.setPackageName(AndroidUtil.getPackageName(context));
        request.setCps(AppState.config.getCps());
        request.setAndroidId(AndroidUtil.getAndroidId(context));
        // Colons are stripped, so "aa:bb:cc:dd:ee:ff" is sent as "aabbccddeeff". A null from
        // getLocalMac would throw here.
        request.setMac(AndroidUtil.getLocalMac(context).replace(":", ""));
        return request;
    }


    /**
     * 创建用户注册请求
     */
    public static ApiRequest buildRegisterRequest(Context context, String userName, String password) {

        // Needs no logged-in user: only config, the token and the two arguments are read.
        RegisterRequest request = new RegisterRequest();
        request.setAppsecret(AppState.config.getAppKey());
        // Falls back to Constant.ACCESS_TOKEN when tokenInfo holds no token. Because
        // getAccessToken is called on AppState.tokenInfo, tokenInfo itself must not be null. Every
        // builder below except buildCheckReportRequest uses the same expression.
        request.setAccessToken(TextUtils.isEmpty(AppState.tokenInfo.getAccessToken()) ? Constant.ACCESS_TOKEN : AppState.tokenInfo.getAccessToken());
        request.setApiUrl(Constant.Api.REGISTER);
        request.setTime(AndroidUtil.getCurrentTime());
        request.setUserName(userName);
        // The password is sent as Base64 of its default-charset bytes with NO_WRAP, so "abc"
        // becomes "YWJj" with no trailing newline. A null password throws.
        request.setPassword(Base64.encodeToString(password.getBytes(), Base64.NO_WRAP));
        return request;
    }

    /**
     * 创建密码修改请求
     */
    public static ApiRequest buildChangePasswordRequest(Context context,
                                                        String oldPassword, String newPassword) {
        ChangePasswordRequest request = new ChangePasswordRequest();
        request.setAppsecret(AppState.config.getAppKey());
        request.setApiUrl(Constant.Api.CHANGE_PASSWORD);
        request.setAccessToken(TextUtils.isEmpty(AppState.tokenInfo.getAccessToken()) ? Constant.ACCESS_TOKEN : AppState.tokenInfo.getAccessToken());
        request.setTime(AndroidUtil.getCurrentTime());
        // Identifies the user by userId and loginToken from AppState.userBean, so this builder
        // must run after login has filled userBean.
        request.setUserId(AppState.userBean.getUserId());
        request.setLoginToken(AppState.userBean.getLoginToken());
        request.setPassword(Base64.encodeToString(oldPassword.getBytes(), Base64.NO_WRAP));
        // The old and new passwords are encoded the same way; the new one is set through
        // setANewPassword.
        request.setANewPassword(Base64.encodeToString(newPassword.getBytes(), Base64.NO_WRAP));
        return request;
    }

    /**
     * Submits identity data for the logged-in user, taking userId and loginToken from
     * AppState.userBean. The name, ID card number and phone are sent as given, without encoding or
     * checks.
     */
    public static ApiRequest buildRealNameRequest(Context context,
                                                  String realName, String idcardNo, String phoneNo) {
        RealNameRequest request = new RealNameRequest();
        request.setAppsecret(AppState.config.getAppKey());
        request.setApiUrl(Constant.Api.REAL_NAME);
        request.setAccessToken(TextUtils.isEmpty(AppState.tokenInfo.getAccessToken()) ? Constant.ACCESS_TOKEN : AppState.tokenInfo.getAccessToken());
        request.setTime(AndroidUtil.getCurrentTime());
        request.setRealName(realName);
        request.setIdentityCard(idcardNo);
        request.setPhone(phoneNo);
        request.setUserId(AppState.userBean.getUserId());
        request.setLoginToken(AppState.userBean.getLoginToken());
        return request;

    }

    /**
     * 设置安全问题
     */
    public static ApiRequest buildSecurityQuestionRequest(Context context,
                                                          int questionId, String answer) {
        SecurityQuestionRequest request = new SecurityQuestionRequest();
        request.setAppsecret(AppState.config.getAppKey());
        request.setApiUrl(Constant.Api.SECURITY_QUESTION);
        request.setAccessToken(TextUtils.isEmpty(AppState.tokenInfo.getAccessToken()) ? Constant.ACCESS_TOKEN : AppState.tokenInfo.getAccessToken());
        request.setTime(AndroidUtil.getCurrentTime());
        request.setUserId(AppState.userBean.getUserId());
        // The int question id is sent as text, so 3 becomes "3". The answer is sent unencoded.
        request.setSecurityQuestion(String.valueOf(questionId));
        request.setAnswer(answer);
        request.setLoginToken(AppState.userBean.getLoginToken());
        return request;

    }

    /**
     * try auto register
     */
    public static ApiRequest buildOneKeyRegisterRequest(Context context) {
        // Sends only the common header fields; the client supplies no user name or password.
        OneKeyRegisterRequest request = new OneKeyRegisterRequest();
        request.setAppsecret(AppState.config.getAppKey());
        request.setApiUrl(Constant.Api.ONE_KEY);
        request.setAccessToken(TextUtils.isEmpty(AppState.tokenInfo.getAccessToken()) ? Constant.ACCESS_TOKEN : AppState.tokenInfo.getAccessToken());
        request.setTime(AndroidUtil.getCurrentTime());
        return request;
    }

    /**
     * 创建登录请求
     */

    public static ApiRequest buildLoginRequest(Context context, String username,
                                               String password) {
        // Login sends the user name and the Base64 password and, like register, reads no userBean,
        // so it works before any user is stored.
        LoginRequest request = new LoginRequest();
        request.setAppsecret(AppState.config.getAppKey());
        request.setApiUrl(Constant.Api.LOGIN);
        request.setAccessToken(TextUtils.isEmpty(AppState.tokenInfo.getAccessToken()) ? Constant.ACCESS_TOKEN : AppState.tokenInfo.getAccessToken());
        request.setTime(AndroidUtil.getCurrentTime());
        request.setUserName(username);
        request.setPassword(Base64.encodeToString(password.getBytes(), Base64.NO_WRAP));
        return request;
    }


    /**
     * 创建验证问题答案请求
     */

    public static ApiRequest buildSecurityValidateRequest(Context context, String username,
                                                          int questionId, String answer) {
        // Identifies the account only by username, so it does not need a logged-in userBean. The
        // answer is sent as given.
        SecurityValidateRequest request = new SecurityValidateRequest();
        request.setAppsecret(AppState.config.getAppKey());
        request.setApiUrl(Constant.Api.SECURITY_VALIDATE);
        request.setAccessToken(TextUtils.isEmpty(AppState.tokenInfo.getAccessToken()) ? Constant.ACCESS_TOKEN : AppState.tokenInfo.getAccessToken());
        request.setTime(AndroidUtil.getCurrentTime());
        request.setUserName(username);
        request.setSecurityQuestion(String.valueOf(questionId));
        request.setAnswer(answer);
        return request;
    }

    /**
     * 创建重置密码请求
     */

    public static ApiRequest buildResetPasswordRequest(Context context, String username, String password, String confirmPassword) {
        // The two password fields are encoded separately, and this builder does not check that
        // they match.
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.setAppsecret(AppState.config.getAppKey());
        request.setApiUrl(Constant.Api.RESET_PASSWORD);
        request.setAccessToken(TextUtils.isEmpty(AppState.tokenInfo.getAccessToken()) ? Constant.ACCESS_TOKEN : AppState.tokenInfo.getAccessToken());
        request.setTime(AndroidUtil.getCurrentTime());
        request.setUserName(username);
        request.setPassword(Base64.encodeToString(password.getBytes(), Base64.NO_WRAP));
        request.setConfirmPassword(Base64.encodeToString(confirmPassword.getBytes(), Base64.NO_WRAP));
        return request;
    }


    /**
     * 创建获取客服信息请求
     */
    public static ApiRequest buildCustomerServiceRequest(Context context) {
        // Builds a ResetPasswordRequest that carries only the common header fields and the
        // customer-service URL.
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.setAppsecret(AppState.config.getAppKey());
        request.setApiUrl(Constant.Api.CUSTOMER_SERVICE);
        request.setAccessToken(TextUtils.isEmpty(AppState.tokenInfo.getAccessToken()) ? Constant.ACCESS_TOKEN : AppState.tokenInfo.getAccessToken());
        request.setTime(AndroidUtil.getCurrentTime());
        return request;
    }


    /**
     * 创建获取礼包列表
     */
    public static ApiRequest buildGiftBagRequest(Context context) {
        // Common header plus userId and loginToken, so a logged-in userBean is required.
        GiftBagRequest request = new GiftBagRequest();
        request.setAppsecret(AppState.config.getAppKey());
        request.setApiUrl(Constant.Api.GIFT_BAG);
        request.setAccessToken(TextUtils.isEmpty(AppState.tokenInfo.getAccessToken()) ? Constant.ACCESS_TOKEN : AppState.tokenInfo.getAccessToken());
        request.setTime(AndroidUtil.getCurrentTime());
        request.setUserId(AppState.userBean.getUserId());
        request.setLoginToken(AppState.userBean.getLoginToken());
        return request;
    }



    /**
     * 创建获取礼包盒
     */
    public static ApiRequest buildGiftBoxRequest(Context context) {
        // Same fields as the gift-list request, sent to the gift-box endpoint.
        GiftBoxRequest request = new GiftBoxRequest();
        request.setAppsecret(AppState.config.getAppKey());
        request.setApiUrl(Constant.Api.GIFT_BOX);
        request.setAccessToken(TextUtils.isEmpty(AppState.tokenInfo.getAccessToken()) ? Constant.ACCESS_TOKEN : AppState.tokenInfo.getAccessToken());
        request.setTime(AndroidUtil.getCurrentTime());
        request.setUserId(AppState.userBean.getUserId());
        request.setLoginToken(AppState.userBean.getLoginToken());
        return request;
    }

    /**
     * 领取礼包请求
     */
    public static ApiRequest buildGiftGetRequest(Context context,String giftBagId) {
        GiftGetRequest request = new GiftGetRequest();
        request.setAppsecret(AppState.config.getAppKey());
        request.setApiUrl(Constant.Api.GIFT_GET);
        request.setAccessToken(TextUtils.isEmpty(AppState.tokenInfo.getAccessToken()) ? Constant.ACCESS_TOKEN : AppState.tokenInfo.getAccessToken());
        request.setTime(AndroidUtil.getCurrentTime());
        request.setUserId(AppState.userBean.getUserId());
        request.setLoginToken(AppState.userBean.getLoginToken());
        // The gift bag id chosen by the caller is the only extra field beyond the user header.
        request.setId(giftBagId);
        return request;
    }


    /**
     * 创建支付请求
     */
    public static ApiRequest buildPayRequest(Context context) {
        PayRequest request = new PayRequest();
        request.setAppsecret(AppState.config.getAppKey());
        request.setApiUrl(Constant.Api.PAY);
        request.setAccessToken(TextUtils.isEmpty(AppState.tokenInfo.getAccessToken()) ? Constant.ACCESS_TOKEN : AppState.tokenInfo.getAccessToken());
        request.setTime(AndroidUtil.getCurrentTime());
        // Reads the pending order from AppState.payInfo, which must be set before this call or the
        // getters below throw.
        PayBean payBean = AppState.payInfo;
        request.setPayType(payBean.getPayType());
        request.setLoginToken(AppState.userBean.getLoginToken());
        request.setUserId(AppState.userBean.getUserId());
        request.setOrderId(payBean.getOrderId());
        request.setGoodsName(payBean.getGoodsName());
        // Amount and role level pass through String.valueOf, so a value of 6 is sent as "6". Every
        // other order field is copied unchanged.
        request.setAmount(String.valueOf(payBean.getAmount()));
        request.setServerId(payBean.getServerId());
        request.setRoleName(payBean.getRoleName());
        request.setExtension(payBean.getExtension());
        request.setGoodsId(payBean.getGoodsId());
        request.setRoleLevel(String.valueOf(payBean.getRoleLevel()));
        request.setRoleId(payBean.getRoleId());
        return request;
    }


    /**
     *  获取真名规则
     */
    public static ApiRequest buildRealNameRuleRequest() {
        // Takes no Context and reads no userBean; only the header fields are sent to the limit
        // endpoint.
        GetRealNameRuleRequest request = new GetRealNameRuleRequest();
        request.setApiUrl(Constant.Api.LIMIT);
        request.setAccessToken(TextUtils.isEmpty(AppState.tokenInfo.getAccessToken()) ? Constant.ACCESS_TOKEN : AppState.tokenInfo.getAccessToken());
        request.setAppsecret(AppState.config.getAppKey());
        request.setTime(AndroidUtil.getCurrentTime());
        return request;
    }

    /**
     * 游戏角色信息上报
     */
    public static ApiRequest buildUploadRequest(Context context, UploadDataBean bean) {
        UploadRequest request = new UploadRequest();
        request.setAppsecret(AppState.config.getAppKey());
        request.setAccessToken(TextUtils.isEmpty(AppState.tokenInfo.getAccessToken()) ? Constant.ACCESS_TOKEN : AppState.tokenInfo.getAccessToken());
        request.setApiUrl(Constant.Api.UPLOAD);
        request.setTime(AndroidUtil.getCurrentTime());
        request.setAppId(AppState.config.getAppId());
        request.setGameId(AppState.config.getGameId());
        request.setUserId(AppState.userBean.getUserId());
        // The IP is whatever AppState.netIp holds at this moment; it is not looked up here. The
        // role and server fields below are copied from the caller's bean.
        request.setIp(AppState.netIp);
        //上报类型
        request.setType(bean.getUpLoadType());
        //角色id
        request.setGameRoleId(bean.getGameRoleId());
        //角色名称
        request.setRoleName(bean.getRoleName());
        //角色等级
        request.setLevel(bean.getLevel());
        //金额
        request.setMoney(bean.getMoney());
        //vip等级
        request.setVipLevel(bean.getVipLevel());
        //帮会id
        request.setFamilyId(bean.getFamilyId());
        //帮会名称
        request.setFamilyName(bean.getFamilyName());
        //区id
        request.setServerId(bean.getServerId());
        //服务器名称
        request.setServerName(bean.getServerName());
        request.setFamilyId(bean.getFamilyId());
        return request;
    }

    /**
     * 游戏在线上报
     */
    public static ApiRequest buildReportRequest(String onlineTime) {
        // Online-time report carrying the caller's onlineTime string unchanged, plus the logged-in
        // user's id and login token.
        ReportRequest request = new ReportRequest();
        request.setApiUrl(Constant.Api.REPORT);

        request.setAppsecret(AppState.config.getAppKey());
        request.setAccessToken(TextUtils.isEmpty(AppState.tokenInfo.getAccessToken()) ? Constant.ACCESS_TOKEN : AppState.tokenInfo.getAccessToken());
        request.setTime(AndroidUtil.getCurrentTime());
        request.setUserId(AppState.userBean.getUserId());
        request.setLoginToken(AppState.userBean.getLoginToken());
        request.setOnlineTime(onlineTime);
        return request;
    }

    public static ApiRequest buildCheckReportRequest(String report_channel, String type, String uuid, String username, String game_order_id) {
        // Unlike the other builders, this one sets no app secret, access token or time, so it does
        // not depend on AppState.tokenInfo. It reads only channel and sub-channel from config.
        CheckReportRequest request = new CheckReportRequest();

        request.setApiUrl(Constant.Api.CHECK_REPORT);

        request.setReport_channel(report_channel);
        request.setChannel(AppState.config.getChannel());
        request.setSubChannel(AppState.config.getSubChannel());
        // Null or empty arguments become "", so a null type is sent as an empty string rather than
        // left null. report_channel is passed through unchanged and may stay null.
        request.setType(TextUtils.isEmpty(type) ? "" : type);
        request.setUuid(TextUtils.isEmpty(uuid) ? "" : uuid);
        request.setUserName(TextUtils.isEmpty(username) ? "" : username);
        request.setGameOrderId(TextUtils.isEmpty(game_order_id) ? "" : game_order_id);
        return request;
    }
}
