/*
 * Turns a binary blackjack response into an XML string chosen by the header's packet type.
 * getPayload wraps the bytes in a little-endian reader and hands it to one builder per packet
 * type. Each builder reads its fields in wire order and then asks createPktResponseElement for a
 * new Pkt/Id/Response document. It fills that document with Dealer, Player and Financial elements,
 * using addPlayerTypeNode for each hand. toString then serializes the document and removes array
 * brackets, so card lists reach the client as comma-separated numbers.
 */
package com.valsavio.raptor.packets.response;

import static com.valsavio.raptor.packets.blackjack.BlackJackConstants.*;
import static com.valsavio.raptor.packets.blackjack.PktBlackJackV3.*;

import com.valsavio.raptor.IClientHeaderIn;
import com.valsavio.raptor.packets.IXMLResponse;
import com.valsavio.utilities.stream.LittleEndianInputStream;
import com.valsavio.utilities.stream.XMLUtility;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BlackJackPacketResponse implements IXMLResponse
{    
    /**
     * Compares the header's packet type against each response constant in turn and calls at most
     * one builder. Every builder reads from offset 0 of the same data array through leStream.
     */
    @Override
    public String getPayload(byte[] data, IClientHeaderIn header)
    {
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        // readLEInt takes four bytes in little-endian order and readByte takes one, as the
        // roulette reader's own step comments also show.
        LittleEndianInputStream leStream = new LittleEndianInputStream(stream);

        // An unrecognised packet type matches no branch and leaves this empty string as the
        // payload.
        String pkt = "";

        if (header.getPacketType() == PKT_BJ_V3_1_REFRESH_RESPONSE) {
            pkt = buildRefreshResponse(leStream, "Refresh");
        }

        else if (header.getPacketType() == PKT_BJ_V3_1_START_RESPONSE) {
            pkt = buildStartResponse(leStream, "Start");
        }

        else if (header.getPacketType() == PKT_BJ_V3_1_HIT_RESPONSE) {
            pkt = buildHitResponse(leStream, "Hit");
        }

        else if (header.getPacketType() == PKT_BJ_V3_1_HIT_STAY_RESPONSE) {
            pkt = buildHitStayResponse(leStream, "HitStay");
        }

        else if (header.getPacketType() == PKT_BJ_V3_1_HIT_STAY_SPLIT_RESPONSE) {
            pkt = buildHitStaySplitResponse(leStream, "HitStaySplit");
        }

        else if (header.getPacketType() == PKT_BJ_V3_1_STAY_RESPONSE) {
            pkt = buildStayResponse(leStream, "Stay");
        }

        else if (header.getPacketType() == PKT_BJ_V3_1_SPLIT_RESPONSE) {
            pkt = buildSplitResponse(leStream, "StaySplit");
        }

        else if (header.getPacketType() == PKT_BJ_V3_1_STAY_SPLIT_RESPONSE) {
            pkt = buildStaySplitResponse(leStream, "StaySplit");
        }

        else if (header.getPacketType() == PKT_BJ_V3_1_DOUBLE_RESPONSE) {
            pkt = buildDoubleResponse(leStream, "Double");
        }

        else if (header.getPacketType() == PKT_BJ_V3_1_SPLIT_ON_ACE_RESPONSE) {
            pkt = buildSplitOnAceResponse(leStream, "SplitOnAce");
        }

        else if (header.getPacketType() == PKT_BJ_V3_1_INSURANCE_RESPONSE) {
            pkt = buildInsuranceResponse(leStream, "Insurance");
        }

        else if (header.getPacketType() == PKT_BJ_V3_1_SURRENDER_RESPONSE) {
            pkt = buildSurrenderResponse(leStream, "Surrender");
        }

        return pkt;
    }

    /**
     * Wire layout is two little-endian ints, winnings then balance, eight bytes in all. Only a
     * Financial element goes under Response.
     */
    private String buildSurrenderResponse(LittleEndianInputStream leStream, String verb)
    {
        Document document = null;

        try {
            int winnings = leStream.readLEInt();
            int balance = leStream.readLEInt();

            Element pktResponse = createPktResponseElement(verb);
            document = pktResponse.getOwnerDocument();

            Element financial = document.createElement("Financial");
            financial.setAttribute("winnings", Integer.toString(winnings));
            financial.setAttribute("balance", Integer.toString(balance));
            pktResponse.appendChild(financial);
        }

        catch (IOException e) {
            e.printStackTrace();
        }

        return toString(document);
    }

    /**
     * Reads nothing from the stream. The resulting document holds only Pkt, its Id with the verb,
     * and an empty Response.
     */
    private String buildInsuranceResponse(LittleEndianInputStream leStream, String verb)
    {
        Document document = createPktResponseElement(verb).getOwnerDocument();
        return toString(document);
    }

    /**
     * Wire layout is card and total bytes for the first split hand, then the same for the second,
     * then winnings and balance as little-endian ints, then a dealer card-count byte, then
     * BJ_MAX_CARDS_11 card/score byte pairs.
     */
    private String buildSplitOnAceResponse(LittleEndianInputStream leStream, String verb)
    {
        Document document = null;

        try {
            int playerCardFirstHit = leStream.readByte();
            int playerHandValueFirstHit = leStream.readByte();
            int playerCardSecondHit = leStream.readByte();
            int playerHandValueSecondHit = leStream.readByte();
            int winnings = leStream.readLEInt();
            int balance = leStream.readLEInt();
            int dealerCardCount = leStream.readByte();

            // The arrays are sized to the maximum and every slot is read whatever dealerCardCount
            // says, so the fixed-length block is consumed in full. All slots also appear in the
            // ids and handTotals lists, while the real count travels separately in the cards
            // attribute.
            int[] dealerCards = new int[BJ_MAX_CARDS_11];
            int[] dealerHandScores = new int[BJ_MAX_CARDS_11];

            // Each slot on the wire is a card byte followed by its running-score byte, so the two
            // arrays are filled alternately.
            for (int n = 0; n < BJ_MAX_CARDS_11; n++) {
                dealerCards[n] = leStream.readByte();
                dealerHandScores[n] = leStream.readByte();
            }

            Element pktResponse = createPktResponseElement(verb);
            document = pktResponse.getOwnerDocument();

            // Dealer is appended first. Player Hand1 must then be attached before the Hand2 call,
            // because Hand2 looks up the first Player element already in the document.
            pktResponse.appendChild(addPlayerTypeNode(pktResponse, "Dealer", "Hand1", 1, dealerCardCount, 0, Arrays.toString(dealerCards),
                    Arrays.toString(dealerHandScores)));
            pktResponse.appendChild(addPlayerTypeNode(pktResponse, "Player", "Hand1", 2, 1, 0, Integer.toString(playerCardFirstHit),
                    Integer.toString(playerHandValueFirstHit)));
            // The return value is not appended. Hand2 is added inside the existing Player element,
            // which is already in the tree.
            addPlayerTypeNode(pktResponse, "Player", "Hand2", 2, 1, 0, Integer.toString(playerCardSecondHit),
                    Integer.toString(playerHandValueSecondHit));

            // Appended last, so Response's children run Dealer, Player, Financial.
            Element financial = document.createElement("Financial");
            financial.setAttribute("winnings", Integer.toString(winnings));
            financial.setAttribute("balance", Integer.toString(balance));
            pktResponse.appendChild(financial);
        }

        catch (IOException e) {
            e.printStackTrace();
        }

        return toString(document);
    }

    /**
     * Wire layout is three bytes: card and total for the first hand, then only a total for the
     * second hand.
     */
    private String buildSplitResponse(LittleEndianInputStream leStream, String verb)
    {
        Document document = null;

        try {
            int playerCardFirstHit = leStream.readByte();
            int playerHandValueFirstHit = leStream.readByte();
            int playerSecondHandValue = leStream.readByte();

            Element pktResponse = createPktResponseElement(verb);
            document = pktResponse.getOwnerDocument();

            pktResponse.appendChild(addPlayerTypeNode(pktResponse, "Player", "Hand1", 2, 1, 0, Integer.toString(playerCardFirstHit),
                    Integer.toString(playerHandValueFirstHit)));
            // A null card list leaves the ids attribute off Hand2's Card element, so only
            // handTotals is written.
            addPlayerTypeNode(pktResponse, "Player", "Hand2", 2, 1, 0, null, Integer.toString(playerSecondHandValue));
        }

        catch (IOException e) {
            e.printStackTrace();
        }

        return toString(document);
    }

    private String buildDoubleResponse(LittleEndianInputStream leStream, String verb)
    {
        // Double response packet is the same format as the HitStay response packet.
        return buildHitStayResponse(leStream, verb);
    }

    private String buildStaySplitResponse(LittleEndianInputStream leStream, String verb)
    {
        // StaySplit response packet is the same format as the Hit response packet.
        return buildHitResponse(leStream, verb);
    }

    /**
     * Wire layout is winnings and balance as little-endian ints, a dealer card-count byte, then
     * BJ_MAX_CARDS_11 card/score byte pairs. No player hand is written.
     */
    private String buildStayResponse(LittleEndianInputStream leStream, String verb)
    {
        Document document = null;

        try {
            int winnings = leStream.readLEInt();
            int balance = leStream.readLEInt();
            int dealerCardCount = leStream.readByte();

            int[] dealerCards = new int[BJ_MAX_CARDS_11];
            int[] dealerHandScores = new int[BJ_MAX_CARDS_11];

            for (int n = 0; n < BJ_MAX_CARDS_11; n++) {
                dealerCards[n] = leStream.readByte();
                dealerHandScores[n] = leStream.readByte();
            }

            Element pktResponse = createPktResponseElement(verb);
            document = pktResponse.getOwnerDocument();

            pktResponse.appendChild(addPlayerTypeNode(pktResponse, "Dealer", "Hand1", 1, dealerCardCount, 0, Arrays.toString(dealerCards),
                    Arrays.toString(dealerHandScores)));

            Element financial = document.createElement("Financial");
            // Here balance is set before winnings, the reverse of the other builders. The same two
            // attributes are written either way.
            financial.setAttribute("balance", Integer.toString(balance));
            financial.setAttribute("winnings", Integer.toString(winnings));
            pktResponse.appendChild(financial);
        }

        catch (IOException e) {
            e.printStackTrace();
        }

        return toString(document);
    }

    /**
     * Wire layout is four bytes: card and total for the first split hand, then for the second.
     * Only a Player element with two hands is written, with no dealer or financial data.
     */
    private String buildHitStaySplitResponse(LittleEndianInputStream leStream, String verb)
    {
        Document document = null;

        try {
            int playerCardFirstHit = leStream.readByte();
            int playerHandValueFirstHit = leStream.readByte();
            int playerCardSecondHit = leStream.readByte();
            int playerHandValueSecondHit = leStream.readByte();

            Element pktResponse = createPktResponseElement(verb);
            document = pktResponse.getOwnerDocument();

            pktResponse.appendChild(addPlayerTypeNode(pktResponse, "Player", "Hand1", 2, 1, 0, Integer.toString(playerCardFirstHit),
                    Integer.toString(playerHandValueFirstHit)));
            addPlayerTypeNode(pktResponse, "Player", "Hand2", 2, 1, 0, Integer.toString(playerCardSecondHit),
                    Integer.toString(playerHandValueSecondHit));
        }

        catch (IOException e) {
            e.printStackTrace();
        }

        return toString(document);
    }

    /**
     * Wire layout is one player card byte, one score byte, winnings and balance as little-endian
     * ints, a dealer card-count byte, then BJ_MAX_CARDS_11 card/score byte pairs.
     * buildDoubleResponse reuses this method.
     */
    private String buildHitStayResponse(LittleEndianInputStream leStream, String verb)
    {
        Document document = null;

        try {
            int playerCard = leStream.readByte();
            int playerScore = leStream.readByte();
            int winnings = leStream.readLEInt();
            int balance = leStream.readLEInt();
            int dealerCardCount = leStream.readByte();

            int[] dealerCards = new int[BJ_MAX_CARDS_11];
            int[] dealerHandScores = new int[BJ_MAX_CARDS_11];

            for (int n = 0; n < BJ_MAX_CARDS_11; n++) {
                dealerCards[n] = leStream.readByte();
                dealerHandScores[n] = leStream.readByte();
            }

            Element pktResponse = createPktResponseElement(verb);
            document = pktResponse.getOwnerDocument();

            pktResponse.appendChild(addPlayerTypeNode(pktResponse, "Dealer", "Hand1", 1, dealerCardCount, 0, Arrays.toString(dealerCards),
                    Arrays.toString(dealerHandScores)));
            // A single unsplit hand, so hands is 1 and cards is 1, unlike the split builders,
            // which pass 2 hands.
            pktResponse.appendChild(addPlayerTypeNode(pktResponse, "Player", "Hand1", 1, 1, 0, Integer.toString(playerCard),
                    Integer.toString(playerScore)));

            Element financial = document.createElement("Financial");
            financial.setAttribute("winnings", Integer.toString(winnings));
            financial.setAttribute("balance", Integer.toString(balance));
            pktResponse.appendChild(financial);
        }

        catch (IOException e) {
            e.printStackTrace();
        }

        return toString(document);
    }

    /**
     * Wire layout is two bytes, the drawn card and the new hand score. buildStaySplitResponse
     * reuses this method.
     */
    private String buildHitResponse(LittleEndianInputStream leStream, String verb)
    {
        Document document = null;

        try {
            int playerCard = leStream.readByte();
            int playerScore = leStream.readByte();

            Element pktResponse = createPktResponseElement(verb);
            document = pktResponse.getOwnerDocument();

            pktResponse.appendChild(addPlayerTypeNode(pktResponse, "Player", "Hand1", 1, 1, 0, Integer.toString(playerCard),
                    Integer.toString(playerScore)));
        }

        catch (IOException e) {
            e.printStackTrace();
        }

        return toString(document);
    }

    /**
     * Wire layout is dealer card and score bytes, two player card/score byte pairs, then the
     * insurance bet as a little-endian int: 2 + 4 + 4 = 10 bytes.
     */
    private String buildStartResponse(LittleEndianInputStream leStream, String verb)
    {
        Document document = null;

        try {
            int dealerCard = leStream.readByte();
            int dealerHandScore = leStream.readByte();

            // The opening hand always holds exactly two cards, so the arrays have a fixed length
            // of 2 rather than BJ_MAX_CARDS_11.
            int[] playerFirstHandCards = new int[2];
            int[] playerFirstHandScores = new int[2];

            for (int n = 0; n < 2; n++) {
                playerFirstHandCards[n] = leStream.readByte();
                playerFirstHandScores[n] = leStream.readByte();
            }

            int insuranceBet = leStream.readLEInt();

            Element pktResponse = createPktResponseElement(verb);
            document = pktResponse.getOwnerDocument();

            pktResponse.appendChild(addPlayerTypeNode(pktResponse, "Dealer", "Hand1", 1, 1, 0, Integer.toString(dealerCard),
                    Integer.toString(dealerHandScore)));
            // Written with cards="2", and ids and handTotals each become a two-number list once
            // the brackets are stripped.
            pktResponse.appendChild(addPlayerTypeNode(pktResponse, "Player", "Hand1", 1, 2, 0, Arrays.toString(playerFirstHandCards),
                    Arrays.toString(playerFirstHandScores)));

            Element financial = document.createElement("Financial");
            financial.setAttribute("insBet", Integer.toString(insuranceBet));
            pktResponse.appendChild(financial);
        }

        catch (IOException e) {}

        return toString(document);
    }

    /**
     * Wire layout is winnings and balance ints, then three blocks of a count byte plus
     * BJ_MAX_CARDS_11 card/score pairs (dealer, first hand, second hand). After those come the
     * chip size and insurance bet ints, six status bytes, and then the rules, maxBet, minBet and
     * minInc ints, all little-endian.
     */
    private String buildRefreshResponse(LittleEndianInputStream leStream, String verb)
    {
        Document document = null;

        try {
            int winnings = leStream.readLEInt();
            int balance = leStream.readLEInt();

            int dealerHandCount = leStream.readByte();

            int[] dealerCards = new int[BJ_MAX_CARDS_11];
            int[] dealerHandScores = new int[BJ_MAX_CARDS_11];

            for (int n = 0; n < BJ_MAX_CARDS_11; n++) {
                dealerCards[n] = leStream.readByte();
                dealerHandScores[n] = leStream.readByte();
            }

            int playerFirstHandCount = leStream.readByte();

            int[] playerFirstHandCards = new int[BJ_MAX_CARDS_11];
            int[] playerFirstHandScores = new int[BJ_MAX_CARDS_11];

            for (int n = 0; n < BJ_MAX_CARDS_11; n++) {
                playerFirstHandCards[n] = leStream.readByte();
                playerFirstHandScores[n] = leStream.readByte();
            }

            int playerSecondHandCount = leStream.readByte();

            int[] playerSecondHandCards = new int[BJ_MAX_CARDS_11];
            int[] playerSecondHandScores = new int[BJ_MAX_CARDS_11];

            for (int n = 0; n < BJ_MAX_CARDS_11; n++) {
                playerSecondHandCards[n] = leStream.readByte();
                playerSecondHandScores[n] = leStream.readByte();
            }

            // Declared before the remaining reads but only assigned once the second hand's count
            // is known.
            int playerHands;
            int chipSize = leStream.readLEInt();
            int insuranceBet = leStream.readLEInt();
            int currentHandNumber = leStream.readByte();
            int firstHandInsurance = leStream.readByte();
            int secondHandInsurance = leStream.readByte();
            int hasDoubled = leStream.readByte();
            int hasSurrendered = leStream.readByte();
            int hasSplit = leStream.readByte();
            // Passed through untouched as a raw integer in the Rules element's rules attribute.
            int rules = leStream.readLEInt();
            int maxBet = leStream.readLEInt();
            int minBet = leStream.readLEInt();
            int minInc = leStream.readLEInt();

            // A second-hand count of 0 means the hand has not been split. For example, a count of
            // 0 gives hands="1", and a count of 3 gives hands="2".
            if (playerSecondHandCount == 0) {
                playerHands = 1;
            }

            else {
                playerHands = 2;
            }

            Element pktResponse = createPktResponseElement(verb);
            document = pktResponse.getOwnerDocument();

            // GameConfig comes first under Response, with Rules nested inside it, ahead of Dealer,
            // Player and Financial.
            Element gameConfig = document.createElement("GameConfig");
            gameConfig.setAttribute("minBet", Integer.toString(minBet));
            gameConfig.setAttribute("maxBet", Integer.toString(maxBet));
            gameConfig.setAttribute("minInc", Integer.toString(minInc));
            Element rulesNode = document.createElement("Rules");
            rulesNode.setAttribute("currentHand", Integer.toString(currentHandNumber));
            rulesNode.setAttribute("hasDoubled", Integer.toString(hasDoubled));
            rulesNode.setAttribute("hasSurrendered", Integer.toString(hasSurrendered));
            rulesNode.setAttribute("hasSplit", Integer.toString(hasSplit));
            rulesNode.setAttribute("rules", Integer.toString(rules));
            gameConfig.appendChild(rulesNode);
            pktResponse.appendChild(gameConfig);

            pktResponse.appendChild(addPlayerTypeNode(pktResponse, "Dealer", "Hand1", 1, dealerHandCount, 0, Arrays.toString(dealerCards),
                    Arrays.toString(dealerHandScores)));
            // The first hand's insurance byte is written as that hand's ins attribute.
            pktResponse.appendChild(addPlayerTypeNode(pktResponse, "Player", "Hand1", playerHands, playerFirstHandCount, firstHandInsurance,
                    Arrays.toString(playerFirstHandCards), Arrays.toString(playerFirstHandScores)));
            // Hand2 is always added under the Player element from the previous line, even when
            // playerSecondHandCount is 0, and in that case it is written with cards="0".
            addPlayerTypeNode(pktResponse, "Player", "Hand2", playerHands, playerSecondHandCount, secondHandInsurance,
                    Arrays.toString(playerSecondHandCards), Arrays.toString(playerSecondHandScores));

            Element financial = document.createElement("Financial");
            financial.setAttribute("chipSize", Integer.toString(chipSize));
            financial.setAttribute("insBet", Integer.toString(insuranceBet));
            financial.setAttribute("winnings", Integer.toString(winnings));
            financial.setAttribute("balance", Integer.toString(balance));
            pktResponse.appendChild(financial);
        }

        catch (IOException e) {}

        return toString(document);
    }

    /**
     * Arrays.toString output such as "[5, 10, 0]" becomes "5, 10, 0" here. The bracket removal
     * applies to the whole serialized string, not only to those attributes.
     */
    private String toString(Document document)
    {
        return XMLUtility.xmlDocumentToString(document).replaceAll("\\[", "").replaceAll("\\]", "");
    }

    /**
     * Each call builds a separate document shaped as Pkt containing Id (with the verb attribute)
     * and an empty Response. It returns Response, and callers reach the document through
     * getOwnerDocument.
     */
    private Element createPktResponseElement(String verb)
    {
        DocumentBuilder documentBuilder = null;

        try {
            documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        }

        catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        Document document = documentBuilder.newDocument();

        Element pkt = document.createElement("Pkt");
        document.appendChild(pkt);

        Element id = document.createElement("Id");
        id.setAttribute("verb", verb);
        pkt.appendChild(id);

        Element response = document.createElement("Response");
        pkt.appendChild(response);

        return response;
    }

    /**
     * The "ins" argument is the hand's insurance flag, written as the "ins" attribute.
     */
    private Element addPlayerTypeNode(Element response, String type, String hand, int handCount, int cardCount, int ins, String csvCardIds,
            String csvHandTotals)
    {
        Element playerType;
        // Every new element is created from the response's own document, so it can be appended
        // anywhere in that tree.
        Document document = response.getOwnerDocument();

        // getElementsByTagName searches all descendants of the root, and item(0) picks the first
        // Player element. On this path the type and handCount arguments are ignored, and a Player
        // element must already be attached to the document.
        if (hand.equals("Hand2")) {
            playerType = (Element) document.getDocumentElement().getElementsByTagName("Player").item(0);
        }

        else {
            // Only a newly created Dealer or Player element gets the hands attribute. Hand2 keeps
            // the value set for Hand1.
            playerType = document.createElement(type);
            playerType.setAttribute("hands", Integer.toString(handCount));
        }

        Element handElement = document.createElement(hand);
        handElement.setAttribute("cards", Integer.toString(cardCount));
        handElement.setAttribute("ins", Integer.toString(ins));

        // Each hand gets one Card element that carries all card ids and running totals as
        // comma-separated strings.
        Element handCards = document.createElement("Card");

        if (csvCardIds != null) {
            handCards.setAttribute("ids", csvCardIds);
        }

        handCards.setAttribute("handTotals", csvHandTotals);
        handElement.appendChild(handCards);
        // The hand is attached to playerType before it is returned. Callers append the result for
        // Hand1, and for Hand2 it is already in the tree.
        playerType.appendChild(handElement);

        return playerType;
    }
}
