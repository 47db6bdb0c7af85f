// Part of the stand-in for the Baidu map and search SDK (not served by any registry): the small local
// place list that the search, geocoding and location stand-ins answer from, in place of the SDK's servers.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public final class PlaceList {

    public static final class Place {
        public final String name;
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final String streetNumber;
        public final double latitude;
        public final double longitude;

        Place(String name, String province, String city, String district, String street, String streetNumber,
              double latitude, double longitude) {
            this.name = name;
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.streetNumber = streetNumber;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public LatLng location() {
            return new LatLng(latitude, longitude);
        }

        public String address() {
            return province.equals(city) ? city + district + street + streetNumber
                    : province + city + district + street + streetNumber;
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            // The uid is built from the name's hash rather than taken from a server as in the SDK,
            // so places sharing a name would share a uid.
            info.uid = Integer.toHexString(name.hashCode());
            info.address = address();
            info.city = city;
            info.location = location();
            return info;
        }
    }

    /**
     * Every search, geocode and district answer here comes only from these ten places, whereas the
     * SDK queries its servers.
     */
    public static final Place[] PLACES = {
            new Place("天安门", "北京市", "北京市", "东城区", "东长安街", "", 39.915119, 116.403963),
            new Place("北京站", "北京市", "北京市", "东城区", "毛家湾胡同", "甲13号", 39.910066, 116.433929),
            new Place("人民广场", "上海市", "上海市", "黄浦区", "人民大道", "", 31.236305, 121.480237),
            new Place("上海站", "上海市", "上海市", "静安区", "秣陵路", "303号", 31.255850, 121.462250),
            new Place("西湖", "浙江省", "杭州市", "西湖区", "龙井路", "1号", 30.248900, 120.155100),
            new Place("杭州东站", "浙江省", "杭州市", "上城区", "天城路", "1号", 30.296540, 120.220000),
            new Place("广州塔", "广东省", "广州市", "海珠区", "阅江西路", "222号", 23.112600, 113.331000),
            new Place("广州站", "广东省", "广州市", "越秀区", "环市西路", "159号", 23.155000, 113.264000),
            new Place("市民中心", "广东省", "深圳市", "福田区", "福中三路", "", 22.549400, 114.065400),
            new Place("天府广场", "四川省", "成都市", "青羊区", "人民南路一段", "", 30.663400, 104.072300),
    };

    private PlaceList() {
    }

    /** The place nearest to the point. */
    public static Place nearest(double latitude, double longitude) {
        LatLng point = new LatLng(latitude, longitude);
        Place best = PLACES[0];
        double bestDistance = Double.MAX_VALUE;
        for (Place place : PLACES) {
            double distance = DistanceUtil.getDistance(point, place.location());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = place;
            }
        }
        return best;
    }

    /** The places of a city (matched with or without its 市) whose name or address holds the keyword. */
    public static List<Place> search(String city, String keyword) {
        List<Place> found = new ArrayList<Place>();
        for (Place place : PLACES) {
            if (sameCity(city, place.city) && keyword != null
                    && (place.name.contains(keyword) || place.address().contains(keyword))) {
                found.add(place);
            }
        }
        return found;
    }

    /** The first place of a city, or null when the list has none. */
    public static Place city(String city) {
        for (Place place : PLACES) {
            if (sameCity(city, place.city)) {
                return place;
            }
        }
        return null;
    }

    private static boolean sameCity(String asked, String city) {
        if (asked == null || asked.length() == 0) {
            return true;
        }
        String bare = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        return asked.equals(city) || asked.equals(bare);
    }
}
