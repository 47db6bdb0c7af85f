/*
 * Collects a URL, a tag, a callback and parameters through chained setters, then sends the request
 * asynchronously on a shared OkHttpClient. postEnqueue encodes the parameters as a form body and
 * getEnqueue as query parameters; both skip null values and hand off to enqueue. The callback runs
 * on OkHttp's background thread, so HttpCallback implementations must switch threads before
 * touching views.
 */
package tf56.wallet.network.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import tf56.wallet.network.http.interf.HttpCallback;
import tf56.wallet.network.http.interf.StatusCode;

/**
 * 钱包的 HTTP 请求：表单 POST 或带参数的 GET，结果异步交给 HttpCallback。
 */
public class RequestBuilder {

    /**
     * One client for every builder, so all requests share its connection pool and the 15-second
     * connect and 30-second read timeouts.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    private String url;
    private int tag;
    private HttpCallback httpCallback;
    private Map<String, String> param = new HashMap<String, String>();

    public static RequestBuilder newBuilder() {
        return new RequestBuilder();
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder tag(int tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder httpCallback(HttpCallback httpCallback) {
        this.httpCallback = httpCallback;
        return this;
    }

    /**
     * Replaces the map rather than merging into it; it must not be null, because both enqueue
     * methods iterate it.
     */
    public RequestBuilder param(Map<String, String> param) {
        this.param = param;
        return this;
    }

    public RequestBuilder build() {
        return this;
    }

    public void postEnqueue() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build());
    }

    public void getEnqueue() {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, synchronously on the
        // calling thread.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build());
    }

    private void enqueue(Request request) {
        // tag and httpCallback are read only when the response arrives, so changing them on this
        // builder after enqueueing changes where the result goes.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (httpCallback != null) {
                    httpCallback.onFail(tag, StatusCode.ERROR_CONNECTION, new HttpException(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body also closes it, and it happens before the callback check so the
                // response is released even when nobody listens.
                String data = response.body() == null ? null : response.body().string();
                if (httpCallback == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    httpCallback.onData(tag, false, response.code(), data);
                } else {
                    // Non-2xx replies go to onFail with a message such as "500 Internal Server
                    // Error"; their body is dropped.
                    httpCallback.onFail(tag, StatusCode.ERROR_SERVER, new HttpException(response.code() + " " + response.message()));
                }
            }
        });
    }
}
