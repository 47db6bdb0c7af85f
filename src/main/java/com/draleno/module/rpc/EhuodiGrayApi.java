package com.draleno.module.rpc;

import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.EmptyRecord;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 电子货的
 */
public interface EhuodiGrayApi {

    /**
     * 一键message灰度推送状态码上报接口
     *
     * @param businesslogtaskid
     * @param status
     * @param otherinfo
     * @param partyid
     * @param network
     * @param uuid
     * @param createdate
     */
    @FormUrlEncoded
    @POST("grayReleasecs/updateTaskStatus")
    public Call<ApiResponse<String>> reportState(@Field("businesslogtaskid") String businesslogtaskid,
                                                 @Field("status") String status,
                                                 @Field("otherinfo") String otherinfo,
                                                 @Field("partyid") String partyid,
                                                 @Field("network") String network,
                                                 @Field("uuid") String uuid,
                                                 @Field("createdate") String createdate);

    /**
     * 订单地址列表模板文件的上传
     */
    @Multipart
    @POST("fileDealcs/uploadAddressListFile")
    Call<ApiResponse<EmptyRecord>> uploadAddressListFile(@Query("uuid") String uuid,
                                                         @Query("appkey") String appkey,
                                                         @Query("timestamp") String timeStamp,
                                                         @Query("sign") String sign,
                                                         @Part MultipartBody.Part file);

}
