/*
 * Declares the client's HTTP endpoints as a Retrofit service interface, so no request logic is
 * written here: Retrofit builds every call from the annotations on each method. Each method
 * returns a Call, which the caller must execute or enqueue before any request is sent. Most
 * replies are decoded as ApiResponse<T>, whose payload type differs per endpoint; a few return a
 * bare String. Nearly every endpoint takes app_stoken as an explicit argument, sent as a form
 * field or a query parameter, so callers thread it through themselves. No state is shared between
 * calls, and no method depends on another having run first.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.RpcMarkers;
import com.draleno.module.rpc.query.PageQueryParams;
import com.draleno.module.rpc.query.ServiceConfigRequest;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.AccountBalance;
import com.draleno.module.rpc.response.ehuodiapi.ActivityDetail;
import com.draleno.module.rpc.response.ehuodiapi.ActivityInfo2;
import com.draleno.module.rpc.response.ehuodiapi.ActivitySummary;
import com.draleno.module.rpc.response.ehuodiapi.AdInfo;
import com.draleno.module.rpc.response.ehuodiapi.ActivityInfo;
import com.draleno.module.rpc.response.ehuodiapi.BannerResponse;
import com.draleno.module.rpc.response.ehuodiapi.BeanAward;
import com.draleno.module.rpc.response.ehuodiapi.BeanChangeRecord;
import com.draleno.module.rpc.response.ehuodiapi.BusinessLink;
import com.draleno.module.rpc.response.ehuodiapi.CarTeamInfo;
import com.draleno.module.rpc.response.ehuodiapi.CautionMoneyBill;
import com.draleno.module.rpc.response.ehuodiapi.AccountInfo;
import com.draleno.module.rpc.response.ehuodiapi.ChargeOrder;
import com.draleno.module.rpc.response.ehuodiapi.ChargeRecord;
import com.draleno.module.rpc.response.ehuodiapi.CityEntity;
import com.draleno.module.rpc.response.ehuodiapi.CityItem;
import com.draleno.module.rpc.response.ehuodiapi.CollegeAnswer;
import com.draleno.module.rpc.response.ehuodiapi.CommentSummary;
import com.draleno.module.rpc.response.ehuodiapi.ComplaintInfo;
import com.draleno.module.rpc.response.ehuodiapi.DataResponse;
import com.draleno.module.rpc.response.ehuodiapi.DelegateOrderInfo;
import com.draleno.module.rpc.response.ehuodiapi.DescriptionImages;
import com.draleno.module.rpc.response.ehuodiapi.DictionaryItem;
import com.draleno.module.rpc.response.ehuodiapi.DriverCostInfo;
import com.draleno.module.rpc.response.ehuodiapi.DriverDetail;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo;
import com.draleno.module.rpc.response.ehuodiapi.DriverScoreDetail;
import com.draleno.module.rpc.response.ehuodiapi.DriverSettings;
import com.draleno.module.rpc.response.ehuodiapi.DriverStatistics;
import com.draleno.module.rpc.response.ehuodiapi.DriverStats;
import com.draleno.module.rpc.response.ehuodiapi.DriverStatusInfo;
import com.draleno.module.rpc.response.ehuodiapi.DriverStatusInfo2;
import com.draleno.module.rpc.response.ehuodiapi.TradeOrderInfo2;
import com.draleno.module.rpc.response.ehuodiapi.DrumbeatingItem;
import com.draleno.module.rpc.response.ehuodiapi.EmptyRecord;
import com.draleno.module.rpc.response.ehuodiapi.FormItem;
import com.draleno.module.rpc.response.ehuodiapi.FromLocation;
import com.draleno.module.rpc.response.ehuodiapi.GetStationDetailById;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetail;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetail2;
import com.draleno.module.rpc.response.ehuodiapi.GoodsSource;
import com.draleno.module.rpc.response.ehuodiapi.GoodsSourceDetail;
import com.draleno.module.rpc.response.ehuodiapi.GoodsSourceSummary;
import com.draleno.module.rpc.response.ehuodiapi.RankListData;
import com.draleno.module.rpc.response.ehuodiapi.IncomeOverview;
import com.draleno.module.rpc.response.ehuodiapi.InsuranceArea;
import com.draleno.module.rpc.response.ehuodiapi.MarkInfo;
import com.draleno.module.rpc.response.ehuodiapi.MergeTradeDetail;
import com.draleno.module.rpc.response.ehuodiapi.MergeTradeInfo;
import com.draleno.module.rpc.response.ehuodiapi.MergeTradeSummary;
import com.draleno.module.rpc.response.ehuodiapi.MicroCarTeam;
import com.draleno.module.rpc.response.ehuodiapi.MicroCarTeam2;
import com.draleno.module.rpc.response.ehuodiapi.CityCardEntity;
import com.draleno.module.rpc.response.ehuodiapi.OperationLog;
import com.draleno.module.rpc.response.ehuodiapi.OrderBrief;
import com.draleno.module.rpc.response.ehuodiapi.OrderFragmentEntry;
import com.draleno.module.rpc.response.ehuodiapi.OwnerInfo;
import com.draleno.module.rpc.response.ehuodiapi.PartnerCredit;
import com.draleno.module.rpc.response.ehuodiapi.PartyCityCard;
import com.draleno.module.rpc.response.ehuodiapi.PartyInfo;
import com.draleno.module.rpc.response.ehuodiapi.Popups;
import com.draleno.module.rpc.response.ehuodiapi.PosInfo;
import com.draleno.module.rpc.response.ehuodiapi.PowerStationInfo;
import com.draleno.module.rpc.response.ehuodiapi.PreOrderEntry;
import com.draleno.module.rpc.response.ehuodiapi.ProofImage;
import com.draleno.module.rpc.response.ehuodiapi.PushRecord;
import com.draleno.module.rpc.response.ehuodiapi.RechargeBill;
import com.draleno.module.rpc.response.ehuodiapi.RechargeResult;
import com.draleno.module.rpc.response.ehuodiapi.ReimburseApply;
import com.draleno.module.rpc.response.ehuodiapi.ReimburseDetail;
import com.draleno.module.rpc.response.ehuodiapi.ReimburseListItem;
import com.draleno.module.rpc.response.ehuodiapi.ReimburseSecondResult;
import com.draleno.module.rpc.response.ehuodiapi.SelectBusinessTradeInfoByTradeNumberEntry;
import com.draleno.module.rpc.response.ehuodiapi.SelectContactInfoListEntry;
import com.draleno.module.rpc.response.ehuodiapi.SelectDistributeWaypointsEntry;
import com.draleno.module.rpc.response.ehuodiapi.SelectFeedbackRecordEntry;
import com.draleno.module.rpc.response.ehuodiapi.SelectGoodsInfoByTradeNumberEntry;
import com.draleno.module.rpc.response.ehuodiapi.SelectTransportInfoByTradeNumberEntry;
import com.draleno.module.rpc.response.ehuodiapi.SplashInfo;
import com.draleno.module.rpc.response.ehuodiapi.StationAddress;
import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;
import com.draleno.module.rpc.response.ehuodiapi.TagRecord;
import com.draleno.module.rpc.response.ehuodiapi.TagRecord2;
import com.draleno.module.rpc.response.ehuodiapi.TaxiTender;
import com.draleno.module.rpc.response.ehuodiapi.TeamSummary;
import com.draleno.module.rpc.response.ehuodiapi.TenderDetail;
import com.draleno.module.rpc.response.ehuodiapi.TenderListItem;
import com.draleno.module.rpc.response.ehuodiapi.TradeDetail;
import com.draleno.module.rpc.response.ehuodiapi.TradeDetail2;
import com.draleno.module.rpc.response.ehuodiapi.TradeImage2;
import com.draleno.module.rpc.response.ehuodiapi.TradeNumberInfo;
import com.draleno.module.rpc.response.ehuodiapi.TradeRequest;
import com.draleno.module.rpc.response.ehuodiapi.TradeStatistics;
import com.draleno.module.rpc.response.ehuodiapi.TradeStats;
import com.draleno.module.rpc.response.ehuodiapi.TradeSummary;
import com.draleno.module.rpc.response.ehuodiapi.TradeWaypoint;
import com.draleno.module.rpc.response.ehuodiapi.TradeRoute;
import com.draleno.module.rpc.response.ehuodiapi.TradeWaypointInfo;
import com.draleno.module.rpc.response.ehuodiapi.UpdateTradeWayPointFinishEntry;
import com.draleno.module.rpc.response.ehuodiapi.UpgradeInfo;
import com.draleno.module.rpc.response.ehuodiapi.UrlInfo;
import com.draleno.module.rpc.response.ehuodiapi.UserInformation;
import com.draleno.module.rpc.response.ehuodiapi.VehicleCapacity;
import com.draleno.module.rpc.response.ehuodiapi.VipAutoInsurance;
import com.draleno.module.rpc.response.ehuodiapi.WaitingFee;
import com.draleno.module.rpc.response.ehuodiapi.WeekIncome;
import com.draleno.module.rpc.response.ehuodiapi.WinnerList;
import com.draleno.module.rpc.response.partload.MergedTrade;
import com.draleno.module.rpc.response.partload.SubTrade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit.create turns this interface into a proxy, so each method is only a request template.
 * Every path is relative, with no leading slash, so it resolves against the base URL the Retrofit
 * instance was built with. Retrofit rejects a base URL that does not end in a slash. Many methods
 * reuse one path with different fields or response types; each Java method is parsed on its own,
 * so these variants never interfere with each other.
 */
public interface EhuodiApi {

    /**
     * Form-encoded POST that sends only the party id and app_stoken. The ranking data comes back
     * as the RankListData payload of the envelope.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiApi/goodstaxiappcs/selectRankList")
    Call<ApiResponse<RankListData>> selectRankList(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    @FormUrlEncoded
    @POST("carstickercs/isCanAttendActivity")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<String>> requestIsOrNotBlack(@Field("app_stoken") String app_stoken, @Field("partyid") String partyId);

    /**
     * A GET request, so every argument becomes a URL query parameter, and Retrofit leaves out any
     * that are null. Coordinates are passed as preformatted strings, so the caller decides their
     * precision.
     */
    @GET("powerstationcs/getstationdetailbyid_V2")
    Call<ApiResponse<GetStationDetailById>> getstationdetailbyid(@Query("addressid") String addressid, @Query("longitude") String longitude, @Query("latitude") String latitude, @Query("app_stoken") String app_stoken);

