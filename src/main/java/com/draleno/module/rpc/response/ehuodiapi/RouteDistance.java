/*
 * Carries a route's total distance and its list of coordinate points, each point being a
 * CoordinateItem that Gson fills from its own keys. The outer class and the nested class both add
 * alias getters that return the same fields under other names. Distances, coordinates and the
 * index are strings, so callers must parse them before doing arithmetic such as summing segments.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RouteDistance implements Serializable  {
	@SerializedName("distance")
	private String distance;
	@SerializedName("coords")
	private List<CoordinateItem> coords;
	
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setCoords(List<CoordinateItem> coords) {
		this.coords = coords;
	}
	public List<CoordinateItem> getCoords() {
		return coords;
	}
	
	/**
	 * CoordinateItem is a non-static inner class, so code that builds one by hand needs an
	 * enclosing RouteDistance instance, as in route.new CoordinateItem().
	 */
	public class CoordinateItem implements Serializable {
		@SerializedName("index")
		private String index;
		@SerializedName("lng")
		private String lng;
		@SerializedName("lat")
		private String lat;
		@SerializedName("businessnumber")
		private String businessNumber;
		@SerializedName("seflag")
		private String seFlag;
		@SerializedName("province")
		private String province;
		@SerializedName("city")
		private String city;
		@SerializedName("region")
		private String region;
		@SerializedName("address")
		private String address;
		
		public String getIndex() {
			return index;
		}
		public void setIndex(String index) {
			this.index = index;
		}
		public String getLng() {
			return lng;
		}
		public void setLng(String lng) {
			this.lng = lng;
		}
		public String getLat() {
			return lat;
		}
		public void setLat(String lat) {
			this.lat = lat;
		}
		public String getSeFlag() {
			return seFlag;
		}
		public void setSeFlag(String seFlag) {
			this.seFlag = seFlag;
		}
		public String getRegion() {
			return region;
		}
		public void setRegion(String region) {
			this.region = region;
		}
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public String getCity() {
			return city;
		}
		public void setCity(String city) {
			this.city = city;
		}
		public String getProvince() {
			return province;
		}
		public void setProvince(String province) {
			this.province = province;
		}
		public String getBusinessNumber() {
			return businessNumber;
		}
		public void setBusinessNumber(String businessNumber) {
			this.businessNumber = businessNumber;
		}

        /**
         * Reads the region field directly instead of through getRegion, which gives the same
         * value.
         */
        public String getAreaName() {
            return region;
        }

        /**
         * Returns seflag as the address type without interpreting it.
         */
        public String getAddressType() {
            return getSeFlag();
        }

        public String getDetailAddress() {
            return getAddress();
        }

        public String getLongitude() {
            return getLng();
        }

        public String getLatitude() {
            return getLat();
        }
    }

    /**
     * getPointList and getTotalDistance below are aliases for getCoords and getDistance.
     */
    public List<CoordinateItem> getPointList() {
        return getCoords();
    }

    public String getTotalDistance() {
        return getDistance();
    }
}
