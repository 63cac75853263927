/*
 * Receives a session's login result: its details, or an error.
 */
package com.valsavio.raptor;

public interface RaptorSessionListener {
    void onSessionResponse(IRaptorLoginDetails loginDetails);

    void onSessionError();
}
