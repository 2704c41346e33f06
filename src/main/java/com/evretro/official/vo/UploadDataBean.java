/*
 * A plain holder for one role report with a getter and setter per field; every field, numbers
 * included, is a String, so values reach callers exactly as set, and unset fields are null.
 */
package com.evretro.official.vo;

/**
 * Role data the game reports; upLoadType as Constant.UploadType.
 */
public class UploadDataBean {
    /**
     * Spelled upLoadType with a capital L; its getter and setter follow that spelling.
     */
    private String upLoadType;
    /**
     * serverId and serverName are separate fields, so changing the name does not change the id.
     */
    private String serverId;
    private String serverName;
    private String roleName;
    private String gameRoleId;
    /**
     * level, vipLevel and money are text: "10" and "010" stay different values, and nothing here
     * checks that they are numbers.
     */
    private String level;
    private String vipLevel;
    private String money;
    /**
     * familyId and familyName are set independently, so one may be set without the other.
     */
    private String familyId;
    private String familyName;

    public String getUpLoadType() {
        return upLoadType;
    }

    public void setUpLoadType(String upLoadType) {
        this.upLoadType = upLoadType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getGameRoleId() {
        return gameRoleId;
    }

    public void setGameRoleId(String gameRoleId) {
        this.gameRoleId = gameRoleId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }
}
