/*
 * A password login request carrying the user name and password as JSON.
 */
package com.evretro.official.dto;

public class LoginRequest extends ApiRequest {
    private String userName;
    private String password;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
