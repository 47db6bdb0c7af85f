// Stand-in for jsnappy's SnappyDecompressor (de.jarnbjo.jsnappy, repackaged by the push SDK as
// basic.jsnappy; not available): decodes the raw Snappy block format.
package basic.jsnappy;

public class SnappyDecompressor {

    public static Buffer decompress(byte[] in) {
        int pos = 0;
        int length = 0;
        int shift = 0;
        int b;
        do {
            b = in[pos++] & 0xff;
            length |= (b & 0x7f) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);

        byte[] out = new byte[length];
        int outPos = 0;
        while (pos < in.length) {
            int tag = in[pos++] & 0xff;
            int type = tag & 3;
            if (type == 0) {
                int len = tag >>> 2;
                if (len >= 60) {
                    int bytes = len - 59;
                    len = 0;
                    for (int i = 0; i < bytes; i++) {
                        len |= (in[pos++] & 0xff) << (8 * i);
                    }
                }
                len += 1;
                System.arraycopy(in, pos, out, outPos, len);
                pos += len;
                outPos += len;
            } else {
                int len;
                int offset;
                if (type == 1) {
                    len = ((tag >>> 2) & 7) + 4;
                    offset = ((tag >>> 5) << 8) | (in[pos++] & 0xff);
                } else if (type == 2) {
                    len = (tag >>> 2) + 1;
                    offset = (in[pos] & 0xff) | ((in[pos + 1] & 0xff) << 8);
                    pos += 2;
                } else {
                    len = (tag >>> 2) + 1;
                    offset = (in[pos] & 0xff) | ((in[pos + 1] & 0xff) << 8)
                            | ((in[pos + 2] & 0xff) << 16) | ((in[pos + 3] & 0xff) << 24);
                    pos += 4;
                }
                for (int i = 0; i < len; i++) {
                    out[outPos] = out[outPos - offset];
                    outPos++;
                }
            }
        }
        return new Buffer(out, outPos);
    }
}
