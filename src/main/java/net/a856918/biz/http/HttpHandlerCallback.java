package net.a856918.biz.http;

import net.a856918.biz.bean.HttpResponse;

/**
 * For a given request, neither method runs when the server returns "101".
 */
public interface HttpHandlerCallback {

    /**
     * 成功
     * @param httpResponse 返回的json数据
     */
    void onSuccess(HttpResponse httpResponse);

    /**
     * 失败
     * @param errorCode 返回的错误码
     * @param msg 返回的错误信息
     */
    void onFailure(int errorCode, String msg);

}
