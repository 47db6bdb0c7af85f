/*
 * Holds five strings: txncode, transtime, termssn, phonenum and deviceid. It has only getters and
 * setters, with no parsing or checks, so each field stays null until its setter is called.
 */
package com.landicorp.mpos.pay.model;

public class MasterKey {
    private String txncode;
    private String transtime;
    private String termssn;
    private String phonenum;
    private String deviceid;

    public String getDeviceid() {
        return deviceid;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public String getTermssn() {
        return termssn;
    }

    public String getTranstime() {
        return transtime;
    }

    public String getTxncode() {
        return txncode;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public void setTermssn(String termssn) {
        this.termssn = termssn;
    }

    public void setTranstime(String transtime) {
        this.transtime = transtime;
    }

    public void setTxncode(String txncode) {
        this.txncode = txncode;
    }
}
