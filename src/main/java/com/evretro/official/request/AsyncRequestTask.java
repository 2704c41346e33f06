/*
 * Runs one API call off the main thread and hands the outcome to a ResultCallback on the main
 * thread. executeRequest sends the request and trims the body after its last closing brace. It
 * then reads an outer envelope, Base64-decodes and AES-decrypts the envelope's data field, and
 * parses the plaintext into responseClass. Along the way it records lastError, networkError and
 * needsReinit, and deliverResult reads those flags to choose between onComplete, a retry dialog, a
 * token re-initialization or a plain onError. A static set holds each task from onPreExecute until
 * delivery or cancellation.
 */
package com.evretro.official.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Base64;
import android.util.Log;

import com.google.gson.internal.LinkedTreeMap;
import com.evretro.official.callback.ResultCallback;
import com.evretro.official.common.AppState;
import com.evretro.official.common.BaseTask;
import com.evretro.official.common.Constant;
import com.evretro.official.dto.AesBean;
import com.evretro.official.dto.ApiRequest;
import com.evretro.official.dto.BaseResponse;
import com.evretro.official.dto.InitializeResponse;
import com.evretro.official.exception.ApiException;
import com.evretro.official.exception.ErrorInfo;
import com.evretro.official.exception.NetworkException;
import com.evretro.official.util.AESUtil;
import com.evretro.official.util.GsonUtil;
import com.evretro.official.util.LogUtil;
import com.evretro.official.util.LogUtils;
import com.evretro.official.util.StringUtils;
import com.evretro.official.vo.InitialResultBean;

import java.util.HashSet;
import java.util.Set;

/**
 * Http 请求任务基类
 * 实现了错误处理回调 AES 解密 ， JSON 解析
 */
public class AsyncRequestTask<Result extends BaseResponse> extends BaseTask {
    private static final String LOG_TAG = AsyncRequestTask.class.getSimpleName();

    /**
     * Shared by all tasks. onPreExecute adds an entry and deliverResult or onCancelled removes it,
     * so the set holds a reference to every task still in flight.
     */
    private static Set<AsyncRequestTask<?>> activeTasks = new HashSet<>();

    private ResultCallback<Result> callback;

    /**
     * Class the decrypted JSON is parsed into. It must produce a BaseResponse subtype, because the
     * parsed object is cast to BaseResponse and then to Result.
     */
    private Class<?> responseClass;

    /**
     * When true, a null result caused by an ApiException shows a dialog offering to resend the
     * same request.
     */
    private boolean retryOnFailure = false;

    private boolean networkError = false;

    private boolean needsReinit = false;

    private ApiRequest request;

    /**
     * Default error passed to onError when no branch of executeRequest replaced it.
     */
    private ErrorInfo lastError = new ErrorInfo(-99, Constant.Message.HTTP_UNKNOW_ERROR);

    public AsyncRequestTask(ResultCallback<Result> callback, Class<?> responseClass, Context context) {
        super(context);
        this.responseClass = responseClass;
        this.callback = callback;
    }

    public AsyncRequestTask(ResultCallback<Result> callback, Class<?> responseClass, Context context, boolean retryOnFailure) {
        super(context);
        this.responseClass = responseClass;
        this.callback = callback;
        this.retryOnFailure = retryOnFailure;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return executeRequest((ApiRequest) params[0]);
    }

