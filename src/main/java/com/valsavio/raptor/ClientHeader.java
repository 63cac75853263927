/*
 * Holds six packet header fields and moves them to and from a 16-byte little-endian record. The
 * record is an int module id, then client id, version, packet type and data size as shorts, then
 * an int transaction number.
 */
package com.valsavio.raptor;

import com.valsavio.utilities.stream.LittleEndianInputStream;
import com.valsavio.utilities.stream.LittleEndianOutputStream;

import java.io.IOException;

/**
 * the header information for data that will be sent to and from the server
 */
public class ClientHeader implements IClientHeaderIn, IClientHeaderOut {
	/**
	 * Needed because both header interfaces extend Serializable.
	 */
	private static final long serialVersionUID = 1;
	
	/**
	 * holds the client's header information.
	 */
	private int moduleId;
	private int clientId;
	private int version;
	private int packetType;
	private int dataSize;
	private int transNumber;

	public static int sizeOf() {
		return 16;
	}

	/**
	 * empty constructor
	 */
	public ClientHeader() {
	}

	public void setModuleId(int value) {
		this.moduleId = value;
	}

	public void setClientId(int value) {
		this.clientId = value;
	}

	public void setVersion(int value) {
		this.version = value;
	}

	public void setPacketType(int value) {
		this.packetType = value;
	}

	public void setDataSize(int value) {
		this.dataSize = value;
	}

	public void setTransNumber(int value) {
		this.transNumber = value;
	}

	public int getModuleId() {
		return this.moduleId;
	}

	public int getClientId() {
		return this.clientId;
	}

	public int getVersion() {
		return this.version;
	}

	public int getPacketType() {
		return this.packetType;
	}

	public int getDataSize() {
		return this.dataSize;
	}

	public int getTransNumber() {
		return this.transNumber;
	}

	@Override
	public void writeHeaderTo(LittleEndianOutputStream stream) {
		try {
			stream.writeLEInt(moduleId);
			// The four middle fields are cut to 16 bits. A client id of 70000 goes out as 4464,
			// and readHeaderFrom returns 4464.
			stream.writeLEShort((short)clientId);
			stream.writeLEShort((short) version);
			stream.writeLEShort((short) packetType);
			stream.writeLEShort((short) dataSize);
			stream.writeLEInt(transNumber);
		} catch (IOException e) {
			// A write failure is only printed, so the caller carries on with whatever bytes
			// reached the stream.
			e.printStackTrace();
		}
	}

	@Override
	public void writeHeaderTo(LittleEndianOutputStream stream, int moduleId, int clientId, int version,
			int packetType, int dataSize, int transNumber) {
		setModuleId(moduleId);
		setClientId(clientId);
		setVersion(version);
		setPacketType(packetType);
		setDataSize(dataSize);
		setTransNumber(transNumber);
		// Setting the fields first means the getters afterwards return exactly what was written.
		writeHeaderTo(stream);
	}

	@Override
	public void readHeaderFrom(LittleEndianInputStream le_in) throws IOException {
		setModuleId(le_in.readLEInt());
		// Masking with 0xFFFF reads each short as unsigned, 0 to 65535, so a written -1 comes back
		// as 65535.
		setClientId(le_in.readLEShort() & 0xFFFF);
		setVersion(le_in.readLEShort() & 0xFFFF);
		setPacketType(le_in.readLEShort() & 0xFFFF);
		setDataSize(le_in.readLEShort() & 0xFFFF);
		setTransNumber(le_in.readLEInt());
	}
}
