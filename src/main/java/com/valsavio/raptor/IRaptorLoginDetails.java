/*
 * Read-only view of a login result: login state, user type and identifier, session number, balance
 * and a forced password-change flag.
 */
package com.valsavio.raptor;

public interface IRaptorLoginDetails {
    boolean isLoggedIn();

    int getUserType();

    String getUserIdentifier();

    int getSessionNumber();

    int getBalance();

    boolean isForceChangePassword();

}
