/*
 * Actions a running game calls to go back to the lobby, optionally reporting an error, or to open
 * other screens.
 */
package com.valsavio.mobileweb;

public interface AirLobby {

    void launchBanking();

    void launchRegistration();

    void returnFromGame();

    void launchResponsibleGaming();

    void returnFromGameWithError(String errorMessage);

    void returnFromGameWithError(Object errorCode, Object errorCategory);
    
}