    /**
     * Same query layout as the station-detail lookup, with city in place of the address id. It
     * returns a single StationAddress, not a list.
     */
    @GET("powerstationcs/getNearest")
    Call<ApiResponse<StationAddress>> getNearest(@Query("city") String city, @Query("longitude") String longitude, @Query("latitude") String latitude, @Query("app_stoken") String app_stoken);

    /**
     * Retrofit URL-encodes keywords as a query value, so spaces and non-ASCII text are safe to
     * pass unescaped.
     */
    @GET("powerstationcs/fuzzyByCondition")
    Call<ApiResponse<List<PowerStationInfo>>> fuzzyByCondition(@Query("keywords") String keywords, @Query("app_stoken") String app_stoken);

    /**
     * The format and dataSource values go through verbatim, and the reply is decoded as a list of
     * StationAddress.
     */
    @GET("powerstationcs/selectPoisByConditions")
    Call<ApiResponse<List<StationAddress>>> selectPoisByConditions(@Query("city") String city, @Query("format") String format, @Query("dataSource") String dataSource, @Query("app_stoken") String app_stoken);

    /**
     * Both amounts are sent as strings exactly as given; nothing here parses, rounds or checks
     * them. The caller must supply the format the server expects, for example "10.00" and not 10.
     */
    @FormUrlEncoded
    @POST("rechargecs/rechargeApply")
    Call<ApiResponse<String>> rechargeApply(@Field("terminal") String terminal, @Field("subject") String subject, @Field("transactionamount") String transactionamount, @Field("billamount") String billamount, @Field("app_stoken") String app_stoken);

    /**
     * One of the few form posts with no app_stoken field, so it can be called before any token
     * exists. It sends only the entity id, role and os.
     */
    @FormUrlEncoded
    @POST("drumbeatingcs/querySplash")
    Call<ApiResponse<SplashInfo>> querySplash(@Field("entityid") String entityid, @Field("role") String role, @Field("os") String os);

    /**
     * Every map entry becomes a query parameter. Retrofit throws while building the request if any
     * key or value is null, so callers must drop null entries first. An empty map sends a bare
     * GET.
     */
    @GET("qiyucs/qiyuUserInfo")
    Call<ApiResponse<List<FormItem>>> qiYuUserInfo(@QueryMap Map<String, String> map);

    /**
     * The city is sent both as a name and as a code. Nothing here checks that the two agree.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/goodstaxiownercs/updateCityInfoByPartyIdNew")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<String>> updateCityInfoByPartyIdNew(@Field("partyid") String partyid, @Field("tradetype") String tradetype, @Field("cityname") String cityname, @Field("citycode") String citycode, @Field("app_stoken") String app_stoken);

    /**
     * Reads the city stored for a party and trade type, and decodes the reply as CityEntity.
     */
    @FormUrlEncoded
    @POST("partymanagecs/selectCityCodeByPartyId")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<CityEntity>> selectCityCodeByPartyIdNew(@Field("partyid") String partyid, @Field("tradetype") String tradetype, @Field("app_stoken") String app_stoken);

    @POST("ehuodiApi/pushcs/bind")
    Call<ApiResponse<String>> bindPush(@Query("uuid") String uuid, @Query("partyid") String partyid, @Query("appName") String appName, @Query("channelType") String channelType);

    /**
     * Takes the same query parameters as bindPush except channelType. The body is empty as well.
     */
    @POST("ehuodiApi/pushcs/unbind")
    Call<ApiResponse<String>> unBindPush(@Query("uuid") String uuid, @Query("partyid") String partyid, @Query("appName") String appName);

    /**
     * Map-driven like qiYuUserInfo, so null keys or values make Retrofit throw. The values go in
     * the URL and the body is empty.
     */
    @POST("ehuodiApi/pushcs/initData")
    Call<ApiResponse<String>> initPushdata(@QueryMap Map<String, String> map);

    /**
     * Reports a push by its guid. pushFinishTime is passed as a preformatted string, not as a time
     * type.
     */
    @POST("ehuodiApi/pushcs/receiveCallback")
    Call<ApiResponse<String>> onPushReceived(@Query("guid") String guid, @Query("channelType") String channelType, @Query("pushFinishTime") String pushFinishTime);

    /**
     * The push service sits under the same configured root as the other paths.
     */
    @POST("pushService/pushController/pushByPartyId")
    Call<ApiResponse<DataResponse>> sendPush(@Query("appName") String appName, @Query("partyId") String partyid, @Query("content") String content);

    @GET
    Call<ApiResponse<TradeNumberInfo>> insertQRQuickTrade(@Url String url, @Query("datasource") String datasource, @Query("transporttype") String transporttype, @Query("fromaddress") String fromaddress, @Query("fromlongitude") String longitude, @Query("fromlatitue") String latitue, @Query("app_stoken") String app_stoken);

    /**
     * datestart and dateend bound the week being graded. Both are free-form strings, so the caller
     * owns their format.
     */
    @FormUrlEncoded
    @POST("temporderscs/selectGradeOfWeekByPartyId")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<DriverStats>> SelectCarLoadGradeInterface(@Field("partyid") String partyid, @Field("datestart") String datestart, @Field("dateend") String dateend, @Field("app_stoken") String app_stoken);

    /**
     * skipCount and pageSize are boxed Integers. A null value leaves the field out, and any other
     * value is sent through its string form, so 0 is sent as "0".
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("insurancecompanycs/selectList")
    Call<ApiResponse<List<InsuranceArea>>> selectAutoInsuranceCityInterface(@Field("areaname") String areaname, @Field("skipCount") Integer skipCount, @Field("pageSize") Integer pageSize, @Field("app_stoken") String app_stoken);

    /**
     * Nine form fields, with app_stoken last. certificateurl is a plain string, so any image must
     * already be uploaded and its URL known before this call.
     */
    @FormUrlEncoded
    @POST("socialsecuritycs/insertSocialSecurity")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<String>> insertSocialInformationInterface(@Field("partyid") String partyid, @Field("mobilenumber") String mobilenumber, @Field("areaname") String areaname, @Field("realname") String realname, @Field("certificatenumber") String certificatenumber, @Field("certificateurl") String certificateurl, @Field("applysecuritydate") String applysecuritydate, @Field("applysecurityyearnum") String applysecurityyearnum, @Field("app_stoken") String app_stoken);

    /**
     * Multipart upload with app_stoken in the query string. The MultipartBody.Part carries its own
     * form name, filename and content type, so whoever builds it decides the server-side field
     * name. The reply is a string-to-string map.
     */
    @POST("partycs/uploadPartyImage")
    @RpcMarkers.AuthRequired
    @Multipart
    Call<ApiResponse<Map<String, String>>> insertSocialInsurancePhotoInterface(@Query("app_stoken") String app_stoken, @Part MultipartBody.Part part);

