/*
 * Kept apart from ApiException by type; the cause holds the underlying failure.
 */
package com.evretro.official.exception;

/**
 * An answer that arrived but could not be read; url is the path asked for.
 */
public class NetworkException extends ErrorInfo {
    public NetworkException(int code, String message, String url, Throwable cause) {
        super(code, message, cause);
    }
}
