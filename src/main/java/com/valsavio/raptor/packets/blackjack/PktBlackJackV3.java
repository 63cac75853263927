/*
 * Lists the blackjack packet type codes, a consecutive run from 0x814 to 0x827 in which each
 * request code is followed by its response code.
 */
package com.valsavio.raptor.packets.blackjack;

public class PktBlackJackV3
{
	/**
	 * Only the request codes are written into the header by the blackjack request class; the
	 * hit-stay, stay-split and split-on-ace responses have no request code of their own here.
	 */
	public static final int PKT_BJ_V3_1_REFRESH_REQUEST = 0x814;
	public static final int PKT_BJ_V3_1_REFRESH_RESPONSE = 0x815;
	public static final int PKT_BJ_V3_1_START_REQUEST = 0x816;
	public static final int PKT_BJ_V3_1_START_RESPONSE = 0x817;
	public static final int PKT_BJ_V3_1_HIT_REQUEST = 0x818;
	public static final int PKT_BJ_V3_1_HIT_RESPONSE = 0x819;
	public static final int PKT_BJ_V3_1_HIT_STAY_RESPONSE = 0x81A;
	public static final int PKT_BJ_V3_1_HIT_STAY_SPLIT_RESPONSE = 0x81B;
	public static final int PKT_BJ_V3_1_STAY_REQUEST = 0x81C;
	public static final int PKT_BJ_V3_1_STAY_RESPONSE = 0x81D;
	public static final int PKT_BJ_V3_1_STAY_SPLIT_RESPONSE = 0x81E;
	public static final int PKT_BJ_V3_1_DOUBLE_REQUEST = 0x81F;
	public static final int PKT_BJ_V3_1_DOUBLE_RESPONSE = 0x820;
	public static final int PKT_BJ_V3_1_SPLIT_REQUEST = 0x821;
	public static final int PKT_BJ_V3_1_SPLIT_RESPONSE = 0x822;
	public static final int PKT_BJ_V3_1_SPLIT_ON_ACE_RESPONSE = 0x823;
	public static final int PKT_BJ_V3_1_INSURANCE_REQUEST = 0x824;
	public static final int PKT_BJ_V3_1_INSURANCE_RESPONSE = 0x825;
	public static final int PKT_BJ_V3_1_SURRENDER_REQUEST = 0x826;
	public static final int PKT_BJ_V3_1_SURRENDER_RESPONSE = 0x827;
}
