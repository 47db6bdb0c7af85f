/*
 * Holder for one decoded push frame, filled field by field by PushParser.parseRawData. The header
 * values come from fixed byte ranges of the frame, and content holds the decompressed text.
 * PushParser.checkContentIntegrity compares length and checkNum against that content.
 */
package com.draleno.module.pushcenter.model;

public class PushRawData {
    private int version;
    private long guid;
    private int type;
    private int format;
    /**
     * Byte length the frame declares for the content, matched against the content's byte count
     * during the integrity check.
     */
    private long length;
    /**
     * CRC32 value declared in the frame, matched against the CRC32 computed over the content.
     */
    private long checkNum;
    /**
     * Decompressed message body as text, not the raw gzip bytes.
     */
    private String content;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getGuid() {
        return guid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public int getType() {
        return type;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setCheckNum(long checkNum) {
        this.checkNum = checkNum;
    }

    public int getFormat() {
        return format;
    }

    public long getLength() {
        return length;
    }

    public long getCheckNum() {
        return checkNum;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "PushRawData{" +
                "version=" + version +
                ", guid=" + guid +
                ", type=" + type +
                ", format=" + format +
                ", length=" + length +
                ", checkNum=" + checkNum +
                ", content='" + content + '\'' +
                '}';
    }
}
