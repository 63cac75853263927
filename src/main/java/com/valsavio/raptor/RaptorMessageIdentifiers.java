/*
 * String constants for three actions (error, data available, ready) and three extras (raw packet
 * data, XML packet data, packet header). Each value is the same text as its constant's name, so no
 * two constants share a value.
 */
package com.valsavio.raptor;

/**
 * the message identifiers for raptor actions and extras.
 */
public class RaptorMessageIdentifiers {

	public final static String ACTION_RAPTOR_ERROR = "ACTION_RAPTOR_ERROR";
	public final static String ACTION_RAPTOR_DATA_AVAILABLE = "ACTION_RAPTOR_DATA_AVAILABLE";
	public final static String ACTION_RAPTOR_READY = "ACTION_RAPTOR_READY";
	/**
	 * Extras name the payload fields, as opposed to the actions above, which name the event kind.
	 */
	public final static String EXTRA_RAPTOR_RAW_PACKET_DATA = "EXTRA_RAPTOR_RAW_PACKET_DATA";
	public final static String EXTRA_RAPTOR_XML_PACKET_DATA = "EXTRA_RAPTOR_XML_PACKET_DATA";
	public final static String EXTRA_RAPTOR_PACKET_HEADER = "EXTRA_RAPTOR_PACKET_HEADER";
}
