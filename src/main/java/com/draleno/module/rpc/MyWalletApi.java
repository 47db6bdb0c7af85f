/*
 * Retrofit declarations for wallet operations: bank cards, account balance, withdrawals, online
 * recharge, trade passwords, SMS or voice codes and account detail queries. Every method is a
 * form-encoded POST marked AuthRequired. Each argument goes out as a form field named by its
 * @Field annotation, not by the Java parameter name; forgetTradePwd, for example, sends its vcode
 * argument as identifycode. Every call carries appid, timestamp, sign and app_stoken supplied by
 * the caller. Most results come back wrapped in StatusResponse. selectDetailByConditions and
 * insertAccountRechargeOrderForOnlineRecharge instead return the raw body as a String.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.RpcMarkers.AuthRequired;
import com.draleno.module.rpc.response.StatusResponse;
import com.draleno.module.rpc.response.ehuodiapi.StatusResult;
import com.draleno.module.rpc.response.finance.AccountBalance;
import com.draleno.module.rpc.response.finance.BankAccount;
import com.draleno.module.rpc.response.finance.BusinessOrder;
import com.draleno.module.rpc.response.finance.WithdrawApply;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit leaves out any form field whose argument is null, so passing null for a field such as
 * branchbankname drops that key from the body. Numbers like amount, pageSize and skipCount are
 * typed String, so the caller must format them first; a value such as 100.00 has to arrive as the
 * string "100.00". Most methods end with clientdfp, sourcecode and terminal. forgetTradePwd and
 * setTradePwd send only terminal, and selectDetailByConditions sends no terminal. The Retrofit
 * instance that creates this interface needs converters for both StatusResponse and plain String
 * bodies. Each returned Call runs once, and a retry needs clone().
 */
public interface MyWalletApi {

    /**
     * 钱包--我的银行卡–-设置默认银行卡、删除银行卡、添加银行卡
     * tf.app.pay.deletePartyBankAccount
     *
     * @param partybankaccountid
     * @param app_stoken
     */
    @AuthRequired
    @FormUrlEncoded
    @POST("clientPartyBankAccountc/deletePartyBankAccountByPartyBankAccountId")
    Call<StatusResponse<StatusResult>> deletePartyBankAccountByPartyBankAccountId(
            @Field("appid") String appid,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign,
            @Field("app_stoken") String app_stoken,
            @Field("partyid") String partyid,
            @Field("partybankaccountid") String partybankaccountid,
            @Field("clientdfp") String clientdfp,
            @Field("sourcecode") String sourcecode,
            @Field("terminal") String terminal);


    /**
     * 忘记交易密码
     * tf.app.pay.forgetTradePwd
     *
     * @param appid               ------
     * @param timestamp           ------
     * @param sign                ------
     * @param terminal            3  来源 1 网页 2 微信端 3 PC 4 手机
     * @param tradepwd            新交易密码
     * @param certificatenumber   身份证号码
     * @param type                1--短信  2--语音短信
     * @param app_stoken          ------
     * @param vcode               校验码
     */
    @AuthRequired
    @FormUrlEncoded
    @POST("clientPartyAccountc/forgetTradePwd")
    Call<StatusResponse<String>> forgetTradePwd(@Field("appid") String appid,
                                                @Field("timestamp") String timestamp,
                                                @Field("sign") String sign,
                                                @Field("terminal") String terminal,
                                                @Field("tradepwd") String tradepwd,
                                                @Field("certificatenumber") String certificatenumber,
                                                @Field("type") String type,
                                                @Field("identifycode") String vcode,
                                                @Field("app_stoken") String app_stoken);


    /**
     * 设置交易密码
     *
     * @param appid             ------
     * @param timestamp         ------
     * @param sign              ------
     * @param terminal          3  来源 1 网页 2 微信端 3 PC 4 手机
     * @param tradepwd          新交易密码
     * @param certificatenumber 指定货主公司银行账户证件号
     * @param app_stoken        ------
     */
    @AuthRequired
    @FormUrlEncoded
    @POST("clientPartyAccountc/setTradePwd")
    Call<StatusResponse<String>> setTradePwd(@Field("appid") String appid,
                                             @Field("timestamp") String timestamp,
                                             @Field("sign") String sign,
                                             @Field("terminal") String terminal,
                                             @Field("tradepwd") String tradepwd,
                                             @Field("certificatenumber") String certificatenumber,
                                             @Field("app_stoken") String app_stoken);


