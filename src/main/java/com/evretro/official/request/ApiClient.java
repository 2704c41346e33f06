/*
 * Posts encrypted API requests over HTTP, trying each configured host in turn. send walks the host
 * list starting from the last host that succeeded and calls postToHost. postToHost AES-encrypts
 * the request content, Base64-encodes it into a single form field and returns the response text.
 * The host list is read from Constant.Api once, when the single instance is built. The index of
 * the last working host is static.
 */
package com.evretro.official.request;

import android.content.Context;
import android.util.Base64;
import android.util.Pair;

import com.evretro.official.common.AppState;
import com.evretro.official.common.Constant;
import com.evretro.official.common.HostConfig;
import com.evretro.official.dto.ApiRequest;
import com.evretro.official.exception.ApiException;
import com.evretro.official.exception.NetworkException;
import com.evretro.official.util.AESUtil;
import com.evretro.official.util.LogUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiClient {
    private static ApiClient instance;
    public final static MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded");
    private final static String emptyText = "";

    private List<HostConfig.HostEntry> hosts;
    /**
     * Where the next send starts; updated only on success.
     */
    private static int currentHostIndex;

    private OkHttpClient httpClient;

    private ApiClient(Context c) {
        hosts = Constant.Api.getHosts();
        this.httpClient = new OkHttpClient();
    }

    /**
     * The Context is not kept; it only has to be passed on the first call.
     */
    public static synchronized ApiClient getInstance(Context c) {
        if (instance == null) {
            instance = new ApiClient(c);
        }
        return instance;
    }

    /**
     * Tries each host once, in order from currentHostIndex, and sleeps one second after each
     * ApiException. Example: with 3 hosts and currentHostIndex 2, it tries 2, 0, 1. If every host
     * fails, the last ApiException is thrown; with no hosts, the default -99 exception is thrown.
     */
    public String send(ApiRequest req) throws ApiException, NetworkException {
        ApiException apiException = new ApiException(-99, Constant.Message.HTTP_UNKNOW_ERROR);
        for (int i = 0; i < hosts.size(); i++) {
            try {
                int index = (i + currentHostIndex) % hosts.size();
                Pair<Boolean, String> result = postToHost(req, hosts.get(index));
                if (result.first) {
                    // Remembering the working host makes the next call try it first.
                    currentHostIndex = index;
                    return result.second;
                }
            } catch (ApiException e) {
                apiException = e;
                apiException.printStackTrace();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        }
        throw apiException;
    }

    private Pair<Boolean, String> postToHost(ApiRequest req, HostConfig.HostEntry hostEntry)
            throws ApiException {
        String content = req.getHttpPostContent();

        // The config key is passed as both the first and the third argument of AESEncode. NO_WRAP
        // keeps the Base64 text on one line for the form field.
        String aesContent = Base64.encodeToString(
                AESUtil.AESEncode(AppState.config.getKey(), content, AppState.config.getKey()), Base64.NO_WRAP);

        LogUtils.d("test_log",hostEntry.url + req.getApiUrl());

        LogUtils.d("test_log", "aes content : " + aesContent);
        // the plain request may carry passwords, so only its length is logged
        LogUtils.d("test_log", "request length : " + content.length());

        FormBody body = new FormBody.Builder()
                .add("xw-data", aesContent)
                .build();

        Request request = new Request.Builder()
                .url(hostEntry.url + req.getApiUrl())
                .addHeader("gameId",AppState.config.getGameId())
                .post(body).build();

        // The entry's port value serves as both the read and the connect timeout, in seconds.
        // newBuilder shares the base client's connection pool.
        OkHttpClient.Builder builder = httpClient.newBuilder()
                .readTimeout(hostEntry.port, TimeUnit.SECONDS)
                .connectTimeout(hostEntry.port, TimeUnit.SECONDS);
        OkHttpClient client;
        // A non-empty path only adds an interceptor, which rebuilds each request unchanged before
        // passing it on.
        if (hostEntry.path == null || hostEntry.path.equals("")) {
            client = builder.build();
        } else {
            client = builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    request = request.newBuilder().build();
                    return chain.proceed(request);
                }
            }).build();
        }

        Response httpResponse;
        try {
            httpResponse = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            throw new ApiException(-103, Constant.Message.HTTP_CONNECT_ERROR, req.getApiUrl(), e);
        }

        try {
            // A non-2xx status is thrown as -103 with the status code and message appended, so
            // send tries another host.
            if (!httpResponse.isSuccessful()) {
                throw new ApiException(-103, Constant.Message.Http_STATUS_ERROR + httpResponse.code() + "" + httpResponse.message());
            }
            // string() reads the whole body and closes the response.
            String responseBody = httpResponse.body().string();
            return new Pair<>(true, responseBody);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ApiException(-103, Constant.Message.HTTP_SERVER_ERROR, req.getApiUrl(), e);
        }
    }
}
