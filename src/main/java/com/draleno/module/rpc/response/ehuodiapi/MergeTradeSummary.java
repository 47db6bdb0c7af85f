/*
 * Holds a lighter view of a merged trade, decoded by Gson from the JSON keys named in the
 * SerializedName annotations. The route is a nested RouteInfo holding a list of RoutePoint stops.
 * It binds the same keys as MergeTradeDetail for the fields it has, but reads driverincome as a
 * String and offers no alias getters. Keys missing from the JSON leave distance at 0 and every
 * other field null.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MergeTradeSummary {
    @SerializedName("driverincome")
    private String driverIncome;
    @SerializedName("usecarenddate")
    private String useCarEndDate;
    @SerializedName("usecarstartdate")
    private String useCarStartDate;
    @SerializedName("waypointsinf")
    private RouteInfo waypointsInfo;
    @SerializedName("mergetradenumber")
    private String mergeTradeNumber;
    @SerializedName("distance")
    private double distance;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setWaypointsInfo(RouteInfo waypointsInfo) {
        this.waypointsInfo = waypointsInfo;
    }

    public void setUseCarStartDate(String useCarStartDate) {
        this.useCarStartDate = useCarStartDate;
    }

    public String getUseCarStartDate() {
        return useCarStartDate;
    }

    public void setUseCarEndDate(String useCarEndDate) {
        this.useCarEndDate = useCarEndDate;
    }

    public String getUseCarEndDate() {
        return useCarEndDate;
    }

    public void setDriverIncome(String driverIncome) {
        this.driverIncome = driverIncome;
    }

    public String getDriverIncome() {
        return driverIncome;
    }

    public void setMergeTradeNumber(String mergeTradeNumber) {
        this.mergeTradeNumber = mergeTradeNumber;
    }

    public String getMergeTradeNumber() {
        return mergeTradeNumber;
    }

    public RouteInfo getWaypointsInfo() {
        return waypointsInfo;
    }

    /**
     * RouteInfo and RoutePoint have the same fields and keys as MergeRouteInfo and
     * MergeRoutePoint, but they are distinct types. A value of one cannot be passed where the
     * other is expected, and converting means copying field by field.
     */
    public static class RouteInfo {
        @SerializedName("distance")
        private double distance;
        @SerializedName("coords")
        private List<RoutePoint> coords;

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setCoords(List<RoutePoint> coords) {
            this.coords = coords;
        }

        public List<RoutePoint> getCoords() {
            return coords;
        }

        public static class RoutePoint {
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
            @SerializedName("phone")
            private String phone;
            @SerializedName("frommobilenumber")
            private String fromMobileNumber;

            public String getFromMobileNumber() {
                return fromMobileNumber;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setFromMobileNumber(String fromMobileNumber) {
                this.fromMobileNumber = fromMobileNumber;
            }

            public int getIndex() {
                return index;
            }

            public void setBusinessNumber(String businessNumber) {
                this.businessNumber = businessNumber;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public void setSeFlag(int seFlag) {
                this.seFlag = seFlag;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setProvince(String province) {
                this.province = province;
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

            public String getPhone() {
                return phone;
            }
        }
    }
}
