/*
 * Reads game settings from the Bundle of launch extras, using getString for every key. Numeric and
 * boolean settings are parsed on each call and never cached, so a bad value only surfaces when its
 * getter runs. The entry point and the clock option are the only settings with defaults, and both
 * are lower-cased.
 */
package com.valsavio.mobileweb;

import android.os.Bundle;

import com.google.common.base.Strings;

public class GameSettingsWrapper implements GameSettings {

    /**
     * A reference to the caller's Bundle, not a copy. Later changes to it show in later reads, and
     * getBundle returns this same object.
     */
    private final Bundle mGameSettings;

    public GameSettingsWrapper(Bundle gameSettings) {
        mGameSettings = gameSettings;
    }

    public Bundle getBundle() {
        return mGameSettings;
    }

    @Override
    public String getExternalCasinoFolder() {
        return mGameSettings.getString(GameSettingNames.EXTERNAL_CASINO_FOLDER);
    }

    @Override
    public String getLanguage() {
        return mGameSettings.getString(GameSettingNames.LANGUAGE_CODE);
    }

    @Override
    public String getGameId() {
        return mGameSettings.getString(GameSettingNames.GAME_ID);
    }

    @Override
    public String getGameTitle() {
        return mGameSettings.getString(GameSettingNames.GAME_TITLE);
    }

    @Override
    public String getBrand() {
        return mGameSettings.getString(GameSettingNames.BRAND);
    }

    @Override
    public String getResolution() {
        return mGameSettings.getString(GameSettingNames.RESOLUTION);
    }

    @Override
    public int getServerId() {
        // Integer.parseInt throws NumberFormatException when the key is absent, giving null, or
        // when the text is not a decimal integer such as "12a". The other int getters below behave
        // the same way.
        return Integer.parseInt(mGameSettings
                .getString(GameSettingNames.CASINO_ID));
    }

    @Override
    public int getModuleId() {
        return Integer.parseInt(mGameSettings
                .getString(GameSettingNames.MODULE_ID));
    }

    @Override
    public int getClientId() {
        return Integer.parseInt(mGameSettings
                .getString(GameSettingNames.CLIENT_ID));
    }

    @Override
    public int getClientType() {
        return Integer.parseInt(mGameSettings
                .getString(GameSettingNames.CLIENT_TYPE));
    }

    @Override
    public String getEntryPoint() {
        // The default covers an absent key or a null value. An empty value or the literal text
        // "null" is handled below.
        String entryPoint = mGameSettings.getString(GameSettingNames.ENTRY_POINT, "legacy");
        if (Strings.isNullOrEmpty(entryPoint) || "null".equals(entryPoint)) {
            entryPoint = "legacy";
        }
        // Trace: an absent key, "", or "null" each give "legacy". "V2" gives "v2", which
        // GameTemplateFactory matches to V2GameTemplate.
        return entryPoint.toLowerCase();
    }

    @Override
    public String getXmanUrl() {
        return mGameSettings.getString(GameSettingNames.XMAN_URL);
    }

    @Override
    public int getLoginType() {
        return Integer.parseInt(mGameSettings
                .getString(GameSettingNames.LOGIN_TYPE));
    }

    @Override
    public String getUserName() {
        return mGameSettings.getString(GameSettingNames.USER_NAME);
    }

    @Override
    public String getPassword() {
        return mGameSettings.getString(GameSettingNames.PASSWORD);
    }

    @Override
    public boolean getPracticePlay() {
        // Boolean.parseBoolean returns true only for "true" in any letter case. An absent key,
        // null, or any other text gives false and never throws.
        return Boolean.parseBoolean(mGameSettings
                .getString(GameSettingNames.PRACTICE_PLAY));
    }

    @Override
    public boolean getIsRGI() {
        return Boolean.parseBoolean(mGameSettings
                .getString(GameSettingNames.IS_RGI));
    }

    @Override
    public int getUserType() {
        return Integer.parseInt(mGameSettings
                .getString(GameSettingNames.USER_TYPE));
    }

    @Override
    public String getWeinreAddress() {
        // Returns null when the key is absent. GameTemplate.buildData adds this value to the
        // template data only when it is non-empty.
        return mGameSettings.containsKey(GameSettingNames.WEINRE) ? mGameSettings
                .getString(GameSettingNames.WEINRE) : null;
    }

    @Override
    public String getClockDisplayOption() {
        // The "NONE" default gives "none", which showClock treats as hidden.
        return mGameSettings.getString(GameSettingNames.CLOCK_DISPLAY_OPTION,
                "NONE").toLowerCase();
    }

    @Override
    public String getResponsibleGamingUrl() {
        // May be null. GameTemplateContext.showResponsibleGameingLink treats null or empty as no
        // link.
        return mGameSettings
                .getString(GameSettingNames.RESPONSIBLE_GAMING_URL);
    }

    @Override
    public String getExternalUrl() {
        return mGameSettings.getString(GameSettingNames.EXTERNAL_URL);
    }

}
