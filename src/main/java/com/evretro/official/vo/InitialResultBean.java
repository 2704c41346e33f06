/*
 * Holds the initialisation response values as a bean: parse copies the token, the debug flag and
 * four tt values out of an InitializeResponse, and the rest are plain accessors that do no checks.
 */
package com.evretro.official.vo;

import com.evretro.official.dto.InitializeResponse;

//初始化返回
public class InitialResultBean {

    private String ttAppId;
    private String ttAppName;
    private int ttOpen;//头条开关
    private int ttType;
    private String accessToken;//token
    private boolean isDebug;//是否是测试环境

    public String getTtAppId() {
        return ttAppId;
    }

    public void setTtAppId(String ttAppId) {
        this.ttAppId = ttAppId;
    }

    public String getTtAppName() {
        return ttAppName;
    }

    public void setTtAppName(String ttAppName) {
        this.ttAppName = ttAppName;
    }

    public int getTtOpen() {
        return ttOpen;
    }

    public void setTtOpen(int ttOpen) {
        this.ttOpen = ttOpen;
    }

    public int getTtType() {
        return ttType;
    }

    public void setTtType(int ttType) {
        this.ttType = ttType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * Builds a new bean on each call by reading the DTO's public fields directly; a null dto
     * throws NullPointerException at the first read, and null strings are copied as null.
     */
    public static InitialResultBean parse(InitializeResponse dto) {
        InitialResultBean info = new InitialResultBean();
        info.setAccessToken(dto.accessToken);
        info.setTtAppId(dto.ttAppId);
        info.setTtAppName(dto.ttAppName);
        info.setTtOpen(dto.ttOpen);
        info.setTtType(dto.ttType);
        info.setDebug(dto.isDebug);
        return info;
    }
}