    /**
     * Returns the VipAutoInsurance view for the given party.
     */
    @FormUrlEncoded
    @POST("carinsurancecs/selectPartyInfoByPartyId")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<VipAutoInsurance>> selectVipAutoInsuranceMessage(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * Same multipart shape as the social-insurance photo upload, but a different path. The URL
     * comes back in a string map, so callers read it by key.
     */
    @POST("carinsurancecs/uploadPartyXSZUrl")
    @RpcMarkers.AuthRequired
    @Multipart
    Call<ApiResponse<Map<String, String>>> insertVipAutoInsurancePhoto(@Query("app_stoken") String app_stoken, @Part MultipartBody.Part part);

    /**
     * reserinsurances is a JSONArray field. Retrofit turns it into a string with the instance's
     * string converter, which falls back to toString() and yields JSON text, then form-encodes
     * that text. app_stoken is the next-to-last argument here, not the last.
     */
    @FormUrlEncoded
    @POST("carinsurancecs/insertCarInsuranceOrder")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<Map<String, String>>> insertCarAutoInsurance(@Field("realname") String realname, @Field("partyid") String partyid, @Field("mobilenumber") String mobilenumber, @Field("cityname") String cityname, @Field("citycode") String citycode, @Field("carplatenumber") String carplatenumber, @Field("xszurl") String xszurl, @Field("expirationdate") String expirationdate, @Field("insurancecompany") String insurancecompany, @Field("liabilitylimit") String liabilitylimit, @Field("app_stoken") String app_stoken, @Field("reserinsurances") JSONArray reserinsurances);

    /**
     * The reply maps string keys to Integer values, so a key's absence, not a zero, is what
     * signals a missing count.
     */
    @FormUrlEncoded
    @POST("checkinrecordcs/insertCheckInRecord")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<Map<String, Integer>>> insertCheckInByPartyId(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * The reply is a bare String, so callers compare its text to tell whether the check-in already
     * happened today.
     */
    @FormUrlEncoded
    @POST("checkinrecordcs/selectCheckInTodayByPartyId")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<String>> selectCheckInToday(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * Location comes in with the party, as longitude then latitude. This differs from the order in
     * load and setout below.
     */
    @FormUrlEncoded
    @POST("goodstaxiappcs/selectStatusDetectByPartyId")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<DriverStatusInfo>> selectDriverStateDetectionInterface(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken, @Field("longitude") String longitude, @Field("latitude") String latitude);

    /**
     * Returns a String flag. As with requestIsOrNotBlack, app_stoken is the first parameter.
     */
    @FormUrlEncoded
    @POST("reimbursecheckcs/isCanReimburse")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<String>> requestIsCanReimburse(@Field("app_stoken") String app_stoken, @Field("partyid") String partyid);

    /**
     * app_stoken is first, then party id, matching the other reimbursecheckcs calls.
     */
    @FormUrlEncoded
    @POST("reimbursecheckcs/selectInfoByPartyId")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<UserInformation>> requestUserInformationInterface(@Field("app_stoken") String app_stoken, @Field("partyid") String partyid);

    /**
     * Paging values are strings here, unlike the int or Integer paging elsewhere, so callers
     * convert their counters, for example "0" and "20".
     */
    @FormUrlEncoded
    @POST("reimbursecheckcs/applyedList")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<List<ReimburseListItem>>> getReimburseList(@Field("app_stoken") String app_stoken, @Field("partyid") String partyid, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize);

    /**
     * The detail is keyed only by reimbursecheckid; no party id is sent.
     */
    @FormUrlEncoded
    @POST("reimbursecheckcs/reimburseDetail")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<ReimburseDetail>> getReimburseDetail(@Field("app_stoken") String app_stoken, @Field("reimbursecheckid") String reimbursecheckid);

    /**
     * Multipart with all text metadata in the query string and two file parts in the body. Both
     * parts must be non-null, because Retrofit rejects a null MultipartBody.Part. The
     * ReimburseApply reply describes the created application.
     */
    @POST("reimbursecheckcs/firstUploadImage")
    @Multipart
    Call<ApiResponse<ReimburseApply>> submitReimburse(@Query("app_stoken") String app_stoken, @Query("partyid") String partyid, @Query("quoteprice") String quoteprice, @Query("producedate") String producedate, @Query("carplatenumber") String carplatenumber, @Query("mobilenumber") String mobilenumber, @Query("applydesc") String applydesc, @Part MultipartBody.Part firstPart, @Part MultipartBody.Part secondPart);

    /**
     * The second upload adds one more image to an existing application, identified by
     * reimbursecheckid.
     */
    @POST("reimbursecheckcs/secondUploadImage")
    @Multipart
    Call<ApiResponse<ReimburseSecondResult>> submitReimburseSecond(@Query("app_stoken") String app_stoken, @Query("reimbursecheckid") String reimbursecheckid, @Part MultipartBody.Part part);

    /**
     * The password is sent as a plain form field inside the POST body. The reply payload is
     * EmptyRecord, so success is read from the envelope alone.
     */
    @FormUrlEncoded
    @POST("ehuodiKAApi/cautionmoneyrelievecs/cautionMoneyRelieveApply")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<EmptyRecord>> cautionMoneyRelieveApply(@Field("partyid") String partyid, @Field("password") String password, @Field("relievetype") String relievetype, @Field("app_stoken") String app_stoken);

    /**
     * Checks the release application for a party, and decodes the reply as RechargeResult.
     */
    @FormUrlEncoded
    @POST("ehuodiKAApi/cautionmoneyrelievecs/checkCautionMoneyRelieveApply")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<RechargeResult>> checkCautionMoneyRelieveApplyInterface(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * Takes only app_stoken, so the account is identified by the token alone.
     */
    @FormUrlEncoded
    @POST("huilianchargeaccountcs/queryChargeAccount")
    Call<ApiResponse<AccountBalance>> queryChargeAccountInterface(@Field("app_stoken") String app_stoken);

    /**
     * Two multipart files plus three query values, one of which is the ehuodiactivityid the images
     * belong to.
     */
    @POST("carstickercs/uploadImage")
    @Multipart
    Call<ApiResponse<DescriptionImages>> upLoadCarsTickerImg(@Query("partyid") String partyid, @Query("app_stoken") String app_stoken, @Query("ehuodiactivityid") String ehuodiactivityid, @Part MultipartBody.Part firstPart, @Part MultipartBody.Part secondPart);

    /**
     * The paging arguments here come as pageSize then skipCount, the reverse of most list calls in
     * this interface. Passing them in the usual order silently swaps page size and offset.
     */
    @FormUrlEncoded
    @POST("ehuodiactivitycs/activityList")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<List<ActivitySummary>>> getCarsTickerActivityList(@Field("app_stoken") String app_stoken, @Field("partyid") String partyid, @Field("pageSize") String pageSize, @Field("skipCount") String skipCount);

    /**
     * Fetches one activity's detail for a party, keyed by ehuodiactivityid.
     */
    @FormUrlEncoded
    @POST("carstickercs/activityInfo")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<ActivityDetail>> getCarstikerActivityDetail(@Field("app_stoken") String app_stoken, @Field("partyid") String partyid, @Field("ehuodiactivityid") String ehuodiactivityid);

    /**
     * Lists dictionary entries under one parentdictionarycode. The reply is a list of
     * DictionaryItem.
     */
    @FormUrlEncoded
    @POST("ehdpubdictionarycs/selectPubDictionaryListByParam")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<List<DictionaryItem>>> getCityCardsAreaList(@Field("app_stoken") String app_stoken, @Field("parentdictionarycode") String parentdictionarycode);

    /**
     * Multipart with nine query parameters and two image parts. The wire name vailddate is sent
     * exactly as spelled, so the server must expect that key.
     */
    @POST("citycardcs/insertOrUpdate")
    @Multipart
    Call<ApiResponse<String>> submitCityCards(@Query("app_stoken") String app_stoken, @Query("partyid") String partyid, @Query("realname") String realname, @Query("mobilenumber") String mobilenumber, @Query("citycode") String citycode, @Query("cityname") String cityname, @Query("cardtypecode") String cardtypecode, @Query("cardtypename") String cardtypename, @Query("vailddate") String vailddate, @Part MultipartBody.Part firstPart, @Part MultipartBody.Part secondPart);

    /**
     * Reads the stored city card for a party.
     */
    @FormUrlEncoded
    @POST("citycardcs/selectDetailByPartyId")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<PartyCityCard>> getCityCardsDetail(@Field("app_stoken") String app_stoken, @Field("partyid") String partyid);

    /**
     * type, collectiontype and isexcellent act as filters sent as strings. clientid is sent
     * alongside them.
     */
    @FormUrlEncoded
    @POST("drumbeatingcs/selectNewsOrCaseList")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<List<DrumbeatingItem>>> selectNewsOrCaseList(@Field("type") String type, @Field("clientid") String clientid, @Field("collectiontype") String collectiontype, @Field("isexcellent") String isexcellent, @Field("app_stoken") String app_stoken);

    /**
     * Returns weekly trade statistics for one party as TradeStats.
     */
    @FormUrlEncoded
    @POST("carseascs/selectDataOfWeekStatic")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<TradeStats>> selectDataOfWeekStatic(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * This overload sends PageQueryParams as the request body, serialized by the Retrofit
     * instance's converter, and carries no form fields or token argument. It shares its path with
     * the form-encoded overload below; Java picks between them by argument types at compile time.
     */
    @POST("goodstaxiappcs/selectGoodsTaxiTradeVoListByDriver")
    Call<ApiResponse<List<OrderFragmentEntry>>> selectGoodsTaxiTradeVoListByDriver(@Body PageQueryParams params);

    @FormUrlEncoded
    @POST("goodstaxiappcs/selectGoodsTaxiTradeVoListByDriver")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<List<OrderFragmentEntry>>> selectGoodsTaxiTradeVoListByDriver(@Field("topartyid") String topartyid, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize, @Field("status") String status, @Field("format") String format, @Field("app_stoken") String app_stoken);

    /**
     * Lists trades for a driver, filtered by status. Paging is passed as strings.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("eCarGoApi/ettradecs/selectListByDriver")
    Call<ApiResponse<List<TradeRequest>>> selectListByDriver(@Field("partyid") String partyid, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize, @Field("status") String status, @Field("app_stoken") String app_stoken);

    /**
     * Returns one trade in the detail view for a driver. format is passed through unchanged.
     */
    @FormUrlEncoded
    @POST("eCarGoApi/ettradecs/selectDetailByTradenumberDriver")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<TradeDetail2>> selectDetailByTradenumberDriver(@Field("tradenumber") String tradenumber, @Field("format") String format, @Field("app_stoken") String app_stoken);

    /**
     * This service spells the key tradeNumber, camel-cased, where most endpoints here use
     * tradenumber. The annotation string is sent verbatim, so the two spellings are not
     * interchangeable.
     */
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/selectTransportInfoByTradeNumber")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<SelectTransportInfoByTradeNumberEntry>> selectTransportInfoByTradeNumber(@Field("tradeNumber") String tradeNumber, @Field("app_stoken") String app_stoken);

    /**
     * Marked SignAuth rather than AuthRequired. The payload is declared as ArrayList, not List, so
     * the converter must build that concrete type.
     */
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/selectDistributeWaypoints")
    @RpcMarkers.SignAuth
    Call<ApiResponse<ArrayList<SelectDistributeWaypointsEntry>>> selectDistributeWaypoints(@Field("tradeNumber") String tradeNumber, @Field("app_stoken") String app_stoken);

    /**
     * queryType selects which contacts are returned, sent as a string. Uses the same camel-case
     * tradeNumber key.
     */
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/selectContactInfoList")
    @RpcMarkers.SignAuth
    Call<ApiResponse<List<SelectContactInfoListEntry>>> selectContactInfoList(@Field("tradeNumber") String tradeNumber, @Field("queryType") String queryType, @Field("app_stoken") String app_stoken);

    /**
     * Returns the goods details for one trade, keyed by tradeNumber.
     */
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/selectGoodsInfoByTradeNumber")
    @RpcMarkers.SignAuth
    Call<ApiResponse<SelectGoodsInfoByTradeNumberEntry>> selectGoodsInfoByTradeNumber(@Field("tradeNumber") String tradeNumber, @Field("app_stoken") String app_stoken);

    /**
     * app_stoken sits between party id and the paging values in this signature.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxiappcs/selectGoodsActiveRequestOverList")
    Call<ApiResponse<List<OrderBrief>>> selectOutOfOrderFullListInterface(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize);

    /**
     * Shares its path with selectGoodsseasByNumberAndTopartyid below, but sends a flag field
     * instead of format and decodes into GoodsSource rather than GoodsSourceDetail. The field
     * order differs between the two as well.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxiappcs/selectGoodsseasByNumberAndTopartyid")
    Call<ApiResponse<GoodsSource>> selectOutOfOrderFullQuantityInterface(@Field("goodssourcenumber") String goodssourcenumber, @Field("topartyid") String topartyid, @Field("app_stoken") String app_stoken, @Field("flag") String flag);

    /**
     * Returns the driver-centre details for one party as DriverDetail.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxiappcs/selectPartyInformationByDriverCenter")
    Call<ApiResponse<DriverDetail>> selectPartyInformationByDriverCenter(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * Shares its path with selectOutOfOrderLessQuantityInterface, which also sends partyid and
     * decodes into MergeTradeDetail. This variant decodes into MergeTradeInfo.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("partLoadApi/mergetradecs/selectMergeTradeDetail")
    Call<ApiResponse<MergeTradeInfo>> selectMergeTradeDetail(@Field("mergetradenumber") String mergetradenumber, @Field("format") String format, @Field("app_stoken") String app_stoken);

    /**
     * Detail keyed by lowercase tradenumber, unlike the camel-case drivercs calls above.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/selectByTradeNumber")
    Call<ApiResponse<TradeDetail>> selectByTradeNumber(@Field("tradenumber") String tradenumber, @Field("format") String format, @Field("app_stoken") String app_stoken);

    /**
     * Needs both the trade number and the waypoint id. The reply is one DelegateOrderInfo, while
     * selectDispatchDelegateList returns a list of them.
     */
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/selectDispatchDelegateAmount")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<DelegateOrderInfo>> getAmout(@Field("tradenumber") String tradenumber, @Field("tradewaypointid") String tradewaypointid, @Field("app_stoken") String app_stoken);

    /**
     * Returns the score breakdown for a party as DriverScoreDetail.
     */
    @FormUrlEncoded
    @POST("driverportraitcs/selectScoreByPartyId")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<DriverScoreDetail>> selectServiceQualityGradeInterface(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * No party id is sent, so the list is scoped only by app_stoken.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/purchaseservicelogcs/selectList")
    Call<ApiResponse<List<TagRecord2>>> selectServiceMarketDetailInterface(@Field("skipCount") String skipCount, @Field("pageSize") String pageSize, @Field("app_stoken") String app_stoken);

    /**
     * The ServiceConfigRequest goes out as the request body through the converter, while
     * app_stoken goes in the query string. The two cannot share a form body.
     */
    @POST("ehuodiApi/purchaseservicelogcs/insert")
    Call<ApiResponse<BusinessLink>> subscribeServiceInterface(@Body ServiceConfigRequest request, @Query("app_stoken") String app_stoken);

    /**
     * The cancel reason is free text, form-encoded by Retrofit.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxitradecs/driverTradeCancelReason")
    Call<ApiResponse<String>> driverTradeCancelReason(@Field("tradenumber") String tradenumber, @Field("app_stoken") String app_stoken, @Field("partyid") String partyid, @Field("cancelreason") String cancelreason);

    /**
     * Sends only the trade number and app_stoken.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("eCarGoApi/ettradecs/applyForChange")
    Call<ApiResponse<String>> applyForChange(@Field("tradenumber") String tradenumber, @Field("app_stoken") String app_stoken);

    /**
     * Multipart with trade number and app_stoken in the query string. The receipt image is the
     * single part.
     */
    @Multipart
    @POST("eCarGoApi/ettradecs/uploadReceiptsImage")
    Call<ApiResponse<String>> uploadReceiptsImage(@Query("tradenumber") String tradenumber, @Query("app_stoken") String app_stoken, @Part MultipartBody.Part part);

    /**
     * The result is typed as a plain String, not ApiResponse, so the reply body is handed back
     * undecoded and the caller parses any envelope itself. configcrc is passed through verbatim.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("versioncontrollcs/selectPreLoading")
    Call<String> selectPreLoading(@Field("configcrc") String configcrc, @Field("role") String role, @Field("os") String os, @Field("imei") String imei, @Field("clientver") String clientver, @Field("app_stoken") String app_stoken);

    /**
     * Twenty form fields, all strings, and app_stoken is the nineteenth, not the last. With this
     * many same-typed arguments, a shifted argument sends a value under the wrong key without any
     * compile error.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiappversioncs/selectAppversion")
    Call<ApiResponse<UpgradeInfo>> selectAppversion(@Field("brand") String brand, @Field("model") String model, @Field("uuid") String uuid, @Field("mac") String mac, @Field("imei") String imei, @Field("network") String network, @Field("osversion") String osversion, @Field("romversion") String romversion, @Field("language") String language, @Field("isroot") String isroot, @Field("appkey") String appkey, @Field("versioncode") String versioncode, @Field("version") String version, @Field("appchannel") String appchannel, @Field("supportcompress") String supportcompress, @Field("supportdiff") String supportdiff, @Field("partyid") String partyid, @Field("appmdfive") String appmdfive, @Field("app_stoken") String app_stoken, @Field("usercheck") String usercheck);

    /**
     * Records one action string for a party. The reply is decoded as OperationLog.
     */
    @POST("goodstaxiappcs/insertActionLogByPartyId")
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    Call<ApiResponse<OperationLog>> insertActionLogByPartyId(@Field("partyid") String partyid, @Field("action") String action, @Field("app_stoken") String app_stoken);

    /**
     * score is a string, so the caller decides its format, for example "5". content is free text.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxiappcs/insertGoodsTaxiEvaluationByDriver")
    Call<ApiResponse<String>> insertGoodsTaxiEvaluationByDriver(@Field("goodstaxitradeid") String goodstaxitradeid, @Field("partyid") String partyid, @Field("topartyid") String topartyid, @Field("content") String content, @Field("score") String score, @Field("app_stoken") String app_stoken);

    /**
     * Returns the top-rank summary for a party as TradeSummary.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxiappcs/selectTopRank")
    Call<ApiResponse<TradeSummary>> selectTopRank(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * Paged list of car-team entries for one party, with paging passed as strings.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxiappcs/selectListBypartyId")
    Call<ApiResponse<List<CarTeamInfo>>> selectListBypartyId(@Field("partyid") String partyid, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize, @Field("app_stoken") String app_stoken);

    /**
     * Sends no party id, only the date range and app_stoken.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("temporderscs/selectTradeDataOfWeekStaticInfo")
    Call<ApiResponse<List<TradeStatistics>>> selectOrderCountInterface(@Field("datestart") String datestart, @Field("dateend") String dateend, @Field("app_stoken") String app_stoken);

    /**
     * Reads push settings for a party. format is passed through unchanged.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("carseascs/selectDriverPushConfig")
    Call<ApiResponse<DriverSettings>> selectDriverPushConfig(@Field("partyid") String partyid, @Field("format") String format, @Field("app_stoken") String app_stoken);

    /**
     * Returns the weekly income overview for a party.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxiappcs/selectListByWeek")
    Call<ApiResponse<IncomeOverview>> selectListByWeek(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * Same date-range shape as selectOrderCountInterface, but this one is scoped by party id.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("temporderscs/selectDataOfWeekStaticInfo")
    Call<ApiResponse<List<DriverStatistics>>> selectDataOfWeekStaticInfo(@Field("partyid") String partyid, @Field("datestart") String datestart, @Field("dateend") String dateend, @Field("app_stoken") String app_stoken);

    /**
     * Lists tenders for topartyid, filtered by status and paged with strings.
     */
    @FormUrlEncoded
    @POST("ehuodiKAApi/katendercs/selectTenderListByTopartyid")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<List<TenderListItem>>> selectTenderListByTopartyid(@Field("topartyid") String topartyid, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize, @Field("status") String status, @Field("app_stoken") String app_stoken);

    /**
     * Returns one tender's detail, keyed by katenderid.
     */
    @FormUrlEncoded
    @POST("ehuodiKAApi/katendercs/selectTenderDetailByIdDriver")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<TenderDetail>> selectTenderDetailByIdDriver(@Field("katenderid") String katenderid, @Field("app_stoken") String app_stoken);

    /**
     * Paged history of bean changes for a party.
     */
    @FormUrlEncoded
    @POST("goldenbeanrecordcs/selectGoldenBeanRecordList")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<List<BeanChangeRecord>>> goldDetailListInterface(@Field("partyid") String partyid, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize, @Field("app_stoken") String app_stoken);

    /**
     * Weekly bill for a party over the given start and end dates.
     */
    @FormUrlEncoded
    @POST("goodstaxiappcs/selectBillOfWeekByPartyId")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<WeekIncome>> selectWeeklyBillDetailInterface(@Field("partyid") String partyid, @Field("datestart") String datestart, @Field("dateend") String dateend, @Field("app_stoken") String app_stoken);

    /**
     * app_stoken comes before the paging strings in this signature.
     */
    @FormUrlEncoded
    @POST("lotterydrawdetailcs/selectLotteryDrawDetailByPartyId")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<List<BeanAward>>> selectPrizeDrawDetailInterface(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize);

    /**
     * Returns the POS record for a party. deleteById removes such a record by posinfoid.
     */
    @FormUrlEncoded
    @POST("ehuodiKAApi/posinfocs/selectByPartyId")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<PosInfo>> selectByPartyId(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * Shares its GET path with selectUsingDrumbeatingListPopup below. The map's entries decide the
     * query, and this method decodes the reply as BannerResponse.
     */
    @GET("drumbeatingcs/selectUsingDrumbeatingList")
    Call<ApiResponse<BannerResponse>> selectUsingDrumbeatingList(@QueryMap Map<String, String> map);

    /**
     * Paged winner list for one activity, keyed by ehuodiactivityid.
     */
    @FormUrlEncoded
    @POST("carstickercs/wonList")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<WinnerList>> getWonList(@Field("app_stoken") String app_stoken, @Field("ehuodiactivityid") String ehuodiactivityid, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize);

    /**
     * Same endpoint as selectUsingDrumbeatingList, but decoded as Popups. Both methods carry the
     * QueryMap null rule.
     */
    @GET("drumbeatingcs/selectUsingDrumbeatingList")
    Call<ApiResponse<Popups>> selectUsingDrumbeatingListPopup(@QueryMap Map<String, String> map);

    /**
     * Reads party info for a party and decodes it as OwnerInfo.
     */
    @FormUrlEncoded
    @POST("partycs/selectPartyInfoByPartyId")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<OwnerInfo>> selectSocialInsuranceInterface(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * Returns the stored image URL as a bare String payload.
     */
    @FormUrlEncoded
    @POST("carinsurancecs/selectPartyXSZUrl")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<String>> selectVipAutoInsurancePhoto(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * Takes only app_stoken and returns the full tag list.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/tagscs/selectTagsList")
    Call<ApiResponse<List<TagRecord>>> selectServiceMarket(@Field("app_stoken") String app_stoken);

    /**
     * Returns the star-rating summary for a party.
     */
    @FormUrlEncoded
    @POST("goodstaxievaluationcs/selectStarEvaluationByPartyId")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<CommentSummary>> selectStarGradeEvaluateInformationInterface(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * Reads the star count and money totals as PartnerCredit.
     */
    @FormUrlEncoded
    @POST("goodstaxiappcs/selectMyDetailByPartyId")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<PartnerCredit>> selectStarNumberAndSumMoney(@Field("partyid") String partyId, @Field("app_stoken") String app_stoken);

    /**
     * adtype picks which ad is returned.
     */
    @FormUrlEncoded
    @POST("adcs/selectSignAd")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<AdInfo>> selectSignInPictureInterface(@Field("adtype") String adtype, @Field("app_stoken") String app_stoken);

    /**
     * businesstype filters the marks. app_stoken is the first parameter here.
     */
    @FormUrlEncoded
    @POST("goodstaxiappcs/selectPrivilegeMarkListByPartyId")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<List<MarkInfo>>> selectPrivilegeLabelInterface(@Field("app_stoken") String app_stoken, @Field("businesstype") String businesstype, @Field("partyid") String partyid);

    /**
     * GET with city and app_stoken as query parameters. It returns a single station.
     */
    @GET("powerstationcs/getcheapeststation")
    Call<ApiResponse<StationAddress>> getcheapeststation(@Query("city") String city, @Query("app_stoken") String app_stoken);

    /**
     * Vehicle dimensions and drag mass are sent as strings. Any units or decimal format are
     * whatever the caller passes.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxiappcs/updateCertificateNumberCarInfo")
    Call<ApiResponse<String>> updateCertificateNumberCarInfo(@Field("carplatenumber") String carplatenumber, @Field("carstruct") String carstruct, @Field("partyid") String partyid, @Field("carlong") String carlong, @Field("carwidth") String carwidth, @Field("carhigh") String carhigh, @Field("cardragmass") String cardragmass);

    /**
     * Updates the certificate number for a party.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxiappcs/updateCertificateNumberByPartyId")
    Call<ApiResponse<String>> updateCertificateNumberByPartyId(@Field("partyid") String partyid, @Field("certificatenumber") String certificatenumber, @Field("app_stoken") String app_stoken);

    /**
     * Bounds a map box by its max and min longitude and latitude. The caller must pass the right
     * corner values under the right keys, because swapping max and min is not detected here.
     */
    @FormUrlEncoded
    @POST("goodsseascs/selectThermodynamicCharByDriver")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<List<FromLocation>>> selectThermodynamicCharByDriver(@Field("maxlon") String maxlon, @Field("maxlat") String maxlat, @Field("minlon") String minlon, @Field("minlat") String minlat, @Field("app_stoken") String app_stoken);

    /**
     * Sends only the real name beside party id and app_stoken.
     */
    @FormUrlEncoded
    @POST("goodstaxiappcs/updatePartyAndCarInformation")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<String>> updatePartyAndCarInformation(@Field("partyid") String partyid, @Field("realname") String realname, @Field("app_stoken") String app_stoken);

    @FormUrlEncoded
    @POST("ehuodiApi/microcarteamcs/updateTeamInfo")
    Call<ApiResponse<String>> updateTeamInfo(@Field("app_stoken") String app_stoken, @Field("microcarteamid") String microcarteamid, @Field("teamname") String teamname, @Field("teamimage") String teamimage, @Field("description") String description);

    /**
     * A check with only app_stoken, returning a String payload.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/microcarteamcs/validateCreateMicroCarTeam")
    Call<ApiResponse<String>> validateCreateMicroCarTeam(@Field("app_stoken") String app_stoken);

    /**
     * Creates a team from its image, name and description. No team id is sent.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/microcarteamcs/insertTeam")
    Call<ApiResponse<String>> insertTeam(@Field("app_stoken") String app_stoken, @Field("teamimage") String teamimage, @Field("teamname") String teamname, @Field("description") String description);

    /**
     * Returns a team's summary, keyed by microcarteamid.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/microcarteamcs/selectDetailsById")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<TeamSummary>> selectNoEnterCarTeamInformationInterface(@Field("app_stoken") String app_stoken, @Field("microcarteamid") String microcarteamid);

    /**
     * teamname filters the list, type selects the list kind, and paging is passed as strings.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/microcarteamcs/selectCarTeamList")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<List<MicroCarTeam2>>> selectTuiJianCarListInterface(@Field("app_stoken") String app_stoken, @Field("teamname") String teamname, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize, @Field("type") String type);

    /**
     * Shares one goods source, identified by goodssourcenumber, with the team.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/microcarteamcs/shareGoodsToTeamMembers")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<String>> shareGoodsToTeamInterface(@Field("goodssourcenumber") String goodssourcenumber, @Field("app_stoken") String app_stoken);

    /**
     * Returns the team for the caller, found from app_stoken alone.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/microcarteamcs/selectCarTeamInfo")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<MicroCarTeam>> selectCarTeamInfo(@Field("app_stoken") String app_stoken);

    /**
     * Sends a join request for the team identified by microcarteamid.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/microteamdrivercs/applyToJoinTeam")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<String>> applyToCarTeamInterface(@Field("app_stoken") String app_stoken, @Field("microcarteamid") String microcarteamid);

    /**
     * Primitive int parameters are always sent, because they cannot be null. A zero therefore goes
     * out as "0" rather than being left out.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/microteamdrivercs/selectDriverList")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<List<PartyInfo>>> selectDriverList(@Field("app_stoken") String app_stoken, @Field("jointype") int jointype, @Field("skipCount") int skipCount, @Field("pageSize") int pageSize);

    /**
     * Invites topartyid into the given team.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/microteamdrivercs/inviteToJoinTeam")
    Call<ApiResponse<String>> inviteToJoinTeam(@Field("app_stoken") String app_stoken, @Field("topartyid") String topartyid, @Field("microcarteamid") String microcarteamid);

    /**
     * Looks up a driver by mobile number within one team.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/microteamdrivercs/selectTeamDriverByMobilenumber")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<DriverInfo>> selectTeamDriverByMobilenumber(@Field("app_stoken") String app_stoken, @Field("mobilenumber") String mobilenumber, @Field("microcarteamid") String microcarteamid);

    /**
     * Returns the raw body as a String. It shares its path with quitMinicarInterface, which sends
     * partyid instead of topartyid and decodes into ApiResponse<String>.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/microteamdrivercs/decreaseTeamMember")
    @RpcMarkers.AuthRequired
    Call<String> decreaseTeamMember(@Field("app_stoken") String app_stoken, @Field("quittype") String quittype, @Field("microcarteamid") String microcarteamid, @Field("topartyid") String topartyid);

    /**
     * Posts to the increaseTeamMember path. jointype is sent as a string here, while
     * selectDriverList sends it as an int.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/microteamdrivercs/increaseTeamMember")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<String>> accpectInvitationInterface(@Field("app_stoken") String app_stoken, @Field("jointype") String jointype, @Field("microcarteamid") String microcarteamid, @Field("topartyid") String topartyid);

    /**
     * Same path as decreaseTeamMember. Only the partyid key differs, so the server sees a
     * different field name for the member.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/microteamdrivercs/decreaseTeamMember")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<String>> quitMinicarInterface(@Field("app_stoken") String app_stoken, @Field("quittype") String quittype, @Field("microcarteamid") String microcarteamid, @Field("partyid") String partyid);

    /**
     * Paging and status are primitive ints, so all three are always sent.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/goodstaxibiddrivercs/selectDriverBidList")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<List<TaxiTender>>> selectDriverBidList(@Field("partyid") String partyid, @Field("skipCount") int skipCount, @Field("pageSize") int pageSize, @Field("status") int status, @Field("app_stoken") String app_stoken);

    /**
     * Changes a bid's status and returns the updated bid list as List<TaxiTender>.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/goodstaxibiddrivercs/changeBidStatus")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<List<TaxiTender>>> changeBidStatus(@Field("partyid") String partyid, @Field("goodstaxitenderid") String goodstaxitenderid, @Field("app_stoken") String app_stoken);

    /**
     * Lists the images attached to one trade.
     */
    @FormUrlEncoded
    @POST("goodstaxitradeimagecs/selectGoodsTaxiTradeImageList")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<List<TradeImage2>>> selectGoodsTaxiTradeImageList(@Field("tradenumber") String tradenumber, @Field("app_stoken") String app_stoken);

    /**
     * Same path as selectOutOfOrderFullQuantityInterface, with format instead of flag, and decoded
     * as GoodsSourceDetail.
     */
    @FormUrlEncoded
    @POST("goodstaxiappcs/selectGoodsseasByNumberAndTopartyid")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<GoodsSourceDetail>> selectGoodsseasByNumberAndTopartyid(@Field("topartyid") String topartyid, @Field("goodssourcenumber") String goodssourcenumber, @Field("format") String format, @Field("app_stoken") String app_stoken);

    /**
     * Returns the cost breakdown for a goods source, keyed by goodssourcenumber.
     */
    @FormUrlEncoded
    @POST("goodsseascs/selectCostDetailByDriver")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<DriverCostInfo>> selectCostDetailByDriver(@Field("goodssourcenumber") String goodssourcenumber, @Field("app_stoken") String app_stoken);

    /**
     * waitcost, item and amount are strings. The reply payload is EmptyRecord.
     */
    @FormUrlEncoded
    @POST("driverservicecostcs/insertCost")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<EmptyRecord>> insertCost(@Field("tradenumber") String tradenumber, @Field("waitcost") String waitcost, @Field("item") String item, @Field("amount") String amount, @Field("app_stoken") String app_stoken);

    /**
     * Returns the waiting time for a trade, decoded as WaitingFee.
     */
    @FormUrlEncoded
    @POST("carenterlbsfencecs/selectWaitTime")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<WaitingFee>> selectWaitTime(@Field("tradenumber") String tradenumber, @Field("app_stoken") String app_stoken);

    /**
     * Returns the application status for a party as DriverStatusInfo2.
     */
    @FormUrlEncoded
    @POST("goodstaxiappcs/isPassedApplyByStatus")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<DriverStatusInfo2>> isPassedApplyByStatus(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * isresponse is sent as a string filter beside the date range and string paging.
     */
    @FormUrlEncoded
    @POST("temporderscs/selectWeekStaticGoodsList")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<List<GoodsSourceSummary>>> selectWeekStaticGoodsList(@Field("partyid") String partyid, @Field("datestart") String datestart, @Field("dateend") String dateend, @Field("isresponse") String isresponse, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize, @Field("app_stoken") String app_stoken);

    /**
     * Returns the raw body as a String. Coordinates go as longitude then latitude.
     */
    @FormUrlEncoded
    @POST("goodstaxiappcs/updateLocationInfomation")
    Call<String> updateLocationInfomation(@Field("partyid") String partyid, @Field("longitude") String longitude, @Field("latitude") String latitude, @Field("app_stoken") String app_stoken);

    /**
     * Keyed by ettradenumber, not tradenumber.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("eCarGoApi/ettradecs/selectETTradeWayPointsByETTradeNumber")
    Call<ApiResponse<List<TradeWaypoint>>> selectETTradeWayPointsByETTradeNumber(@Field("ettradenumber") String ettradenumber, @Field("app_stoken") String app_stoken);

    /**
     * Fields go latitude then longitude, then mode and deviceid. The goodstaxitradecs counterparts
     * take deviceid first and longitude before latitude, so positional arguments are not
     * interchangeable between the two groups.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("eCarGoApi/ettradecs/load")
    Call<ApiResponse<String>> load(@Field("tradenumber") String tradenumber, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("mode") String mode, @Field("deviceid") String deviceid, @Field("app_stoken") String app_stoken);

    /**
     * Same argument layout as load, so swapping the two coordinate strings sends each under the
     * wrong key.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("eCarGoApi/ettradecs/setout")
    Call<ApiResponse<String>> setout(@Field("tradenumber") String tradenumber, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("mode") String mode, @Field("deviceid") String deviceid, @Field("app_stoken") String app_stoken);

    /**
     * Keyed by ettradenumber, with the same coordinate and device fields as load.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("eCarGoApi/ettradecs/updateBCETTradeStatusToWaitConfirm")
    Call<ApiResponse<String>> updateBCETTradeStatusToWaitConfirm(@Field("ettradenumber") String ettradenumber, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("mode") String mode, @Field("deviceid") String deviceid, @Field("app_stoken") String app_stoken);

    /**
     * ettradewaypointids is a single string, so the caller joins multiple ids into it before the
     * call.
     */
    @FormUrlEncoded
    @POST("eCarGoApi/ettradecs/updatePSETTradeStatusToWaitConfirm")
    @RpcMarkers.AuthRequired
    Call<ApiResponse<String>> updatePSETTradeStatusToWaitConfirm(@Field("ettradenumber") String ettradenumber, @Field("ettradewaypointids") String ettradewaypointids, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("mode") String mode, @Field("deviceid") String deviceid, @Field("app_stoken") String app_stoken);

    /**
     * The Java names tradeNubber and appStoken map to the wire keys tradenumber and app_stoken.
     */
    @RpcMarkers.AuthRequired
    @POST("eCarGoApi/ettradecs/receivingOrders")
    @FormUrlEncoded
    Call<ApiResponse<String>> receivingOrders(@Field("tradenumber") String tradeNubber, @Field("app_stoken") String appStoken);

    /**
     * Returns the settling amount as a bare String payload.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxiappcs/selectSettlementingAmount")
    Call<ApiResponse<String>> selectSettlementingAmount(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * Sends loginrole for a party.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("carseascs/updateLoginRoleByPartyId")
    Call<ApiResponse<String>> updateLoginRoleByPartyId(@Field("partyid") String partyid, @Field("loginrole") String loginrole, @Field("app_stoken") String app_stoken);

    /**
     * Order here is tradenumber, deviceid, longitude, latitude, mode, then app_stoken.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxitradecs/loadTrade")
    Call<ApiResponse<String>> loadTrade(@Field("tradenumber") String tradenumber, @Field("deviceid") String deviceid, @Field("longitude") String longitude, @Field("latitude") String latitude, @Field("mode") String mode, @Field("app_stoken") String app_stoken);

    /**
     * Same argument order as loadTrade.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxitradecs/setOutTrade")
    Call<ApiResponse<String>> setOutTrade(@Field("tradenumber") String tradenumber, @Field("deviceid") String deviceid, @Field("longitude") String longitude, @Field("latitude") String latitude, @Field("mode") String mode, @Field("app_stoken") String app_stoken);

    /**
     * Same argument order as loadTrade and setOutTrade.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxitradecs/unloadTrade")
    Call<ApiResponse<String>> unloadTrade(@Field("tradenumber") String tradenumber, @Field("deviceid") String deviceid, @Field("longitude") String longitude, @Field("latitude") String latitude, @Field("mode") String mode, @Field("app_stoken") String app_stoken);

    /**
     * GET; order is sent verbatim as a query parameter.
     */
    @GET("powerstationcs/getAllCity")
    Call<ApiResponse<List<CityItem>>> selectAllCityInterface(@Query("order") String order, @Query("app_stoken") String app_stoken);

    /**
     * Returns the questions for one collegeanswerid.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("collegeoptioncs/selectPersonalQuestionDetail")
    Call<ApiResponse<List<SurveyQuestion>>> selectPersonalQuestionDetail(@Field("collegeanswerid") String collegeanswerid, @Field("app_stoken") String app_stoken);

    /**
     * Returns the answer record for a party.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("collegeanswercs/selectCollegeAnswerByParyId")
    Call<ApiResponse<CollegeAnswer>> selectCollegeAnswerByParyId(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * Callers pass the reason, then the offer number, then the driver.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("temporderscs/updateTepmOrderRefuseReason")
    Call<ApiResponse<String>> updateTepmOrderRefuseReason(@Field("refusereason") String reason,
                                                          @Field("goodssourcenumber") String sourcenumber,
                                                          @Field("partyid") String partyid,
                                                          @Field("app_stoken") String app_stoken);

    /**
     * Sends the source number and topartyid with app_stoken.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("temporderscs/updateRefuceOrderByDriver_v4_0_0")
    Call<ApiResponse<String>> updateRefuceOrderByDriver_v4_0_0(@Field("goodssourcenumber") String sourcenumber,
                                                               @Field("topartyid") String topartyid,
                                                               @Field("app_stoken") String app_stoken);

    /**
     * Nine string fields. flag and sharepartyid go last, after the coordinates, so any null among
     * them is dropped from the form.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("temporderscs/updateBygrabOrder_v4_0_0")
    Call<ApiResponse<String>> updateBygrabOrder_v4_0_0(@Field("goodssourcenumber") String sourcenumber,
                                                      @Field("topartyid") String topartyid,
                                                      @Field("app_stoken") String app_stoken,
                                                      @Field("deviceid") String deviceid,
                                                      @Field("longitude") String longitude,
                                                      @Field("latitude") String latitude,
                                                      @Field("mode") String mode,
                                                      @Field("flag") String flag,
                                                      @Field("sharepartyid") String sharepartyid);

    /**
     * reason and description are free text, form-encoded by Retrofit.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxiappcs/insertComplaint")
    Call<ApiResponse<String>> ComplaintRequestSuccessAndError(@Field("tradenumber") String tradenumber, @Field("reason") String reason, @Field("description") String description, @Field("app_stoken") String app_stoken);

    /**
     * Reads the complaint for one trade.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxiappcs/selectComplaintByTradeNumber")
    Call<ApiResponse<ComplaintInfo>> OrderComplaintReturnResult(@Field("tradenumber") String tradenumber, @Field("app_stoken") String app_stoken);

    /**
     * guidList is one string, so several guids must be joined by the caller before the call.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiApi/pushcs/batchMsgMark")
    Call<ApiResponse<String>> batchMsgMark(@Field("app_stoken") String app_stoken, @Field("appName") String appName, @Field("partyid") String partyid, @Field("guidList") String guidList);

    /**
     * Sends no app_stoken. The payload decodes as a Boolean, which may be null if the envelope
     * carries no data.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/bddatacs/bdCheck")
    Call<ApiResponse<Boolean>> bdCheck(@Field("uuid") String uuid, @Field("appKey") String appKey, @Field("mobile") String mobile);

    /**
     * messageType narrows the count, and the count comes back as a String.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiApi/pushcs/countUnreadMsg")
    Call<ApiResponse<String>> countUnreadMsg(@Field("app_stoken") String app_stoken, @Field("appName") String appName, @Field("partyid") String partyid, @Field("messageType") String messageType);

    /**
     * Takes only app_stoken and returns the current order as OrderDetail2.
     */
    @FormUrlEncoded
    @POST("chargecs/currentOrder")
    Call<ApiResponse<OrderDetail2>> currentOrder(@Field("app_stoken") String app_stoken);

    /**
     * Removes a POS record by posinfoid.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/posinfocs/deleteById")
    Call<ApiResponse<String>> deleteById(@Field("posinfoid") String posinfoid, @Field("app_stoken") String app_stoken);

    /**
     * roleType is sent with the waypoint id.
     */
    @RpcMarkers.SignAuth
    @FormUrlEncoded
    @POST("ehuodiKAApi/tradewaypointcs/deleteDistributePoint")
    Call<ApiResponse<String>> deleteDistributePoint(@Field("tradewaypointid") String tradewaypointid, @Field("roleType") String roleType, @Field("app_stoken") String app_stoken);

    /**
     * Assigns a trade to topartyid.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/updateDispatchByTeamLead")
    Call<ApiResponse<String>> dispatchByTeamLead(@Field("tradenumber") String tradenumber, @Field("topartyid") String topartyid, @Field("app_stoken") String app_stoken);

    /**
     * Returns questions for a party.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("collegeoptioncs/extracteQuestions")
    Call<ApiResponse<List<SurveyQuestion>>> extracteQuestions(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * Returns the time value for a trade as a String.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxitradeimagecs/getHowTimeToComplete")
    Call<ApiResponse<String>> getHowTimeToComplete(@Field("tradenumber") String tradenumber, @Field("app_stoken") String app_stoken);

    /**
     * serviceadvantage and serviceregular are free-text strings.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/biddrivercs/insertBidDriver")
    Call<ApiResponse<String>> insertBidDriver(@Field("katenderid") String katenderid, @Field("topartyid") String topartyid, @Field("serviceadvantage") String serviceadvantage, @Field("serviceregular") String serviceregular, @Field("app_stoken") String app_stoken);

    /**
     * pointaddress is one string, so any structured address is serialized by the caller.
     */
    @RpcMarkers.SignAuth
    @FormUrlEncoded
    @POST("ehuodiKAApi/tradewaypointcs/insertDistributePoint")
    Call<ApiResponse<String>> insertDistributePoint(@Field("tradenumber") String tradenumber, @Field("pointaddress") String pointaddress, @Field("roleType") String roleType, @Field("app_stoken") String app_stoken);

    /**
     * The wire key is spelled bussinesstype.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiApi/delegateamountcs/insertDsTradenumber")
    Call<ApiResponse<String>> insertDsTradenumber(@Field("tradenumber") String tradenumber, @Field("bussinesstype") String bussinesstype, @Field("app_stoken") String app_stoken);

    /**
     * extraWorkDtoList is a single pre-serialized string, not a list type. The reply payload is
     * EmptyRecord.
     */
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/insertExtraInfo")
    Call<ApiResponse<EmptyRecord>> insertExtraInfo(@Field("tradeNumber") String tradeNumber, @Field("extraWorkDtoList") String extraWorkDtoList, @Field("app_stoken") String app_stoken);

    /**
     * Sends feedback type, content, contact number and real name for a party.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiApi/profeedbackcs/insertProFeedback")
    Call<ApiResponse<String>> insertProFeedback(@Field("partyid") String partyid, @Field("feedbacktype") String feedbacktype, @Field("content") String content, @Field("mobilenumber") String mobilenumber, @Field("realname") String realname, @Field("app_stoken") String app_stoken);

    /**
     * Opens a deposit for a transport type and trade type.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/cautionmoneycs/openCautionMoney")
    Call<ApiResponse<String>> openCautionMoneyInterface(@Field("partyid") String partyid, @Field("transporttype") String transporttype, @Field("tradetype") String tradetype, @Field("app_stoken") String app_stoken);

    /**
     * The payload type is Object, so its runtime shape depends on the converter and the caller
     * must inspect it before use. The password travels as a form field.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/cautionmoneycs/payCautionMoney")
    Call<ApiResponse<Object>> payCautionMoneyInterface(@Field("partyid") String partyid, @Field("password") String password, @Field("amount") String amount, @Field("deviceamount") String deviceamount, @Field("app_stoken") String app_stoken);

    /**
     * flag is the last field, after app_stoken.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("partLoadApi/pdtemporderscs/pdUpdateByGrabOrder")
    Call<ApiResponse<String>> pdUpdateByGrabOrder(@Field("tradenumber") String tradenumber, @Field("partyid") String partyid, @Field("app_stoken") String app_stoken, @Field("flag") String flag);

    /**
     * Declines a part-load order for a party.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("partLoadApi/pdtemporderscs/pdUpdateRefuceOrderByDriver_v1_0_0")
    Call<ApiResponse<String>> pdUpdateRefuceOrderByDriver_v1_0_0(@Field("tradenumber") String tradenumber, @Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * The wire key tradeWaypoinId is spelled as it stands. type and delegateAmount are strings.
     */
    @FormUrlEncoded
    @POST("ehuodiKAApi/delegateamounttradecs/preOrder")
    Call<ApiResponse<PreOrderEntry>> preOrder(@Field("tradeNumber") String tradeNumber, @Field("tradeWaypoinId") String tradeWaypoinId, @Field("delegateAmount") String delegateAmount, @Field("type") String type, @Field("app_stoken") String app_stoken);

    /**
     * Seven string fields. hasRead and messageType filter the list, and paging is passed as
     * strings.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiApi/pushcs/pullMsgList")
    Call<ApiResponse<List<PushRecord>>> pullMsgList(@Field("app_stoken") String app_stoken, @Field("appName") String appName, @Field("partyid") String partyid, @Field("hasRead") String hasRead, @Field("messageType") String messageType, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize);

    /**
     * POST with only query parameters, so the body is empty.
     */
    @POST("huilianchargeordercs/queryChargeDetailInfo")
    Call<ApiResponse<ChargeOrder>> queryChargeDetailInfoInterface(@Query("chargeorder") String chargeorder, @Query("app_stoken") String app_stoken);

    /**
     * Paging uses primitive ints, so both values are always sent.
     */
    @FormUrlEncoded
    @POST("huilianchargeaccountcs/queryChargeDetails")
    Call<ApiResponse<List<ChargeRecord>>> queryChargeDetails(@Field("skipCount") int skipCount, @Field("pageSize") int pageSize, @Field("app_stoken") String app_stoken);

    /**
     * Keys are capitalized as OperatorID and ConnectorID. The arguments come operator then
     * connector here, but connector then operator in queryStartCharge.
     */
    @FormUrlEncoded
    @POST("chargecs/queryEquipBusinessPolicy")
    Call<ApiResponse<OrderDetail2>> queryEquipBusinessPolicy(@Field("OperatorID") String operatorId, @Field("ConnectorID") String connectorId, @Field("app_stoken") String app_stoken);

    /**
     * QRCode is sent with the connector and operator ids.
     */
    @FormUrlEncoded
    @POST("chargecs/queryStartCharge")
    Call<ApiResponse<OrderDetail2>> queryStartCharge(@Field("ConnectorID") String connectorId, @Field("OperatorID") String operatorId, @Field("QRCode") String qrCode, @Field("app_stoken") String app_stoken);

    /**
     * Stops a charge by orderId and ConnectorID. OperatorID is not sent.
     */
    @FormUrlEncoded
    @POST("chargecs/queryStopCharge")
    Call<ApiResponse<OrderDetail2>> queryStopCharge(@Field("orderId") String orderId, @Field("ConnectorID") String connectorId, @Field("app_stoken") String app_stoken);

    /**
     * Eight string fields, with app_stoken first. Amounts are passed preformatted.
     */
    @FormUrlEncoded
    @POST("goodstaxivmoneycs/rechargeBillApply")
    Call<ApiResponse<RechargeBill>> rechargeBillApply(@Field("app_stoken") String app_stoken, @Field("frompartyid") String frompartyid, @Field("channel") String channel, @Field("transactionamount") String transactionamount, @Field("terminal") String terminal, @Field("kind") String kind, @Field("tradetype") String tradetype, @Field("subject") String subject);

    /**
     * Reads the logged action for a party as a String.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxiappcs/selectActionLogActionByPartyId")
    Call<ApiResponse<String>> selectActionLogActionByPartyId(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * Returns an activity's detail for a party, keyed by ehuodiactivityid.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxiappcs/selectDetailByehuodiActivityId")
    Call<ApiResponse<ActivityInfo>> selectAwardActivityDetailInterface(@Field("ehuodiactivityid") String ehuodiactivityid, @Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * status selects going or expired activities. partyid is last, after paging.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxiappcs/selectGoingOrExpiredActivityList")
    Call<ApiResponse<List<ActivityInfo2>>> selectAwardActivityListInterface(@Field("status") String status, @Field("app_stoken") String app_stoken, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize, @Field("partyid") String partyid);

    /**
     * Camel-case tradeNumber key, with only app_stoken beside it.
     */
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/selectBusinessTradeInfoByTradeNumber")
    Call<ApiResponse<SelectBusinessTradeInfoByTradeNumberEntry>> selectBusinessTradeInfoByTradeNumber(@Field("tradeNumber") String tradeNumber, @Field("app_stoken") String app_stoken);

    /**
     * Paged by strings with a status filter, decoded as TradeOrderInfo2.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/selectBusinessTradeListByDriverPartyId")
    Call<ApiResponse<List<TradeOrderInfo2>>> selectBusinessTradeListByDriverPartyId(@Field("partyid") String partyid, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize, @Field("status") String status, @Field("app_stoken") String app_stoken);

    /**
     * Paging is passed as ints.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/cautionmoneybillcs/selectCautionMoneyBillList")
    Call<ApiResponse<List<CautionMoneyBill>>> selectCautionMoneyBillListInterface(@Field("partyid") String partyid, @Field("skipCount") int skipCount, @Field("pageSize") int pageSize, @Field("app_stoken") String app_stoken);

    /**
     * Returns the deposit account for a party as AccountInfo.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/cautionmoneycs/selectCautionMoneyByPartyId")
    Call<ApiResponse<AccountInfo>> selectCautionMoneyByPartyId(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * Overload without partyid. Java picks it by argument count: two strings select this one,
     * three select the one below.
     */
    @FormUrlEncoded
    @POST("ehuodiKAApi/delegateamounttradecs/selectDelegateAmountTrade")
    Call<ApiResponse<Boolean>> selectDelegateAmountTrade(@Field("paynumber") String paynumber, @Field("app_stoken") String app_stoken);

    /**
     * Same path as the overload above, but also sends partyid.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/delegateamounttradecs/selectDelegateAmountTrade")
    Call<ApiResponse<Boolean>> selectDelegateAmountTrade(@Field("partyid") String partyid, @Field("paynumber") String paynumber, @Field("app_stoken") String app_stoken);

    /**
     * Returns every delegate entry for a trade as a list.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/selectDispatchDelegateListV2")
    Call<ApiResponse<List<DelegateOrderInfo>>> selectDispatchDelegateList(@Field("tradenumber") String tradenumber, @Field("app_stoken") String app_stoken);

    /**
     * Paged feedback for a trade, with paging as strings.
     */
    @FormUrlEncoded
    @POST("regionalShuttleApi/customfeedbackcs/select")
    Call<ApiResponse<List<SelectFeedbackRecordEntry>>> selectFeedbackRecord(@Field("tradenumber") String tradenumber, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize, @Field("app_stoken") String app_stoken);

    /**
     * Returns the goods-source trade detail, decoded as OrderDetail.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxiappcs/selectGoodsseasTradeDetailByTradeNumber")
    Call<ApiResponse<OrderDetail>> selectGoodsseasTradeDetailByTradeNumber(@Field("tradenumber") String tradenumber, @Field("app_stoken") String app_stoken);

    /**
     * ownerrole is sent beside partyid, and the count comes back as a String.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("goodstaxiappcs/selectNoEvaluationCountByPartyid")
    Call<ApiResponse<String>> selectNoEvaluationCountByPartyid(@Field("partyid") String partyid, @Field("ownerrole") String ownerrole, @Field("app_stoken") String app_stoken);

    /**
     * No arguments at all, so this is a POST with an empty body and no app_stoken.
     */
    @POST("ehuodiApi/opencitycs/selectOpenCityList")
    Call<ApiResponse<List<CityCardEntity>>> selectOpenCityList();

    /**
     * Part-load counterpart of the full-load overdue list, decoded as MergeTradeSummary.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("partLoadApi/pdtemporderscs/selectGoodsActiveRequestOverList")
    Call<ApiResponse<List<MergeTradeSummary>>> selectOutOfOrderLessListInterface(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize);

    /**
     * Same path as selectMergeTradeDetail, with an extra partyid field, and decoded as
     * MergeTradeDetail.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("partLoadApi/mergetradecs/selectMergeTradeDetail")
    Call<ApiResponse<MergeTradeDetail>> selectOutOfOrderLessQuantityInterface(@Field("mergetradenumber") String mergetradenumber, @Field("app_stoken") String app_stoken, @Field("format") String format, @Field("partyid") String partyid);

    /**
     * Decodes the part-load detail as SubTrade. The same path is read elsewhere as an OrderGroup.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("partLoadApi/partloadtradecs/selectPartLoadTradeDetail")
    Call<ApiResponse<SubTrade>> selectPartLoadTradeDetail(@Field("tradenumber") String tradenumber, @Field("app_stoken") String app_stoken);

    /** The same detail read whole, as the part-load order screen shows it. */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("partLoadApi/partloadtradecs/selectPartLoadTradeDetail")
    Call<ApiResponse<com.draleno.module.rpc.response.partload.OrderGroup>> selectPartLoadTradeGroup(@Field("tradenumber") String tradenumber, @Field("app_stoken") String app_stoken);

    /**
     * Returns the delegate amount for a trade as one DelegateOrderInfo.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/selectRegularBusDelegateAmountV2")
    Call<ApiResponse<DelegateOrderInfo>> selectRegularBusDelegateAmount(@Field("tradenumber") String tradenumber, @Field("app_stoken") String app_stoken);

    /**
     * Returns the remaining vehicle capacity for a party.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("partLoadApi/mergetradecs/selectSurplusVolume")
    Call<ApiResponse<VehicleCapacity>> selectSurplusVolume(@Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * Same fields as selectBusinessTradeListByDriverPartyId but a different path, and both decode
     * into TradeOrderInfo2.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/selectTradeListByDriverPartyId")
    Call<ApiResponse<List<TradeOrderInfo2>>> selectTradeListByDriverPartyId(@Field("partyid") String partyid, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize, @Field("status") String status, @Field("app_stoken") String app_stoken);

    /**
     * Decoded as TradeWaypointInfo. The same path is read elsewhere as a TradeRoute.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/selectUnloadTradeWaypoints")
    Call<ApiResponse<TradeWaypointInfo>> selectUnloadTradeWaypoints(@Field("tradenumber") String tradenumber, @Field("app_stoken") String app_stoken);

    /**
     * The same call read as the route with its unloading waypoints (CompleteDischargeActivity).
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/selectUnloadTradeWaypoints")
    Call<ApiResponse<TradeRoute>> selectUnloadTradeRoute(@Field("tradenumber") String tradenumber, @Field("app_stoken") String app_stoken);

    /**
     * Sends only the mobile number and app_stoken.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/posinfocs/sendPosBindIdentifyCodeMsg")
    Call<ApiResponse<String>> sendPosBindIdentifyCodeMsg(@Field("mobilenumber") String mobilenumber, @Field("app_stoken") String app_stoken);

    /**
     * Submits checkcode and posnumber with the same mobilenumber key used by
     * sendPosBindIdentifyCodeMsg.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/posinfocs/insertPosInfo")
    Call<ApiResponse<String>> sendPosBindIinsertPosInfodentifyCodeMsg(@Field("partyid") String partyid, @Field("mobilenumber") String mobilenumber, @Field("checkcode") String checkcode, @Field("posnumber") String posnumber, @Field("app_stoken") String app_stoken);

    /**
     * Paging is passed as ints and status as a string. The reply is a list of MergedTrade.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("partLoadApi/mergetradecs/selectMergeTradeList")
    Call<ApiResponse<List<MergedTrade>>> setLessThanTrackLoad(@Field("partyid") String partyid, @Field("skipCount") int skipCount, @Field("pageSize") int pageSize, @Field("status") String status, @Field("app_stoken") String app_stoken);

    /**
     * collegeoptions is one string, so multiple choices are serialized by the caller.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiApi/collegeanswercs/updateCollegeAnswer")
    Call<ApiResponse<CollegeAnswer>> updateCollegeAnswer(@Field("collegeanswerid") String collegeanswerid, @Field("collegeoptions") String collegeoptions, @Field("app_stoken") String app_stoken);

    /**
     * Assigns a trade to a driver by partyid.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/katradecs/updateDispatchTradeToDriver")
    Call<ApiResponse<String>> updateDispatchTradeToDriver(@Field("tradenumber") String tradenumber, @Field("partyid") String partyid, @Field("app_stoken") String app_stoken);

    /**
     * Posts to updateDelegateStatus with the trade number and a status string.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/delegateamounttradecs/updateDelegateStatus")
    Call<ApiResponse<String>> updatePosState(@Field("tradenumber") String tradenumber, @Field("status") String status, @Field("app_stoken") String app_stoken);

    /**
     * Ten string fields, with app_stoken third. A null in any route field, such as endaddress,
     * leaves that key out of the form.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("carseascs/updatePushConfig")
    Call<ApiResponse<String>> updatePushConfig(@Field("partyid") String partyid, @Field("pushconfig") String pushconfig, @Field("app_stoken") String app_stoken, @Field("driveroftenlineid") String driveroftenlineid, @Field("startlatitude") String startlatitude, @Field("startlongitude") String startlongitude, @Field("startaddress") String startaddress, @Field("endlatitude") String endlatitude, @Field("endlongitude") String endlongitude, @Field("endaddress") String endaddress);

    /**
     * Cancels a merged trade by its number.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("partLoadApi/mergetradecs/updateStatusToCancelByDriver")
    Call<ApiResponse<String>> updateStatusToCancelByDriver(@Field("mergetradenumber") String mergetradenumber, @Field("app_stoken") String app_stoken);

    /**
     * Acts on a single part-load trade by tradenumber. The setout and cancel calls use
     * mergetradenumber instead.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("partLoadApi/partloadtradecs/updateStatusToLoad")
    Call<ApiResponse<String>> updateStatusToLoad(@Field("tradenumber") String tradenumber, @Field("app_stoken") String app_stoken);

    /**
     * Keyed by mergetradenumber, like the cancel call.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("partLoadApi/mergetradecs/updateStatusToSetout")
    Call<ApiResponse<String>> updateStatusToSetout(@Field("mergetradenumber") String mergetradenumber, @Field("app_stoken") String app_stoken);

    /**
     * Keyed by tradenumber, like updateStatusToLoad.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("partLoadApi/partloadtradecs/updateStatusToUnload")
    Call<ApiResponse<String>> updateStatusToUnload(@Field("tradenumber") String tradenumber, @Field("app_stoken") String app_stoken);

    /**
     * Same path and fields as updateTradeStatusToWaitConfirmv2_1_0 below, which differs only in
     * carrying the AuthRequired marker.
     */
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/updateStatusToWaitConfirmV2_1_0")
    Call<ApiResponse<UpdateTradeWayPointFinishEntry>> updateStatusToWaitConfirmV2_1_0(@Field("tradenumber") String tradenumber, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("mode") String mode, @Field("deviceid") String deviceid, @Field("app_stoken") String app_stoken);

    /**
     * capacities is one string, so the caller serializes the capacity data.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("partLoadApi/mergetradecs/updateSurplusVolume")
    Call<ApiResponse<String>> updateSurplusVolume(@Field("partyid") String partyid, @Field("capacities") String capacities, @Field("app_stoken") String app_stoken);

    /**
     * Same request as updateStatusToWaitConfirmV2_1_0, with the AuthRequired marker.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/updateStatusToWaitConfirmV2_1_0")
    Call<ApiResponse<UpdateTradeWayPointFinishEntry>> updateTradeStatusToWaitConfirmv2_1_0(@Field("tradenumber") String tradenumber, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("mode") String mode, @Field("deviceid") String deviceid, @Field("app_stoken") String app_stoken);

    /**
     * Coordinate order is latitude then longitude, followed by mode and deviceid.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/updateTradeStatusToWaitPay")
    Call<ApiResponse<String>> updateTradeStatusToWaitPay(@Field("tradenumber") String tradenumber, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("mode") String mode, @Field("deviceid") String deviceid, @Field("app_stoken") String app_stoken);

    /**
     * Same fields as updateTradeStatusToWaitPay, on a different path.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/updateTradeStatusToWaitSetOut")
    Call<ApiResponse<String>> updateTradeStatusToWaitSetOut(@Field("tradenumber") String tradenumber, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("mode") String mode, @Field("deviceid") String deviceid, @Field("app_stoken") String app_stoken);

    /**
     * Adds reachaddress before app_stoken. Java tells this apart from the overload below by its
     * seven arguments.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/updateTradeStatusToWaitUnload")
    Call<ApiResponse<String>> updateTradeStatusToWaitUnload(@Field("tradenumber") String tradenumber, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("mode") String mode, @Field("deviceid") String deviceid, @Field("reachaddress") String reachaddress, @Field("app_stoken") String app_stoken);

    /**
     * A 14-argument overload on the same path that also sends goods, load and packing details.
     * images is one string, so the caller joins multiple URLs into it.
     */
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/updateTradeStatusToWaitUnload")
    Call<ApiResponse<String>> updateTradeStatusToWaitUnload(@Field("tradenumber") String tradenumber, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("mode") String mode, @Field("deviceid") String deviceid, @Field("goodsName") String goodsName, @Field("pointNum") String pointNum, @Field("goodsNum") String goodsNum, @Field("loadRate") String loadRate, @Field("goodsWeight") String goodsWeight, @Field("images") String images, @Field("packingCharge") String packingCharge, @Field("serial") String serial, @Field("app_stoken") String app_stoken);

    /**
     * delegateamount is sent with the waypoint completion, and images is again a single string.
     */
    @FormUrlEncoded
    @POST("ehuodiKAApi/drivercs/updateTradeWayPointFinish")
    Call<ApiResponse<UpdateTradeWayPointFinishEntry>> updateTradeWayPointFinish(@Field("tradewaypointid") String tradewaypointid, @Field("tradenumber") String tradenumber, @Field("reachaddress") String reachaddress, @Field("images") String images, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("mode") String mode, @Field("deviceid") String deviceid, @Field("delegateamount") String delegateamount, @Field("app_stoken") String app_stoken);

    /**
     * Takes only the label and app_stoken; no party id is sent.
     */
    @RpcMarkers.AuthRequired
    @FormUrlEncoded
    @POST("ehuodiApi/partymanagecs/updateTransLabelByPartyId")
    Call<ApiResponse<EmptyRecord>> updateTransLabelByPartyId(@Field("translabel") String translabel, @Field("app_stoken") String app_stoken);

    /**
     * Same argument shape as the other trade image uploads, but a different path.
     */
    @RpcMarkers.AuthRequired
    @Multipart
    @POST("ehuodiKAApi/drivercs/uploadTradeImage")
    Call<ApiResponse<String>> uploadBigTradeImage(@Query("tradenumber") String tradenumber, @Query("app_stoken") String app_stoken, @Part MultipartBody.Part part);

    /**
     * Uploads to goodstaxitradeimagecs with the trade number and app_stoken in the query.
     */
    @RpcMarkers.AuthRequired
    @Multipart
    @POST("goodstaxitradeimagecs/uploadTradeImage")
    Call<ApiResponse<String>> uploadNormalTradeImage(@Query("tradenumber") String tradenumber, @Query("app_stoken") String app_stoken, @Part MultipartBody.Part part);

    /**
     * Part-load variant of the trade image upload.
     */
    @RpcMarkers.AuthRequired
    @Multipart
    @POST("partLoadApi/partloadtradecs/uploadPartTradeImage")
    Call<ApiResponse<String>> uploadPartTradeImage(@Query("tradenumber") String tradenumber, @Query("app_stoken") String app_stoken, @Part MultipartBody.Part part);

    @Multipart
    @POST("ehuodiKAApi/drivercs/uploadProofImageUrl")
    Call<ApiResponse<ProofImage>> uploadProofImg(@Part MultipartBody.Part part, @Query("paynumber") String paynumber, @Query("app_stoken") String app_stoken);

    /**
     * Only app_stoken and the image are sent. The reply decodes as UrlInfo.
     */
    @RpcMarkers.AuthRequired
    @Multipart
    @POST("ehuodiKAApi/drivercs/uploadUnloadImage")
    Call<ApiResponse<UrlInfo>> uploadUnloadImage(@Query("app_stoken") String app_stoken, @Part MultipartBody.Part part);

}
