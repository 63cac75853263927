/*
 * Turns a blackjack verb into an outgoing packet: the header's type and data size come from the
 * verb, the header is written to the stream, and only the start verb adds a body. Only the string
 * form of setPayload does anything. For "Start" the body is one little-endian int, the chipSize
 * attribute read from the first Financial element of the given XML. Every other verb writes a
 * header alone.
 */
package com.valsavio.raptor.packets.request;

import static com.valsavio.raptor.packets.blackjack.BlackJackConstants.*;
import static com.valsavio.raptor.packets.blackjack.PktBlackJackV3.*;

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

public class BlackjackPacketRequest implements IXMLRequest, IBinaryRequest {
	private String verb;

	/**
	 * Returns the body size declared in the header: 4 for "Start", which is the one int written by
	 * the deal request, and 0 for every other verb, which matches the header-only requests.
	 */
	public static int sizeOf(String type) {
		if (type.equals(BLACKJACK_DEAL_VERB)) return 4;
		return 0;
	}
	
	public BlackjackPacketRequest(String verb) {
		this.verb = verb;
	}
	
	@Override
	public void setPayload(LittleEndianOutputStream stream, byte[] data, IClientHeaderOut header) {
		// not used
	}

	@Override
	public void setPayload(LittleEndianOutputStream stream, String data, IClientHeaderOut header) {
		// Stays 0 when the verb matches none of the branches below, so an unknown verb still sends
		// a header, typed 0 and sized 0.
		int packetType = 0;
		
		// Start
		if (verb.equals(BLACKJACK_START_VERB)) {
			createDealRequest(stream, data, header);
        }
		else {
			// Double
        	if (verb.equals(BLACKJACK_DOUBLE_VERB)) {
        		packetType = PKT_BJ_V3_1_DOUBLE_REQUEST;
        	}
        	// Hit
        	else if (verb.equals(BLACKJACK_HIT_VERB)) {
        		packetType = PKT_BJ_V3_1_HIT_REQUEST;
        	}
        	// Stay
        	else if (verb.equals(BLACKJACK_STAY_VERB)) {
        		packetType = PKT_BJ_V3_1_STAY_REQUEST;
        	}
        	// Split
        	else if (verb.equals(BLACKJACK_SPLIT_VERB)) {
        		packetType = PKT_BJ_V3_1_SPLIT_REQUEST;
        	}
        	// Insurance
        	else if (verb.equals(BLACKJACK_INSURANCE_VERB)) {
        		packetType = PKT_BJ_V3_1_INSURANCE_REQUEST;
        	}
        	// Surrender
        	else if (verb.equals(BLACKJACK_SURRENDER_VERB)) {
        		packetType = PKT_BJ_V3_1_SURRENDER_REQUEST;
        	}
        	// Refresh
        	else if (verb.equals(BLACKJACK_REFRESH_VERB)) {
        		packetType = PKT_BJ_V3_1_REFRESH_REQUEST;
        	}
        	// any other verb is sent with packet type 0
        	createEmptyRequest(stream, data, header, packetType);
		}
	}
	
	/**
	 * The xml argument is ignored; only the packet type and the verb's size, 0 here for every verb
	 * except "Start", reach the header.
	 */
	private void createEmptyRequest(LittleEndianOutputStream stream, String xml, IClientHeaderOut header, int packetType) {
		header.setPacketType(packetType);
		header.setDataSize(sizeOf(verb));
		header.writeHeaderTo(stream);
	}

	/**
	 * The header declaring 4 bytes is written before parsing; if parsing fails an
	 * IllegalArgumentException ends the request, so the header never goes out without its payload.
	 */
	private void createDealRequest(LittleEndianOutputStream stream, String xml, IClientHeaderOut header) {
		header.setPacketType(PKT_BJ_V3_1_START_REQUEST);
		header.setDataSize(sizeOf(verb));
		header.writeHeaderTo(stream);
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
        	// When the XML has no Financial element, item(0) returns null and the cast element
        	// throws a NullPointerException; a missing or non-numeric chipSize throws
        	// NumberFormatException. Neither exception is caught below.
        	Element financial = (Element) db.parse(is).getDocumentElement().getElementsByTagName("Financial").item(0);
        	int chipSize = Integer.parseInt(financial.getAttribute("chipSize"));
        	stream.writeLEInt(chipSize);
		} catch (ParserConfigurationException | SAXException | IOException e) {
			// Errors from the parser or from the write on the stream are wrapped, so callers see
			// one unchecked exception type for both.
			throw new IllegalArgumentException("Deal request could not be read", e);
		}
	}
}
