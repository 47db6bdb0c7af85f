/*
 * Retrofit declarations for two form-encoded POST queries about goods activities. Both send
 * topartyid and app_stoken and return the raw body as a String for the caller to parse.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.RpcMarkers.AuthRequired;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EhuodiSBApi {
    /**
     * 查询顶部banner活动
     *
     * @param format 暂时不用
     */

    @AuthRequired
    @FormUrlEncoded
    @POST("partLoadApi/pdtemporderscs/selectGoodsActiveRequest")
    Call<String> selectGoodsActiveRequest(@Field("topartyid") String topartyid,
                                          @Field("format") String format,
                                          @Field("app_stoken") String appstoken);

    /**
     * Unlike the banner query above, this sends no format field, and its path sits under ehuodiApi
     * rather than partLoadApi.
     */
    @AuthRequired
    @FormUrlEncoded
    @POST("ehuodiApi/temporderscs/selectVirtualGoodsActive")
    Call<String> selectNewGoodsActiveRequest(@Field("topartyid") String topartyid,
                                             @Field("app_stoken") String appstoken);
}
