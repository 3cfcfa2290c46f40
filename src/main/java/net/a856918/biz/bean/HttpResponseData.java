package net.a856918.biz.bean;

import java.io.Serializable;

public class HttpResponseData implements Serializable {
    /**
     * Filled from the login response; the same type also carries is_verify from the status
     * response.
     */
    public String token;
    public String is_verify;
}