    /**
     * 新增银行卡时调用，需要创建接口
     * tf.app.pay.insertPartyBankAccount
     *
     * @param partyid        手机号或partyId
     * @param realname       账号名称
     * @param bankname       开户行缩写
     * @param bankcardnumber 账号号码
     * @param app_stoken
     */
    @AuthRequired
    @FormUrlEncoded
    @POST("clientPartyBankAccountc/insertPartyBankAccount")
    Call<StatusResponse<String>> insertPartyBankAccount(@Field("appid") String appid,
                                                        @Field("timestamp") String timestamp,
                                                        @Field("sign") String sign,
                                                        @Field("app_stoken") String app_stoken,
                                                        @Field("partyid") String partyid,
                                                        @Field("realname") String realname,
                                                        @Field("bankname") String bankname,
                                                        @Field("bankcardnumber") String bankcardnumber,
                                                        @Field("bankaccounttype") String bankaccounttype,
                                                        @Field("province") String province,
                                                        @Field("banknumber") String banknumber,
                                                        @Field("city") String city,
                                                        @Field("branchbankname") String branchbankname,
                                                        @Field("inputman") String inputman,
                                                        @Field("clientdfp") String clientdfp,
                                                        @Field("sourcecode") String sourcecode,
                                                        @Field("terminal") String terminal);

    /**
     * tf.app.pay.selectPartyBankAccountListByPartyId
     * 我的银行卡
     */
    @AuthRequired
    @FormUrlEncoded
    @POST("clientPartyBankAccountc/selectPartyBankAccountListByPartyId")
    Call<StatusResponse<List<BankAccount>>> selectPartyBankAccountListByPartyId(@Field("appid") String appid,
                                                                                @Field("timestamp") String timestamp,
                                                                                @Field("sign") String sign,
                                                                                @Field("app_stoken") String app_stoken,
                                                                                @Field("partyid") String partyid,
                                                                                @Field("clientdfp") String clientdfp,
                                                                                @Field("sourcecode") String sourcecode,
                                                                                @Field("terminal") String terminal);

    /**
     * 根据partyid，accountnumber获取账户详情接口
     * tf.app.pay.selectAccountByPartyIdAndAccountNumber
     * 钱包首页接口
     *
     * @param appid
     * @param timestamp
     * @param sign
     * @param app_stoken
     * @param partyid
     * @param accountnumber
     * @param clientdfp
     * @param sourcecode
     * @param terminal
     */
    @AuthRequired
    @FormUrlEncoded
    @POST("clientPartyAccountc/selectAccountByPartyIdAndAccountNumber")
    Call<StatusResponse<AccountBalance>> selectAccountByPartyIdAndAccountNumber(@Field("appid") String appid,
                                                                                @Field("timestamp") String timestamp,
                                                                                @Field("sign") String sign,
                                                                                @Field("app_stoken") String app_stoken,
                                                                                @Field("partyid") String partyid,
                                                                                @Field("accountnumber") String accountnumber,
                                                                                @Field("clientdfp") String clientdfp,
                                                                                @Field("sourcecode") String sourcecode,
                                                                                @Field("terminal") String terminal);


    /**
     * 账户余额视图  购买充值申请及审批  查询申请列表
     * tf.app.pay.selectAccountWithdrawOrderList
     *
     * @param appid
     * @param timestamp
     * @param sign
     * @param app_stoken
     * @param partyid
     * @param pageSize
     * @param skipCount
     * @param clientdfp
     * @param sourcecode
     * @param terminal
     */

    @AuthRequired
    @FormUrlEncoded
    @POST("clientWithdrawOrderc/selectAccountWithdrawOrderList")
    Call<StatusResponse<List<WithdrawApply>>> selectAccountWithdrawOrderList(@Field("appid") String appid,
                                                                             @Field("timestamp") String timestamp,
                                                                             @Field("sign") String sign,
                                                                             @Field("app_stoken") String app_stoken,
                                                                             @Field("partyid") String partyid,
                                                                             @Field("pageSize") String pageSize,
                                                                             @Field("skipCount") String skipCount,
                                                                             @Field("clientdfp") String clientdfp,
                                                                             @Field("sourcecode") String sourcecode,
                                                                             @Field("terminal") String terminal);


