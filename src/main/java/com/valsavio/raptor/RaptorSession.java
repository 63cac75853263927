/*
 * Runs one login exchange over an IRaptor connection and keeps the resulting session state for
 * callers to read. login passes the module id, client id and version to the request and registers
 * this object as a socket listener. It then sends the request at once if the connection is ready;
 * otherwise onSocketReady sends it later. The first incoming packet whose header carries module id
 * 1 unregisters the listener and is decoded by the same request object. The result fills the
 * session fields and is reported to each registered RaptorSessionListener as success or error.
 */
package com.valsavio.raptor;

import com.valsavio.logging.Log;
import com.valsavio.raptor.session.SessionRequest;
import com.valsavio.raptor.session.SessionResponse;
import com.valsavio.services.IModuleService;

import java.util.ArrayList;
import java.util.List;

public class RaptorSession implements IRaptorSession, RaptorListener, IRaptorLoginDetails, IModuleService {
    /// <summary>
    /// Module Information
    /// </summary>
    private final int moduleId = 1;
    /**
     * Together with moduleId these are passed, in that order, to setServerValues on every login
     * request; moduleId also decides which incoming packets onSocketData treats as the reply.
     */
    private final int cliendId = 38;
    private final int version = 3;

    /// <summary>
    /// Session Data
    /// </summary>
    private boolean mLoggedIn = false;

    private int mUserType = 0;
    private int mSessionNumber;
    private String mUserId;
    private boolean mForceChangePassword = false;
    private int mBalance;
    /**
     * True from the moment the request is sent until its reply arrives. It is not set while a
     * request waits for the socket, so the double-login check in login covers only that window.
     */
    private boolean mLoggingIn = false;
    private String mName;

    /// <summary>
    /// Private Member Variables
    /// </summary>
    private boolean mPendingRequest = false;

    private SessionRequest mLoginRequest;
    private List<RaptorSessionListener> listeners;

    private IRaptor mRaptor;

    /// <summary>
    /// Constructor
    /// </summary>
    public RaptorSession(IRaptor raptor, String name) {
        mRaptor = raptor;
        listeners = new ArrayList<RaptorSessionListener>();
        mName = name;
    }

    @Override
    public void onSocketData(IClientHeaderIn header, byte[] data) {
        if (header.getModuleId() == moduleId) {
            // Unregistering before handling means only the first packet with module id 1 is
            // processed; a later one no longer reaches this session, while packets for other
            // modules are ignored and leave it registered.
            mRaptor.removeListener(this);
            handleLogin(data);
        }
    }

    @Override
    public void onSocketReady() {
        if (mPendingRequest)
            sendSessionRequest();
    }

    @Override
    public void onSocketError() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isLoggedIn() {
        return mLoggedIn;
    }

    @Override
    public boolean isBusyLoggingIn() {
        return mLoggingIn;
    }

    @Override
    public int getUserType() {
        return mUserType;
    }

    @Override
    public int getSessionNumber() {
        return mSessionNumber;
    }

    @Override
    public String getUserIdentifier() {
        return mUserId;
    }

    @Override
    public boolean isForceChangePassword() {
        return mForceChangePassword;
    }

    @Override
    public int getBalance() {
        return mBalance;
    }

    @Override
    public void login(SessionRequest loginRequest) {
        if (mLoggingIn)
            Log.e("DON'T TRY TO LOG IN TWICE!");
        else {
            mLoginRequest = loginRequest;
            mLoginRequest.setServerValues(moduleId, cliendId, version);
            Log.v("Socket", "Attempt Login");
            mRaptor.addListener(this);
            // Set before the readiness check so that, if the socket is not ready yet,
            // onSocketReady finds the flag and sends the request later.
            mPendingRequest = true;
            if (mRaptor.isReady())
                sendSessionRequest();
        }
    }

    private void sendSessionRequest() {
        Log.v("Socket", "Loggin In");
        // Cleared before sending so a later onSocketReady does not send the same request a second
        // time.
        mPendingRequest = false;
        mLoggingIn = true;
        mRaptor.sendPacket(mLoginRequest.getRequestPacket());
    }

    @Override
    public void logout() {


    }

    @Override
    public void enhancedLogin() {

    }

    @Override
    public void practicePlayAutoRegisterLogin() {

    }

    @Override
    public void singleSignOnLogin() {

    }

    @Override
    public void genericAuthenticationLogin() {

    }

    @Override
    public void serverBalance() {

    }

    @Override
    public void changeSigninPassword() {

    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void addSessionListener(RaptorSessionListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    @Override
    public void removeSessionListener(RaptorSessionListener listener) {
        listeners.remove(listener);
    }

    private void handleLogin(byte[] data) {
        Log.v("Socket", "Handle session data response");
        mLoggingIn = false;
        SessionResponse loginResponse = mLoginRequest.getResponse(data);
        // On a login error no session field changes; mLoggedIn, mBalance and the rest keep
        // whatever an earlier reply set.
        if (loginResponse.hasLoginError())
            broadcastError();
        else {
            mLoggedIn = loginResponse.isLoggedIn();
            mBalance = loginResponse.getBalance();
            mUserType = loginResponse.getUserType();
            mSessionNumber = loginResponse.getSessionNumber();
            broadcastSuccess();
        }
    }

    private void broadcastSuccess() {
        Log.v("Socket", "Session response");
        // Iterates the live ArrayList, so a listener must not add or remove session listeners
        // inside its callback, or the iterator throws ConcurrentModificationException.
        for (RaptorSessionListener listener : listeners)
            listener.onSessionResponse(this);
    }

    private void broadcastError() {
        Log.v("Socket", "Session request error");
        for (RaptorSessionListener listener : listeners)
            listener.onSessionError();
    }
}
