package com.valsavio.raptor;

import com.valsavio.utilities.stream.LittleEndianInputStream;

import java.io.IOException;
import java.io.Serializable;

/**
 * the header information for data that will be sent to and from the server
 */
public interface IClientHeaderIn extends Serializable {
	
	public int getModuleId();

	public int getClientId();

	public int getVersion();

	public int getPacketType();

	public int getDataSize();

	public int getTransNumber();

	public void readHeaderFrom(LittleEndianInputStream littleEndianInputStream) throws IOException;   
}
