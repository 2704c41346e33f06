/*
 * New-password request for a user name; password and confirmPassword are stored as given, and
 * nothing here checks that they match.
 */
package com.evretro.official.dto;

public class ResetPasswordRequest extends ApiRequest {
    private String userName;
    private String password;
    private String confirmPassword;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
