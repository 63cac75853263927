/*
 * Single check for whether the device has a network connection; Raptor hands it on to its socket.
 */
package com.valsavio.raptor;

public interface DeviceConnectivity {
    public boolean hasConnection();
}
