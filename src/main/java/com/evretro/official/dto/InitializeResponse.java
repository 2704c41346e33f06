/*
 * Response fields returned by initialization; each is marked @Keep so that code shrinking does not
 * remove or rename it.
 */
package com.evretro.official.dto;

import android.support.annotation.Keep;

public class InitializeResponse extends BaseResponse {
    @Keep
    public String accessToken;
    @Keep
    public boolean isDebug;
    @Keep
    public String ttAppId;
    @Keep
    public String ttAppName;
    @Keep
    public int ttOpen;
    @Keep
    public int ttType;
}
