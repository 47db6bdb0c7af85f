/*
 * Parses a raw payment reply, or acts as an empty holder when built with no arguments. The byte
 * constructor drops the first 11 bytes, hex-encodes the rest into data and reads the bitmap from
 * characters 4 to 20. It records bit 55 in hasY55, then moves an offset through fixed fields,
 * fields gated by bits 15, 23, 32 and 37, and length-prefixed fields. The parser never touches
 * cardNo, orderNo, deviceId, mchtid or the old* fields; only their setters fill them.
 */
package com.landicorp.mpos.pay.model;

import com.landicorp.mpos.pay.utils.Networker;
import com.simple8583.model.BitMap;

public class Payback {

    /**
     * Leaves every field null except y39, which starts as "11", and hasY55, which starts false.
     */
    public Payback(){}

    public Payback (byte[] bytes){
        String data1 =  Networker.byte2HexStr(subBytes(bytes,11,bytes.length));
        setData(data1);
        System.out.println(data1);
        String s1 = data1.substring(4,20);
        System.out.println("位图:"+s1);
        BitMap bit = BitMap.addBits(Networker.hex2Byte(s1));
        System.out.println("位图:"+bit.toString());
        setHasY55(bit.check("55"));

        String i = data1.substring(20,22);
        int len = Integer.parseInt(i);
        int len1 = 22+len;
        // The slice starts at 20, so y2 keeps the two length characters in front of the value;
        // with "16" it spans 20 to 38.
        y2 = data1.substring(20,len1);
        // For "19", len1 grows by one only after y2 is cut, so the shift applies to the later
        // fields and y2 ends at 41.
        if(i.equals("19")){
            len1+=1;
        }
        y3 = data1.substring(len1,len1+6);
        // y4 is 12 characters, which makes the fixed block after y2 38 characters long, so j
        // starts at len1+38.
        setY4(data1.substring(len1+6,len1+18));
        y11 = data1.substring(len1+18,len1+24);
        y12 = data1.substring(len1+24,len1+30);
        y13 = data1.substring(len1+30,len1+34);
        y14 = data1.substring(len1+34,len1+38);
        int j = len1+38;
        // Each optional field is read only when its bit is set and then moves j, so every later
        // slice depends on the bitmap.
        if(bit.check("15")){
            y15 = data1.substring(j,j+4);
            j+=4;
        }
        if(bit.check("23")){
            y23 = data1.substring(j,j+4);
            j+=4;
        }
        y25 = data1.substring(j,j+2);
        j+=2;
        if(bit.check("32")){
            String s = data1.substring(j,j+2);
            int l = Integer.parseInt(s);
            System.out.println("32域长度:"+l);
            y32 = data1.substring(j+2,j+2+l);
            j+=2;
            // l%2 adds one when the length is odd, so l = 11 moves j by 2 + 12 = 14.
            j+=l+l%2;
        }
        if(bit.check("37")){
            y37 = data1.substring(j,j+24);
            y37 = new String(Networker.hex2Byte(y37));
            j+=24;
        }
        // y39, y41 and y42 sit right after j and are 4, 16 and 30 hex characters long; each is
        // decoded to text with the platform default charset.
        y39 = data1.substring(j,j+4);
        y39 = new String(Networker.hex2Byte(y39));
        y41 = data1.substring(j+4,j+20);
        y41 = new String(Networker.hex2Byte(y41));
        y42 = data1.substring(j+20,j+50);
        y42 = new String(Networker.hex2Byte(y42));
        String k = data1.substring(j+50,j+52);
        int l = Integer.parseInt(k);
        // The check covers only the y44 span. If it fails, y44, y49 and y55 stay null, and a reply
        // that ends inside y49 still throws.
        if(j+52+l*2<=data1.length()) {
            y44 = data1.substring(j + 52, j + 52 + l * 2);
            y44 = new String(Networker.hex2Byte(y44));
            y49 = data1.substring(j + 52 + l * 2, j + 52 + l * 2 + 6);
            y49 = new String(Networker.hex2Byte(y49));
            // len3 is the end of a four-character decimal length; y55 then takes bb*2 hex
            // characters and stays hex.
            int len3 = j + 52 + l * 2 + 6 + 4;
            try {
                k = data1.substring(j + 52 + l * 2 + 6, len3);
                int bb = Integer.parseInt(k);
                y55 = data1.substring(len3, len3 + bb * 2);
            }catch (Exception e){
                setY55("");
            }
        }

    }

