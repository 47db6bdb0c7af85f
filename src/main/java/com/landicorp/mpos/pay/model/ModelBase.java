/*
 * Pulls eleven named values out of one response string with XmlParser.parse, one call per tag
 * name, and keeps them as strings. Subclasses such as Merchant pass their raw data straight to
 * this constructor. After construction the values can only be read or replaced through the plain
 * getters and setters.
 */
package com.landicorp.mpos.pay.model;

import com.landicorp.mpos.pay.utils.XmlParser;

public class ModelBase {

    /**
     * Each field is filled from the tag of the same name, so "mchtid" fills mchtid, and a new
     * field needs its own parse call in the constructor.
     */
    private String mchtname;
    private String  mchtid;
    private String  termid;
    private String  txncode;
    private String  transtime;
    private String  termssn;
    private String  tmk;
    private String  checkvalue;
    private String  resv1;
    private String  resv2;
    private String  respcode;

    /**
     * Each field holds whatever XmlParser.parse returns for its tag. What a missing tag or a null
     * data string gives back depends on that parser, so callers cannot count on these values being
     * non-null. All the calls read the same data string, and none of them uses another's result.
     */
    public ModelBase(String data){
        txncode = XmlParser.parse(data, "txncode");
        transtime = XmlParser.parse(data, "transtime");
        termssn = XmlParser.parse(data, "termssn");
        resv1 = XmlParser.parse(data, "resv1");
        resv2 = XmlParser.parse(data, "resv2");
        respcode = XmlParser.parse(data, "respcode");
        mchtid = XmlParser.parse(data, "mchtid");
        termid = XmlParser.parse(data, "termid");
        mchtname = XmlParser.parse(data, "mchtname");
        tmk = XmlParser.parse(data, "tmk");
        checkvalue = XmlParser.parse(data, "checkvalue");

    }

    public String getCheckvalue() {
        return checkvalue;
    }

    public String getMchtid() {
        return mchtid;
    }

    public String getMchtname() {
        return mchtname;
    }

    public String getRespcode() {
        return respcode;
    }

    public String getResv1() {
        return resv1;
    }

    public String getResv2() {
        return resv2;
    }

    public String getTermid() {
        return termid;
    }

    public String getTermssn() {
        return termssn;
    }

    public String getTmk() {
        return tmk;
    }

    public String getTranstime() {
        return transtime;
    }

    public String getTxncode() {
        return txncode;
    }

    public void setCheckvalue(String checkvalue) {
        this.checkvalue = checkvalue;
    }

    public void setMchtid(String mchtid) {
        this.mchtid = mchtid;
    }

    public void setMchtname(String mchtname) {
        this.mchtname = mchtname;
    }

    public void setRespcode(String respcode) {
        this.respcode = respcode;
    }

    public void setResv1(String resv1) {
        this.resv1 = resv1;
    }

    public void setResv2(String resv2) {
        this.resv2 = resv2;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public void setTermssn(String termssn) {
        this.termssn = termssn;
    }

    public void setTmk(String tmk) {
        this.tmk = tmk;
    }

    public void setTranstime(String transtime) {
        this.transtime = transtime;
    }

    public void setTxncode(String txncode) {
        this.txncode = txncode;
    }
}
