/*
 * Turns a roulette verb into an outgoing packet. "Spin" parses the betArea attribute of the first
 * Spin element in the given XML and writes a header sized 628 bytes, followed by each
 * comma-separated amount as a little-endian int. Any other verb writes only a refresh header with
 * size 0.
 */
package com.valsavio.raptor.packets.request;

import static com.valsavio.raptor.packets.roulette.PktRouletteV3.*;

import com.valsavio.raptor.IClientHeaderOut;
import com.valsavio.raptor.packets.IBinaryRequest;
import com.valsavio.raptor.packets.IXMLRequest;
import com.valsavio.utilities.stream.LittleEndianOutputStream;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RoulettePacketRequest implements IXMLRequest, IBinaryRequest
{
	private String verb;

	/**
	 * The value 628 equals 157 four-byte ints, the number of bet amounts a spin body holds; the
	 * header declares this size no matter how many amounts the XML holds.
	 */
	public static int sizeOf(String type) {
		if (type.equals("Spin")) return 628;
		return 0;
	}
	
	public RoulettePacketRequest(String verb) {
		this.verb = verb;
	}
	
	@Override
	public void setPayload(LittleEndianOutputStream stream, byte[] data, IClientHeaderOut header) {
		// not used
	}
	
	@Override
	public void setPayload(LittleEndianOutputStream stream, String data, IClientHeaderOut header) {
		// Every verb other than the exact string "Spin" is sent as a refresh.
		if (verb.equals("Spin")) {
			createSpinRequest(stream, data, header);
		} else {
			createRefreshRequest(stream, data, header);
		}
	}
	
	private void createRefreshRequest(LittleEndianOutputStream stream, String xml, IClientHeaderOut header) {
		header.setPacketType(PKT_ROULETTE_V3_REFRESH_REQUEST);
		header.setDataSize(sizeOf(verb));
		header.writeHeaderTo(stream);
	}

	private void createSpinRequest(LittleEndianOutputStream stream, String xml, IClientHeaderOut header) {
    	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    	try {
    		// refuse DOCTYPE declarations so no external entities are resolved
    		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    	} catch (ParserConfigurationException e) {
    		// the parser doesn't support the feature; parse without it
    	}
        try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
	    	// comma separated bet amounts, one int per bet area
	    	String[] betarea = ((Element)db.parse(is).getDocumentElement().getElementsByTagName("Spin").item(0)).getAttribute("betArea").split(",");
	    	// The header is written only after the betArea attribute has been read, so a parse
	    	// failure leaves the stream untouched; a bad amount in the loop fails after the header
	    	// is already out.
	    	header.setPacketType(PKT_ROULETTE_V3_SPIN_REQUEST);
	    	header.setDataSize(sizeOf(verb));
	    	header.writeHeaderTo(stream);
	    	for (int n = 0; n < betarea.length; n++) {
	    		stream.writeLEInt(Integer.parseInt(betarea[n]));
	    	}
		} catch (ParserConfigurationException e) {
			// A checked exception is printed and the method returns normally, so the caller is not
			// told that nothing, or only part of the packet, was written.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
