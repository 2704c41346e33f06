/*
 * Answer to a pay order, copied by PayUrlBean.parse into a PayUrlBean.
 */
package com.evretro.official.dto;

import android.support.annotation.Keep;

public class PayResponse extends BaseResponse {
    @Keep
    public String payUrl;
    @Keep
    public String refererUrl;
}
