/*
 * Retrofit declarations for account and messaging calls: operator password change, SMS and voice
 * verification codes, registration, the forgot-password flow, captcha images and a party search.
 * Every method is a GET, so all inputs travel in the URL query string. They are given either as
 * one @Query per value or as a whole @QueryMap built by the caller. Responses arrive either
 * wrapped in MessageFirstResponse or as a raw String the caller parses. Only
 * sendForgetPasswordShortMessage carries the AuthRequired marker. The interface holds no state,
 * and the order of calls, such as requesting a code before resetPassword, is left to callers.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.RpcMarkers;
import com.draleno.module.rpc.response.MessageFirstResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface PartyApi {

    /**
     * 校验并修改操作员密码
     * tf.app.account.validateAndUpdateOperatorPassword
     *
     * @param dog_ak
     * @param operator
     * @param partyid
     * @param password
     * @param level
     * @param type
     * @param identifycode
     * @param tf_timestamp
     * @param tf_sign
     * @param datasource
     * @param sourcecode
     * @param tf_ignore
     * @param clientdfp
     * @param terminal
     */
    @GET("partycs/validateAndUpdateOperatorPassword")
    Call<MessageFirstResponse<String>> validateAndUpdateOperatorPassword(@Query("dog_ak") String dog_ak,
                                                                         @Query("operator") String operator,
                                                                         @Query("partyid") String partyid,
                                                                         @Query("password") String password,
                                                                         @Query("level") String level,
                                                                         @Query("type") String type,
                                                                         @Query("identifycode") String identifycode,
                                                                         @Query("tf_timestamp") String tf_timestamp,
                                                                         @Query("tf_sign") String tf_sign,
                                                                         @Query("datasource") String datasource,
                                                                         @Query("sourcecode") String sourcecode,
                                                                         @Query("tf_ignore") String tf_ignore,
                                                                         @Query("clientdfp") String clientdfp,
                                                                         @Query("terminal") String terminal);

    /**
     * 发送语音短信
     * tf.app.external.sendProjectVoiceShortMessage
     *
     * @param map
     */
    @GET("partyOpenApi/smscs/sendProjectVoiceShortMessage")
    Call<MessageFirstResponse<String>> sendProjectVoiceShortMessage(@QueryMap Map<String, String> map);




    /**
     * 发送短信
     * tf.app.external.sendProjectShortMessage
     *
     * @param stringStringMap
     */
    @GET("partyOpenApi/smscs/sendProjectShortMessage")
    Call<MessageFirstResponse<String>> sendProjectShortMessage(@QueryMap Map<String, String> stringStringMap);


    /**
     * 注册时发送短信验证接口
     * tf.app.external.sendShortMessageForParty
     *
     * @param params
     */
    @GET("partyOpenApi/partyregistercs/sendPartyRegisterShortMessage")
    Call<MessageFirstResponse<String>> sendShortMessageForParty(@QueryMap Map<String, String> params);


    /**
     * 忘记密码发送短信验证接口
     * tf.app.external.sendForgetPasswordShortMessage
     */
    @RpcMarkers.AuthRequired
    @GET("partyOpenApi/forgetpasswordcs/sendForgetPasswordShortMessage")
    Call<MessageFirstResponse<String>> sendForgetPasswordShortMessage(@QueryMap Map<String, String> requestBody);


    /**
     * 忘记密码发送语音短信验证接口
     * tf.app.external.sendForgetPasswordVoiceShortMessage
     */
    @GET("partyOpenApi/forgetpasswordcs/sendForgetPasswordVoiceShortMessage")
    Call<MessageFirstResponse<String>> sendForgetPasswordVoiceShortMessage(@QueryMap Map<String, String> requestBody);


    /**
     * 获取忘记密码图片验证接口
     * tf.app.external.getForgetPassordImageCaptcha
     *
     * @param requestBody
     */
    @GET("partyOpenApi/forgetpasswordcs/getForgetPassordImageCaptcha")
    Call<MessageFirstResponse<String>> getForgetPassordImageCaptcha(@QueryMap Map<String, String> requestBody);

    /**
     * 忘记密码界面修改密码接口
     * tf.app.external.resetPassword
     *
     * @param requestBody
     */
    @GET("partyOpenApi/forgetpasswordcs/resetPassword")
    Call<MessageFirstResponse<String>> resetPassword(@QueryMap Map<String, String> requestBody);



    /**
     * 判断手机号是否注册
     * tf.app.external.registerParty
     *
     * @param requestBody
     */
    @GET("partyOpenApi/partyregistercs/validateAndRegisterUser")
    Call<String> validateAndRegisterUser(@QueryMap Map<String, String> requestBody);

    /**
     * 全局搜索接口
     */
    @GET("partycs/selectPartyInformationByKeywords")
    Call<String> selectPartyInformationByKeywords(@Query("keywords") String keywords,
                                                  @Query("sourcecode") String sourcecode,
                                                  @Query("clientdfp") String clientdfp,
                                                  @Query("terminal") String terminal);


    /**
     * Overloads the Map-based validateAndRegisterUser by parameter types but targets partycs/
     * instead of partyOpenApi/partyregistercs/, so choosing an overload also chooses the endpoint.
     * Every argument becomes a query parameter under its annotation name, appended in declaration
     * order. Passing null omits that parameter entirely; a caller that passes null for
     * invitationcode sends no invitationcode key at all. The raw String response is left to the
     * caller to parse.
     */
    @GET("partycs/validateAndRegisterUser")
    Call<String> validateAndRegisterUser(
            @Query("dog_ak") String dog_ak,
            @Query("mobilenumber") String mobilenumber,
            @Query("identifycode") String identifycode,
            @Query("type") String type,
            @Query("partytype") String partytype,
            @Query("tradetype") String tradetype,
            @Query("password") String password,
            @Query("level") String level,
            @Query("invitationcode") String invitationcode,
            @Query("datasource") String datasource,
            @Query("system") String system,
            @Query("imei") String imei,
            @Query("mac") String mac,
            @Query("tf_sign") String tf_sign,
            @Query("tf_timestamp") String tf_timestamp,
            @Query("sourcecode") String sourcecode,
            @Query("tf_ignore") String tf_ignore,
            @Query("clientdfp") String clientdfp,
            @Query("terminal") String terminal);

    /**
     * 修改密码接口
     */
    @GET("/partyOpenApi/changepasswordcs/changePassword")
    Call<MessageFirstResponse<String>> changePassword(@QueryMap Map<String, String> requestBody);


    /**
     * Fetches the registration image captcha. Each entry of the caller's map becomes one query
     * parameter in the map's iteration order, so a LinkedHashMap keeps that order as inserted
     * while a HashMap does not.
     */
    @GET("partyOpenApi/partyregistercs/getPartyRegisterImageCaptcha")
    Call<MessageFirstResponse<String>> getPartyRegisterImageCaptcha(@QueryMap Map<String, String> requestBody);

    /**
     * Voice counterpart of the registration SMS call under the same partyOpenApi/partyregistercs
     * path. As there, a null key or value in the map makes the request fail while it is being
     * built, and nothing is sent.
     */
    @GET("partyOpenApi/partyregistercs/sendPartyRegisterVoiceShortMessage")
    Call<MessageFirstResponse<String>> sendPartyRegisterVoiceShortMessage(@QueryMap Map<String, String> requestBody);

    /**
     * Sends an SMS code through smscs with each value as its own query parameter. Its argument
     * list matches smsSendVoiceShortMessageInControl below, except that it has no source
     * parameter. type and minute are strings, so a number such as 5 must be passed as "5".
     */
    @GET("smscs/sendShortMessageInControl")
    Call<MessageFirstResponse<String>> sendShortMessageInControl(@Query("dog_ak") String dog_ak,
                                                                 @Query("mobilenumber") String mobilenumber,
                                                                 @Query("product") String product,
                                                                 @Query("type") String type,
                                                                 @Query("minute") String minute,
                                                                 @Query("tf_timestamp") String tf_timestamp,
                                                                 @Query("tf_sign") String tf_sign,
                                                                 @Query("datasource") String datasource,
                                                                 @Query("sourcecode") String sourcecode,
                                                                 @Query("tf_ignore") String tf_ignore,
                                                                 @Query("clientdfp") String clientdfp,
                                                                 @Query("terminal") String terminal);


    /**
     * 最新发送语音短信
     */
    @GET("smscs/smsSendVoiceShortMessageInControl")
    Call<MessageFirstResponse<String>> smsSendVoiceShortMessageInControl(@Query("dog_ak") String dog_ak,
                                                                         @Query("mobilenumber") String mobilenumber,
                                                                         @Query("product") String product,
                                                                         @Query("type") String type,
                                                                         @Query("minute") String minute,
                                                                         @Query("source") String source,
                                                                         @Query("tf_timestamp") String tf_timestamp,
                                                                         @Query("tf_sign") String tf_sign,
                                                                         @Query("datasource") String datasource,
                                                                         @Query("sourcecode") String sourcecode,
                                                                         @Query("tf_ignore") String tf_ignore,
                                                                         @Query("clientdfp") String clientdfp,
                                                                         @Query("terminal") String terminal);

}
