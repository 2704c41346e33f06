/*
 * Error kind for a failed request; it adds only constructors, so callers tell it from
 * NetworkException by type.
 */
package com.evretro.official.exception;

/**
 * A request that could not reach the server or got no usable HTTP answer; url is the path asked for.
 */
public class ApiException extends ErrorInfo {
    public ApiException(int code, String message) {
        super(code, message);
    }

    public ApiException(int code, String message, String url, Throwable cause) {
        super(code, message, cause);
    }
}
