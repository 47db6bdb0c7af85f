/*
 * Holds one trade record from the server. Gson fills the private fields through the
 * @SerializedName keys, and the record passes between Android components as a Parcelable. The
 * Parcel constructor rebuilds an instance by reading every field in exactly the order
 * writeToParcel wrote it, and the platform reaches that constructor through CREATOR. The nested
 * TradeWayPointsEntry list travels inside the same Parcel through that class's own CREATOR. The
 * getters at the end of the class give other names to fields already held, so two names can read
 * one value.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectBusinessTradeInfoByTradeNumberEntry implements Parcelable {
    /**
     * Gson matches these keys exactly and case-sensitively. A key missing from the JSON leaves its
     * field at the Java default, which is null for the strings here.
     */
    @SerializedName("routeType")
    private String routeType;

    @SerializedName("fromRealName")
    private String fromRealName;

    @SerializedName("status")
    private String status;

    @SerializedName("useCarDate")
    private String useCarDate;

    @SerializedName("totalNum")
    private String totalNum;

    @SerializedName("reachNum")
    private String reachNum;

    @SerializedName("orderWay")
    private String orderWay;
    /**
     * This is a primitive, so an absent key reads as false rather than null. In the Parcel it
     * takes one byte: 1 for true and 0 for false.
     */
    @SerializedName("showDelegateBtn")
    private boolean showDelegateBtn;
    @SerializedName("delegateAmount")
    private String delegateAmount;
    @SerializedName("thirdsystemid")
    private String thirdsystemid;

    /**
     * This is a primitive int, so an absent key leaves 0, and that cannot be told apart from a
     * real 0 sent by the server.
     */
    @SerializedName("pos")
    private int pos;

    /**
     * Gson builds each element from the nested JSON array, and the Parcel carries the elements as
     * a typed list.
     */
    @SerializedName("tradeWayPoints")
    private List<TradeWayPointsEntry> tradeWayPoints;

    @SerializedName("dataSource")
    private String dataSource;

    @SerializedName("requireDate")
    private String requireDate;


    @SerializedName("onsiteWeighting")
    private String onsiteWeighting;

    @SerializedName("offloadAddressMark")
    private String offloadAddressMark;


    @SerializedName("packingCharge")
    private String packingCharge;

    @SerializedName("goodsWeight")
    private String goodsWeight;

    /**
     * This field was added to the Parcel after goodsWeight, so readers and writers must keep it in
     * that place in both methods.
     */
    @SerializedName("packagingService")
    private String packagingService;


    public String getPackagingService() {
        return packagingService;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setOnsiteWeighting(String onsiteWeighting) {
        this.onsiteWeighting = onsiteWeighting;
    }

    public void setTradeWayPoints(List<TradeWayPointsEntry> tradeWayPoints) {
        this.tradeWayPoints = tradeWayPoints;
    }

    public void setShowDelegateBtn(boolean showDelegateBtn) {
        this.showDelegateBtn = showDelegateBtn;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setOffloadAddressMark(String offloadAddressMark) {
        this.offloadAddressMark = offloadAddressMark;
    }

    public String getOnsiteWeighting() {
        return onsiteWeighting;
    }

    public void setPackingCharge(String packingCharge) {
        this.packingCharge = packingCharge;
    }

    public String getOffloadAddressMark() {
        return offloadAddressMark;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content the flag
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getPackingCharge() {
        return packingCharge;
    }

    public void setRequireDate(String requireDate) {
        this.requireDate = requireDate;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public int getPos() {
        return pos;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public void setFromRealName(String fromRealName) {
        this.fromRealName = fromRealName;
    }

    public boolean getShowDelegateBtn() {
        return showDelegateBtn;
    }

    public String getRequireDate() {
        return requireDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setUseCarDate(String useCarDate) {
        this.useCarDate = useCarDate;
    }

    public String getFromRealName() {
        return fromRealName;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getStatus() {
        return status;
    }

    public void setReachNum(String reachNum) {
        this.reachNum = reachNum;
    }

    public String getUseCarDate() {
        return useCarDate;
    }

    public void setOrderWay(String orderWay) {
        this.orderWay = orderWay;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setDelegateAmount(String delegateAmount) {
        this.delegateAmount = delegateAmount;
    }

    public String getReachNum() {
        return reachNum;
    }

    public void setThirdsystemid(String thirdsystemid) {
        this.thirdsystemid = thirdsystemid;
    }

    public String getOrderWay() {
        return orderWay;
    }

    public String getDelegateAmount() {
        return delegateAmount;
    }

    public String getThirdsystemid() {
        return thirdsystemid;
    }

    public List<TradeWayPointsEntry> getTradeWayPoints() {
        return tradeWayPoints;
    }

    /**
     * Gson can use this no-argument constructor when it builds an instance from JSON, so every
     * field starts at null, false or 0 until Gson sets it.
     */
    public SelectBusinessTradeInfoByTradeNumberEntry() {
    }

    /**
     * A Parcel stores no field names, only values in sequence. If one read is out of step with the
     * writes, it takes the bytes meant for a neighbour and every later field shifts.
     */
    protected SelectBusinessTradeInfoByTradeNumberEntry(Parcel in) {
        this.routeType = in.readString();
        this.fromRealName = in.readString();
        this.status = in.readString();
        this.useCarDate = in.readString();
        this.totalNum = in.readString();
        this.reachNum = in.readString();
        this.orderWay = in.readString();
        // Any non-zero byte counts as true, and writeToParcel only ever writes 1 or 0.
        this.showDelegateBtn = in.readByte() != 0;
        this.delegateAmount = in.readString();
        this.thirdsystemid = in.readString();
        // writeTypedList writes a count and then each element, or -1 for a null list, and this
        // call reverses it, so a null list comes back as null. For three waypoints it reads 3 and
        // then calls TradeWayPointsEntry.CREATOR three times.
        this.tradeWayPoints = in.createTypedArrayList(TradeWayPointsEntry.CREATOR);
        this.pos = in.readInt();
        this.dataSource = in.readString();
        this.requireDate = in.readString();
        this.onsiteWeighting = in.readString();
        this.offloadAddressMark = in.readString();
        this.packingCharge = in.readString();
        this.goodsWeight = in.readString();
        this.packagingService = in.readString();
        // These last three fields are declared further down the class, and their place in the
        // source does not matter. Their place in this read sequence does matter: they must stay
        // the last three reads, matching the last three writes.
        this.ltlFlag = in.readString();
        this.address = in.readString();
        this.showMarkerHint = in.readByte() != 0;
    }

    /**
     * flags is not used. The write order in this method is the contract that the Parcel
     * constructor mirrors.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.routeType);
        dest.writeString(this.fromRealName);
        dest.writeString(this.status);
        dest.writeString(this.useCarDate);
        dest.writeString(this.totalNum);
        dest.writeString(this.reachNum);
        dest.writeString(this.orderWay);
        // A boolean goes out as a single byte: true becomes 1 and false becomes 0.
        dest.writeByte((byte) (this.showDelegateBtn ? 1 : 0));
        dest.writeString(this.delegateAmount);
        dest.writeString(this.thirdsystemid);
        // Each element is written by its own writeToParcel, so TradeWayPointsEntry controls the
        // layout inside every item.
        dest.writeTypedList(this.tradeWayPoints);
        dest.writeInt(this.pos);
        dest.writeString(this.dataSource);
        dest.writeString(this.requireDate);
        dest.writeString(this.onsiteWeighting);
        dest.writeString(this.offloadAddressMark);
        dest.writeString(this.packingCharge);
        dest.writeString(this.goodsWeight);
        dest.writeString(this.packagingService);
        dest.writeString(this.ltlFlag);
        dest.writeString(this.address);
        dest.writeByte((byte) (this.showMarkerHint ? 1 : 0));
    }

    /**
     * The platform finds this field by name when it unparcels an instance, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<SelectBusinessTradeInfoByTradeNumberEntry> CREATOR = new Creator<SelectBusinessTradeInfoByTradeNumberEntry>() {
        @Override
        public SelectBusinessTradeInfoByTradeNumberEntry createFromParcel(Parcel source) {
            return new SelectBusinessTradeInfoByTradeNumberEntry(source);
        }

        @Override
        public SelectBusinessTradeInfoByTradeNumberEntry[] newArray(int size) {
            // This only allocates the array; every slot starts as null until the platform fills
            // it.
            return new SelectBusinessTradeInfoByTradeNumberEntry[size];
        }
    };

    /**
     * This getter and the ones below it down to getDetail return fields already read above, and
     * they keep no state of their own.
     */
    public List<TradeWayPointsEntry> getWayPoints() {
        return getTradeWayPoints();
    }

    /**
     * getTotalPointCount and getFinishedPointCount return totalNum and reachNum unchanged and
     * still as strings. A progress figure such as 2 of 5 has to be parsed and computed by the
     * caller, and either value may be null.
     */
    public String getTotalPointCount() {
        return getTotalNum();
    }

    public String getFinishedPointCount() {
        return getReachNum();
    }

    /**
     * Returns the same int as getPos, so callers compare a number here rather than testing a
     * boolean.
     */
    public int getIsPos() {
        return getPos();
    }

    /**
     * This getter, like the two after it, returns one field unchanged, so a null from the JSON
     * passes straight through.
     */
    public String getNeedWeighing() {
        return getOnsiteWeighting();
    }

    public String getReceiptAmount() {
        return getDelegateAmount();
    }

    public String getUnloadRequesting() {
        return getOffloadAddressMark();
    }

    public String getTradeTime() {
        return getUseCarDate();
    }

    /**
     * getExpectedTime and getAppointmentTime both return requireDate, so the two always give the
     * same value.
     */
    public String getExpectedTime() {
        return getRequireDate();
    }

    public String getAppointmentTime() {
        return getRequireDate();
    }

    /**
     * Returns dataSource; there is no separate field for this name.
     */
    public String getTradeType() {
        return getDataSource();
    }

    public String getPackingMode() {
        return getPackagingService();
    }

    /** The shipper shown on the loading screen. */
    public String getDetail() {
        return getFromRealName();
    }

    /** Less-than-truckload flag ("1" for a part load), read by the unloading screen. */
    @SerializedName("ltlflag")
    private String ltlFlag;
    /** The unloading address shown on the unloading screen. */
    @SerializedName("address")
    private String address;
    /** Whether the unloading screen shows the hint over its marker. */
    @SerializedName("showmarkerhint")
    private boolean showMarkerHint;

    /**
     * This is null when the JSON has no "ltlflag" key. The key is all lower case, unlike most keys
     * in this class, and Gson matches keys case-sensitively.
     */
    public String getLtlFlag() {
        return ltlFlag;
    }

    public String getAddress() {
        return address;
    }

    /**
     * This is a primitive boolean, so it reads false when the "showmarkerhint" key is absent.
     */
    public boolean isShowMarkerHint() {
        return showMarkerHint;
    }
}
