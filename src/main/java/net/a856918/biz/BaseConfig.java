/*
 * Holds process-wide request settings: the API endpoint, fixed client identifiers, and session
 * values such as the token that login writes and startup routing reads.
 */
package net.a856918.biz;

/**
 * Config
 */
public class BaseConfig {

    public static String BASE_URL_DOMAIN = "www.bizshop.example";
    /**
     * Built once when the class initialises, so reassigning BASE_URL_DOMAIN later leaves BASE_URL
     * unchanged.
     */
    public static String BASE_URL = "https://" + BASE_URL_DOMAIN + "/api.php";
    public static final String CITY_ID = "0551";
    public static final String CLIENT_API = "BIZ";
    public static final String CLIENT_OS = "ANDROID";
    public static final String CLIENT_VER = "1.0";

    public static final String BASE_PIC_URL = "";

    public static String IDENTIFY;

    public static String REGISTRATION_ID;

    public static String TOKEN = "";
    public static String UPLOAD_TOKEN = "";

}
