/*
 * Holds a purchase request read from the game's JSON by setJsonData; all values, money included,
 * are kept as text.
 */
package com.xw.h2bridge.Vo;

/**
 * A purchase the game asks for; money in yuan.
 */
public class XPayInfoVo extends XBaseVo {
    public String roleId;
    public String roleLv;
    public String roleName;
    public String serverId;
    public String money;
    public String goodsId;
    public String productName;
    public String order;
    public String extrainfo;
}
