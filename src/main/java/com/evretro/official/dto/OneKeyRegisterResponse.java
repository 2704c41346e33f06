/*
 * Reply data with the generated account's id, name and password, which the login screen shows and
 * then logs in with.
 */
package com.evretro.official.dto;

import android.support.annotation.Keep;

public class OneKeyRegisterResponse extends BaseResponse {
    @Keep
    public String userId;
    @Keep
    public String userName;
    @Keep
    public String password;
}
