/*
 * A plain bean of six String fields with getters and setters. Nothing here validates them:
 * coordinates and time are kept as text and parsed by whoever uses them.
 */
package com.bradeno.manager.location;

/** One recorded position of the driver, as the trajectory table keeps it. */
public class Locationentry {

    private String gid;
    private String latitude;
    private String longitude;
    /**
     * Stored as given, with no format enforced here.
     */
    private String datetime;
    private String locType;
    private String partyId;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getLocType() {
        return locType;
    }

    public void setLocType(String locType) {
        this.locType = locType;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }
}
