package com.draleno.module.rpc;

import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.CityLevel;
import com.draleno.module.rpc.response.ehuodiapi.PartyAddress2;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Poi相关接口(POI：Point of Information，信息点)
 * POI(中文名为"兴趣点")
 */
public interface LbsPoiApi {

    /**
     * 地址下拉接口
     */
    @FormUrlEncoded
    @POST("previewpoics/selectLocalPoiList")
    Call<ApiResponse<List<PartyAddress2>>> addressSerch(@Field("app_stoken") String appStoken,
                                                        @Field("partyid") String partyId,
                                                        @Field("city") String city,
                                                        @Field("keyword") String keyword,
                                                        @Field("datasource") String datasource);


    /**
     * 搜索城市接口
     */
    @FormUrlEncoded
    @POST("administrativeMapcs/selectAdministrativeByKeyword")
    public Call<ApiResponse<List<CityLevel>>> searchCityCore(@Field("level") Integer level,
                                                             @Field("keyword") String keyword,
                                                             @Field("format") String format,
                                                             @Field("app_stoken") String appStoken);
}
