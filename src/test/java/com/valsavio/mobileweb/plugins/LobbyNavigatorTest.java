/*
 * Calls each LobbyNavigator action through the web view's plugin manager, as the page's JavaScript
 * would, and checks the Intent each action starts. Lobby actions open the app's entry activity
 * with a URI whose query names the action. Responsible gaming instead opens a plain view of the
 * URL given at launch.
 */
package com.valsavio.mobileweb.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valsavio.mobileweb.HtmlGameLauncher;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class LobbyNavigatorTest {

    /**
     * Robolectric's record of the activities the application has started, read back in order.
     */
    private final ShadowApplication lobby = shadowOf(RuntimeEnvironment.getApplication());

    /**
     * Runs the action with the given JSON argument array and returns the next started activity, or
     * null if the action started none.
     */
    private Intent call(PluginManager plugins, String action, String args) {
        plugins.exec("LobbyNavigator", action, "LobbyNavigator1", args);
        return lobby.getNextStartedActivity();
    }

    @Test
    public void eachActionFromThePageSendsItsLobbyIntent() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), HtmlGameLauncher.class)
                .putExtra("externalCasinoFolder", "casino/").putExtra("entryPoint", "external")
                .putExtra("externalUrl", "http://127.0.0.1/game.html")
                .putExtra("responsibleGamingURL", "http://127.0.0.1/rg");
        ActivityController<HtmlGameLauncher> controller = Robolectric.buildActivity(HtmlGameLauncher.class, launch);
        // The page's JavaScript bridge hands its calls to the web view's plugin manager.
        PluginManager plugins = ((CordovaWebView) controller.create().get().findViewById(100)).pluginManager;

        String lobbyUri = "http://androidcasino/?";
        Intent back = call(plugins, "returnToLobby", "[]");
        assertEquals(lobbyUri + "returnFromGame=true", back.getDataString());
        assertEquals("com.valsavio.AppEntry", back.getComponent().getClassName());
        // The flags must equal CLEAR_TOP exactly, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        assertEquals(lobbyUri + "launchBanking=true", call(plugins, "launchBanking", "[]").getDataString());
        assertEquals(lobbyUri + "launchRegistration=true", call(plugins, "launchRegistration", "[]").getDataString());
        // The arguments arrive as category then code, yet the query puts errorCode first.
        assertEquals(lobbyUri + "returnFromGame=true&errorCode=42&errorCategory=network",
                call(plugins, "launchError", "[\"network\",42]").getDataString());
        // This launch set a responsible gaming URL, so the view Intent carries it as its data.
        Intent link = call(plugins, "launchResponsibleGaming", "[]");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1/rg", link.getDataString());
        // launchCashier starts no activity.
        assertNull(call(plugins, "launchCashier", "[]"));
        controller.destroy();
    }

    @Test
    public void responsibleGamingWithoutAUrlOpensAViewWithNoData() {
        // The same launch as above, but without responsibleGamingURL.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), HtmlGameLauncher.class)
                .putExtra("externalCasinoFolder", "casino/").putExtra("entryPoint", "external")
                .putExtra("externalUrl", "http://127.0.0.1/game.html");
        ActivityController<HtmlGameLauncher> controller = Robolectric.buildActivity(HtmlGameLauncher.class, launch);
        PluginManager plugins = ((CordovaWebView) controller.create().get().findViewById(100)).pluginManager;

        Intent link = call(plugins, "launchResponsibleGaming", "[]");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // With no URL the view Intent still starts, but its data is null.
        assertNull(link.getData());
        controller.destroy();
    }
}
