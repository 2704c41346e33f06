/*
 * Callback that reports an operation's start, its ErrorInfo failure, or its typed result.
 */
package com.evretro.official.callback;

import com.evretro.official.exception.ErrorInfo;

public interface ResultCallback<T> {
    void onStart();

    void onError(final ErrorInfo info);

    void onComplete(T result);
}
