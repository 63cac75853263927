package com.valsavio.raptor;

/**
 * Callbacks Raptor relays from its socket: readiness, each received header and payload, and
 * errors.
 */
public interface RaptorListener {

    public abstract void onSocketReady();
    public abstract void onSocketData(IClientHeaderIn header, byte[] data);
    public abstract void onSocketError();

}