    protected String sendRequest(ApiRequest request) throws ApiException, NetworkException {

        final String responseString = ApiClient.getInstance(context).send(request);

        String response = null;
        try {
            // Keeps everything up to and including the last '}', so '{"code":200}\n' becomes
            // '{"code":200}'. A body with no '}' gives an empty string, and a null body fails here
            // and is reported as NetworkException -101.
            response = responseString.substring(0, responseString.lastIndexOf("}") + 1);
        } catch (Exception e) {
            throw new NetworkException(
                    -101,
                    Constant.Message.HTTP_PARSE_ERROR,
                    request.getApiUrl(),
                    e
            );
        }
        LogUtil.Network.i("OkHttpAsyncTask-response", response);
        return response;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Registered before the callback learns the call started; deliverResult or onCancelled
        // removes it again.
        activeTasks.add(this);
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Result) result);
    }

    protected void deliverResult(Result result) {
        super.onPostExecute(result);
        activeTasks.remove(this);
        if (result != null) {
            if (callback != null) {
                callback.onComplete(result);
            }
        } else if (result == null && retryOnFailure && networkError) {
            // networkError is set true only by the ApiException catch in executeRequest, so only
            // that kind of failure offers a retry.
            new AlertDialog.Builder(context)
                    .setTitle(Constant.Message.HTTP_TIPS_TITLE)
                    .setMessage(Constant.Message.HTTP_TIPS_MESSAGE)
                    .setPositiveButton(Constant.Message.HTTP_TIPS_RETRY, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // A fresh task is built because an AsyncTask runs once. It resends the
                            // request stored by executeRequest with the same callback, so a failed
                            // retry can show this dialog again.
                            AsyncRequestTask<Result> task = new AsyncRequestTask<Result>(
                                    callback,
                                    responseClass,
                                    context,
                                    retryOnFailure);
                            task.execute(new ApiRequest[]{request});

                        }
                    })
                    .setNegativeButton(Constant.Message.HTTP_TIPS_CANCEL, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (callback != null) {
                                callback.onError(lastError);
                            }
                        }
                    })
                    .show();
        } else if (result == null && needsReinit) {
            // Reached when the server sent one of the two 500 messages. The caller gets the error
            // at once, and the original request is not resent after re-initialization.
            if (callback != null) {
                callback.onError(lastError);
            }
            // 重新初始化以刷新 access token
            AsyncRequestTask<InitializeResponse> task = new AsyncRequestTask<>(new ResultCallback<InitializeResponse>() {
                @Override
                public void onStart() {

                }

                private void applyResponse(InitializeResponse response) {
                    // Writes the new access token into Constant.ACCESS_TOKEN and
                    // AppState.tokenInfo, which RequestFactory reads for every later request.
                    AppState.initStatus = 2;
                    Constant.ACCESS_TOKEN = response.accessToken;
                    AppState.tokenInfo = InitialResultBean.parse(response);
                }


                @Override
                public void onComplete(InitializeResponse data) {
                    applyResponse(data);
                }

                @Override
                public void onError(ErrorInfo error) {

                }
            }, InitializeResponse.class, context, false);
            task.setEnabled(false);
            task.execute(new ApiRequest[]{RequestFactory.buildInitializeRequest(context, Constant.DEVICE_OAID)});
        } else if (callback != null) {
            callback.onError(lastError);
        }
    }

    protected Result executeRequest(ApiRequest ...params){

        super.doInBackground(params);
        Result result = null;
        // Stored in the field so the retry dialog can resend exactly this request.
        request=params[0];

        // This local is copied into the field only at the end, so each run starts from false and
        // never sees a value left over from an earlier run.
        boolean needsReinit=false;
        try{
            String AES_base64_cipher = sendRequest(request);
            LogUtils.w("test_log", "original response : " + AES_base64_cipher);

            AesBean baseResponse = GsonUtil.getInstance().parse(AesBean.class,AES_base64_cipher);

            if (baseResponse.code == 200 && !StringUtils.isBlank(baseResponse.message)) {
                // A JSON object in data means the payload is not an encrypted string. An empty
                // BaseResponse is returned and decryption is skipped.
                if(baseResponse.data instanceof LinkedTreeMap<?,?> ){
                    networkError = false;
                    return (Result)new BaseResponse();
                }

                String AES_raw_base64 = (String) baseResponse.data;

                byte[] raw_data = Base64.decode(AES_raw_base64, Base64.NO_WRAP);
                // Passes the configured key in both key positions of AESUtil.AESDecode.
                String response = AESUtil.AESDecode(AppState.config.getKey(), raw_data, AppState.config.getKey());
                LogUtils.d("test_log", "response length : " + (response == null ? 0 : response.length()));
                LogUtils.e("test_log", " ------------------- -------------- -------------- ");
                BaseResponse data;
                // 空数组或空字符串视为无数据
                if ("[]".equals(response) || "".equals(response)) {
                    // Plaintext of "[]" or "" gives an empty BaseResponse instead of being parsed
                    // into responseClass.
                    data = new BaseResponse();
                } else {
                    data = (BaseResponse)GsonUtil.getInstance().parse(responseClass,response);
                }
                networkError = false;
                // When the task is cancelled, result stays null, and AsyncTask calls onCancelled
                // instead of onPostExecute.
                if (!isCancelled()) {
                    result = (Result) data;
                }
            } else if (baseResponse.code == 500 && ("签名错误".equals(baseResponse.message) || "网络出现故障，请重新尝试".equals(baseResponse.message))) {
                // Only code 500 with one of these two exact messages triggers re-initialization.
                // Any other code with a message becomes a plain error.
                Log.d(LOG_TAG, "doInBackground: ");
                lastError = new ErrorInfo(baseResponse.code, baseResponse.message);
                needsReinit = true;
            } else if (!StringUtils.isBlank(baseResponse.message)) {
                lastError = new ErrorInfo(baseResponse.code, baseResponse.message);
                networkError = false;
            } else {
                lastError = new ErrorInfo(-99, Constant.Message.HTTP_JSON_ERROR);
                networkError = false;
            }
        } catch (ApiException e) {
            e.printStackTrace();
            lastError = e;
            // The only path that sets networkError, which enables the retry dialog when
            // retryOnFailure is on.
            networkError = true;
        } catch (NetworkException e) {
            lastError = e;
            networkError = false;
        } catch (Exception e) {
            e.printStackTrace();
            // Other failures, such as a Gson parse error or a ClassCastException on data, are
            // wrapped with code -99 and never offer a retry.
            lastError = new ApiException(
                    -99,
                    Constant.Message.HTTP_UNKNOW_ERROR,
                    request.getApiUrl(),
                    e
            );
            networkError = false;
        }
        this.needsReinit = needsReinit;
        return result;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activeTasks.remove(this);
    }
}
