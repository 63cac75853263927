/*
 * Returns the packet body as text with its last byte dropped, sizing the copy from the header
 * rather than from the array.
 */
package com.valsavio.raptor.packets.response;

import com.valsavio.raptor.IClientHeaderIn;
import com.valsavio.raptor.packets.IXMLResponse;

import java.io.ByteArrayInputStream;

public class XMLPacketResponse implements IXMLResponse
{
    @Override
    public String getPayload(byte[] data, IClientHeaderIn header)
    {
        // read all the bytes except for the trailing null terminator
        ByteArrayInputStream stream = new ByteArrayInputStream(data);

        // For example, getDataSize() of 6 copies 5 bytes. The bytes are decoded with the platform
        // default charset.
        int dataSize = header.getDataSize() - 1;
        byte[] dataWithoutNull = new byte[dataSize];

        stream.read(dataWithoutNull, 0, dataSize);

        return new String(dataWithoutNull);
    }
}
