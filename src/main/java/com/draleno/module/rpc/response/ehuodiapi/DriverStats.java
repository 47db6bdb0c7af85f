/*
 * Carries a driver's weekly figures as read by Gson: a week count, a star level, a dispatch
 * rating, and order counts and bill amounts split into dispatch, grab and other. A second group of
 * getters exposes the same values under other names, each forwarding to one raw getter. Every
 * value is a String, so no total is checked against its parts; for example, totalorders of 10 with
 * dispatch 6, grab 3 and other 1 is passed through without any sum being formed.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class DriverStats {
	@SerializedName("weekcount")
	private String weekCount;
	@SerializedName("starlevel")
	private String starLevel;
	@SerializedName("dispatchrating")
	private String dispatchRating;
	@SerializedName("totalorders")
	private String totalOrders;
	@SerializedName("dispatchorders")
	private String dispatchOrders;
	@SerializedName("graborders")
	private String grabOrders;
	@SerializedName("otherorders")
	private String otherOrders;
	@SerializedName("totalbill")
	private String totalBill;
	@SerializedName("dispatchbill")
	private String dispatchBill;
	@SerializedName("grabbill")
	private String grabBill;
	@SerializedName("otherbill")
	private String otherBill;
	
	public String getWeekCount() {
		return weekCount;
	}
	public void setWeekCount(String weekCount) {
		this.weekCount = weekCount;
	}
	public String getStarLevel() {
		return starLevel;
	}
	public void setStarLevel(String starLevel) {
		this.starLevel = starLevel;
	}
	public String getDispatchRating() {
		return dispatchRating;
	}
	public void setDispatchRating(String dispatchRating) {
		this.dispatchRating = dispatchRating;
	}
	public String getTotalOrders() {
		return totalOrders;
	}
	public void setTotalOrders(String totalOrders) {
		this.totalOrders = totalOrders;
	}
	public String getDispatchOrders() {
		return dispatchOrders;
	}
	public void setDispatchOrders(String dispatchOrders) {
		this.dispatchOrders = dispatchOrders;
	}
	public String getGrabOrders() {
		return grabOrders;
	}
	public void setGrabOrders(String grabOrders) {
		this.grabOrders = grabOrders;
	}
	public String getOtherOrders() {
		return otherOrders;
	}
	public void setOtherOrders(String otherOrders) {
		this.otherOrders = otherOrders;
	}
	public String getTotalBill() {
		return totalBill;
	}
	public void setTotalBill(String totalBill) {
		this.totalBill = totalBill;
	}
	public String getDispatchBill() {
		return dispatchBill;
	}
	public void setDispatchBill(String dispatchBill) {
		this.dispatchBill = dispatchBill;
	}
	public String getGrabBill() {
		return grabBill;
	}
	public void setGrabBill(String grabBill) {
		this.grabBill = grabBill;
	}
	public String getOtherBill() {
		return otherBill;
	}
	public void setOtherBill(String otherBill) {
		this.otherBill = otherBill;
	}

    /**
     * The alias getters start here; none computes anything, and each returns its raw field
     * unchanged.
     */
    public String getWeekNo() {
        return getWeekCount();
    }

    public String getScore() {
        return getStarLevel();
    }

    /**
     * Returns dispatchrating under the name on-time rate; the value is not converted to a
     * percentage or ratio.
     */
    public String getOnTimeRate() {
        return getDispatchRating();
    }

    public String getTotalAmount() {
        return getTotalBill();
    }

    public String getDispatchAmount() {
        return getDispatchBill();
    }

    public String getGrabAmount() {
        return getGrabBill();
    }

    /**
     * The schedule names map to the other fields: getScheduleAmount returns otherbill, and
     * getScheduleOrderCount below returns otherorders.
     */
    public String getScheduleAmount() {
        return getOtherBill();
    }

    /**
     * The order counts stay strings, so a caller summing the dispatch, grab and schedule counts
     * must parse each one and handle null.
     */
    public String getTotalOrderCount() {
        return getTotalOrders();
    }

    public String getDispatchOrderCount() {
        return getDispatchOrders();
    }

    public String getGrabOrderCount() {
        return getGrabOrders();
    }

    public String getScheduleOrderCount() {
        return getOtherOrders();
    }
}
