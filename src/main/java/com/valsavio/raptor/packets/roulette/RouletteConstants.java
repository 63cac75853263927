package com.valsavio.raptor.packets.roulette;

/**
 * Static final literals are inlined into callers at compile time, so changing one needs every user
 * recompiled.
 */
public class RouletteConstants {

    // Expected refresh verb.
    public static final String ROULETTE_REFRESH_VERB = "Refresh";

    // Expected spin verb.
    public static final String ROULETTE_SPIN_VERB = "Spin";

    // Expected number of bets.
    public static final int ROULETTE_BET_COUNT = 157;

    // Expected number of groups.
    public static final int ROULETTE_GROUP_COUNT = 9;

}
