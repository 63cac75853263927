/*
 * Event carrying a packet header and payload bytes together with the object that raised it.
 */
package com.valsavio.raptor;

import java.util.EventObject;

public class RaptorEvent extends EventObject {
    public byte[] data;
    public IClientHeaderIn header;

    public RaptorEvent(Object source, byte[] data, IClientHeaderIn header) {
        super(source);
        this.data = data;
        this.header = header;
    }
}
