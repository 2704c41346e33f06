/*
 * Receives role data that the game submits, filled from its JSON by setJsonData; every field is a
 * String, so a numeric level arrives as text.
 */
package com.xw.h2bridge.Vo;

/**
 * Role data the game submits; action is ACTION_ROLE_LOGIN, ACTION_CREATE_ROLE or ACTION_ROLE_LEVELUP.
 */
public class XExtParmsVo extends XBaseVo {
    public String action;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLv;
    public String vipLv;
    public String curGold;
    public String partyName;
}
