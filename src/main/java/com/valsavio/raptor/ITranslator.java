/*
 * Supplies translator class names; RaptorRequestPacket loads the request one by name, and an empty
 * name selects XMLPacketRequest.
 */
package com.valsavio.raptor;

public interface ITranslator {

    String getRequestTranslator();

    String getResponseTranslator();
}
