// Stand-in for jsnappy's Buffer (de.jarnbjo.jsnappy, repackaged by the push SDK as basic.jsnappy;
// not available): the decompressed bytes.
package basic.jsnappy;

public class Buffer {

    private final byte[] data;
    private final int length;

    Buffer(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }

    public byte[] toByteArray() {
        byte[] result = new byte[length];
        System.arraycopy(data, 0, result, 0, length);
        return result;
    }
}
