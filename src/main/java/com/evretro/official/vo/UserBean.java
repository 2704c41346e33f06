/*
 * Holds one account as the SDK's server described it at login: its identity and token, its
 * real-name, binding and age details, and the flags and times that govern play for it. parse
 * builds an instance by copying a LoginResponse field by field. Afterwards only the account fields
 * can change, through their setters. The rule fields from isOpenAntiAddiction down to onlineTime
 * have getters only, so they stay as the login answer gave them until the next parse.
 */
package com.evretro.official.vo;

import com.evretro.official.dto.LoginResponse;

/**
 * A user of the SDK's server and the play-time rules its login answer gave. getOnlineTime() is
 * the seconds played today that the server knew of at login.
 */
public class UserBean {
    private String userId;
    private String userName;
    private String password;
    private String loginToken;
    private int accountType;
    private int loginTime;
    /**
     * parse never sets this, so a freshly parsed user always reads false here until setIsLogout
     * changes it.
     */
    private boolean isLogout;
    private boolean isRealName;
    private boolean isBind;
    private String birthday;
    private int age;
    private int ageType;
    private boolean isOpenAntiAddiction;
    private boolean isOpenRealName;
    private boolean isForceRealName;
    private int beatReportGap;
    private int limitLoginTime;
    /**
     * validBeginTime and validEndTime are longs copied unchanged from the answer; nothing in this
     * class compares them with serverTime.
     */
    private long validBeginTime;
    private long validEndTime;
    private long serverTime;
    private boolean isHoliday;
    private boolean isOpenBeatReport;
    /**
     * Fixed at login: nothing in this class adds play time to it later.
     */
    private int onlineTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(int loginTime) {
        this.loginTime = loginTime;
    }

    public boolean getIsLogout() {
        return isLogout;
    }

    public void setIsLogout(boolean isLogout) {
        this.isLogout = isLogout;
    }

    public boolean getIsRealName() {
        return isRealName;
    }

    /**
     * The setter names drop the Is that getIsRealName and getIsBind keep, so code that calls them
     * by name must use them as they stand.
     */
    public void setRealName(boolean isRealName) {
        this.isRealName = isRealName;
    }

    public boolean getIsBind() {
        return isBind;
    }

    public void setBind(boolean isBind) {
        this.isBind = isBind;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAgeType() {
        return ageType;
    }

    public void setAgeType(int ageType) {
        this.ageType = ageType;
    }

    public boolean isOpenAntiAddiction() {
        return isOpenAntiAddiction;
    }

    public boolean isOpenRealName() {
        return isOpenRealName;
    }

    public boolean isForceRealName() {
        return isForceRealName;
    }

    public int getBeatReportGap() {
        return beatReportGap;
    }

    public int getLimitLoginTime() {
        return limitLoginTime;
    }

    public long getValidBeginTime() {
        return validBeginTime;
    }

    public long getValidEndTime() {
        return validEndTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public boolean isHoliday() {
        return isHoliday;
    }

    public boolean isOpenBeatReport() {
        return isOpenBeatReport;
    }

    public int getOnlineTime() {
        return onlineTime;
    }

    /**
     * Copies every field of the login answer as it is; the password is not in it.
     */
    public static UserBean parse(LoginResponse dto) {
        UserBean user = new UserBean();
        // Straight field copies with no checks or conversions: the string fields keep whatever the
        // answer held, null included.
        user.userId = dto.userId;
        user.userName = dto.userName;
        user.loginToken = dto.loginToken;
        // accountType, ageType and the other ints are copied without range checks, so any value
        // the server sends is kept.
        user.accountType = dto.accountType;
        user.loginTime = dto.loginTime;
        user.isRealName = dto.isRealName;
        user.isBind = dto.isBind;
        user.birthday = dto.birthday;
        user.age = dto.age;
        user.ageType = dto.ageType;
        user.isOpenAntiAddiction = dto.isOpenAntiAddiction;
        user.isOpenRealName = dto.isOpenRealName;
        user.isForceRealName = dto.isForceRealName;
        user.beatReportGap = dto.beatReportGap;
        user.limitLoginTime = dto.limitLoginTime;
        user.validBeginTime = dto.validBeginTime;
        user.validEndTime = dto.validEndTime;
        user.serverTime = dto.serverTime;
        user.isHoliday = dto.isHoliday;
        user.isOpenBeatReport = dto.isOpenBeatReport;
        user.onlineTime = dto.onlineTime;
        return user;
    }
}
