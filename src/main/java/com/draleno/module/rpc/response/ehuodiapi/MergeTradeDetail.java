/*
 * Holds one merged trade as Gson decodes it from a JSON object. Each lower-case key named in a
 * SerializedName annotation is bound to a field, and the route is nested as a MergeRouteInfo whose
 * stops are a list of MergeRoutePoint. Gson fills the fields by reflection, so none of the setters
 * run during decoding. Keys missing from the JSON leave numbers at 0 and references at null. The
 * last getters in each of the three classes return the same values under a second set of names by
 * calling the primary getters.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MergeTradeDetail {
    @SerializedName("driverincome")
    private double driverIncome;
    @SerializedName("usecarenddate")
    private String useCarEndDate;
    @SerializedName("goodsnumber")
    private int goodsNumber;
    @SerializedName("waypointsinf")
    private MergeRouteInfo waypointsInfo;
    @SerializedName("goodsweight")
    private double goodsWeight;
    @SerializedName("mergetradeid")
    private int mergeTradeId;
    @SerializedName("goodsvolume")
    private double goodsVolume;
    @SerializedName("usecarstartdate")
    private String useCarStartDate;
    @SerializedName("tagsid")
    private String tagsId;
    @SerializedName("distance")
    private double distance;
    @SerializedName("mergetradenumber")
    private String mergeTradeNumber;
    @SerializedName("firstfrommobilenumber")
    private String firstFromMobileNumber;
    @SerializedName("delegateamount")
    private Object delegateAmount;

    public int getMergeTradeId() {
        return mergeTradeId;
    }

    public void setDriverIncome(double driverIncome) {
        this.driverIncome = driverIncome;
    }

    public void setMergeTradeId(int mergeTradeId) {
        this.mergeTradeId = mergeTradeId;
    }

    public void setWaypointsInfo(MergeRouteInfo waypointsInfo) {
        this.waypointsInfo = waypointsInfo;
    }

    public void setDelegateAmount(Object delegateAmount) {
        this.delegateAmount = delegateAmount;
    }

    public void setMergeTradeNumber(String mergeTradeNumber) {
        this.mergeTradeNumber = mergeTradeNumber;
    }

    public String getMergeTradeNumber() {
        return mergeTradeNumber;
    }

    public void setUseCarStartDate(String useCarStartDate) {
        this.useCarStartDate = useCarStartDate;
    }

    public void setGoodsVolume(double goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public double getDriverIncome() {
        return driverIncome;
    }

    public void setUseCarEndDate(String useCarEndDate) {
        this.useCarEndDate = useCarEndDate;
    }

    public void setGoodsWeight(double goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getUseCarStartDate() {
        return useCarStartDate;
    }

    public void setTagsId(String tagsId) {
        this.tagsId = tagsId;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getUseCarEndDate() {
        return useCarEndDate;
    }

    public void setFirstFromMobileNumber(String firstFromMobileNumber) {
        this.firstFromMobileNumber = firstFromMobileNumber;
    }

    public double getGoodsVolume() {
        return goodsVolume;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public double getGoodsWeight() {
        return goodsWeight;
    }

    public double getDistance() {
        return distance;
    }

    public String getTagsId() {
        return tagsId;
    }

    public Object getDelegateAmount() {
        return delegateAmount;
    }

    public String getFirstFromMobileNumber() {
        return firstFromMobileNumber;
    }

    public MergeRouteInfo getWaypointsInfo() {
        return waypointsInfo;
    }

    /**
     * Nested route object. coords is null when the key is absent and an empty list when the JSON
     * holds an empty array.
     */
    public static class MergeRouteInfo {
        @SerializedName("distance")
        private double distance;
        @SerializedName("coords")
        private List<MergeRoutePoint> coords;

        public double getDistance() {
            return distance;
        }

        public void setCoords(List<MergeRoutePoint> coords) {
            this.coords = coords;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public List<MergeRoutePoint> getCoords() {
            return coords;
        }

        public static class MergeRoutePoint {
            @SerializedName("index")
            private int index;
            @SerializedName("lng")
            private double longitude;
            @SerializedName("lat")
            private double latitude;
            @SerializedName("businessnumber")
            private String businessNumber;
            @SerializedName("seflag")
            private int seFlag;
            @SerializedName("province")
            private String province;
            @SerializedName("city")
            private String city;
            @SerializedName("region")
            private String region;
            @SerializedName("address")
            private String address;
            @SerializedName("frommobilenumber")
            private String fromMobileNumber;
            @SerializedName("phone")
            private String phone;

            public int getIndex() {
                return index;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setBusinessNumber(String businessNumber) {
                this.businessNumber = businessNumber;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public void setSeFlag(int seFlag) {
                this.seFlag = seFlag;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getBusinessNumber() {
                return businessNumber;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public int getSeFlag() {
                return seFlag;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getProvince() {
                return province;
            }

            public void setFromMobileNumber(String fromMobileNumber) {
                this.fromMobileNumber = fromMobileNumber;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getCity() {
                return city;
            }

            public String getRegion() {
                return region;
            }

            public String getAddress() {
                return address;
            }

            public String getFromMobileNumber() {
                return fromMobileNumber;
            }

            public String getPhone() {
                return phone;
            }

        /**
         * Alias of getSeFlag. It belongs to MergeRoutePoint, because the brace after it closes
         * that class.
         */
        public int getPointType() {
            return getSeFlag();
        }
    }

        /**
         * Returns the same list object as getCoords, not a copy, so changes made through either
         * getter are seen through both.
         */
        public List<MergeRoutePoint> getPoints() {
            return getCoords();
        }

        /**
         * Route-level distance from this MergeRouteInfo, separate from the trade's own distance
         * field.
         */
        public double getTotalDistance() {
            return getDistance();
        }
    }

    /**
     * The alias getters from here on only forward to the primary getters, so changing a primary
     * getter changes its alias too. They hold no state, and Gson reads fields rather than methods,
     * so they have no effect on JSON.
     */
    public MergeRouteInfo getRouteInfo() {
        return getWaypointsInfo();
    }

    public String getAddedServices() {
        return getTagsId();
    }

    public double getVolume() {
        return getGoodsVolume();
    }

    public double getWeight() {
        return getGoodsWeight();
    }

    /**
     * Returns driverIncome unchanged under another name; no other amount is added to it.
     */
    public double getFreight() {
        return getDriverIncome();
    }

    public String getLoadStartTime() {
        return getUseCarStartDate();
    }

    public String getLoadEndTime() {
        return getUseCarEndDate();
    }

    /**
     * Returns the same Object as getDelegateAmount, so the type checks needed for that field apply
     * here as well.
     */
    public Object getCollectionAmount() {
        return getDelegateAmount();
    }
}
