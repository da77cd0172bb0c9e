/*
 * Static helper that sends every POST through one shared asynchronous client. Callers pick the
 * fixed category endpoint, the fixed registration endpoint or any full URL, and receive the result
 * later through the handler they pass.
 */
package com.fendavia.childpro.Utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpUtils {

    /**
     * One client instance is shared by all three post methods, so its settings apply to every
     * request.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    private static final String BASE_URL = "http://www.api.example:9000/VideoByCategory";
    private static final String registerDevice = "http://www.api.example:9000/register";

    public static void post(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(BASE_URL, params, responseHandler);
    }
    /**
     * Takes a complete URL; nothing is prepended to it.
     */
    public static void postByUrl(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(url, params, responseHandler);
    }
    public static void postDevice(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(registerDevice, params, responseHandler);
    }

    /**
     * Appends a path to the category endpoint, e.g. "/5" gives ".../VideoByCategory/5".
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        return BASE_URL + relativeUrl;
    }
}
