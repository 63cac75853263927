/*
 * Declares the request interface for raw byte payloads, written with the outgoing client header.
 */
package com.valsavio.raptor.packets;

import com.valsavio.raptor.IClientHeaderOut;
import com.valsavio.utilities.stream.LittleEndianOutputStream;

/**
 * Interface to write binary data
 */
public interface IBinaryRequest
{
	void setPayload(LittleEndianOutputStream stream, byte[] data,
			IClientHeaderOut header);
}
