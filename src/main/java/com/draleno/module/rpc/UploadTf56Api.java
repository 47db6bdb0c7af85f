/*
 * Retrofit service for certificate pictures. One form call reads the review state for a type, and
 * two multipart calls send pictures with their text fields in the query. All carry AuthRequired,
 * so an empty or absent app_stoken is filled from storage.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.RpcMarkers;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.AuthInfoResponse;
import com.draleno.module.rpc.response.MessageFirstResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Uploads of the certificate pictures (ID card, driving and vehicle licences) and the state of
 * their review. The uploads answer with the stored picture URLs.
 */
public interface UploadTf56Api {

    /**
     * app_stoken is a form field here; passing an empty string or null lets the interceptor supply
     * the stored token.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("partycs/selectAuthInformation")
    Call<MessageFirstResponse<AuthInfoResponse.CardAuthInfo>> getAuthInformation(@Field("type") String type, @Field("app_stoken") String app_stoken);

    /**
     * Two picture parts go in one upload; Retrofit omits a Part passed as null.
     */
    @RpcMarkers.AuthRequired
    @Multipart
    @POST("partycs/insertUploadImage")
    Call<ApiResponse<Map<String, String>>> insertUploadImageInterface(@Query("app_stoken") String app_stoken, @Query("subject") String subject, @Query("product") String product, @Query("sourcecode") String sourcecode, @Query("type") String type, @Query("realname") String realname, @Query("certificatenumber") String certificatenumber, @Part MultipartBody.Part file1, @Part MultipartBody.Part file2);

    /**
     * One picture part; the text values travel in the query, so the interceptor's query path sets
     * the token.
     */
    @RpcMarkers.AuthRequired
    @Multipart
    @POST("partycs/personAuthInformationNew")
    Call<ApiResponse<Map<String, String>>> personAuthInformationNew(@Query("app_stoken") String app_stoken, @Query("certificatenumber") String certificatenumber, @Query("drivinglicense") String drivinglicense, @Query("vehiclelicense") String vehiclelicense, @Query("type") String type, @Query("realname") String realname, @Query("carplatenumber") String carplatenumber, @Part MultipartBody.Part file);
}
