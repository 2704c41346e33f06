/*
 * Online-time report; onlineTime is held as text, not as a number.
 */
package com.evretro.official.dto;

public class ReportRequest extends ApiRequest {
    private String onlineTime;

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }
}
