/*
 * Keeps one OkHttpClient and one Retrofit, both built lazily, and hands out services for the rpc
 * interfaces. setBaseUrl clears the Retrofit so it is rebuilt, while the OkHttpClient and its
 * MarkerInterceptor stay for the whole process. Every request passes through the interceptor,
 * which adds the token and signature that the method's RpcMarkers ask for and records the server
 * clock from each answer. getServerTime serves that clock, and signing uses it too. Interface
 * paths have no leading slash, so Retrofit resolves them below the root's path.
 */
package com.draleno.module.rpc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.utils.SignUtils;
import com.draleno.module.rpc.annotation.RpcMarkers;
import com.ixlaria.goodstaxi.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services of the rpc interfaces. All of them share one gateway root (the
 * paths carry their service prefix), taken from the string resource rpc_base_url through
 * {@link #init(Context)} or set with {@link #setBaseUrl(String)}. Answers come back on the main
 * thread.
 */
public final class ApiClient {

    /** Used until init or setBaseUrl gives another root. */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:18080/";

    private static String baseUrl = DEFAULT_BASE_URL;
    private static OkHttpClient httpClient;
    private static Retrofit retrofit;
    /** Server clock minus local clock, from the Date header of the last answer. */
    private static volatile long serverOffset;

    private ApiClient() {
    }

    /** Reads the base URL from the string resource rpc_base_url. */
    public static void init(Context context) {
        setBaseUrl(context.getString(R.string.rpc_base_url));
    }

    public static synchronized void setBaseUrl(String url) {
        // Retrofit rejects a base URL whose path does not end in '/', hence the appended slash.
        // Clearing retrofit makes the next create use the new root, while services created earlier
        // keep the old one.
        baseUrl = url.endsWith("/") ? url : url + "/";
        retrofit = null;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * create, getService and createService are the same call; each builds a new service proxy from
     * the current Retrofit.
     */
    public static <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    public static <T> T getService(Class<T> service) {
        return create(service);
    }

    public static <T> T createService(Class<T> service) {
        return create(service);
    }

    public static Date getServerTime() {
        // Before any answer with a Date header arrives, the offset is 0 and this is the local
        // clock. Example: a server header of 12:00:05 while the phone reads 12:00:00 gives an
        // offset of 5000 ms, which is added to every later reading.
        return new Date(System.currentTimeMillis() + serverOffset);
    }

    public static Date getCurrentDate() {
        return getServerTime();
    }

    public static Date serverTime() {
        return getServerTime();
    }

    public static synchronized OkHttpClient getHttpClient() {
        // Built once, with a 15 s connect timeout and a 30 s read timeout; changing the base URL
        // does not rebuild it.
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new MarkerInterceptor())
                    .build();
        }
        return httpClient;
    }

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // Converter factories are tried in order: the scalars one takes String and primitive
            // bodies first, and everything else goes to Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Each callback is posted to the main looper, so enqueue callbacks may
                            // touch views.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }

    /**
     * Acts on the RpcMarkers of the called method: @AuthRequired adds the stored token where the
     * call sends none, @SignAuth adds tf_timestamp and tf_sign. Also keeps the server clock.
     */
    static final class MarkerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Retrofit tags its requests with the Invocation of the interface method. Requests
            // sent on the shared client from elsewhere carry no tag and pass unchanged apart from
            // the clock reading.
            Invocation invocation = request.tag(Invocation.class);
            if (invocation != null) {
                if (invocation.method().isAnnotationPresent(RpcMarkers.AuthRequired.class)) {
                    request = addToken(request);
                }
                // The token step runs first, so a method with both markers also signs the token.
                if (invocation.method().isAnnotationPresent(RpcMarkers.SignAuth.class)) {
                    request = sign(request);
                }
            }
            Response response = chain.proceed(request);
            // An answer without a Date header leaves the last offset in place; the header carries
            // whole seconds only.
            Date date = response.headers().getDate("Date");
            if (date != null) {
                serverOffset = date.getTime() - System.currentTimeMillis();
            }
            return response;
        }

        private static Request addToken(Request request) {
            // With no stored token, the request goes out as the caller built it.
            String token = AppPreferences.getString("app_stoken", "");
            if (token.length() == 0) {
                return request;
            }
            Map<String, String> params = params(request);
            String sent = params.get("app_stoken");
            // A non-empty token passed by the caller wins over the stored one.
            if (sent != null && sent.length() > 0) {
                return request;
            }
            // An empty app_stoken alongside a form body is filled in by rewriting the form. A null
            // argument, which Retrofit's @Field leaves out, or any non-form body puts the token in
            // the query instead, where setQueryParameter replaces an empty value of the same name.
            if (request.body() instanceof FormBody && sent != null) {
                return withForm(request, "app_stoken", token);
            }
            return request.newBuilder().url(request.url().newBuilder()
                    .setQueryParameter("app_stoken", token).build()).build();
        }

        private static Request sign(Request request) {
            Map<String, String> params = params(request);
            // The timestamp uses the server-adjusted clock, formatted as 14 digits from year to
            // second in the device's time zone. It is part of the signed map, but tf_sign itself
            // is not.
            String timestamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(getServerTime());
            params.put("tf_timestamp", timestamp);
            String sign = SignUtils.sign(params, SignUtils.signKey);
            // A form body is rebuilt with both values appended after its fields. Any other body,
            // multipart included, is kept and the values go to the query, so only its query
            // parameters were signed.
            if (request.body() instanceof FormBody) {
                FormBody form = (FormBody) request.body();
                FormBody.Builder builder = new FormBody.Builder();
                for (int i = 0; i < form.size(); i++) {
                    builder.add(form.name(i), form.value(i));
                }
                builder.add("tf_timestamp", timestamp).add("tf_sign", sign);
                return request.newBuilder().method(request.method(), builder.build()).build();
            }
            HttpUrl url = request.url().newBuilder()
                    .setQueryParameter("tf_timestamp", timestamp)
                    .setQueryParameter("tf_sign", sign).build();
            return request.newBuilder().url(url).build();
        }

        /** Query and form parameters of the request, form fields last. */
        private static Map<String, String> params(Request request) {
            // LinkedHashMap keeps query order, then form order. A name present in both keeps the
            // form value, and a repeated query name contributes its first value.
            Map<String, String> params = new LinkedHashMap<>();
            HttpUrl url = request.url();
            for (String name : url.queryParameterNames()) {
                params.put(name, url.queryParameter(name));
            }
            if (request.body() instanceof FormBody) {
                FormBody form = (FormBody) request.body();
                for (int i = 0; i < form.size(); i++) {
                    params.put(form.name(i), form.value(i));
                }
            }
            return params;
        }

        /** The same form with one field's value replaced. */
        private static Request withForm(Request request, String name, String value) {
            FormBody form = (FormBody) request.body();
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                // Every field with that name gets the new value; field order and the other fields
                // stay unchanged.
                builder.add(form.name(i), name.equals(form.name(i)) ? value : form.value(i));
            }
            // The method is passed on so that the rebuilt body replaces the old one.
            return request.newBuilder().method(request.method(), builder.build()).build();
        }
    }
}
