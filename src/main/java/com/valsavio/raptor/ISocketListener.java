/*
 * Callbacks a socket raises for errors, received header and payload pairs, and readiness; Raptor
 * implements them.
 */
package com.valsavio.raptor;

public interface ISocketListener {
    public void onError();

    public void onDataReceived(IClientHeaderIn clientHeader, byte[] data);

    public void onReady();

    public String getName();
}
