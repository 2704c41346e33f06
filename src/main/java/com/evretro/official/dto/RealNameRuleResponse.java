/*
 * The real-name rules, held as one text in content.
 */
package com.evretro.official.dto;

import android.support.annotation.Keep;

public class RealNameRuleResponse extends BaseResponse {
    @Keep
    public String content;
}
