/*
 * Writes an 8-byte tag header: a little-endian int tag type, a little-endian short data length and
 * two zero bytes.
 */
package com.valsavio.raptor.packets.request;

import com.valsavio.utilities.stream.LittleEndianOutputStream;

import java.io.IOException;

public class TagHeader
{
	public static int sizeOf()
	{
		return 8;
	}
	
	public static void setPayload(LittleEndianOutputStream stream, int tagType, short dataLength)
	{
		try
		{
			stream.writeLEInt(tagType);
			stream.writeLEShort(dataLength);
			// These two zero bytes bring the header to the 8 bytes that sizeOf reports: 4 + 2 + 1
			// + 1.
			stream.writeByte(0x00);
			stream.writeByte(0x00);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
