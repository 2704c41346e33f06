/*
 * Login reply data read by Gson, which UserBean.parse turns into the saved user. Besides identity
 * and token, it carries real-name, age and anti-addiction settings, timing fields and the server
 * time.
 */
package com.evretro.official.dto;

import android.support.annotation.Keep;

public class LoginResponse extends BaseResponse {
    @Keep
    public String userId;
    @Keep
    public String userName;
    @Keep
    public String loginToken;
    @Keep
    public int accountType;
    @Keep
    public int loginTime;
    @Keep
    public boolean isRealName;
    @Keep
    public boolean isBind;
    @Keep
    public String birthday;
    @Keep
    public int age;
    @Keep
    public int ageType;
    @Keep
    public boolean isOpenAntiAddiction;
    @Keep
    public boolean isOpenRealName;
    @Keep
    public boolean isForceRealName;
    @Keep
    public int beatReportGap;
    @Keep
    public int limitLoginTime;
    @Keep
    public long validBeginTime;
    @Keep
    public long validEndTime;
    @Keep
    public long serverTime;
    @Keep
    public boolean isHoliday;
    @Keep
    public boolean isOpenBeatReport;
    @Keep
    public int onlineTime;
}
