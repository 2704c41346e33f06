/*
 * Runs the initialization request. On success it stores the access token and parsed settings in
 * Constant and AppState, then applies the reporting setup. A canInitialize flag keeps at most one
 * request in flight. The wrapper callback clears that flag on success or failure and forwards each
 * event to the caller's callback.
 */
package com.evretro.official.logic;

import android.content.Context;

import com.evretro.official.callback.ResultCallback;
import com.evretro.official.common.AppState;
import com.evretro.official.common.Constant;
import com.evretro.official.dto.InitializeResponse;
import com.evretro.official.exception.ErrorInfo;
import com.evretro.official.request.AsyncRequestTask;
import com.evretro.official.request.RequestFactory;
import com.evretro.official.util.AndroidUtil;
import com.evretro.official.util.ReportHelper;
import com.evretro.official.vo.InitialResultBean;

public class InitLogic {
    private static InitLogic instance;
    /**
     * False while a request is in flight. Calls made in that time return at once without notifying
     * their callback.
     */
    private boolean canInitialize = true;

    public static synchronized InitLogic getInstance() {
        if (instance == null) {
            instance = new InitLogic();
        }
        return instance;
    }

    public void initialize(final Context c, String rid, final ResultCallback<InitializeResponse> callback) {

        if (!canInitialize) {
            return;
        }
        canInitialize = false;

        ResultCallback<InitializeResponse> initCallback = new ResultCallback<InitializeResponse>() {
            @Override
            public void onComplete(InitializeResponse response) {
                // Token and tokenInfo are set before the caller's onComplete runs, so the caller
                // can read them. SDK_DEBUG and the upload config are applied only after that
                // callback returns.
                canInitialize = true;
                // initStatus becomes 2 after success and 1 after failure.
                AppState.initStatus = 2;
                Constant.ACCESS_TOKEN = response.accessToken;
                AppState.tokenInfo = InitialResultBean.parse(response);
                if (callback != null) {
                    callback.onComplete(response);
                }
                Constant.SDK_DEBUG = AppState.tokenInfo.isDebug();
                applyUploadConfig(AppState.tokenInfo,c);
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onError(ErrorInfo info) {
                canInitialize = true;
                AppState.initStatus = 1;
                if (callback != null) {
                    callback.onError(info);
                }
            }

        };
        // Unlike the request methods in AccountLogic, CenterLogic and PayLogic, this request is
        // sent without checking AppState.isInitialized.
        AsyncRequestTask<InitializeResponse> asyncRequestTask = new AsyncRequestTask<>(initCallback, InitializeResponse.class, c, false);
        asyncRequestTask.setEnabled(false);
        asyncRequestTask.execute(RequestFactory.buildInitializeRequest(c, rid));
    }

    /**
     * Upload reporting is on only when ttOpen equals 1. In that case it sends an extra-info report
     * with event type "0" and the device's unique id, then starts ReportHelper with ttAppId and
     * ttAppName.
     */
    private void applyUploadConfig(InitialResultBean bean, Context context) {
        Constant.UPLOAD_OPEN = bean.getTtOpen() == 1;
        Constant.UPLOAD_TYPE = bean.getTtType();
        if (Constant.UPLOAD_OPEN) {
            AccountLogic.getInstance(context).reportExtraInfo(context,String.valueOf(Constant.UPLOAD_TYPE),"0",AndroidUtil.getUniqueId(context),"","");
            ReportHelper.initRecord();
            ReportHelper.reportInit(Constant.UPLOAD_OPEN, Constant.UPLOAD_TYPE, bean.getTtAppId(), bean.getTtAppName(), context);
        }
    }
}