    /**
     * Copies src from begin up to but not including count, so count works as an end index.
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count - begin];
        int j = 0;
        for (int i = begin; i < count; i++) {
            bs[j] = src[i];
            j++;
        }
        return bs;
    }
    /**
     * Mirrors only bit 55, so y55 can still be null or empty while this is true.
     */
    private boolean hasY55 =false;
    private String cardNo;
    private String orderNo;
    private String deviceId;
    private String data;
    private String y2;
    private String y3;
    private String y4;
    private String sendY55;
    private String y55;
    private String y11;
    private String y12;
    private String y13;
    private String y14;
    private String y15;

    public String getCardNo() {
        return cardNo;
    }

    public String getData() {
        return data;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMchtid() {
        return mchtid;
    }

    public String getOldretrivlnum() {
        return oldretrivlnum;
    }

    public String getOldtermssn() {
        return oldtermssn;
    }

    public String getOldtransdate() {
        return oldtransdate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSendY55() {
        return sendY55;
    }

    public String getY11() {
        return y11;
    }

    public String getY12() {
        return y12;
    }

    public String getY13() {
        return y13;
    }

    public String getY14() {
        return y14;
    }

    public String getY15() {
        return y15;
    }

    public String getY2() {
        return y2;
    }

    public String getY23() {
        return y23;
    }

    public String getY25() {
        return y25;
    }

    public String getY3() {
        return y3;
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

    public String getY4() {
        return y4;
    }

    public String getY41() {
        return y41;
    }

    public String getY42() {
        return y42;
    }

    public String getY44() {
        return y44;
    }

    public String getY49() {
        return y49;
    }

    public String getY55() {
        return y55;
    }

    private String y23;
    private String y25;
    private String y32;
    private String y37;
    /**
     * The "11" default keeps y39 non-null for instances built with no arguments.
     */
    private String y39 = "11";
    private String y41;
    private String y42;
    private String y44;
    private String y49;
    private String mchtid;
    private String oldretrivlnum;
    private String oldtermssn;
    private String oldtransdate;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHasY55(boolean hasY55) {
        this.hasY55 = hasY55;
    }

    public void setMchtid(String mchtid) {
        this.mchtid = mchtid;
    }

    public void setOldretrivlnum(String oldretrivlnum) {
        this.oldretrivlnum = oldretrivlnum;
    }

    public void setOldtermssn(String oldtermssn) {
        this.oldtermssn = oldtermssn;
    }

    public void setOldtransdate(String oldtransdate) {
        this.oldtransdate = oldtransdate;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSendY55(String sendY55) {
        this.sendY55 = sendY55;
    }

    public void setY11(String y11) {
        this.y11 = y11;
    }

    public void setY12(String y12) {
        this.y12 = y12;
    }

    public void setY13(String y13) {
        this.y13 = y13;
    }

    public void setY14(String y14) {
        this.y14 = y14;
    }

    public void setY15(String y15) {
        this.y15 = y15;
    }

    public void setY2(String y2) {
        this.y2 = y2;
    }

    public void setY23(String y23) {
        this.y23 = y23;
    }

    public void setY25(String y25) {
        this.y25 = y25;
    }

    public void setY3(String y3) {
        this.y3 = y3;
    }

    public void setY32(String y32) {
        this.y32 = y32;
    }

    public void setY33(String y37) {
        this.y37 = y37;
    }

    public void setY37(String y37) {
        this.y37 = y37;
    }

    public void setY39(String y39) {
        this.y39 = y39;
    }

    public void setY4(String y4) {
        this.y4 = y4;
    }

    public void setY41(String y41) {
        this.y41 = y41;
    }

    public void setY42(String y42) {
        this.y42 = y42;
    }

    public void setY44(String y44) {
        this.y44 = y44;
    }

    public void setY49(String y49) {
        this.y49 = y49;
    }

    public void setY55(String y55) {
        this.y55 = y55;
    }

    public boolean isHasY55() {
        return hasY55;
    }
}
