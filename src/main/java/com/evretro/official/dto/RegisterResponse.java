/*
 * Carries the user id returned by registration, which @Keep protects from shrinking.
 */
package com.evretro.official.dto;

import android.support.annotation.Keep;

public class RegisterResponse extends BaseResponse {
    @Keep
    public String userId;
}
