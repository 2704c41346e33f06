/*
 * Base of the SDK's errors: a checked exception that carries an int code beside the message and an
 * optional cause.
 */
package com.evretro.official.exception;

/**
 * An error the SDK hands to a ResultCallback: a code and a message for the player.
 */
public class ErrorInfo extends Exception {
    /**
     * Set once by a constructor; there is no setter.
     */
    private int code;

    public ErrorInfo(int code, String message) {
        super(message);
        this.code = code;
    }

    public ErrorInfo(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
