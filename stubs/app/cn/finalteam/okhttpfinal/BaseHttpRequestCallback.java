// Stand-in for okhttpfinal's BaseHttpRequestCallback (no registry here serves okhttpfinal): what
// HttpRequest.post calls back on Android's main thread; T is the type the body is parsed into.
package cn.finalteam.okhttpfinal;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Headers;
import okhttp3.Response;

public abstract class BaseHttpRequestCallback<T> {

    /** The request or its answer failed in transport; the answer is not JSON of the type T. */
    public static final int ERROR_NETWORK = 1001, ERROR_PARSE = 1002;

    final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    public void onStart() {
    }

    public void onResponse(Response httpResponse, String response, Headers headers) {
    }

    protected void onSuccess(T data) {
    }

    public void onFailure(int errorCode, String msg) {
    }
}
