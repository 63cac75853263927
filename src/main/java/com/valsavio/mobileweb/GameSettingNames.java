/*
 * Bundle keys that GameSettingsWrapper reads, one constant per setting. Some constant names differ
 * from their key strings, so search by the string when tracing what a launching intent must
 * supply.
 */
package com.valsavio.mobileweb;

public final class GameSettingNames {

    public static final String CLIENT_TYPE = "clientType";
    public static final String CLIENT_ID = "clientId";
    public static final String MODULE_ID = "moduleId";
    public static final String LANGUAGE_CODE = "languageCode";
    public static final String BRAND = "brand";
    public static final String GAME_ID = "gameId";
    /**
     * The title is read from the key "gameName", not "gameTitle".
     */
    public static final String GAME_TITLE = "gameName";
    public static final String RESOLUTION = "resolution";
    /**
     * getServerId parses this key, and CasinoParams.create stores the result as casinoID.
     */
    public static final String CASINO_ID = "serverId";
    public static final String ENTRY_POINT = "entryPoint";
    public static final String XMAN_URL = "xmanUrl";
    public static final String LOGIN_TYPE = "loginType";
    public static final String USER_NAME = "username";
    public static final String PASSWORD = "password";
    public static final String USER_TYPE = "userType";
    public static final String FORCED = "forced";
    public static final String PRACTICE_PLAY = "isPracticePlay";
    public static final String IS_EGAP = "egap";
    public static final String EXTERNAL_CASINO_FOLDER = "externalCasinoFolder";
    public static final String WEINRE = "weinre";
    public static final String CLOCK_DISPLAY_OPTION = "clockDisplayOption";
    public static final String IS_RGI = "isRGI";
    public static final String RESPONSIBLE_GAMING_URL = "responsibleGamingURL";
    public static final String EXTERNAL_URL = "externalUrl";
    
}
