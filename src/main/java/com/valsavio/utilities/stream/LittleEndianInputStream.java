package com.valsavio.utilities.stream;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

// DataInputStream that can also read little-endian values; the inherited read
// methods stay big-endian. Nothing is buffered, so the underlying stream can
// be read directly between calls.
public class LittleEndianInputStream extends DataInputStream {
	public LittleEndianInputStream(InputStream in) {
		super(in);
	}

	// Read 4 bytes, least significant first
	public int readLEInt() throws IOException {
		// E.g. bytes 01 00 00 00 give 1; fewer than four bytes left throws EOFException.
		return Integer.reverseBytes(readInt());
	}

	// Read 2 bytes, least significant first; the result is signed, mask with
	// 0xFFFF for the unsigned value
	public short readLEShort() throws IOException {
		// E.g. bytes FF FF give -1, or 65535 once masked.
		return Short.reverseBytes(readShort());
	}
}
