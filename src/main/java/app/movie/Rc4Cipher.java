/*
 * Holds RC4 stream state. The byte-array constructor runs key scheduling over a 256-entry
 * permutation and resets both indices; the other constructor stores the given indices with a
 * ByteBuffer in the same Object field.
 */
package app.movie;

import java.nio.ByteBuffer;

public final class Rc4Cipher {

    public final Object sbox;

    public int streamIndex;

    public Rc4Cipher(byte[] key) {
        this.sbox = new byte[0x100];
        for (int i = 0; i < 0x100; i++) ((byte[]) this.sbox)[i] = (byte) i;
        // Key-scheduling algorithm
        int j = 0;
        for (int i = 0; i < 0x100; i++) {
            byte[] state = (byte[]) this.sbox;
            byte idx = state[i];
            // The & applies after both additions, so j stays within 0..255 even when the added
            // bytes are negative.
            j = j + idx + key[i % key.length] & 0xFF;
            state[i] = state[j];
            state[j] = idx;
        }
        // Reset the stream indices
        this.streamIndex = 0;
        this.keyIndex = 0;
    }
    public int keyIndex;

    public Rc4Cipher(int si, int ki, ByteBuffer bb) {
        this.streamIndex = si;
        this.keyIndex = ki;
        this.sbox = bb;
    }

}
