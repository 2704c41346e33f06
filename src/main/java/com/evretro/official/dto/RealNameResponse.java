/*
 * Result of a real-name check: isRealName and birthday as text, age and ageType as ints.
 */
package com.evretro.official.dto;

import android.support.annotation.Keep;

public class RealNameResponse extends BaseResponse {
    @Keep
    public String isRealName;
    @Keep
    public String birthday;
    @Keep
    public int age;
    @Keep
    public int ageType;
}
