/*
 * Holds one small team's summary: id, name, image, leader, service score, member count, capacity
 * and two coded states, all filled by Gson. The counts are primitive ints while the codes and the
 * score stay text, so the counts default to 0 when missing and the text fields to null. The class
 * computes nothing, so whether a team is full must be judged by the caller from the two counts.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class MicroCarTeam2 {

    /**
     * 微车队标识
     */
    @SerializedName("microcarteamid")
    private String microCarTeamId;

    /**
     * 团队名称
     */
    @SerializedName("teamname")
    private String teamName;

    /**
     * 团队头像
     */
    @SerializedName("teamimage")
    private String teamImage;

    /**
     * 团长名称
     */
    @SerializedName("leadername")
    private String leaderName;

    /**
     * 服务分数
     */
    @SerializedName("servicescore")
    private String serviceScore;

    /**
     * 团队成员数量
     */
    @SerializedName("teammembersum")
    private int teamMemberSum;

    /**
     * 团队容量
     */
    @SerializedName("teamcapacity")
    private int teamCapacity;
    /**
     * 加入方式
     * 01通过签名 02无需签名
     */
    @SerializedName("jointype")
    private String joinType;

    /**
     * 团队状态
     * 01进行中 02已解散 02团队成员已达上限
     */
    @SerializedName("status")
    private String status;

    public String getMicroCarTeamId() {
        return microCarTeamId;
    }

    public void setTeamMemberSum(int teamMemberSum) {
        this.teamMemberSum = teamMemberSum;
    }

    public void setMicroCarTeamId(String microCarTeamId) {
        this.microCarTeamId = microCarTeamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamCapacity(int teamCapacity) {
        this.teamCapacity = teamCapacity;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamImage() {
        return teamImage;
    }

    public void setTeamImage(String teamImage) {
        this.teamImage = teamImage;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }

    /**
     * Reads 0 both for an empty team and for a missing teammembersum key. Compared with
     * getTeamCapacity, a team with 5 of 5 members is at capacity, but a capacity of 0 from a
     * missing key would make every team look full.
     */
    public int getTeamMemberSum() {
        return teamMemberSum;
    }

    public void setJoinType(String joinType) {
        this.joinType = joinType;
    }

    public int getTeamCapacity() {
        return teamCapacity;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The codes carry leading zeros, so compare them with equals against strings such as "01";
     * parsing them to int would make "01" and "1" equal.
     */
    public String getJoinType() {
        return joinType;
    }

    public String getStatus() {
        return status;
    }
}
