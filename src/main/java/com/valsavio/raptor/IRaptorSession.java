/*
 * Session operations on a connection: several login variants, logout, password change and a
 * balance request, plus listener registration and login state. Raptor creates the implementation
 * and returns it from getRaptorSession.
 */
package com.valsavio.raptor;

import com.valsavio.raptor.session.SessionRequest;

public interface IRaptorSession {

    public abstract void login(SessionRequest sessionRequest);

    public abstract void logout();

    public abstract void addSessionListener(RaptorSessionListener sessionListener);

    public abstract void removeSessionListener(RaptorSessionListener sessionListener);

    public abstract void practicePlayAutoRegisterLogin();

    public abstract void genericAuthenticationLogin();
    
    public abstract void changeSigninPassword();

    public abstract void enhancedLogin();
    
    public abstract void singleSignOnLogin();
    
    public abstract void serverBalance();

	boolean isLoggedIn();
	
	/**
	 * Lets callers tell that a login is in progress but not yet finished, separately from
	 * isLoggedIn.
	 */
	public boolean isBusyLoggingIn();
}
