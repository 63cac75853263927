/*
 * Contract for building a login request packet and parsing the server's reply into a response.
 */
package com.valsavio.raptor.session;

import com.valsavio.raptor.RaptorRequestPacket;

public interface SessionRequest {

    public RaptorRequestPacket getRequestPacket();

    public SessionResponse getResponse(byte[] data);

    void setServerValues(int moduleId, int clientId, int version);

}