    /**
     * 提现
     *
     * @param appid
     * @param timestamp
     * @param sign
     * @param app_stoken
     * @param partyid
     * @param accountnumber
     * @param accountproperty
     * @param amount
     * @param backurl
     * @param bankcardnumber
     * @param businessnumber
     * @param partyname
     * @param partyrealname
     * @param tradepwd
     * @param description
     * @param productname
     * @param clientdfp
     * @param sourcecode
     * @param terminal
     */
    @AuthRequired
    @FormUrlEncoded
    @POST("clientWithdrawOrderc/insertAccountWithdrawOrderForPwd")
    Call<StatusResponse<BusinessOrder>> insertAccountWithdrawOrderForPwd(@Field("appid") String appid,
                                                                         @Field("timestamp") String timestamp,
                                                                         @Field("sign") String sign,
                                                                         @Field("app_stoken") String app_stoken,
                                                                         @Field("partyid") String partyid,
                                                                         @Field("accountnumber") String accountnumber,
                                                                         @Field("accountproperty") String accountproperty,
                                                                         @Field("amount") String amount,
                                                                         @Field("backurl") String backurl,
                                                                         @Field("bankcardnumber") String bankcardnumber,
                                                                         @Field("businessnumber") String businessnumber,
                                                                         @Field("partyname") String partyname,
                                                                         @Field("partyrealname") String partyrealname,
                                                                         @Field("tradepwd") String tradepwd,
                                                                         @Field("description") String description,
                                                                         @Field("productname") String productname,
                                                                         @Field("clientdfp") String clientdfp,
                                                                         @Field("sourcecode") String sourcecode,
                                                                         @Field("terminal") String terminal);


    /**
     * 发送验证码
     * tf.app.pay.smsSendMessage
     *
     * @param appid
     * @param timestamp
     * @param sign
     * @param app_stoken
     * @param shortnumber
     * @param mobilenumber
     * @param type         1为短信验证 2为语音验证
     * @param minute
     * @param clientdfp
     * @param sourcecode
     * @param terminal
     */
    @AuthRequired
    @FormUrlEncoded
    @POST("clientSmsc/smsSendMessage")
    Call<StatusResponse<String>> smsSendMessage(@Field("appid") String appid,
                                                @Field("timestamp") String timestamp,
                                                @Field("sign") String sign,
                                                @Field("app_stoken") String app_stoken,
                                                @Field("shortnumber") String shortnumber,
                                                @Field("mobilenumber") String mobilenumber,
                                                @Field("type") String type,
                                                @Field("minute") String minute,
                                                @Field("clientdfp") String clientdfp,
                                                @Field("sourcecode") String sourcecode,
                                                @Field("terminal") String terminal);


    /**
     * 发送语音验证码
     * tf.app.pay.smsSendVoiceShortMessage
     *
     * @param appid
     * @param timestamp
     * @param sign
     * @param app_stoken
     * @param shortnumber
     * @param mobilenumber
     * @param type         1为短信验证 2为语音验证
     * @param minute
     * @param clientdfp
     * @param sourcecode
     * @param terminal
     */
    @AuthRequired
    @FormUrlEncoded
    @POST("clientSmsc/smsSendVoiceShortMessage")
    Call<StatusResponse<String>> smsSendVoiceShortMessage(@Field("appid") String appid,
                                                          @Field("timestamp") String timestamp,
                                                          @Field("sign") String sign,
                                                          @Field("app_stoken") String app_stoken,
                                                          @Field("shortnumber") String shortnumber,
                                                          @Field("mobilenumber") String mobilenumber,
                                                          @Field("type") String type,
                                                          @Field("minute") String minute,
                                                          @Field("clientdfp") String clientdfp,
                                                          @Field("sourcecode") String sourcecode,
                                                          @Field("terminal") String terminal);


    /**
     * 修改交易密码
     *
     * @param appid
     * @param timestamp
     * @param sign
     * @param app_stoken
     * @param partyid
     * @param accountnumber
     * @param tradepwd
     * @param oldtradepwd
     * @param clientdfp
     * @param sourcecode
     * @param terminal
     */
    @AuthRequired
    @FormUrlEncoded
    @POST("clientPartyAccountc/updatePartyAccountTradePwdByOldTradePwd")
    Call<StatusResponse<String>> updatePartyAccountTradePwdByOldTradePwd(@Field("appid") String appid,
                                                                         @Field("timestamp") String timestamp,
                                                                         @Field("sign") String sign,
                                                                         @Field("app_stoken") String app_stoken,
                                                                         @Field("partyid") String partyid,
                                                                         @Field("accountnumber") String accountnumber,
                                                                         @Field("tradepwd") String tradepwd,
                                                                         @Field("oldtradepwd") String oldtradepwd,
                                                                         @Field("clientdfp") String clientdfp,
                                                                         @Field("sourcecode") String sourcecode,
                                                                         @Field("terminal") String terminal);


