package com.valsavio.raptor;

import com.valsavio.raptor.packets.IXMLRequest;
import com.valsavio.raptor.packets.request.XMLPacketRequest;
import com.valsavio.utilities.stream.LittleEndianOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * message that will be sent to the server.
 */
public class RaptorRequestPacket {
	/**
	 * the request bytes to be sent to the server.
	 */
	private byte[] mRequestBytes;

	/**
	 * builds an XML request with header version 3.
	 * 
	 * @param mid
	 * @param cid
	 * @param xmlData
	 * @param translater
	 */
	public RaptorRequestPacket(int mid, int cid, String xmlData, ITranslator translater) {
		ByteArrayOutputStream byte_out = new ByteArrayOutputStream();
		LittleEndianOutputStream out = new LittleEndianOutputStream(byte_out);

		ClientHeader header = new ClientHeader();
		header.setModuleId(mid);
		header.setClientId(cid);
		header.setVersion(3);

		setXmlOutputStreamData(translater, xmlData, out, header, null);

		mRequestBytes = byte_out.toByteArray();
	}

	/**
	 * Wraps xmlData in a Pkt element, e.g. version 2 and pktId "X" give <Pkt version="2"><Id
	 * verb="X" reference=""/>...</Pkt>.
	 */
	public RaptorRequestPacket(int mid, int cid, int version, String pktId, String xmlData, ITranslator translater) {
		xmlData = "<Pkt version=\"" + version + "\"><Id verb=\"" + pktId + "\" reference=\"\"/>" + xmlData + "</Pkt>";

		ByteArrayOutputStream byte_out = new ByteArrayOutputStream();
		LittleEndianOutputStream out = new LittleEndianOutputStream(byte_out);

		ClientHeader header = new ClientHeader();
		header.setModuleId(mid);
		header.setClientId(cid);
		// Version 0 in the header becomes 3; the Pkt element keeps the given version.
		header.setVersion((version == 0)?3:version);

		setXmlOutputStreamData(translater, xmlData, out, header, pktId);

		mRequestBytes = byte_out.toByteArray();
	}

	/**
	 * Header with dataSize = sendData.length, followed by the raw bytes; sendData must not be
	 * null.
	 */
	public RaptorRequestPacket(int mid, int cid, int ver, int pktType, byte[] sendData) {
		ByteArrayOutputStream byte_out = new ByteArrayOutputStream();
		LittleEndianOutputStream out = new LittleEndianOutputStream(byte_out);

		ClientHeader header = new ClientHeader();
		header.setModuleId(mid);
		header.setClientId(cid);
		header.setVersion(ver);
		header.setPacketType(pktType);
		// dataSize goes out as 16 bits, so payloads over 65535 bytes do not fit the field.
		header.setDataSize(sendData.length);
		header.writeHeaderTo(out);

		try {
			out.write(sendData, 0, sendData.length);
		} catch (IOException e) {
			e.printStackTrace();
		}

		mRequestBytes = byte_out.toByteArray();
	}

	/**
	 * writes the XML data, using the request translator class if one is set.
	 * 
	 * @param translater
	 * @param xmlData
	 * @param out
	 * @param header
	 */
	private void setXmlOutputStreamData(ITranslator translater, String xmlData, LittleEndianOutputStream out, ClientHeader header, String verb) {
		// An empty translator name uses the default XMLPacketRequest.
		if (translater.getRequestTranslator().equals("")){
			new XMLPacketRequest().setPayload(out, xmlData, header);
		} else {
			try {
				// Loads the named class with this class's loader; it has to implement IXMLRequest.
				Class<IXMLRequest> translatorClass = (Class<IXMLRequest>) this.getClass().getClassLoader().loadClass(translater.getRequestTranslator());

				Constructor<?>[] constructors = translatorClass.getConstructors();

				// Uses the first public constructor; one that takes the verb (the blackjack and
				// roulette requests) is given the Pkt's verb.
				IXMLRequest request =  (IXMLRequest) (constructors[0].getParameterTypes().length == 0 ? constructors[0].newInstance() : constructors[0].newInstance(verb));
				request.setPayload(out, xmlData, header);
			} catch (ClassNotFoundException | InstantiationException | IllegalAccessException
					| IllegalArgumentException | InvocationTargetException e) {
				throw new IllegalArgumentException("Request translator " + translater.getRequestTranslator() + " failed", e);
			}
		}
	}

	/**
	 * get the request bytes.
	 * 
	 * @return reference to the byte's of the request.
	 */		
	public byte[] getRequestBytes(){
		// Returns the internal array itself.
		return mRequestBytes;
	}
}
