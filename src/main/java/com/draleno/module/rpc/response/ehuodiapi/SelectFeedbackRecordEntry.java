/*
 * Holds one feedback record from the server: who sent it and from where, which trade it concerns,
 * the reason and how it was dealt with, several timestamps and a list of image strings. Gson fills
 * the fields through their lower-case keys. The Parcelable methods write and read them in one
 * fixed order so the record can be handed between Android components. Three fields are ints, the
 * image list is an ArrayList and the rest are strings, so the sequence of readInt, readString and
 * list calls must match the writes exactly.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SelectFeedbackRecordEntry implements Parcelable {


    /**
     * This is a primitive int, so an absent key leaves 0. The same holds for partyId and jobCard
     * below.
     */
    @SerializedName("customfeedbackid")
    private int customFeedbackId;

    @SerializedName("entityid")
    private String entityId;
    @SerializedName("areaname")
    private String areaName;
    @SerializedName("tradenumber")
    private String tradeNumber;
    @SerializedName("partyid")
    private int partyId;
    @SerializedName("partyname")
    private String partyName;
    @SerializedName("feedbacktype")
    private String feedbackType;
    @SerializedName("feedbackreason")
    private String feedbackReason;
    @SerializedName("otherreason")
    private String otherReason;
    /**
     * The dates in this class are plain strings with no parsing or format check, so their format
     * is whatever the server sends.
     */
    @SerializedName("feedbackdate")
    private String feedbackDate;
    @SerializedName("senddate")
    private String sendDate;
    /**
     * The coordinates are kept as the strings the server sends, and nothing in this class parses
     * them.
     */
    @SerializedName("feedbacklng")
    private String feedbackLng;
    @SerializedName("feedbacklat")
    private String feedbackLat;
    @SerializedName("feedbackaddress")
    private String feedbackAddress;
    @SerializedName("ownername")
    private String ownerName;
    @SerializedName("usecartime")
    private String useCarTime;
    @SerializedName("dealstatus")
    private String dealStatus;
    @SerializedName("dealreason")
    private String dealReason;
    @SerializedName("jobcard")
    private int jobCard;
    @SerializedName("username")
    private String userName;
    @SerializedName("operationdate")
    private String operationDate;
    @SerializedName("createdate")
    private String createDate;
    @SerializedName("stampdate")
    private String stampDate;
    /**
     * Typing this as ArrayList lets the Parcel constructor assign the result of
     * createStringArrayList directly.
     */
    @SerializedName("images")
    private ArrayList<String> images;
    public int getCustomFeedbackId() {
        return customFeedbackId;
    }

    public void setCustomFeedbackId(int customFeedbackId) {
        this.customFeedbackId = customFeedbackId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through getImages.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setJobCard(int jobCard) {
        this.jobCard = jobCard;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getPartyId() {
        return partyId;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setFeedbackReason(String feedbackReason) {
        this.feedbackReason = feedbackReason;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setOtherReason(String otherReason) {
        this.otherReason = otherReason;
    }

    public String getFeedbackReason() {
        return feedbackReason;
    }

    public void setFeedbackDate(String feedbackDate) {
        this.feedbackDate = feedbackDate;
    }

    public String getOtherReason() {
        return otherReason;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getFeedbackDate() {
        return feedbackDate;
    }

    public void setFeedbackLng(String feedbackLng) {
        this.feedbackLng = feedbackLng;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setFeedbackLat(String feedbackLat) {
        this.feedbackLat = feedbackLat;
    }

    public String getFeedbackLng() {
        return feedbackLng;
    }

    public void setFeedbackAddress(String feedbackAddress) {
        this.feedbackAddress = feedbackAddress;
    }

    public String getFeedbackLat() {
        return feedbackLat;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getFeedbackAddress() {
        return feedbackAddress;
    }

    public void setUseCarTime(String useCarTime) {
        this.useCarTime = useCarTime;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public String getUseCarTime() {
        return useCarTime;
    }

    public void setDealReason(String dealReason) {
        this.dealReason = dealReason;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDealReason() {
        return dealReason;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public int getJobCard() {
        return jobCard;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setStampDate(String stampDate) {
        this.stampDate = stampDate;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getStampDate() {
        return stampDate;
    }

    /**
     * Gson can use this no-argument constructor, and every field starts at null or 0 until it is
     * set.
     */
    public SelectFeedbackRecordEntry() {
    }

    /**
     * Reads the 24 fields in write order. An int takes four bytes while a string carries its own
     * length, so using readInt where writeString was used desynchronises every field after it.
     */
    protected SelectFeedbackRecordEntry(Parcel in) {
        this.customFeedbackId = in.readInt();
        this.entityId = in.readString();
        this.areaName = in.readString();
        this.tradeNumber = in.readString();
        // partyId is the second of the three ints. It sits between tradeNumber and partyName in
        // both methods.
        this.partyId = in.readInt();
        this.partyName = in.readString();
        this.feedbackType = in.readString();
        this.feedbackReason = in.readString();
        this.otherReason = in.readString();
        this.feedbackDate = in.readString();
        this.sendDate = in.readString();
        this.feedbackLng = in.readString();
        this.feedbackLat = in.readString();
        this.feedbackAddress = in.readString();
        this.ownerName = in.readString();
        this.useCarTime = in.readString();
        this.dealStatus = in.readString();
        this.dealReason = in.readString();
        // jobCard is the third and last int. It sits between dealReason and userName in both
        // methods.
        this.jobCard = in.readInt();
        this.userName = in.readString();
        this.operationDate = in.readString();
        this.createDate = in.readString();
        this.stampDate = in.readString();
        // Reverses writeStringList, which writes a count and then each string, or -1 for a null
        // list. A null list comes back as null, and an empty list comes back as an empty
        // ArrayList.
        this.images = in.createStringArrayList();
    }

    /**
     * flags is ignored. The write order in this method is the contract the Parcel constructor
     * relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.customFeedbackId);
        dest.writeString(this.entityId);
        dest.writeString(this.areaName);
        dest.writeString(this.tradeNumber);
        dest.writeInt(this.partyId);
        dest.writeString(this.partyName);
        dest.writeString(this.feedbackType);
        dest.writeString(this.feedbackReason);
        dest.writeString(this.otherReason);
        dest.writeString(this.feedbackDate);
        dest.writeString(this.sendDate);
        dest.writeString(this.feedbackLng);
        dest.writeString(this.feedbackLat);
        dest.writeString(this.feedbackAddress);
        dest.writeString(this.ownerName);
        dest.writeString(this.useCarTime);
        dest.writeString(this.dealStatus);
        dest.writeString(this.dealReason);
        dest.writeInt(this.jobCard);
        dest.writeString(this.userName);
        dest.writeString(this.operationDate);
        dest.writeString(this.createDate);
        dest.writeString(this.stampDate);
        // The image list is written last, so any field added after it must also be read after
        // createStringArrayList.
        dest.writeStringList(this.images);
    }

    /**
     * The platform finds this field by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<SelectFeedbackRecordEntry> CREATOR = new Creator<SelectFeedbackRecordEntry>() {
        @Override
        public SelectFeedbackRecordEntry createFromParcel(Parcel source) {
            return new SelectFeedbackRecordEntry(source);
        }

        @Override
        public SelectFeedbackRecordEntry[] newArray(int size) {
            return new SelectFeedbackRecordEntry[size];
        }
    };

    /**
     * Returns the stored list itself, so changes a caller makes alter this record's images.
     */
    public ArrayList<String> getImages() {
        return images;
    }
}
