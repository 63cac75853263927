/*
 * Read-only login outcome: flags, balance, user type, session number.
 */
package com.valsavio.raptor.session;

public interface SessionResponse {

    boolean hasLoginError();

    boolean isLoggedIn();

    int getBalance();

    int getUserType();

    int getSessionNumber();

}
