/*
 * A password change request that sends the current password and the new one, the latter under the
 * JSON key aNewPassword.
 */
package com.evretro.official.dto;

public class ChangePasswordRequest extends ApiRequest {
    private String password;
    private String aNewPassword;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setANewPassword(String aNewPassword) {
        this.aNewPassword = aNewPassword;
    }
}
