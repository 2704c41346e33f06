/*
 * Its message is always Constant.Message.INIT_NOT_INIT; only the code comes from the caller.
 */
package com.evretro.official.exception;

import com.evretro.official.common.Constant;

/**
 * A request made before the SDK finished its initialisation.
 */
public class NotInitException extends ErrorInfo {
    public NotInitException(int code) {
        super(code, Constant.Message.INIT_NOT_INIT);
    }
}
