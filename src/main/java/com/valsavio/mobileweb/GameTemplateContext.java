/*
 * Wraps a GameSettings and a VFileProvider for template generation. Every GameSettings getter
 * forwards to the wrapped instance. The remaining methods resolve web directories through the
 * provider and derive the clock and responsible-gaming flags and the index page name. It also
 * holds a debug flag that starts false and changes only through setDebugMode.
 */
package com.valsavio.mobileweb;

import com.valsavio.mobileweb.vfs.VFile;
import com.valsavio.mobileweb.vfs.VFileProvider;
import com.google.common.base.Strings;

import java.io.File;

public class GameTemplateContext implements GameSettings {

    public static final String STRINGS_DIR = "strings";
    public static final String WWW_DIR = "www";
    /**
     * These paths are relative to the provider root. GameTemplate's getCordovaDir and
     * getGamesRootDir build the same relative paths as children of getWebDir.
     */
    public static final String CORDOVA_DIR = WWW_DIR + "/cordova";
    public static final String GAMES_ROOT_PATH = WWW_DIR + "/Games";

    private final GameSettings mGameSettings;
    private final VFileProvider mFileProvider;

    private boolean mInDebug = false;

    public GameTemplateContext(GameSettings gameSettings, VFileProvider fileProvider) {
        mGameSettings = gameSettings;
        mFileProvider = fileProvider;
    }

    public VFile getWebDir() {
        // Resolved through the provider on every call; nothing is cached here.
        return mFileProvider.getFile(WWW_DIR);
    }

    public VFile getCordovaDir() {
        return mFileProvider.getFile(CORDOVA_DIR);
    }

    @Override
    public String getExternalCasinoFolder() {
        return mGameSettings.getExternalCasinoFolder();
    }

    @Override
    public String getLanguage() {
        return mGameSettings.getLanguage();
    }

    @Override
    public String getGameId() {
        return mGameSettings.getGameId();
    }

    @Override
    public String getGameTitle() {
        return mGameSettings.getGameTitle();
    }

    @Override
    public String getBrand() {
        return mGameSettings.getBrand();
    }

    @Override
    public String getResolution() {
        return mGameSettings.getResolution();
    }

    @Override
    public int getServerId() {
        return mGameSettings.getServerId();
    }

    @Override
    public int getModuleId() {
        return mGameSettings.getModuleId();
    }

    @Override
    public int getClientId() {
        return mGameSettings.getClientId();
    }

    @Override
    public int getClientType() {
        return mGameSettings.getClientType();
    }

    @Override
    public String getEntryPoint() {
        return mGameSettings.getEntryPoint();
    }

    @Override
    public String getXmanUrl() {
        return mGameSettings.getXmanUrl();
    }

    @Override
    public int getLoginType() {
        return mGameSettings.getLoginType();
    }

    @Override
    public String getUserName() {
        return mGameSettings.getUserName();
    }

    @Override
    public String getPassword() {
        return mGameSettings.getPassword();
    }

    @Override
    public int getUserType() {
        return mGameSettings.getUserType();
    }

    @Override
    public boolean getPracticePlay() {
        return mGameSettings.getPracticePlay();
    }

    @Override
    public boolean getIsRGI() {
        return mGameSettings.getIsRGI();
    }

    @Override
    public String getWeinreAddress() {
        return mGameSettings.getWeinreAddress();
    }

    @Override
    public String getClockDisplayOption() {
        return mGameSettings.getClockDisplayOption();
    }

    @Override
    public String getResponsibleGamingUrl() {
        return mGameSettings.getResponsibleGamingUrl();
    }

    @Override
    public String getExternalUrl() {
        return mGameSettings.getExternalUrl();
    }

    public boolean showClock() {
        // The comparison ignores case, so "NONE", "none" or "None" hide the clock, and any other
        // value, even an empty one, shows it. With GameSettingsWrapper the option is never null,
        // because an absent key defaults to "NONE".
        return !getClockDisplayOption().equalsIgnoreCase("none");
    }

    public boolean showResponsibleGameingLink() {
        // True only for a non-null, non-empty URL.
        return !Strings.isNullOrEmpty(getResponsibleGamingUrl());
    }

    public String getIndexPageName() {
        // Example: game ID "slots" and language "en" give "slots-en.html". A null part becomes the
        // text "null". GameTemplate checks that the result stays inside Games.
        return String.format("%s-%s.html", getGameId(), getLanguage());
    }

    /**
     * Resolves a file through this context's file provider.
     */
    public VFile resolveFile(File file) {
        return mFileProvider.getFile(file);
    }

    /**
     * HtmlGameLauncher bases its log level on the app's debuggable flag, not on this setting.
     */
    public void setDebugMode(boolean enable) {
        mInDebug = enable;

    }

    public boolean inDebugMode() {
        return mInDebug;
    }
}
