/*
 * Turns text of the form "[1, -2]" back into the byte array it lists.
 */
package com.draleno.module.pushcenter.parser;

/**
 * 推送报文的字节文本转换，文本为 "[1, -2]" 形式（与 MQTT 通道的载荷相同）
 */
public class PushByteUtils {

    public static byte[] toBytes(String dataBuff) {
        // The first and last characters are dropped without checking, and items are split on
        // exactly a comma plus a space. Each item must parse as a signed byte from -128 to 127, or
        // Byte.valueOf throws NumberFormatException.
        String tempString = dataBuff.substring(1, dataBuff.length() - 1);
        String[] items = tempString.split(", ");
        byte[] bytes = new byte[items.length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = Byte.valueOf(items[i]);
        }
        return bytes;
    }
}
