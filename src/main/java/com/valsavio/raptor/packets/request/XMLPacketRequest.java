/*
 * Sends a string as a generic XML packet: a header with the XML packet type, then the string's
 * bytes and a terminating zero byte.
 */
package com.valsavio.raptor.packets.request;

import com.valsavio.raptor.IClientHeaderOut;
import com.valsavio.raptor.common.CommonEnums;
import com.valsavio.raptor.packets.IXMLRequest;
import com.valsavio.utilities.stream.LittleEndianOutputStream;

import java.io.IOException;

public class XMLPacketRequest implements IXMLRequest {

	@Override
	public void setPayload(LittleEndianOutputStream stream, String data, IClientHeaderOut header) {
		header.setPacketType(CommonEnums.XmlRequest);
		// The +1 counts the zero byte written after the string; the size is based on the string's
		// character count.
		header.setDataSize(data.length()+1);
		header.writeHeaderTo(stream);
		try {
			stream.writeBytes(data);
			stream.writeByte(0x00);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
