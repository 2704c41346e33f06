/*
 * Request carrying one role report: appId, gameId and ip beside the same role fields
 * UploadDataBean holds, all as text. It has setters only, no getters.
 */
package com.evretro.official.dto;

public class UploadRequest extends ApiRequest {
    private String appId;
    private String gameId;
    /**
     * ip is a plain text field, so any format the caller gives is stored.
     */
    private String ip;
    /**
     * type is text too, like upLoadType in UploadDataBean.
     */
    private String type;
    private String gameRoleId;
    private String roleName;
    private String level;
    /**
     * money, level and vipLevel are strings, so "0" and "" are different values.
     */
    private String money;
    private String vipLevel;
    private String familyId;
    private String familyName;
    private String serverId;
    private String serverName;

    /**
     * Every setter only stores its argument, so null or "" is kept as given.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGameRoleId(String gameRoleId) {
        this.gameRoleId = gameRoleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
