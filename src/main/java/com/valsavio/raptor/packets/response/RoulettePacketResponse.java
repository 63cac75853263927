/*
 * Converts binary roulette responses into XML strings, choosing a refresh or spin layout by the
 * header's packet type. Each builder reads its fields in fixed little-endian order, builds a Pkt
 * document containing Id and Response, and removes array brackets from the serialized text. The
 * result is logged and returned. Any failure leaves the returned XML as an empty string.
 */
package com.valsavio.raptor.packets.response;

import static com.valsavio.raptor.packets.roulette.PktRouletteV3.*;
import static com.valsavio.raptor.packets.roulette.RouletteConstants.*;

import com.valsavio.logging.Log;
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

public class RoulettePacketResponse  implements IXMLResponse
{
    /**
     * Packet types other than refresh and spin return the empty string.
     */
    @Override
    public String getPayload(byte[] data, IClientHeaderIn header)
    {
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        LittleEndianInputStream leStream = new LittleEndianInputStream(stream);

        String pkt = "";

        if (header.getPacketType() == PKT_ROULETTE_V3_REFRESH_RESPONSE) {
            pkt = buildRefreshResponse(leStream);
        }

        else if (header.getPacketType() == PKT_ROULETTE_V3_SPIN_RESPONSE) {
            pkt = buildSpinResponse(leStream);
        }

        return pkt;
    }

    /**
     * Wire layout is ROULETTE_BET_COUNT chip ints, a spin byte, winnings and balance ints,
     * ROULETTE_BET_COUNT winning-chip bytes, maxBet, minBet and minInc ints, then
     * ROULETTE_GROUP_COUNT multiplier bytes. That is 4·ROULETTE_BET_COUNT + 21 +
     * ROULETTE_BET_COUNT + ROULETTE_GROUP_COUNT bytes.
     */
    private String buildRefreshResponse(LittleEndianInputStream stream)
    {
        String xml = "";

        try {
            // One chip total per bet area. These become the lastBet list.
            int[] numChips = new int[ROULETTE_BET_COUNT];
            for (int i = 0; i < ROULETTE_BET_COUNT; i++) {
                numChips[i] = stream.readLEInt(); // increment by 4
            }

            int spinValue = stream.readByte(); // increment by 1
            int winnings = stream.readLEInt(); // increment by 4 int32 wins
            int balance = stream.readLEInt(); // increment by 4 int32 new balance

            // One byte per bet area, in the same order as numChips. These become the winBetArea
            // list.
            int[] winningChips = new int[ROULETTE_BET_COUNT];
            for (int i = 0; i < ROULETTE_BET_COUNT; i++) {
                winningChips[i] = stream.readByte(); // increment by 1
            }

            int maxBet = stream.readLEInt(); // 4
            int minBet = stream.readLEInt(); // 4
            int minInc = stream.readLEInt(); // 4

            int[] maxBetGroupMultiplier = new int[ROULETTE_GROUP_COUNT];
            for (int i = 0; i < ROULETTE_GROUP_COUNT; i++) {
                maxBetGroupMultiplier[i] = stream.readByte(); // increment by 1
            }

            // The document is built only after every field has been read, so a short stream ends
            // in the IOException catch and the method returns "".
            DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();

            Document document = documentBuilder.newDocument();

            Element pkt = document.createElement("Pkt");
            document.appendChild(pkt);

            Element id = document.createElement("Id");
            id.setAttribute("verb", "Refresh");
            pkt.appendChild(id);

            Element response = document.createElement("Response");
            pkt.appendChild(response);

            Element financial = document.createElement("Financial");
            financial.setAttribute("balance", Integer.toString(balance));
            financial.setAttribute("winAmt", Integer.toString(winnings));
            // Arrays.toString gives "[a, b, …]". The bracket removal below turns this into a plain
            // comma-separated list.
            financial.setAttribute("lastBet", Arrays.toString(numChips));
            response.appendChild(financial);

            Element spin = document.createElement("Spin");
            spin.setAttribute("winPos", Integer.toString(spinValue));
            spin.setAttribute("winBetArea", Arrays.toString(winningChips));
            response.appendChild(spin);

            Element gameConfig = document.createElement("GameConfig");
            gameConfig.setAttribute("minBet", Integer.toString(minBet));
            gameConfig.setAttribute("maxBet", Integer.toString(maxBet));
            gameConfig.setAttribute("minInc", Integer.toString(minInc));
            gameConfig.setAttribute("maxBetGroup", Arrays.toString(maxBetGroupMultiplier));
            response.appendChild(gameConfig);

            xml = XMLUtility.xmlDocumentToString(document);
            // The brackets are removed from the whole serialized string, which unwraps lastBet,
            // winBetArea and maxBetGroup at the same time.
            xml = xml.replaceAll("\\[", "");
            xml = xml.replaceAll("\\]", "");
            Log.d("buildRefreshResponse", xml);
        }

        catch (IOException e) {}

        catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        return xml;
    }

    /**
     * Wire layout is a spin byte, winnings and balance as little-endian ints, then
     * ROULETTE_BET_COUNT winning-chip bytes, 9 + ROULETTE_BET_COUNT bytes in all. There is no
     * GameConfig and no lastBet.
     */
    private String buildSpinResponse(LittleEndianInputStream stream)
    {
        String xml = "";

        try {
            int spinValue = stream.readByte(); // increment by 1
            int winnings = stream.readLEInt(); // increment by 4 int32 wins
            int balance = stream.readLEInt(); // increment by 4 int32 new balance

            int[] winningChips = new int[ROULETTE_BET_COUNT];
            for (int i = 0; i < ROULETTE_BET_COUNT; i++) {
                winningChips[i] = stream.readByte(); // increment by 1
            }

            DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();

            Document document = documentBuilder.newDocument();

            Element pkt = document.createElement("Pkt");
            document.appendChild(pkt);

            Element id = document.createElement("Id");
            id.setAttribute("verb", "Spin");
            pkt.appendChild(id);

            Element response = document.createElement("Response");
            pkt.appendChild(response);

            Element financial = document.createElement("Financial");
            financial.setAttribute("balance", Integer.toString(balance));
            financial.setAttribute("winAmt", Integer.toString(winnings));
            response.appendChild(financial);

            Element spin = document.createElement("Spin");
            spin.setAttribute("winPos", Integer.toString(spinValue));
            spin.setAttribute("winBetArea", Arrays.toString(winningChips));
            response.appendChild(spin);

            // Same serialization and bracket removal as in the refresh builder. winBetArea
            // becomes, for example, "0, 1, 0".
            xml = XMLUtility.xmlDocumentToString(document);
            xml = xml.replaceAll("\\[", "");
            xml = xml.replaceAll("\\]", "");
            Log.d("buildSpinResponse", xml);
        }

        catch (IOException e) {
            e.printStackTrace();
        }

        catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        return xml;
    }
}
