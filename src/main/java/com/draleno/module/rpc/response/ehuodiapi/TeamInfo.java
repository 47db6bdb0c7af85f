/*
 * Describes a team: its name, image, description, area, leader details, creation date, a total
 * order count and a list of member drivers, each bound to a JSON key by Gson. The nested
 * TeamDriver holds just a name and mobile number for each member. Unlike most sibling classes it
 * does not implement Serializable, so Java serialization of an instance fails as it stands.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamInfo {
    /**
     * This key is camelCase while the rest of the class uses lowercase keys; Gson matches
     * case-sensitively, so "teamname" in a response would leave the name null.
     */
    @SerializedName("teamName")
    private String teamName;
    @SerializedName("teamimage")
    private String teamImage;
    @SerializedName("description")
    private String description;
    @SerializedName("areaname")
    private String areaName;
    @SerializedName("leaderid")
    private String leaderId;
    @SerializedName("leadername")
    private String leaderName;
    @SerializedName("leadermobilenumber")
    private String leaderMobileNumber;
    @SerializedName("createdate")
    private String createDate;
    /**
     * As an int, the total reads 0 when the key is missing, the same value as a team with no
     * orders.
     */
    @SerializedName("teamtotalorders")
    private int    totalOrders;
    /**
     * The list keeps the sender's order, and a missing key leaves it null rather than empty.
     */
    @SerializedName("teamdriverinfo")
    private List<TeamDriver> drivers;

    public String getTeamName() {
        return teamName;
    }

    public void setTotalOrders(int totalOrders) {
        this.totalOrders = totalOrders;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setDrivers(List<TeamDriver> drivers) {
        this.drivers = drivers;
    }

    public String getTeamImage() {
        return teamImage;
    }

    public void setTeamImage(String teamImage) {
        this.teamImage = teamImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getLeaderMobileNumber() {
        return leaderMobileNumber;
    }

    public void setLeaderMobileNumber(String leaderMobileNumber) {
        this.leaderMobileNumber = leaderMobileNumber;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getTotalOrders() {
        return totalOrders;
    }

    public List<TeamDriver> getDrivers() {
        return drivers;
    }

    public static class TeamDriver {
        /**
         * The key keeps its mixed spelling as written; changing it to match the Java field name
         * breaks the binding.
         */
        @SerializedName("teamrealnameName")
        private String realName;
        @SerializedName("mobilenumber")
        private String mobileNumber;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }
    }
}
