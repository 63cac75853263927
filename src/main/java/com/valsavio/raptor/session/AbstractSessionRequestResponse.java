/*
 * Shared state for login exchanges where one object is both the outgoing request and its parsed
 * reply; subclasses fill the balance, login flags, user type and session number while parsing.
 */
package com.valsavio.raptor.session;

public abstract class AbstractSessionRequestResponse implements SessionRequest, SessionResponse {

    protected int mBalance;
    protected boolean mForceChangePassword;
    protected boolean mLoggedIn;
    protected int mModuleId;
    protected int mClientId;
    protected int mVersion;
    protected String mUserId;
    protected int mUserType;
    protected boolean mLoginError;
    protected int mSessionNumber;

    public AbstractSessionRequestResponse() {

        mLoggedIn = false;
        mBalance = 0;
        mUserType = 0;
        mLoginError = false;

    }

    /**
     * Call before building the request packet, because subclasses copy these three values into it.
     */
    public void setServerValues(int moduleId, int clientId, int version) {

        mModuleId = moduleId;
        mClientId = clientId;
        mVersion = version;

    }

    public boolean isLoggedIn() {

        return mLoggedIn;

    }

    public boolean hasLoginError() {

        return mLoginError;

    }

    public int getBalance() {

        return mBalance;

    }

    public int getUserType() {

        return mUserType;

    }

    public int getSessionNumber() {

        return mSessionNumber;

    }

}