    /**
     * 修改交易密码
     * tf.app.pay.updatePartyAccountTradePwdByPartyIdAndAccountNumber
     *
     * @param partyid
     * @param accountnumber
     * @param tradepwd      新交易密码
     * @param app_stoken
     */

    @Deprecated
    @AuthRequired
    @FormUrlEncoded
    @POST("clientPartyAccountc/updatePartyAccountTradePwdByPartyIdAndAccountNumber")
    Call<StatusResponse<String>> updatePartyAccountTradePwdByPartyIdAndAccountNumber(@Field("appid") String appid,
                                                                                     @Field("timestamp") String timestamp,
                                                                                     @Field("sign") String sign,
                                                                                     @Field("app_stoken") String app_stoken,
                                                                                     @Field("partyid") String partyid,
                                                                                     @Field("accountnumber") String accountnumber,
                                                                                     @Field("tradepwd") String tradepwd,
                                                                                     @Field("partytype") String partytype,
                                                                                     @Field("cardnumber") String cardnumber,
                                                                                     @Field("identifycode") String identifycode,
                                                                                     @Field("mobilenumber") String mobilenumber,
                                                                                     @Field("type") String type,
                                                                                     @Field("clientdfp") String clientdfp,
                                                                                     @Field("sourcecode") String sourcecode,
                                                                                     @Field("terminal") String terminal);



    /**
     * 获取设置交易密码的状态
     *
     * @param partyid
     * @param app_stoken
     */
    @AuthRequired
    @FormUrlEncoded
    @POST("clientPartyAccountc/selectSetTradepwd")
    Call<StatusResponse<String>> selectSetTradepwd(@Field("appid") String appid,
                                                   @Field("timestamp") String timestamp,
                                                   @Field("sign") String sign,
                                                   @Field("app_stoken") String app_stoken,
                                                   @Field("partyid") String partyid,
                                                   @Field("accountnumber") String accountnumber,
                                                   @Field("clientdfp") String clientdfp,
                                                   @Field("sourcecode") String sourcecode,
                                                   @Field("terminal") String terminal);


    /**
     * 按条件查询账户明细
     *
     * @param appid
     * @param accountnumber
     * @param timestamp
     * @param app_stoken
     * @param partyid
     * @param clientdfp
     * @param sourcecode
     */
    @AuthRequired
    @FormUrlEncoded
    @POST("clientPartyAccountc/selectDetailByConditions")
    Call<String> selectDetailByConditions(@Field("appid") String appid,
                                          @Field("accountnumber") String accountnumber,
                                          @Field("businessnumber") String businessnumber,
                                          @Field("fromdate") String fromdate,
                                          @Field("transactiontype") String transactiontype,
                                          @Field("partyid") String partyid,
                                          @Field("pageSize") String pageSize,
                                          @Field("skipCount") String skipCount,
                                          @Field("timestamp") String timestamp,
                                          @Field("todate") String todate,
                                          @Field("sign") String sign,
                                          @Field("app_stoken") String app_stoken,
                                          @Field("clientdfp") String clientdfp,
                                          @Field("sourcecode") String sourcecode);

    /**
     * Online recharge order; the raw answer carries the payment serial in data.
     */
    @AuthRequired
    @FormUrlEncoded
    @POST("clientRechargeOrderc/insertAccountRechargeOrderForOnlineRecharge")
    Call<String> insertAccountRechargeOrderForOnlineRecharge(
            @Field("appid") String appid,
            @Field("timestamp") String timestamp,
            @Field("app_stoken") String app_stoken,
            @Field("partyid") String partyid,
            @Field("accountnumber") String accountnumber,
            @Field("partytype") String partytype,
            @Field("amount") String amount,
            @Field("backurl") String backurl,
            @Field("businessnumber") String businessnumber,
            @Field("inputman") String inputman,
            @Field("ip") String ip,
            @Field("channel") String channel,
            @Field("paytype") String paytype,
            @Field("productname") String productname,
            @Field("description") String description,
            @Field("partyrealname") String partyrealname,
            @Field("mac") String mac,
            @Field("sign") String sign,
            @Field("clientdfp") String clientdfp,
            @Field("sourcecode") String sourcecode,
            @Field("terminal") String terminal,
            @Field("clientmac") String clientmac,
            @Field("imei") String imei);
}
