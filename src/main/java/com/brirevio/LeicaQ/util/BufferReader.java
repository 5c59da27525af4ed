/*
 * Reads big-endian values from a byte array starting at a given offset, advancing a cursor by the
 * width of each read. No bounds check is made: reading past the end throws
 * ArrayIndexOutOfBoundsException and leaves the position unchanged, because the array is read
 * before the cursor moves.
 */
package com.brirevio.LeicaQ.util;

/**
 * Class which is used to read data from buffer
 * This class is not thread-safe.
 *
 */
public class BufferReader {
    private byte[] data;
    private int position;

    public BufferReader(byte[] data, int offset) {
        this.data = data;
        this.position = offset;
    }

    public byte readByte() {
        byte value = this.data[this.position];
        ++this.position;
        return value;
    }

    public short readShort() {
        // The most significant byte comes first, so bytes 0x12, 0x34 give 0x1234. Masking with
        // 0xFF stops negative bytes from sign-extending into the upper bits.
        int upper = (((int) this.data[this.position] & 0xFF) << 8);
        int lower = (((int) this.data[this.position + 1]) & 0xFF);
        // The cast to short keeps the sign, so bytes 0xFF, 0xFE read as -2, while
        // readUnsignedShort returns 65534 for the same bytes.
        final short value = (short) (upper | lower);
        this.position += 2;
        return value;
    }

    public int readUnsignedShort() {
        int upper = (((int) this.data[this.position ]) & 0xFF) << 8;
        int lower = (((int) this.data[this.position + 1]) & 0xFF);
        final int value = upper | lower;
        this.position += 2;
        return value;
    }

    public int readInt() {
        // Big-endian: bytes 0x00 0x00 0x01 0x00 yield 256.
        int byte0 = (this.data[this.position] & 0xFF) << 24;
        int byte1 = (this.data[this.position + 1] & 0xFF) << 16;
        int byte2 = (this.data[this.position + 2] & 0xFF) << 8;
        int byte3 = (this.data[this.position + 3] & 0xFF);
        int value = byte0 | byte1 | byte2 | byte3;
        this.position += 4;
        return value;
    }

    public int getPosition() {
        return this.position;
    }
}
