/*
 * Decodes binary push frames carried as strings. PushByteUtils.toBytes turns the string into
 * bytes, and the header fields are copied out by the offset pairs in the *Range arrays and read as
 * big-endian numbers. The body, from contentRange[0] to the end, is XOR-decoded and gunzipped.
 * parseRawData builds a PushRawData from all of these, while verifyPushContent re-reads only
 * length, checksum and body to confirm the decompressed bytes match the declared length and CRC32.
 */
package com.draleno.module.pushcenter.parser;

import com.draleno.module.pushcenter.model.PushRawData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PushParser {
    private static final Logger logger = LoggerFactory.getLogger("MultiPushParser");

    /**
     * Combines the first four bytes, most significant first; an array shorter than four bytes
     * throws ArrayIndexOutOfBoundsException.
     */
    public static int readInt(byte[] bytes) {
        int value = (bytes[0] << 24) + (bytes[1] << 16) + (bytes[2] << 8) + bytes[3];
        if (value < 0) {
            value = value + 256;
        }
        return value;
    }

    /**
     * Each read* call works on the full buffer with its own offsets, so no field depends on
     * another field's result.
     */
    public static PushRawData parseRawData(String dataBuff) {
        byte[] bytes = PushByteUtils.toBytes(dataBuff);

        PushRawData pushRawData = new PushRawData();
        pushRawData.setVersion(readVersion(bytes));
        pushRawData.setGuid(readGuid(bytes));
        pushRawData.setType(readType(bytes));
        pushRawData.setFormat(readFormat(bytes));
        pushRawData.setLength(readLength(bytes));
        pushRawData.setCheckNum(readCheckNum(bytes));
        pushRawData.setContent(readContent(bytes));

        return pushRawData;
    }

    /**
     * CRC32 is computed over the content string re-encoded with the platform default charset. Both
     * that byte count and the CRC must equal the declared length and checkNum, otherwise the
     * result is false.
     */
    public static boolean checkContentIntegrity(PushRawData push) {
        boolean contentIntegrity = false;

        long length = push.getLength();
        long checkNum = push.getCheckNum();
        String pushJson = push.getContent();
        byte[] contentGzipByte = pushJson.getBytes();

        CRC32 crc32 = new CRC32();
        crc32.update(contentGzipByte);
        long crcValue = crc32.getValue();
        logger.info("2 parsePushContent length " + length + ", contentGzipByte " + contentGzipByte.length
                + ", checkNum " + checkNum + ", crcValue " + crcValue + ", content " + contentGzipByte);
        if (length == contentGzipByte.length && checkNum == crcValue) {
            contentIntegrity = true;
        }
        return contentIntegrity;
    }

    /**
     * Copies src[start] up to but not including src[end], so start 2 and end 5 give the three
     * bytes src[2], src[3] and src[4]. An end below start throws NegativeArraySizeException, and
     * an end past src.length throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] copyRange(byte[] src, int start, int end) {
        byte[] result = new byte[end - start];
        for (int i = 0; i < (end - start); i++) {
            result[i] = src[start + i];
        }
        return result;
    }

    /**
     * Reads the first eight bytes as an unsigned big-endian value; masking with 0xFF stops sign
     * extension, so bytes 00 00 00 00 00 00 01 02 give 258.
     */
    public static long readLong(byte[] bytes) {
        long l = 0L;
        for (int i = 0; i < 8; i++) {
            l <<= 8;
            l |= bytes[i] & 0xFF;
        }
        return l;
    }

    //解压消息体并校验长度和crc
    public static boolean verifyPushContent(String dataBuff) {
        boolean contentIntegrity = false;
        byte[] buffer = PushByteUtils.toBytes(dataBuff);

        //读取长度，crc，以及消息体部分
        long length = readLength(buffer);
        long checkNum = readCheckNum(buffer);
        byte[] contentGzipByte = copyRange(buffer, contentRange[0], buffer.length);

        //异或字符串
        byte[] xorResult = xorDecode(contentGzipByte);
        //获得解压后的json串
        byte[] afterGzip = gunzip(xorResult);

        logger.error("parsePushContent pushJson " + dataBuff);
        logger.error("parsePushContent length " + length + ", contentGzipByte " + contentGzipByte
                + ", checkNum " + checkNum + ", afterGzip " + afterGzip);
        // A null result means gunzip failed, and the frame is then reported as not intact. The
        // CRC32 here covers the raw decompressed bytes, unlike checkContentIntegrity, which
        // re-encodes a string.
        if (afterGzip != null) {
            CRC32 crc32 = new CRC32();
            crc32.update(afterGzip);
            long crcValue = crc32.getValue();
            if (length == afterGzip.length && checkNum == crcValue) {
                contentIntegrity = true;
                logger.error("1 parsePushContent crc32 true");
            }
        }

        return contentIntegrity;
    }

    /**
     * Start and end offsets of the version field as passed to copyRange. Every other *Range array
     * below uses the same pair form, except contentRange, where only the start is used.
     */
    public static int[] versionRange = {};   // Version 版本号

    public static int readVersion(byte[] buffer) {
        return readInt(copyRange(buffer, versionRange[0], versionRange[1]));
    }

    public static int[] guidRange = {};   // guid

    public static long readGuid(byte[] buffer) {
        return readLong(copyRange(buffer, guidRange[0], guidRange[1]));
    }

    public static int[] typeRange = {};   // 类型

    public static int readType(byte[] buffer) {
        return readInt(copyRange(buffer, typeRange[0], typeRange[1]));
    }

    public static int[] formatRange = {};   // 格式

    public static int readFormat(byte[] buffer) {
        return readInt(copyRange(buffer, formatRange[0], formatRange[1]));
    }

    public static int[] lengthRange = {};   // 长度

    public static long readLength(byte[] buffer) {
        return readLong(copyRange(buffer, lengthRange[0], lengthRange[1]));
    }

    public static int[] checkNumRange = {};   // crc校验值

    public static long readCheckNum(byte[] buffer) {
        return readLong(copyRange(buffer, checkNumRange[0], checkNumRange[1]));
    }

    public static int[] contentRange = {};   // 消息体起始位置

    public static String readContent(byte[] buffer) {
        byte[] contentGzipByte = copyRange(buffer, contentRange[0], buffer.length);
        byte[] xorResult = xorDecode(contentGzipByte);
        byte[] contentByte = gunzip(xorResult);
        return new String(contentByte);
    }

    /**
     * The int result is cast to byte, so only the constant's lowest eight bits change each byte,
     * and applying the same XOR twice restores the input.
     */
    public static byte[] xorDecode(byte[] bytes) {
        byte[] data = new byte[bytes.length];

        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) (bytes[i] ^ 0x55555555);
        }
        return data;
    }

    /**
     * Reads the whole gzip stream in 1024-byte chunks. Any exception, such as non-gzip input, is
     * logged, and the method returns null instead of throwing.
     */
    public static byte[] gunzip(byte[] contentPush) {
        byte[] result = null;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(contentPush);
            GZIPInputStream gZIPInputStream = new GZIPInputStream(byteArrayInputStream);
            byte[] buffer = new byte[1024];
            int offset = -1;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while ((offset = gZIPInputStream.read(buffer, 0, buffer.length)) != -1) {
                byteArrayOutputStream.write(buffer, 0, offset);
            }
            result = byteArrayOutputStream.toByteArray();
            logger.error("" + result);

            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            gZIPInputStream.close();
            byteArrayInputStream.close();
        } catch (Exception ex) {
            logger.error("unGZip Exception " + ex);
        }
        return result;
    }
}
