/*
 * Declares integer tag numbers. A few small fixed values sit at the bottom. From 128 upward each
 * tag is defined as the previous one plus one, so declaration order fixes the chain's values, and
 * TAG_LAST closes it.
 */
package com.valsavio.raptor.common;

public class TagEnums {

    // TagEnums
    public static final int TAG_FIRST = 0;
    /**
     * TAG_FIRST, TAG_COMMON_FIRST and TAG_ERROR all equal 0, so a tag of 0 matches all three
     * names.
     */
    public static final int TAG_COMMON_FIRST = TAG_FIRST;
    public static final int TAG_ERROR = TAG_COMMON_FIRST;
    /**
     * -1 lies below TAG_FIRST and outside every range in this class.
     */
    public static final int TAG_NULL = -1;
    public static final int TAG_ARRAY_STRUCT = 2;
    public static final int TAG_ARRAY_HEADER = 3;
    /**
     * Declared after 2 and 3 but takes 1, filling the gap between TAG_ERROR at 0 and
     * TAG_ARRAY_STRUCT at 2.
     */
    public static final int TAG_LOYALTYPOINT_BALANCE = 1;

    public static final int TAG_COMMON_LAST = 0x00000080; // 128
    /**
     * The chain starts here at 129; for example, TAG_USER_BALANCE works out as 129 + 4 = 133.
     */
    public static final int TAG_CLIENT_INFORMATION = TAG_COMMON_LAST + 1;
    /**************************
     * Casino Information Tags
     **************************/
    public static final int TAG_MACHINE_IDENTIFIER = TAG_CLIENT_INFORMATION + 1;
    /**
     * Each tag is its predecessor plus one, so inserting a tag in the middle of the chain
     * renumbers every tag after it, not just TAG_LAST.
     */
    public static final int TAG_CLIENT_FILE_VERSION = TAG_MACHINE_IDENTIFIER + 1;
    public static final int TAG_SERVERID = TAG_CLIENT_FILE_VERSION + 1;
    public static final int TAG_USER_BALANCE = TAG_SERVERID + 1;
    /**************************
     * New Progressive APS Server tags
     **************************/
    public static final int TAG_APS_GAME_PAY_PLAY_VIEW = TAG_USER_BALANCE + 1;
    public static final int TAG_APS_CONTRIBUTION = TAG_APS_GAME_PAY_PLAY_VIEW + 1;
    public static final int TAG_APS_GAME_PAY_JACKPOT = TAG_APS_CONTRIBUTION + 1;
    public static final int TAG_APS_GAME_PAY_JACKPOT_INFO = TAG_APS_GAME_PAY_JACKPOT + 1;
    public static final int TAG_APS_GAME_PLAY = TAG_APS_GAME_PAY_JACKPOT_INFO + 1;
    /**************************
     * Tags for PREMIER REMOTE TERMINAL (FOBT) SYSTEM
     **************************/
    public static final int TAG_REMTERM_PURCHASE_DENOM = TAG_APS_GAME_PLAY + 1;
    /**************************
     * FOBT version 3 Tags
     **************************/
    public static final int TAG_FOBT_V3_BET_INFO = TAG_REMTERM_PURCHASE_DENOM + 1;
    public static final int TAG_FOBT_V3_CONFIG_INFO = TAG_FOBT_V3_BET_INFO + 1;
    public static final int TAG_REMTERM_VOUCHER_ALLOCATION = TAG_FOBT_V3_CONFIG_INFO + 1;
    public static final int TAG_REMTERM_VOUCHER = TAG_REMTERM_VOUCHER_ALLOCATION + 1;
    public static final int TAG_NEW_GAMES = TAG_REMTERM_VOUCHER + 1;
    public static final int TAG_RECOMMENDED_GAMES = TAG_NEW_GAMES + 1;
    public static final int TAG_CLIENT_LOGIN_CREDENTIALS = TAG_RECOMMENDED_GAMES + 1;
    public static final int TAG_CLIENT_LANGUAGE_CODE = TAG_CLIENT_LOGIN_CREDENTIALS + 1;
    public static final int TAG_CLIENT_UPDATE_LOGIN_CREDENTIALS = TAG_CLIENT_LANGUAGE_CODE + 1;
    public static final int TAG_AUTO_REG_DATA = TAG_CLIENT_UPDATE_LOGIN_CREDENTIALS + 1;
    public static final int TAG_APS_SERVERID = TAG_AUTO_REG_DATA + 1;
    /**
     * 151, one more than the last real tag, TAG_APS_SERVERID at 150. Any new tag goes before this
     * and shifts it.
     */
    public static final int TAG_LAST = TAG_APS_SERVERID + 1;

}
