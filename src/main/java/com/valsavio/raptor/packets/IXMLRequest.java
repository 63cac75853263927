/*
 * Declares the request interface that turns a string payload into bytes on the outgoing stream.
 */
package com.valsavio.raptor.packets;

import com.valsavio.raptor.IClientHeaderOut;
import com.valsavio.utilities.stream.LittleEndianOutputStream;

/**
 * Interface to create XML requests
 */
public interface IXMLRequest
{
	void setPayload(LittleEndianOutputStream stream, String data,
			IClientHeaderOut header);
}
