/*
 * Real-name check request carrying the player's name, identity card number and phone; it has
 * setters only and no getters.
 */
package com.evretro.official.dto;

public class RealNameRequest extends ApiRequest {
    private String realName;
    private String identityCard;
    private String phone;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
