/*
 * Byte-level socket contract. It covers connecting by host and a list of ports, sending raw
 * packets, registering ISocketListener callbacks, state queries and keep-alive. setKeepAlive can
 * throw SocketException.
 */
package com.valsavio.raptor;

import java.net.SocketException;

public interface IRaptorSocket {
    public void connect(String host, int[] ports);

    public void disconnect();

    public void dispose();

    public void sendPacket(byte[] packet);

    public void addListener(ISocketListener listener);

    public void removeListener(ISocketListener listener);

    public boolean isConnected();

    public boolean isReady();

    public String getHost();

    public int getPort();

    public boolean hasFatalError();

    public boolean getKeepAlive();

    public void setKeepAlive(boolean keepAlive) throws SocketException;

}
