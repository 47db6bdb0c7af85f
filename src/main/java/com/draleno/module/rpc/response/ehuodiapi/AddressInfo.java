/*
 * Carries a route's start and end text, an ordered list of coordinate points, and a flat set of
 * address, contact, company and bank fields, all reached through plain getters and setters. Unlike
 * the annotated classes beside it, no field names a JSON key, so under Gson's default naming each
 * key must equal the Java field name exactly. Both the outer class and its nested Location
 * implement Serializable, so an instance can be written with Java serialization as long as the
 * list it holds is serializable too.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import java.io.Serializable;
import java.util.List;

public class AddressInfo implements Serializable {
    /**
     * The start and end addresses are free text held apart from addressList, and nothing here
     * keeps them in step with the first and last points of that list.
     */
    private String startAddress;
    private String endAddress;
    /**
     * Holds the route points in list order, and a null list means none were supplied. The getter
     * hands back the same instance that was set, so changes made through it are seen by every
     * holder.
     */
    private List<Location> addressList;

    /**
     * From here on the fields are independent strings with no cross-checks: a district need not
     * belong to the stated city, and any field may be null.
     */
    private String province;
    private String city;
    private String district;
    private String street;
    private String detailAddress;
    private String contactName;
    private String contactMobile;
    private String contactPhone;
    /**
     * Company, tax and bank fields sit on the same object as the street address, so one instance
     * may carry both a place and party details, and callers choose which group to read.
     */
    private String companyName;
    private String taxNo;
    private String bankName;
    private String bankAccount;
    private String email;
    private String remark;
    /**
     * Times are kept as text with no format enforced here, so ordering two records by these values
     * only works if the sender uses a fixed-width format.
     */
    private String createTime;
    private String updateTime;
    private String status;
    private String type;
    private String code;
    private String shortName;
    private String fullName;
    private String zipCode;
    private String website;
    private String fax;
    /**
     * Coordinates are strings here but doubles in Location, so moving a point between the two
     * needs parsing, and a null or blank string has no number to parse.
     */
    private String longitude;
    private String latitude;

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public List<Location> getAddressList() {
        return addressList;
    }

    public String getProvince() {
        return province;
    }

    public void setAddressList(List<Location> addressList) {
        this.addressList = addressList;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * One named point with an address and numeric coordinates, serializable along with its parent.
     */
    public static class Location implements Serializable {
        private String name;

        /**
         * As primitives, lat and lng read 0.0 until set, which is also a real coordinate, so an
         * unset point cannot be told apart from one at latitude 0, longitude 0.
         */
        private double lat;
        private double lng;

        private String address;

        public String getName() {
            return name;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getLat() {
            return lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLng() {
            return lng;
        }

        public String getAddress() {
            return address;
        }

    }
}
