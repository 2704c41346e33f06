/*
 * Sends the payment request through the process-wide PayLogic instance once AppState reports
 * initialization, returning the PayResponse through the caller's callback.
 */
package com.evretro.official.logic;

import android.content.Context;

import com.evretro.official.callback.ResultCallback;
import com.evretro.official.common.AppState;
import com.evretro.official.dto.PayResponse;
import com.evretro.official.exception.NotInitException;
import com.evretro.official.request.AsyncRequestTask;
import com.evretro.official.request.RequestFactory;

public class PayLogic {
    private static PayLogic instance = null;

    public static synchronized PayLogic getInstance() {
        if (instance == null) {
            instance = new PayLogic();
        }
        return instance;
    }

    /**
     * When AppState is not initialized, a non-null callback gets NotInitException(-104) and pay
     * sends nothing.
     */
    private boolean checkInitialized(ResultCallback<?> callback) {
        if (!AppState.isInitialized()) {
            if (callback != null) {
                callback.onError(new NotInitException(-104));
            }
            return false;
        }
        return true;
    }

    public void pay(Context c, ResultCallback<PayResponse> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        // The request is built from the Context alone; no order details are passed in here.
        AsyncRequestTask<PayResponse> task = new AsyncRequestTask<>(callback, PayResponse.class, c);
        task.setEnabled(true);
        task.execute(RequestFactory.buildPayRequest(c));
    }
}
