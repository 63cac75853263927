/*
 * Packet type codes for roulette refresh and spin exchanges, each response numbered one above its
 * request.
 */
package com.valsavio.raptor.packets.roulette;

public class PktRouletteV3 {

	public static final int PKT_ROULETTE_V3_REFRESH_REQUEST = 2048;
	public static final int PKT_ROULETTE_V3_REFRESH_RESPONSE = 2049;
	public static final int PKT_ROULETTE_V3_SPIN_REQUEST = 2050;
	public static final int PKT_ROULETTE_V3_SPIN_RESPONSE = 2051;

}
