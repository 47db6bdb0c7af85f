package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.RpcMarkers.AuthRequired;
import com.draleno.module.rpc.response.SimpleResponse;
import com.draleno.module.rpc.response.driver.DriverInfo;
import com.draleno.module.rpc.response.ehuodiapi.StatusFlag;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 熊猫接口
 */
public interface EnterpriseCustomerApi {

    /**
     * 司机能否使用运输
     * tf.app.eCarGo.driverInformation
     *
     * @param partyid
     * @param app_stoken
     */
    @AuthRequired
    @FormUrlEncoded
    @POST("eCarGoApi/driverinfomanagecs/selectDriverCanOrNot")
    Call<SimpleResponse<String>> selectDriverInformationInterface(@Field("partyid") String partyid,
                                                                  @Field("app_stoken") String app_stoken);


    /**
     * 注册时输入手机号调用
     * tf.app.eCarGo.isExistsByMobileNumberAndEnterpriseCode
     *
     * @param mobilenumber
     * @param enterprisecode
     */
    @AuthRequired
    @FormUrlEncoded
    @POST("eCarGoApi/driverinfomanagecs/isExistsByMobileNumberAndEnterpriseCode")
    Call<SimpleResponse<String>> isExistsByMobileNumberAndEnterpriseCode(@Field("mobilenumber") String mobilenumber,
                                                                         @Field("enterprisecode") String enterprisecode);


    /**
     * 更新司机partyid和activestatus
     * tf.app.eCarGo.updatePartyIdAndActiveStatusByMobileNumber_v1_1_0
     *
     * @param mobilenumber
     * @param partyid
     * @param loginrole
     * @param app_stoken
     */
    @AuthRequired
    @FormUrlEncoded
    @POST("eCarGoApi/driverinfomanagecs/updatePartyIdAndActiveStatusByMobileNumber_v1_1_0")
    Call<SimpleResponse<StatusFlag>> updatePartyIdAndActiveStatusByMobileNumber_v1_1_0(
            @Field("mobilenumber") String mobilenumber,
            @Field("partyid") String partyid,
            @Field("loginrole") String loginrole,
            @Field("app_stoken") String app_stoken);


    /**
     * 熊猫获取信息
     * tf.app.eCarGo.selectBaseInfoDriverCenter
     * @param mobilenumber
     * @param app_stoken
     */
    @AuthRequired
    @FormUrlEncoded
    @POST("eCarGoApi/driverinfomanagecs/selectBaseInfoDriverCenter")
    Call<SimpleResponse<DriverInfo>> selectBaseInfoDriverCenter(
            @Field("mobilenumber") String mobilenumber,
            @Field("app_stoken") String app_stoken
    );
}
