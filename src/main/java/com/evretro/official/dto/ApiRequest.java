/*
 * Base of all requests, holding the common auth fields and serialising itself with Gson, subclass
 * fields included. Gson leaves out null fields by default, so only set values are sent; transient
 * keeps apiUrl out.
 */
package com.evretro.official.dto;

import com.google.gson.Gson;

/**
 * A request to the SDK's server. apiUrl is the path it is posted to and is not sent; the other
 * fields that are set go out as JSON.
 */
public class ApiRequest {
    private transient String apiUrl;
    private String appsecret;
    private String accessToken;
    private String time;
    private String userId;
    private String loginToken;

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setAppsecret(String appsecret) {
        this.appsecret = appsecret;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    /**
     * Builds a new Gson on each call. The output includes the runtime subclass's fields, for
     * example LoginRequest's userName and password.
     */
    public String getHttpPostContent() {
        return new Gson().toJson(this);
    }
}
