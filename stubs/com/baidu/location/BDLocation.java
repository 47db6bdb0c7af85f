// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (not served by any registry):
// one position fix with its address, as a LocationClient stand-in delivers it.
package com.baidu.location;

public class BDLocation {

    public static final int TypeNone = 0;
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType = TypeNone;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private float speed;
    private float direction = -1;
    private String time;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;
    private String addrStr;

    public BDLocation() {
    }

    public BDLocation(BDLocation other) {
        locType = other.locType;
        latitude = other.latitude;
        longitude = other.longitude;
        radius = other.radius;
        speed = other.speed;
        direction = other.direction;
        time = other.time;
        country = other.country;
        province = other.province;
        city = other.city;
        district = other.district;
        street = other.street;
        streetNumber = other.streetNumber;
        addrStr = other.addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getLocTypeDescription() {
        switch (locType) {
            case TypeGpsLocation:
                return "gps location successful";
            case TypeNetWorkLocation:
                return "network location successful";
            case TypeOffLineLocation:
                return "offline location successful";
            case TypeCriteriaException:
                return "no location source";
            case TypeNetWorkException:
                return "network exception";
            case TypeServerError:
                return "server error";
            default:
                return "none";
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getSpeed() {
        return speed;
    }

    public float getDirection() {
        return direction;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** Sets the address parts; the address string is built from them. */
    public void setAddress(String country, String province, String city, String district, String street,
                           String streetNumber) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
        this.addrStr = country + province + city + district + street + streetNumber;
    }

    public int getSatelliteNumber() {
        // A fixed 8 for a GPS fix and 0 otherwise; the SDK's class reports the fix's own satellite
        // count.
        return locType == TypeGpsLocation ? 8 : 0;
    }

    public String getFloor() {
        return null;
    }

    public int getOperators() {
        return 0;
    }

    public String getNetworkLocationType() {
        return locType == TypeNetWorkLocation ? "wf" : null;
    }

    public int getUserIndoorState() {
        return -1;
    }

    public int getIndoorNetworkState() {
        return -1;
    }

    public int getIndoorLocationSurpport() {
        return 0;
    }

    public int getIndoorLocationSource() {
        return -1;
    }

    public int getGpsAccuracyStatus() {
        return locType == TypeGpsLocation ? 1 : 0;
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", latitude=" + latitude + ", longitude=" + longitude
                + ", radius=" + radius + ", addr=" + addrStr + ", time=" + time + "}";
    }
}
