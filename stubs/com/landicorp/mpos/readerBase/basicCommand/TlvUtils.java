// Stand-in for the Landi mPOS SDK's com.landicorp.mpos.readerBase.basicCommand.TlvUtils (not served by any
// registry): parses the top-level items of BER-TLV data into a table keyed by the tag in upper-case hex.
package com.landicorp.mpos.readerBase.basicCommand;

import java.util.Arrays;
import java.util.Hashtable;

public class TlvUtils {

    public static Hashtable<String, BERTLV> parseTLV(byte[] data) {
        Hashtable<String, BERTLV> items = new Hashtable<String, BERTLV>();
        int i = 0;
        while (data != null && i < data.length) {
            int tagStart = i;
            if ((data[i++] & 0x1F) == 0x1F) {
                while (i < data.length && (data[i++] & 0x80) != 0) {
                }
            }
            StringBuilder tag = new StringBuilder();
            for (int t = tagStart; t < i; t++) {
                tag.append(String.format("%02X", data[t] & 0xff));
            }
            if (i >= data.length) {
                break;
            }
            int length = data[i++] & 0xff;
            if (length > 0x80) {
                int bytes = length & 0x7F;
                length = 0;
                for (int b = 0; b < bytes && i < data.length; b++) {
                    length = (length << 8) | (data[i++] & 0xff);
                }
            }
            int end = Math.min(data.length, i + length);
            items.put(tag.toString(), new BERTLV(tag.toString(), Arrays.copyOfRange(data, i, end)));
            i = end;
        }
        return items;
    }
}
