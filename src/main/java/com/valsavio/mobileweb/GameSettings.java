/*
 * Read-only access to a game's launch settings. GameSettingsWrapper reads them from an intent
 * Bundle, and GameTemplateContext forwards each call to another instance.
 */
package com.valsavio.mobileweb;

public interface GameSettings {
    int getServerId();

    int getModuleId();

    int getClientId();

    int getClientType();

    String getLanguage();

    String getResolution();

    String getBrand();

    String getGameId();

    String getGameTitle();

    /**
     * GameTemplateFactory chooses the template class from this value.
     */
    String getEntryPoint();

    String getXmanUrl();

    int getLoginType();

    String getUserName();

    String getPassword();

    int getUserType();

    boolean getPracticePlay();

    boolean getIsRGI();

    String getExternalCasinoFolder();

    String getWeinreAddress();

    String getClockDisplayOption();

    String getResponsibleGamingUrl();

    String getExternalUrl();

}
