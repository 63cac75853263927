/*
 * Holds the verb strings that the blackjack request class matches against to pick a packet type,
 * plus two card-count limits.
 */
package com.valsavio.raptor.packets.blackjack;

/**
 * Constant definitions for the blackjack game.
 */
public class BlackJackConstants
{
    /**
     * The deal and start verbs are the same string, "Start", so the request class's size check on
     * the deal verb and its dispatch on the start verb both match the same request.
     */
    public static final String BLACKJACK_DEAL_VERB = "Start";
    public static final String BLACKJACK_START_VERB = "Start";
    public static final String BLACKJACK_HITSTAYSPLIT_VERB = "HitStaySplit";
    public static final String BLACKJACK_REFRESH_VERB = "Refresh";
    public static final String BLACKJACK_STAYSPLIT_VERB = "StaySplit";
    public static final String BLACKJACK_SPLITONACE_VERB = "SplitOnAce";
    public static final String BLACKJACK_HITSTAY_VERB = "HitStay";
    public static final String BLACKJACK_HIT_VERB = "Hit";
    public static final String BLACKJACK_STAY_VERB = "Stay";
    public static final String BLACKJACK_INSURANCE_VERB = "Insurance";
    public static final String BLACKJACK_SPLIT_VERB = "Split";
    public static final String BLACKJACK_DOUBLE_VERB = "Double";
    public static final String BLACKJACK_SURRENDER_VERB = "Surrender";
    /**
     * Card-count limits, not used by the request classes.
     */
    public static final int BJ_MAX_CARDS_11 = 11;
    public static final int BJ_MAX_CARDS_7 = 7;
}
