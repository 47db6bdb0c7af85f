/*
 * Parses a reply after dropping its first 11 bytes and hex-encoding the rest. Fields are read at
 * fixed offsets starting at character 20, and y37, y39, y41 and y42 are decoded to text. Only y60
 * and y63 vary in length; each is found from a decimal length prefix, so a change in y60's length
 * moves y63.
 */
package com.landicorp.mpos.pay.model;

import android.util.Log;

import com.landicorp.mpos.pay.utils.Networker;

public class Pos8583Down {

    private String y11;

    private String y12;

    private String y13;

    private String y32;

    private String y37;

    private String y39;

    private String y41;

    private String y42;

    private String y60;

    private String y63;

    public Pos8583Down(){}

    public Pos8583Down(byte[] bytes) {
        byte[] newBytes = subBytes(bytes, 11, bytes.length);
        String newData = Networker.byte2HexStr(newBytes);
        System.out.println("new:" + newBytes);

        y11 = newData.substring(20, 26);
        y12 = newData.substring(26, 32);
        y13 = newData.substring(32, 36);
        y32 = newData.substring(36, 42);
        y37 = newData.substring(42, 66);
        // Logs y37 in its hex form, before it is replaced by its decoded text.
        Log.d("y37", new String(y37));
        y37 = new String(Networker.hex2Byte(y37));
        y39 = newData.substring(66, 70);
        y39 = new String(Networker.hex2Byte(y39));
        y41 = newData.substring(70, 86);
        y41 = new String(Networker.hex2Byte(y41));
        y42 = newData.substring(86, 116);
        y42 = new String(Networker.hex2Byte(y42));
        // These four characters give y60's length in characters, so "0016" makes y60 span 120 to
        // 136.
        String str = newData.substring(116, 120);
        int y60Len = Integer.parseInt(str);
        y60 = newData.substring(120, 120 + y60Len);
        // y63's length prefix begins one character after y60 ends and counts bytes, so it is
        // doubled. With y60Len 16 and prefix "0010", y63 spans 141 to 161.
        int y63End = (125 + y60Len) + 2 * Integer.parseInt(newData.substring(121 + y60Len, 125 + y60Len));
        // An end that reaches the string length is pulled back to length - 1, so an overrunning
        // declared length does not make substring throw.
        if (y63End >= newData.length()) {
            y63End = newData.length() - 1;
        }
        y63 = newData.substring(125 + y60Len, y63End);

    }

    /**
     * Copies src from begin up to but not including count, so count is an end index.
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

    public String getY11() {
        return y11;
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

    public String getY63() {
        return y63;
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

    public void setY63(String y63) {
        this.y63 = y63;
    }
}
