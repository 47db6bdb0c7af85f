/*
 * Parses a raw reply with no header skipped and no bitmap read. Every field sits at a fixed
 * character offset in the hex string of the whole array, from y12 at 20 through y60, which ends at
 * 126. y37, y39, y41 and y42 are decoded to text, and the rest stay hex.
 */
package com.landicorp.mpos.pay.model;

import com.landicorp.mpos.pay.utils.Networker;

public class Pos8583 {//低层返回数据
    private String y12;
    private String y13;
    private String y32;
    private String y37;
    private String y39;//响应码
    private String y41;
    private String y42;
    private String y60;
    private String y62;

    public Pos8583 (byte[] bytes){
        String data = Networker.byte2HexStr(bytes);
        System.out.println("data:"+data);
        // A reply shorter than these offsets makes substring throw, and nothing here catches that.
        y12 = data.substring(20,26);
        y13 = data.substring(26,30);
        y32 = data.substring(30,36);
        y37 = data.substring(36,60);
        y37 = new String(Networker.hex2Byte(y37));
        y39 = data.substring(60,64);
        y39 = new String(Networker.hex2Byte(y39));
        y41 = data.substring(64,80);
        y41 = new String(Networker.hex2Byte(y41));
        y42 = data.substring(80,110);
        y42 = new String(Networker.hex2Byte(y42));
        y60 = data.substring(110,126);

        // The four characters at 126 are parsed as a decimal length. y62 starts at 132, two
        // characters after the prefix ends, so "0040" makes it span 132 to 172.
        String str = data.substring(126,130);
        System.out.println("62域长度:"+str);
        y62 = data.substring(132,132+Integer.parseInt(str));

    }

    public String getY12() {
        return y12;
    }

    public String getY13() {
        return y13;
    }

    public String getY32() {
        return y32;
    }

    public String getY37() {
        return y37;
    }

    public String getY39() {
        return y39;
    }

    public String getY41() {
        return y41;
    }

    public String getY42() {
        return y42;
    }

    public String getY60() {
        return y60;
    }

    public String getY62() {
        return y62;
    }

    public void setY12(String y12) {
        this.y12 = y12;
    }

    public void setY13(String y13) {
        this.y13 = y13;
    }

    public void setY32(String y32) {
        this.y32 = y32;
    }

    public void setY37(String y37) {
        this.y37 = y37;
    }

    public void setY39(String y39) {
        this.y39 = y39;
    }

    public void setY41(String y41) {
        this.y41 = y41;
    }

    public void setY42(String y42) {
        this.y42 = y42;
    }

    public void setY60(String y60) {
        this.y60 = y60;
    }

    public void setY62(String y62) {
        this.y62 = y62;
    }
}
