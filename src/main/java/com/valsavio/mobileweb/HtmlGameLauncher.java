/*
 * Cordova activity that launches an HTML game. onCreate reads settings from the launching intent's
 * extras, picks a template for the entry point, writes the index page under the external casino
 * folder on external storage and loads it. Any failure in that sequence sends the user back to the
 * lobby with a generic error. The settings are kept so that CordovaAirLobby can read the
 * responsible gaming URL through getGameSettings.
 */
package com.valsavio.mobileweb;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Environment;

import com.valsavio.mobileweb.vfs.ExternalFileProvider;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.LOG;

public class HtmlGameLauncher extends CordovaActivity {

    private static final String TAG = "ValsaVio.HtmlGameLauncher";

    private AirLobby airLobby;
    private GameSettings mGameSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the try, so both catch blocks can use it to return to the lobby.
        airLobby = new CordovaAirLobby(this);
        setRuntimeLogLevel();

        try {
            // getExtras returns null when the intent has no extras. The first settings read then
            // throws, and the generic catch handles it.
            Bundle extras = getIntent().getExtras();
            mGameSettings = new GameSettingsWrapper(extras);
            String externalCasinoPath = mGameSettings.getExternalCasinoFolder();
            ExternalFileProvider externalFileProvider = new ExternalFileProvider(Environment
                    .getExternalStorageDirectory(), externalCasinoPath);
            GameTemplateFactory templateFactory = new GameTemplateFactory(externalFileProvider);
            GameTemplate template = templateFactory.create(mGameSettings);
            String url = template.generateIndexPage();
            // Reached only when the page was generated, so a failed launch loads no URL.
            super.loadUrl(url);
        } catch (TemplateException e) {
            LOG.e(TAG, "Error generating index page for game.", e);
            airLobby.returnFromGameWithError("Error launching game. Please try again.");
        } catch (Exception e) {
            LOG.e(TAG, "Error launching game.", e);
            airLobby.returnFromGameWithError("Error launching game. Please try again.");
        }
    }

    @Override
    public void onPause() {
        LOG.d(TAG, "pausing and stopping soundEngine.");
        // Stops sound before the WebView pauses. The wrapper keeps a missing JS object from
        // raising an uncaught error. A failed launch has no web view, so there is nothing to stop.
        if (appView != null) {
            sendJavascriptToBrowser("mgs.mobile.casino.v.soundEngine.stop();");
        }
        super.onPause();
    }

    public GameSettings getGameSettings() {
        return mGameSettings;
    }

    private void setRuntimeLogLevel() {
        if (inDebugMode()) {
            LOG.setLogLevel(LOG.VERBOSE);
        } else if (!LOG.isLoggable(LOG.INFO)) {
            LOG.setLogLevel(LOG.INFO);
        }
    }

    private boolean inDebugMode() {
        // Tests the FLAG_DEBUGGABLE bit of the installed application's flags.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private void sendJavascriptToBrowser(String script) {
        String wrapped = "javascript:try{" + script
                + "}catch(e){console.error('exception invoking javascript from native');};";
        appView.loadUrl(wrapped);
    }

}
