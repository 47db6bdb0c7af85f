/*
 * ModelBase parses the given string; phonenum is added here and is filled only by its setter.
 */
package com.landicorp.mpos.pay.model;

public class Merchant extends ModelBase{
    private String phonenum;

    public Merchant(String data){
        super(data);
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }
}
