package com.valsavio.raptor.packets;

import com.valsavio.raptor.IClientHeaderIn;

/**
 * Interface to parse XML responses
 */
public interface IXMLResponse
{
	/**
	 * Returns the payload of a received packet as text.
	 */
	String getPayload(byte[] data, IClientHeaderIn headerIn);
}
