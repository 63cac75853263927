/*
 * Client connection that owns one socket and one session. It forwards connect, send, pause and
 * fault queries to the socket and session-listener calls to the session. As the socket's listener,
 * it relays ready, data and error events to every registered RaptorListener. Removals requested
 * during a relay are deferred until that relay ends.
 */
package com.valsavio.raptor;

import com.valsavio.logging.Log;
import com.valsavio.raptor.socket.RaptorSocket;
import com.valsavio.services.IModuleService;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Raptor implements IRaptor, ISocketListener, IModuleService{

    /**
     * Copy-on-write lets each dispatch loop iterate a fixed snapshot while listeners are added or
     * removed.
     */
    private CopyOnWriteArrayList<RaptorListener> mRaptorListeners = new CopyOnWriteArrayList<RaptorListener>();
    /**
     * Listeners whose removal was requested while mBusyDispatching was true; checkRemovedListeners
     * empties it after each dispatch.
     */
    private ArrayList<RaptorListener> mRaptorListenersRemoved = new ArrayList<RaptorListener>();
    private boolean mBusyDispatching = false;
    private RaptorSocket mRaptorSocket;
    private RaptorSession mRaptorLogin;
    private String mName;

    public Raptor(String name) {
        mRaptorSocket = new RaptorSocket();
        // Registering before any connect ensures the first ready or error event already reaches
        // this object.
        mRaptorSocket.addListener(this);
        mRaptorLogin = new RaptorSession(this, "RAPTOR_LOGIN");
        mName = name;
    }

    public void connect(final String host, final int[] ports) {
        mRaptorSocket.connect(host, ports);
    }

    public void disconnect() {
        if(mRaptorSocket != null) {
            mRaptorSocket.disconnect();
        }
    }
    
    public void sendPacket(RaptorRequestPacket raptorRequestPacket) {
        // Only the prebuilt bytes are sent; the packet object holds no other state the socket
        // needs.
        mRaptorSocket.sendPacket(raptorRequestPacket.getRequestBytes());
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void onError() {
        // The list is copy-on-write, so dispatch iterates a snapshot that listeners added or removed on
        // other threads or in a callback cannot break; removeListener queues removals until dispatch ends.
        mBusyDispatching = true;

        for(RaptorListener listener : mRaptorListeners)
        {
            listener.onSocketError();
        }

        mBusyDispatching = false;
        // The flag is cleared before the queued removals run, so later removeListener calls act
        // directly again. For example, a listener that removes itself inside onSocketError is
        // queued, still receives that one event, then is removed here.
        checkRemovedListeners();
    }

    @Override
    public void onDataReceived(IClientHeaderIn header, byte[] data) {
        mBusyDispatching = true;

        for(RaptorListener listener : mRaptorListeners) {
            listener.onSocketData(header, data);
        }

        mBusyDispatching = false;
        checkRemovedListeners();
    }

    @Override
    public void onReady() {
        Log.v("Socket", "Socket Ready");

        mBusyDispatching = true;

        for(RaptorListener listener : mRaptorListeners)
        {
            listener.onSocketReady();
        }

        mBusyDispatching = false;
        checkRemovedListeners();
    }

    // removes listeners whose removal was deferred during dispatch
    private synchronized void checkRemovedListeners() {
        for(RaptorListener listener : mRaptorListenersRemoved)
        {
            mRaptorListeners.remove(listener);
        }
        mRaptorListenersRemoved.clear();
    }

    public boolean isConnected() {
        return mRaptorSocket.isConnected();
    }

    public boolean isReady() {
        return mRaptorSocket.isReady();
    }

    public void addSessionListener(RaptorSessionListener sessionListener) {
        mRaptorLogin.addSessionListener(sessionListener);
    }

    public void removeSessionListener(RaptorSessionListener sessionListener) {
        mRaptorLogin.removeSessionListener(sessionListener);
    }

    public IRaptorSession getRaptorSession() {
        return mRaptorLogin;
    }

    public void dispose() {
        mRaptorSocket.dispose();
    }

    public synchronized void addListener(RaptorListener listener) {
        // The contains check keeps each listener registered at most once, so it receives one
        // callback per event.
        if(!mRaptorListeners.contains(listener))
        {
            mRaptorListeners.add(listener);
        }
    }

    public synchronized void removeListener(RaptorListener listener) {
        // While a dispatch runs, removal is queued instead of applied, and the listener still gets
        // the current event.
        if(mBusyDispatching)
        {
            mRaptorListenersRemoved.add(listener);
        }
        else
        {
            mRaptorListeners.remove(listener);
        }
    }

    public boolean isPaused() {
        return mRaptorSocket.isPaused();
    }

    public void setPaused(boolean value){
        mRaptorSocket.setPaused(value);
    }

    public boolean hasFatalError() {
        return mRaptorSocket.hasFatalError();
    }

    public void setDeviceConnectivity(DeviceConnectivity deviceConnectivity) {
        mRaptorSocket.setDeviceConnectivity(deviceConnectivity);
    }
}
