/*
 * Carries a user name with a security question and answer; the question and answer fields match
 * SecurityQuestionRequest's.
 */
package com.evretro.official.dto;

public class SecurityValidateRequest extends ApiRequest {
    private String userName;
    private String securityQuestion;
    private String answer;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
