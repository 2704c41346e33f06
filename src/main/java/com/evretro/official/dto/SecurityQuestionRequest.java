/*
 * Carries a security question and its answer, without the user name that SecurityValidateRequest
 * adds.
 */
package com.evretro.official.dto;

public class SecurityQuestionRequest extends ApiRequest {
    private String securityQuestion;
    private String answer;

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
