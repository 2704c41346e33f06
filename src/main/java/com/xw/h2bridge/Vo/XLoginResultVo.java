/*
 * Builds the login result by key: each setter inserts its value under a fixed name that
 * parseJsonStr then carries.
 */
package com.xw.h2bridge.Vo;

/**
 * The login result the game gets.
 */
public class XLoginResultVo extends XBaseVo {
    public void setUserId(String userId) {
        insertValue("userId", userId);
    }

    public void setSessionId(String sessionId) {
        insertValue("sessionId", sessionId);
    }
}
