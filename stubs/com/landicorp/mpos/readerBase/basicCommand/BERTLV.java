// Stand-in for the Landi mPOS SDK's com.landicorp.mpos.readerBase.basicCommand.BERTLV (not served by any
// registry): one BER-TLV item, its tag (hex) and value.
package com.landicorp.mpos.readerBase.basicCommand;

public class BERTLV {

    private final String tag;
    private final byte[] value;

    public BERTLV(String tag, byte[] value) {
        this.tag = tag;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public byte[] getValueBytes() {
        return value;
    }
}
