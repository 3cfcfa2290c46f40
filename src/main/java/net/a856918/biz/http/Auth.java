/*
 * Hook that HttpHandler calls when a response carries error code 101, so the app can start login
 * again.
 */
package net.a856918.biz.http;

/**
 * Auth接口，做登陆失效处理
 */
public interface Auth {

    void onLogin();

}
