package com.valsavio.utilities.stream;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

// DataOutputStream that can also write little-endian values and fixed-size
// string fields; the inherited write methods stay big-endian
public class LittleEndianOutputStream extends DataOutputStream {
	public LittleEndianOutputStream(OutputStream out) {
		super(out);
	}

	// Write 4 bytes, least significant first
	public void writeLEInt(int value) throws IOException {
		// E.g. 1 is written as 01 00 00 00.
		writeInt(Integer.reverseBytes(value));
	}

	// Write 2 bytes, least significant first
	public void writeLEShort(short value) throws IOException {
		writeShort(Short.reverseBytes(value));
	}

	// Write the string's default-charset bytes as a field of exactly length
	// bytes: shorter strings are zero-padded, longer ones are truncated, so a
	// string of length bytes or more gets no terminating zero
	public void writeString(String value, int length) throws IOException {
		// A null value throws before anything is written.
		byte[] valueBytes = value.getBytes();
		int count = Math.min(valueBytes.length, length);
		// E.g. "abc" with length 5 writes 61 62 63 00 00; a multibyte character can be cut at the
		// end of the field.
		write(valueBytes, 0, count);
		for(int n = count;n < length;n++)
			write(0);
	}
}
