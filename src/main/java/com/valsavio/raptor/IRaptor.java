/*
 * Client connection contract. It covers connecting to a host on a list of ports, sending request
 * packets, pause and fault state, and registering session and data listeners. Raptor implements it
 * over a socket and a session.
 */
package com.valsavio.raptor;

public interface IRaptor {
    void connect(String host, int[] ports);

    void disconnect();

    void dispose();

    void sendPacket(RaptorRequestPacket requestPacket);

    boolean isConnected();

    boolean isReady();

    boolean isPaused();

    void setPaused(boolean value);

    boolean hasFatalError();

    void addSessionListener(RaptorSessionListener listener);

    void removeSessionListener(RaptorSessionListener listener);

    IRaptorSession getRaptorSession();

    void addListener(RaptorListener listener);

    void removeListener(RaptorListener listener);

    void setDeviceConnectivity(DeviceConnectivity deviceConnectivity);

}
