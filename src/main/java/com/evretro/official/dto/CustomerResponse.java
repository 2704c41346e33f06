/*
 * Reply data with the service contact's qq and phone fields, filled by Gson.
 */
package com.evretro.official.dto;

import android.support.annotation.Keep;

public class CustomerResponse extends BaseResponse {
    @Keep
    public String qq;
    @Keep
    public String phone;
}
