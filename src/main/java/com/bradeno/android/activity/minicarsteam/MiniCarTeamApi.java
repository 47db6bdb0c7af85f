/*
 * Wraps the mini car team requests of the EhuodiApi service so that a screen can start each one
 * with a single call. Every method creates the service through ApiClient.create and reads the
 * session token saved under "app_stoken" in AppPreferences, using an empty string when none is
 * stored. The token goes first, followed by the caller's values. The call is then enqueued, so the
 * method returns at once and the outcome reaches only the Callback passed in. The class holds no
 * state, so one instance can serve any number of requests.
 */
package com.bradeno.android.activity.minicarsteam;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;

import retrofit2.Callback;

/**
 * 接口协议
 * 
 */
public class MiniCarTeamApi {
    


    /**
     * 校验是否可以创建车队
     * 
     * @param callback
     * */
    public void validateCreateTeam(Callback callback) {
        // Sends only the token, so the server alone decides whether team creation is allowed and
        // reports that through the callback.
        ApiClient.create(EhuodiApi.class)
                .validateCreateMicroCarTeam(
                        AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);

    }
    
    /**
     * 查询司机列表
     * @param callback
     * @param pageNo
     * @param pageSize
     * @param type
     */
    public void getDriverList(Callback callback, int pageNo,
            int pageSize, int type) {
        // Paging values are forwarded unchanged, so the caller decides whether pageNo counts from
        // 0 or 1.
        ApiClient.create(EhuodiApi.class).selectDriverList(
                AppPreferences.getString("app_stoken", ""), pageNo, pageSize, type).enqueue(callback);
    }
    
    /**
     * 查询邀请的司机列表
     * @param callback
     * @param joinType
     * @param skipCount
     * @param pageSize
     */
    public void queryInviteList(Callback callback, int joinType,
            int skipCount, int pageSize) {
        // Reuses the selectDriverList request of getDriverList and passes joinType, skipCount and
        // pageSize by position, in that order.
        ApiClient.create(EhuodiApi.class).selectDriverList(
                AppPreferences.getString("app_stoken", ""), joinType, skipCount, pageSize).enqueue(callback);
    }

    /**
     * 创建车队
     * 
     * @param callback
     * @param carLength
     * @param carTeamName
     * @param cityCode
     */
    public void createTeam(Callback callback, int carLength,
            String carTeamName, String cityCode) {
        
        // String concatenation turns carLength into its decimal text, so 42 is sent as "42". The
        // team name and city code pass through unchanged.
        ApiClient.create(EhuodiApi.class)
                .insertTeam(AppPreferences.getString("app_stoken", ""),
                        carLength + "", carTeamName, cityCode).enqueue(callback);
    }
    
    /**
     * 申请入队
     * 
     * @param callback
     * @param carTeamId
     *            车队id
     */
    public void applyToCarTeam(Callback callback, String carTeamId) {
        // Only the token and the chosen team id are sent.
        ApiClient.create(EhuodiApi.class)
                .applyToCarTeamInterface(
                        AppPreferences.getString("app_stoken", ""), carTeamId)
                .enqueue(callback);
    }
    
    /**
     * 根据手机号查询与车队的关系状态
     * 
     * @param callback
     * @param phoneNum
     * @param carTeamId
     */
    public void findTeamDriverByMobile(Callback callback,
            String phoneNum, String carTeamId) {
        ApiClient.create(EhuodiApi.class)
                .selectTeamDriverByMobilenumber(
                        AppPreferences.getString("app_stoken", ""), phoneNum,
                        carTeamId).enqueue(callback);
    }

    /**
     * 车队队长修改车队信息
     * 
     * @param callback
     * @param carTeamId
     * @param carTeamName
     * @param carLength
     * @param cityCode
     */
    public void updateTeamInfo2(Callback callback, String carTeamId,
            String carTeamName, int carLength, String cityCode) {
        // carLength is turned into text the same way as in createTeam, and the team id is placed
        // right after the token.
        ApiClient.create(EhuodiApi.class)
                .updateTeamInfo(
                        AppPreferences.getString("app_stoken", ""), carTeamId,
                        carTeamName, carLength + "", cityCode).enqueue(callback);
    }
    
    /**
     * 接受邀请
     * 
     * @param callback
     * @param carteamid
     * @param mobileNumber
     * @param invitationCode
     */
    public void acceptInvitation(Callback callback, String carteamid,
            String mobileNumber, String invitationCode) {
        // The team id, mobile number and invitation code are forwarded as given, in that order
        // after the token.
        ApiClient.create(EhuodiApi.class)
                .accpectInvitationInterface(
                        AppPreferences.getString("app_stoken", ""), carteamid,
                        mobileNumber, invitationCode).enqueue(callback);
    }
    

    /**
     * 获取推荐车队列表
     * 
     * @param callback
     * @param city
     * @param skip
     * @param length
     * @param limit
     */
    public void getRecommendCarList(Callback callback,
            String city, String skip, String length, String limit) {
        // All four paging and filter values are strings and are forwarded unchanged, so any number
        // formatting is up to the caller.
        ApiClient.create(EhuodiApi.class)
                .selectTuiJianCarListInterface(
                        AppPreferences.getString("app_stoken", ""), city, skip,
                        length, limit).enqueue(callback);
    }
    
    /**
     * 查询某个尚未入驻车队信息
     * 
     * @param callback
     * @param carTeamId
     */
    public void getUnjoinedTeamInfo(Callback callback,
            String carTeamId) {
        ApiClient.create(EhuodiApi.class)
                .selectNoEnterCarTeamInformationInterface(
                        AppPreferences.getString("app_stoken", ""), carTeamId)
                .enqueue(callback);
    }
    
    /**
     * 车队队长邀请司机入队
     * 
     * @param callback
     * @param carteamid
     * @param mobileNumber
     */
    public void inviteToJoin(Callback callback, String carteamid,
            String mobileNumber) {
        // Besides the token, only the team id and the invitee's mobile number are passed.
        ApiClient.create(EhuodiApi.class)
                .inviteToJoinTeam(
                        AppPreferences.getString("app_stoken", ""), carteamid,
                        mobileNumber).enqueue(callback);
    }
    

        /**
         * 车队队长解散队员
         * @param callback
         * @param auditStatus
         * @param carteamid
         * @param mobileNumber
         */
        public void removeTeamMember(Callback callback,
                String auditStatus, String carteamid, String mobileNumber) {
            // auditStatus is forwarded as a raw string between the token and the team id.
            ApiClient
                    .create(EhuodiApi.class)
                    .decreaseTeamMember(
                            AppPreferences.getString("app_stoken", ""),
                            auditStatus, carteamid, mobileNumber)
                    .enqueue(callback);
        }

        /**
         * 其他车长主动退队
         * @param callback
         * @param carteamid
         */
        public void quitTeam(Callback callback, String carteamid) {
            // Callers supply only the team id. The second argument is always the fixed text "2",
            // and the last is the value of the "partyid" preference, which is empty when unset.
            ApiClient
                    .create(EhuodiApi.class)
                    .quitMinicarInterface(
                            AppPreferences.getString("app_stoken", ""), "2",
                            carteamid,
                            AppPreferences.getString("partyid", ""))
                    .enqueue(callback);
        }

        /**
         * 查询车队信息
         * @param callback
         * @param carteamid
         */
        public void getTeamInfo(Callback callback, String carteamid) {
            ApiClient
                    .create(EhuodiApi.class)
                    .selectCarTeamInfo(
                            AppPreferences.getString("app_stoken", ""))
                    .enqueue(callback);
        }
    

}
