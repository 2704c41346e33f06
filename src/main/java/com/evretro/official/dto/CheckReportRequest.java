/*
 * A report-check request. Each value goes out under its field name, so report_channel keeps its
 * underscore in the JSON while the other names are camel case.
 */
package com.evretro.official.dto;

public class CheckReportRequest extends ApiRequest {
    private String report_channel;
    private String channel;
    private String subChannel;
    private String type;
    private String uuid;
    private String userName;
    private String gameOrderId;

    public void setReport_channel(String report_channel) {
        this.report_channel = report_channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }
}
