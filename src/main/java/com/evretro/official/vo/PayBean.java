/*
 * A plain getter-and-setter holder for one purchase, with role, server, goods and order fields, no
 * validation and no defaults beyond null and 0.
 */
package com.evretro.official.vo;

/**
 * One purchase the game asks for; amount in fen.
 */
public class PayBean {
    private String roleId;
    /**
     * An int, while UploadDataBean keeps level as text.
     */
    private int roleLevel;
    private String roleName;
    private String serverId;
    /**
     * Fen as an int: 6.00 yuan is 600, and the largest int, 2147483647, caps a single amount. A
     * zero or negative amount is stored as given.
     */
    private int amount;
    private String goodsId;
    private String goodsName;
    /**
     * orderId is whatever the caller sets; this class generates nothing.
     */
    private String orderId;
    /**
     * Any text, carried unchanged.
     */
    private String extension;
    /**
     * payType is text, and no values are checked here.
     */
    private String payType;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
