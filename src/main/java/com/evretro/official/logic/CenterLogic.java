/*
 * User-centre operations, held in one process-wide instance. openCenter and openCenterWithCode
 * start CenterActivity directly. Every other method checks AppState initialization, then sends a
 * RequestFactory request through an AsyncRequestTask that reports to the caller's ResultCallback.
 * The centerOpened flag in AppState is shared with AccountLogic, which clears it on logout.
 */
package com.evretro.official.logic;

import android.app.Activity;
import android.content.Context;

import com.evretro.official.activity.CenterActivity;
import com.evretro.official.callback.ResultCallback;
import com.evretro.official.common.AppState;
import com.evretro.official.common.Constant;
import com.evretro.official.dto.BaseResponse;
import com.evretro.official.dto.CustomerResponse;
import com.evretro.official.dto.GiftBagResponse;
import com.evretro.official.dto.GiftBoxResponse;
import com.evretro.official.dto.RealNameResponse;
import com.evretro.official.dto.RealNameRuleResponse;
import com.evretro.official.exception.NotInitException;
import com.evretro.official.request.AsyncRequestTask;
import com.evretro.official.request.RequestFactory;

public class CenterLogic {
    private static CenterLogic instance = null;

    /**
     * Lazy singleton with no state of its own; all shared state lives in AppState.
     */
    public static synchronized CenterLogic getInstance() {
        if (instance == null) {
            instance = new CenterLogic();
        }
        return instance;
    }

    /**
     * Same gate as in AccountLogic: it returns false when AppState is not initialized and sends
     * NotInitException(-104) to a non-null callback.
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

    /**
     * Requires AppState.userBean to be set whenever centerOpened is false. Example: the first open
     * after login for an unbound user starts CENTER_BIND_TIP. The flag is then set, so later opens
     * start view 1 until logout clears centerOpened.
     */
    public void openCenter(Activity activity) {
        if (!AppState.centerOpened&&!AppState.userBean.getIsBind()) {
            CenterActivity.start(activity, Constant.ViewName.CENTER_BIND_TIP);
        } else {
            CenterActivity.start(activity, 1);
        }
        // Set on every path, so the bind tip appears at most once between logouts.
        AppState.centerOpened = true;
    }

    /**
     * Skips both the bind-tip logic and the initialization check, passing requestCode straight to
     * CenterActivity.
     */
    public void openCenterWithCode(Activity activity, int requestCode) {
        CenterActivity.start(activity, requestCode);
    }

    /**
     * Sends phone, ID card and name; the RealNameResponse arrives through the callback.
     */
    public void submitRealName(Context c, String phone, String idcard, String name, ResultCallback<RealNameResponse> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        AsyncRequestTask<RealNameResponse> task = new AsyncRequestTask<>(callback, RealNameResponse.class, c);
        task.setEnabled(true);
        task.execute(RequestFactory.buildRealNameRequest(c,phone,idcard,name));
    }

    /**
     * Sends new_pwd and checkcode through the change-password request builder.
     */
    public void checkRealName(Context context, String new_pwd,String checkcode,ResultCallback<BaseResponse> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        AsyncRequestTask<BaseResponse> task = new AsyncRequestTask<>(callback, BaseResponse.class, context);
        task.setEnabled(true);
        task.execute(RequestFactory.buildChangePasswordRequest(context, new_pwd,checkcode));
    }

    /**
     * Passes AppState.s and id_card to the register request builder.
     */
    public void getUserInfo(Context context, String id_card,ResultCallback<BaseResponse> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        AsyncRequestTask<BaseResponse> task = new AsyncRequestTask<>(callback, BaseResponse.class, context);
        task.setEnabled(true);
        task.execute(RequestFactory.buildRegisterRequest(context, AppState.s,id_card));
    }

    public void getCustomerService(Context context, ResultCallback<CustomerResponse> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        AsyncRequestTask<CustomerResponse> task = new AsyncRequestTask<>(callback, CustomerResponse.class, context);
        task.setEnabled(true);
        task.execute(RequestFactory.buildCustomerServiceRequest(context));
    }

    /**
     * Requests the gift bag with the given id; the reply is parsed as a plain BaseResponse.
     */
    public void getGiftBagInfo(Context context, String id,ResultCallback<BaseResponse> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        AsyncRequestTask<BaseResponse> task = new AsyncRequestTask<>(callback, BaseResponse.class, context);
        task.setEnabled(true);
        task.execute(RequestFactory.buildGiftGetRequest(context, id));
    }

    public void getGiftBags(Context context, ResultCallback<GiftBagResponse> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        AsyncRequestTask<GiftBagResponse> task = new AsyncRequestTask<>(callback, GiftBagResponse.class, context);
        task.setEnabled(true);
        task.execute(RequestFactory.buildGiftBagRequest(context));
    }

    public void getGiftBoxes(Context context,ResultCallback<GiftBoxResponse> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        AsyncRequestTask<GiftBoxResponse> task = new AsyncRequestTask<>(callback, GiftBoxResponse.class, context);
        task.setEnabled(true);
        task.execute(RequestFactory.buildGiftBoxRequest(context));
    }

    /**
     * The request is built without the Context; the Context goes only to the task.
     */
    public void getRealNameRule(Context context,ResultCallback<RealNameRuleResponse> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        AsyncRequestTask<RealNameRuleResponse> task = new AsyncRequestTask<>(callback, RealNameRuleResponse.class, context);
        task.setEnabled(true);
        task.execute(RequestFactory.buildRealNameRuleRequest());
    }
}
