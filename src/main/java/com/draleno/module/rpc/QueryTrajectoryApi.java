/*
 * Retrofit declaration of one form-encoded POST that asks for a driver's track points for a
 * waybill between two times. It returns them as a list wrapped in TrajectoryResponse.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.response.QueryTrajectoryapi.SelectLbsTrackByPartyId;
import com.draleno.module.rpc.response.TrajectoryResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The time bounds travel as plain strings, so the caller must format them. The driver field is
 * sent as partyId with a capital I, because the annotation name, not the Java name, is what the
 * server receives.
 */
public interface QueryTrajectoryApi {
    /**
     * 通过运单号和partyid和离现在天数的查询轨迹信息
     *
     * @param tradenumber 运单号
     * @param datestart   开始时间，格式yyyy-MM-dd HH:mm:ss
     * @param dateend     结束时间，格式yyyy-MM-dd HH:mm:ss
     * @param partyId     司机partyid
     */
    @FormUrlEncoded
    @POST("lbsApi/lbstrackcs/selectLbsTrackByPartyIdV2")
    Call<TrajectoryResponse<List<SelectLbsTrackByPartyId>>> selectLbsTrackByPartyIdV2(
            @Field("tradenumber") String tradenumber,
            @Field("datestart") String datestart,
            @Field("dateend") String dateend,
            @Field("partyId") String partyId,
            @Field("app_stoken") String appStoken);
}
