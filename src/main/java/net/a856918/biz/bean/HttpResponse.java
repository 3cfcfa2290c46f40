package net.a856918.biz.bean;

import java.io.Serializable;

/**
 * HttpResponse
 */
public class HttpResponse implements Serializable {
    /**
     * data may be absent when error is nonzero; callers read it only after checking error equals
     * "0".
     */
    public HttpResponseData data;
    public String message;
    public String error;
}
