/*
 * Retrofit declarations for app login, image captcha and logout. Login and captcha put every map
 * entry into the URL query of a POST with an empty body. Logout sends app_stoken as a form field.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.RpcMarkers;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.MessageFirstResponse;
import com.draleno.module.rpc.response.ehuodiapi.EmptyRecord;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Every method here is marked AuthRequired. For the two map-based calls, a null map, key or value
 * makes Retrofit fail the request before sending it.
 */
public interface Tf56Api {

    /**
     * 登录检查，由于参数比较烦杂，采用map输入，map不为null
     *tf.app.tms.loginappcs.loginApp
     *
     * @param requestBody
     */
    @RpcMarkers.AuthRequired
    @POST("passport/loginappcs/loginApp")
    Call<String> loginApp(@QueryMap Map<String, String> requestBody);

    /**
     * 图形验证码
     * tf.app.tms.loginappcs.getPhotoValidCode
     *
     * @param requestBody
     */
    @RpcMarkers.AuthRequired
    @POST("passport/loginappcs/getPhotoValidCode")
    Call<MessageFirstResponse<String>> getPhotoValidCode(@QueryMap Map<String, String> requestBody);

    /**
     * 退出账号
     * tf.loginout
     *
     * @param app_stoken
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("passport/logoutApp")
    Call<ApiResponse<EmptyRecord>> loginoutApi(@Field("app_stoken") String app_stoken);

}
