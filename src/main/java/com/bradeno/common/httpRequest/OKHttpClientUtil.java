/*
 * Sends blocking form POST or query GET requests built from a JSON object's entries, and returns
 * the body text. Both builders end in execute(), which logs the URL and the body and turns any
 * exception into the fixed FAILED answer.
 */
package com.bradeno.common.httpRequest;

import com.bradeno.common.util.L;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking requests of the older screens (run them off the main thread): the JSON object's
 * entries go as form fields (POST) or query parameters (GET); the answer is the response body.
 * A failed request answers as HttpURLRequest does.
 */
public class OKHttpClientUtil {

    private static final String FAILED = "{result:'err',data:0,msg:'连接超时...'}";

    /**
     * One client is shared by all calls so that connections are pooled; connecting waits up to 10
     * s and reading up to 30 s.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    public static String postHttpClientRequest(String url, JSONObject params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // A key whose value is absent is sent with an empty value.
                form.add(key, params.opt(key) == null ? "" : String.valueOf(params.opt(key)));
            }
        }
        return execute(new Request.Builder().url(url).post(form.build()).build());
    }

    public static String getHttpClientRequest(String url, JSONObject params) {
        // HttpUrl.get throws on a malformed URL. This happens before execute(), so the exception
        // reaches the caller instead of becoming FAILED.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                builder.addQueryParameter(key, params.opt(key) == null ? "" : String.valueOf(params.opt(key)));
            }
        }
        return execute(new Request.Builder().url(builder.build()).get().build());
    }

    private static String execute(Request request) {
        L.i("path", request.url().toString());
        // try-with-resources closes the response. Any status code returns its body; only
        // exceptions, such as a timeout, give FAILED.
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            L.i("rs", body);
            return body;
        } catch (Exception e) {
            e.printStackTrace();
            return FAILED;
        }
    }
}
