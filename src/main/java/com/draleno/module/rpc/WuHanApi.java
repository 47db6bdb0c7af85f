/*
 * Retrofit service for a driver's regional shuttle orders: listing and detail; the set-out, load
 * and unload steps; costs and extra charges; abnormal reports with or without pictures; customer
 * feedback; settlement detail; and receipt photos. Every method is AuthRequired and none is
 * signed, so ApiClient fills an empty or absent app_stoken from storage. Paths have no leading
 * slash and resolve below ApiClient's root. Numbers and coordinates are sent as strings exactly as
 * given.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.RpcMarkers;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.PagedResponse;
import com.draleno.module.rpc.response.ehuodiapi.RouteBill;
import com.draleno.module.rpc.response.ehuodiapi.SelectFeedbackRecordEntry;
import com.draleno.module.rpc.response.trade.BusyStatus;
import com.draleno.module.rpc.response.trade.FeedbackInfo;
import com.draleno.module.rpc.response.trade.SettlementDetail;
import com.draleno.module.rpc.response.trade.TradeDetail;
import com.draleno.module.rpc.response.trade.TradeSummary;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The regional shuttle (班车) service, under regionalShuttleApi/ like EhuodiApi's
 * selectFeedbackRecord. Trade ids go as tradenumber.
 */
public interface WuHanApi {

    /**
     * Paging is passed as the skipCount and pageSize strings together with a status filter; the
     * rows come back in a PagedResponse.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("regionalShuttleApi/rstradecs/selectTradeByConditionForDriver")
    Call<PagedResponse<List<TradeSummary>>> selectTradeByConditionForDriver(@Field("partyid") String partyid, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize, @Field("status") String status, @Field("app_stoken") String app_stoken);

    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("regionalShuttleApi/rstradecs/setOutTrade")
    Call<PagedResponse<String>> setOutTrade(@Field("tradenumber") String tradenumber, @Field("deviceid") String deviceid, @Field("longitude") String longitude, @Field("latitude") String latitude, @Field("mode") String mode, @Field("app_stoken") String app_stoken);

    /**
     * Same form as setOutTrade; only the path differs, and the answer is again a string.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("regionalShuttleApi/rstradecs/loadTrade")
    Call<PagedResponse<String>> loadTrade(@Field("tradenumber") String tradenumber, @Field("deviceid") String deviceid, @Field("longitude") String longitude, @Field("latitude") String latitude, @Field("mode") String mode, @Field("app_stoken") String app_stoken);

    /**
     * Unlike the two steps above, the answer carries a BusyStatus.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("regionalShuttleApi/rstradecs/unloadTrade")
    Call<PagedResponse<BusyStatus>> unloadTrade(@Field("tradenumber") String tradenumber, @Field("deviceid") String deviceid, @Field("longitude") String longitude, @Field("latitude") String latitude, @Field("mode") String mode, @Field("app_stoken") String app_stoken);

    /**
     * Cost detail of one order, wrapped in ApiResponse rather than the PagedResponse that the
     * trade calls use.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("regionalShuttleApi/rscostcs/selectCostDetailByDriver")
    Call<ApiResponse<RouteBill>> selectCostDetailByDriverInterface(@Field("tradenumber") String tradenumber, @Field("app_stoken") String app_stoken);

    /**
     * first and second are sent unchanged next to the order number; the answer's data is a plain
     * string.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("regionalShuttleApi/rscostcs/selectOverAmount")
    Call<ApiResponse<String>> selectOverAmount(@Field("tradenumber") String tradenumber, @Field("first") String first, @Field("second") String second, @Field("app_stoken") String app_stoken);

    /**
     * Eight string fields plus the token; any passed as null are left out of the form.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("regionalShuttleApi/rscostcs/insertAdditionalCost")
    Call<ApiResponse<String>> insertAdditionalCostcs(@Field("costtype") String costtype, @Field("tradenumber") String tradenumber, @Field("fixedtype") String fixedtype, @Field("pricediff") String pricediff, @Field("measurements") String measurements, @Field("extraamount") String extraamount, @Field("expenses") String expenses, @Field("app_stoken") String app_stoken);

    /**
     * A single order's detail for the driver, keyed by tradenumber like every order call here.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("regionalShuttleApi/rstradecs/selectTradeDetailForDriver")
    Call<PagedResponse<TradeDetail>> selectTradeDetailForDriver(@Field("tradenumber") String tradenumber, @Field("app_stoken") String app_stoken);

    /**
     * Needs no order: only app_stoken is sent, and the answer is a list of FeedbackInfo.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("regionalShuttleApi/abnormalcs/selectAbTypeList")
    Call<PagedResponse<List<FeedbackInfo>>> selectAbTypeListInterface(@Field("app_stoken") String app_stoken);

    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("regionalShuttleApi/abnormalcs/insertAbnormal")
    Call<PagedResponse<Integer>> insertAbnormacNoImgInterface(@Field("tradenumber") String tradenumber, @Field("feetype") String feetype, @Field("feereason") String feereason, @Field("otherreason") String otherreason, @Field("feeaddress") String feeaddress, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("mode") String mode, @Field("modeaddress") String modeaddress, @Field("app_stoken") String app_stoken);

    /** The same report with its pictures as the multipart body ("files" parts). */
    @RpcMarkers.AuthRequired
    @POST("regionalShuttleApi/abnormalcs/insertAbnormalWithImage")
    Call<PagedResponse<Integer>> insertAbnormacInterface(@Query("tradenumber") String tradenumber, @Query("feetype") String feetype, @Query("feereason") String feereason, @Query("otherreason") String otherreason, @Query("feeaddress") String feeaddress, @Query("latitude") String latitude, @Query("longitude") String longitude, @Query("mode") String mode, @Query("modeaddress") String modeaddress, @Query("app_stoken") String app_stoken, @Body MultipartBody body);

    /**
     * Feedback rows of one order, paged by skipCount and pageSize like the order list.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("regionalShuttleApi/customfeedbackcs/select")
    Call<ApiResponse<List<SelectFeedbackRecordEntry>>> selectFeedbackRecord(@Field("tradenumber") String tradenumber, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize, @Field("app_stoken") String app_stoken);

    /**
     * Keyed by rssettleid instead of an order number; putting the token first in the argument list
     * changes nothing in the form.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("regionalShuttleApi/rssettlecs/selectSettleDetailByRsSettleIdForApp")
    Call<PagedResponse<SettlementDetail>> selectSettleDetailByRsSettleIdForApp(@Field("app_stoken") String app_stoken, @Field("rssettleid") String rssettleid);

    /** A receipt photo of a shuttle order (DocumentCamera), like EhuodiApi's goodstaxitradeimagecs/uploadTradeImage. */
    @RpcMarkers.AuthRequired
    @Multipart
    @POST("regionalShuttleApi/rstradecs/uploadTradeImage")
    Call<PagedResponse<String>> uploadTradeImage(@Query("tradenumber") String tradenumber, @Query("app_stoken") String app_stoken, @Part MultipartBody.Part part);
}
