/*
 * Serves as the base for reader commands. A subclass fills map with hex-string tag/value fields
 * and sets P1 and P2, then toBytes serialises them with claIns into a byte frame. After the
 * exchange, respRawData is parsed by parseRespDataToMap into mapRespData, which
 * processResponseData in the subclass can read.
 */
package com.landicorp.mpos.readerBase;

import com.landicorp.mpos.readerBase.basicCommand.BERTLV;
import com.landicorp.mpos.readerBase.basicCommand.TlvUtils;
import com.landicorp.robert.comm.util.StringUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public abstract class BaseCommandCell {
    protected byte[] respRawData;
    public static final String TAG_RAW_SEND_DATA = "RAW_SEND_DATA";
    protected Byte ucP1;
    protected Byte ucP2;
    public OnErrorListener onErrorListener = null;
    protected String mCharsetName = "GBK";
    protected Hashtable<String, BERTLV> mapRespData;
    protected String claIns;
    protected HashMap<String, String> map;
    protected int communicationTimeOut;

    /**
     * @param claIns:两个字节，必须十六进制，例“FF01”,第一个字节表示CLA,第二个字节表示INS
     */
    public BaseCommandCell(String claIns) {
        this.claIns = claIns;
        // Default communication timeout of 120 for every command unless a subclass changes it.
        communicationTimeOut = 120;
        map = new HashMap<String, String>();
    }

    public void setP1(Byte ucP1) {
        this.ucP1 = ucP1;
    }

    public void setP2(Byte ucP2) {
        this.ucP2 = ucP2;
    }

    /**
     * 把Map中的数据组合成十六进制数据的字符串
     */
    private String getRawData() {
        String temp_bytes_str = "";
        // HashMap iteration order is unspecified, so with several tags the fields are not emitted
        // in insertion order.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String tag = entry.getKey();
            String value = entry.getValue();

            // 发送APDU的时候直接返回原始数据
            if (tag.equalsIgnoreCase(TAG_RAW_SEND_DATA)) {
                return value;
            }

            // 将tag和length连接起来
            String cmd = new String(temp_bytes_str + tag);
            // The length is counted in bytes (two hex characters each) and encoded BER-style. For
            // example, 5 bytes gives "05", 200 bytes gives "81C8", and 300 bytes gives "82012C".
            if (value.length() / 2 < 128) {
                cmd += (String.format("%02X", value.length() / 2));
            } else if (value.length() / 2 < 255) {
                cmd += ("81");
                cmd += (String.format("%02X", value.length() / 2));
            } else if (value.length() / 2 < 65535) {
                cmd += ("82");
                cmd += (String.format("%02X%02X", value.length() / 2 / 256 % 256, value.length() / 2 % 256));
            }

            temp_bytes_str = new String(cmd + value);
        }
        return temp_bytes_str;
    }

    /**
     * 把命令转换成固定的发送格式
     * 十六进制命令:消息头(CLA+INS+P1+P2)+数据长度(2个字节)+命令内容+00
     */
    public byte[] toBytes() {
        byte[] cmdDataLc = new byte[2];
        String cmdData = getRawData();
        // Lc is the body's byte count as two big-endian bytes; for example, 300 bytes gives 0x01
        // 0x2C.
        cmdDataLc[0] = (byte) (cmdData.length() / 2 / 256 % 256);
        cmdDataLc[1] = (byte) (cmdData.length() / 2 % 256);
        // For example, claIns "FF01" with P1 0, P2 1 and an empty map yields the hex string
        // "FF010001000000".
        String strCmd = claIns
                + String.format("%02x%02x", ucP1, ucP2)
                + StringUtil.byte2HexStr(cmdDataLc) + cmdData + "00";
        return StringUtil.hexStr2Bytes(strCmd);
    }

    /**
     * 各个命令的返回数据按照自己的方法进行处理
     */
    protected abstract void processResponseData();

    /**
     * 处理过程中发生的信息
     *
     * @param message
     */
    protected void processProgressMessage(String message) {
    }

    /**
     * 把返回的数据转换成TLV
     */
    protected Hashtable<String, BERTLV> parseRespDataToMap() {
        // The parsed table is kept in mapRespData as well as returned, so later processing can
        // read it without parsing again.
        mapRespData = TlvUtils.parseTLV(respRawData);
        return mapRespData;
    }

}
