/*
 * Sends every business call as one POST form to BaseConfig.BASE_URL, adding client fields and the
 * token, then routes the parsed reply by its error code. The constructor stores an Auth in a
 * static field that the static request method reads later, so a HttpHandler must be constructed
 * before any reply with code 101 arrives. Code "0" reaches the caller's onSuccess, "101" triggers
 * Auth.onLogin, any other code reaches onFailure, and transport failures pass straight through.
 */
package net.a856918.biz.http;

import android.text.TextUtils;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import net.a856918.biz.BaseApplication;
import net.a856918.biz.BaseConfig;
import net.a856918.biz.bean.HttpResponse;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * 网络请求TOKEN统一处理类
 */
public class HttpHandler {

    /**
     * Gson
     */
    private static Gson mGson = new Gson();
    /**
     * Shared by all instances: each new HttpHandler replaces it, so the most recently constructed
     * one handles token expiry for every request.
     */
    private static Auth mAuth;

    /**
     * 构造函数里面传入Auth接口
     *
     * @param auth
     */
    public HttpHandler(Auth auth) {
        mAuth = auth;
    }

    /**
     * POST 请求，业务数据放在 data 表单字段中
     *
     * @param api
     * @param jsonData
     * @param httpHandlerCallback
     */
    public static void request(final String api, final String jsonData, final HttpHandlerCallback httpHandlerCallback) {

        RequestParams requestParams = new RequestParams();
        requestParams.addFormDataPart("CLIENT_API", BaseConfig.CLIENT_API);
        requestParams.addFormDataPart("CLIENT_OS", BaseConfig.CLIENT_OS);
        requestParams.addFormDataPart("CLIENT_VER", BaseConfig.CLIENT_VER);
        requestParams.addFormDataPart("CITY_ID", BaseConfig.CITY_ID);
        // BaseConfig values are read each time request runs, so a token stored after login is sent
        // from the next call on.
        requestParams.addFormDataPart("TOKEN", BaseConfig.TOKEN);
        requestParams.addFormDataPart("API", api);
        // The api argument and the JSON payload travel as plain form fields, which lets a single
        // URL serve every call.
        requestParams.addFormDataPart("data", jsonData);
        requestParams.addHeader("User-Agent", BaseApplication.userAgent);

        HttpRequest.post(BaseConfig.BASE_URL, requestParams, new BaseHttpRequestCallback<HttpResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                // Only the fact that a cookie arrived is logged, never its value.
                if (headers != null) {
                    if (headers.get("Set-Cookie") != null) {
                        // 不记录 Cookie 的值
                        Logger.d("onResponse: Set-Cookie received");
                    }
                }
                if (!TextUtils.isEmpty(response)) {
                    Logger.json(response);
                }
            }

            @Override
            protected void onSuccess(HttpResponse httpResponse) {
                super.onSuccess(httpResponse);
                // For code "0" the whole HttpResponse goes to the caller unchanged.
                if (httpResponse.error.equals("0")) {
                    // 正常
                    httpHandlerCallback.onSuccess(httpResponse);
                } else if (httpResponse.error.equals("101")){
                    // Token 失效
                    mAuth.onLogin();
                    // For code 101 the caller's callback gets neither onSuccess nor onFailure,
                    // only the Auth hook and a toast.
                    Toast.makeText(BaseApplication.getContext(), httpResponse.message, Toast.LENGTH_SHORT).show();
                } else {
                    // Any other server code, e.g. "5", reaches the caller as the fixed code 65316
                    // with the server's message, so the server's own code is not passed on.
                    httpHandlerCallback.onFailure(65316, httpResponse.message);
                    Toast.makeText(BaseApplication.getContext(), httpResponse.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Library failures forward their own code and message unchanged, and the message
                // is logged only when non-empty.
                httpHandlerCallback.onFailure(errorCode, msg);
                if (!TextUtils.isEmpty(msg)) {
                    Logger.d(msg);
                }
            }
        });

    }

}
