/*
 * A fixed-size byte array with a write cursor that starts at zero.
 */
package encoding;

public final class ByteBlock {
    public final byte[] bytes;
    public int cursor;

    public ByteBlock(int size) {
        this.bytes = new byte[size];
        this.cursor = 0;
    }
}
