/*
 * An order request: the pay type plus the game's order, goods, amount, server and role details.
 * Every value, the amount included, is a String sent as given under its field name.
 */
package com.evretro.official.dto;

public class PayRequest extends ApiRequest {
    private String payType;
    private String orderId;
    private String goodsName;
    private String amount;
    private String serverId;
    private String roleName;
    private String extension;
    private String goodsId;
    private String roleLevel;
    private String roleId;

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
