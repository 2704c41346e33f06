/*
 * Sends the order in AppState.payInfo through PayLogic with the chosen pay type. Success parses
 * the answer into AppState.payUrlBean and switches the activity to its web page. Failure toasts
 * and reports to the game, and the info page stays up.
 */
package com.evretro.official.core.pay;

import com.evretro.official.activity.PayActivity;
import com.evretro.official.callback.ResultCallback;
import com.evretro.official.common.AppState;
import com.evretro.official.dto.PayResponse;
import com.evretro.official.exception.ErrorInfo;
import com.evretro.official.logic.PayLogic;
import com.evretro.official.open.CallbackHandler;
import com.evretro.official.util.UiUtil;
import com.evretro.official.vo.PayUrlBean;

/**
 * Places the order of the pay screen with the server and ends the screen.
 */
public class PayRequester {
    private PayActivity activity;

    public PayRequester(PayActivity activity) {
        this.activity = activity;
    }

    /**
     * payType is Constant.Const.PAY_TYPE_WX or PAY_TYPE_ALI.
     */
    public void requestPay(String payType) {
        // Changes the shared order itself, so the type stays set on AppState.payInfo for later
        // requests.
        AppState.payInfo.setPayType(payType);
        PayLogic.getInstance().pay(activity, new ResultCallback<PayResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(ErrorInfo info) {
                UiUtil.xwToast(activity, info.getMessage());
                CallbackHandler.onPayFailure(info.getCode(), info.getMessage());
            }

            @Override
            public void onComplete(PayResponse result) {
                AppState.payUrlBean = PayUrlBean.parse(result);
                activity.showPayWeb();
            }
        });
    }

    /**
     * Only closes the screen; nothing is reported to the game here.
     */
    public void finishPay() {
        activity.finish();
    }
}
