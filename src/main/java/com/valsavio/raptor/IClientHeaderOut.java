package com.valsavio.raptor;

import com.valsavio.utilities.stream.LittleEndianOutputStream;

import java.io.Serializable;

/**
 * the header information for data that will be sent to and from the server
 */
public interface IClientHeaderOut extends Serializable {
	
	public void setModuleId(int value);

	public void setClientId(int value);

	public void setVersion(int value);

	public void setPacketType(int value);

	public void setDataSize(int value);

	public void setTransNumber(int value);
	
	public void writeHeaderTo(LittleEndianOutputStream littleEndianOutputStream);

	/**
	 * Sets every field and then writes the header in one call.
	 */
	public void writeHeaderTo(LittleEndianOutputStream littleEndianOutputStream,
		int moduleId,
		int clientId,
		int version,
		int packetType,
		int dataSize,
		int transNumber);
}
