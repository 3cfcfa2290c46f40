// Stand-in for okhttpfinal's HttpRequest (no registry here serves okhttpfinal): posts the form with
// okhttp3, parses the answer with Gson and calls back on Android's main thread.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    public static <T> void post(String url, RequestParams params, final BaseHttpRequestCallback<T> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        callback.onStart();
        Request request = new Request.Builder().url(url).headers(params.headers.build()).post(params.form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onFailure(BaseHttpRequestCallback.ERROR_NETWORK, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                mainHandler.post(() -> {
                    callback.onResponse(response, body, response.headers());
                    T data;
                    try {
                        data = GSON.fromJson(body, callback.type);
                    } catch (JsonParseException e) {
                        data = null;
                    }
                    if (data == null) {
                        callback.onFailure(BaseHttpRequestCallback.ERROR_PARSE, "not JSON: " + body);
                    } else {
                        callback.onSuccess(data);
                    }
                });
            }
        });
    }
}
