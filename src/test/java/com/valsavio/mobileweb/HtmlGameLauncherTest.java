/*
 * Launches HtmlGameLauncher under Robolectric with lobby-style extras and checks three things: the
 * page it renders from a mustache template under the casino folder, the URL its Cordova web view
 * loads, and the return to the lobby on failure. The entryPoint extra chooses the template and
 * folders. Legacy pages go under www/Games, V2 and play pages go under www2/Games/mgs, and
 * external loads the given URL with no page at all.
 */
package com.valsavio.mobileweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HtmlGameLauncherTest {

    /**
     * File URL of the casino folder on Robolectric's external storage; every loaded page and every
     * gameDir starts with it.
     */
    private static final String SDCARD = "file:///sdcard/casino/";
    private final File casino = new File(Environment.getExternalStorageDirectory(), "casino");
    private ActivityController<HtmlGameLauncher> controller;

    /** Starts the launcher as Android does, with the lobby's usual extras and the given ones. */
    private HtmlGameLauncher launch(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlGameLauncher.class)
                .putExtra("externalCasinoFolder", "casino/").putExtra("languageCode", "en")
                .putExtra("gameName", "Abc Title").putExtra("serverId", "7").putExtra("moduleId", "2")
                .putExtra("clientId", "3").putExtra("clientType", "4").putExtra("loginType", "0")
                .putExtra("xmanUrl", "http://127.0.0.1/xman");
        // Extras come as key and value pairs; a pair replaces any usual extra with the same key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        controller = Robolectric.buildActivity(HtmlGameLauncher.class, intent);
        return controller.create().get();
    }

    /** Destroying cancels Cordova's load timeout, which would otherwise fire in a later test. */
    @After
    public void destroy() {
        controller.destroy();
    }

    /** The last URL the web view loaded (CordovaActivity gives its web view the id 100). */
    private String loadedUrl() {
        CordovaWebView webView = controller.get().findViewById(100);
        return webView == null ? null : shadowOf(webView).getLastLoadedUrl();
    }

    private void write(String path, String text) throws Exception {
        File file = new File(casino, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Checks that the web view loaded this page, then returns the text the launcher wrote to it.
     */
    private String page(String path) throws Exception {
        assertEquals(SDCARD + path, loadedUrl());
        return new String(Files.readAllBytes(new File(casino, path).toPath()), StandardCharsets.UTF_8);
    }

    private void assertReturnedWithError() {
        Intent lobby = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The error message is URL-encoded, with each space written as %20.
        assertEquals("http://androidcasino/?returnFromGame=true&errorMessage=Error%20launching%20game.%20Please%20try%20again.",
                lobby.getDataString());
        assertEquals("com.valsavio.AppEntry", lobby.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        // A failed launch loads nothing into the web view.
        assertNull(loadedUrl());
    }

    @Test
    public void legacyPageHasCasinoParamsStringsOverridesAndTheClockOptionOnlyWhenShown() throws Exception {
        write("www/cordova/legacy.mustache",
                "{{gameDir}}\n{{casinoParams}}\n{{strings}}\n{{gameOverridesConfig}}\n"
                        + "{{inDeviceClock}}/{{clockDisplayOption}}/{{responsibleGamingLink}}");
        write("www/Games/Abc/strings/en/strings.json", "{\"spin\": \"Spin\"}");
        write("www/Games/Abc/gameBaseConfigOverrides.json", "{\"maxBet\": 5}");

        // The page name joins the gameId and the language code, so Abc and en give Abc-en.html.
        launch("gameId", "Abc", "clockDisplayOption", "Top", "responsibleGamingURL", "http://127.0.0.1/rg");
        String[] lines = page("www/Games/Abc-en.html").split("\n");
        assertEquals(SDCARD + "www/Games/Abc", lines[0]);
        JSONObject params = new JSONObject(lines[1]);
        // The serverId extra "7" arrives in the page as the integer casinoID.
        assertEquals(7, params.getInt("casinoID"));
        assertEquals("Abc", params.getString("gameName"));
        assertEquals("Abc Title", params.getString("gameTitle"));
        assertEquals("http://127.0.0.1/xman", params.getJSONArray("xmanEndPoints").getString(0));
        assertTrue(params.has("authToken"));
        // The JSON files are parsed and re-serialized, so their spaces do not appear in the page.
        assertEquals("{\"spin\":\"Spin\"}", lines[2]);
        assertEquals("{\"maxBet\":5}", lines[3]);
        // The clock option is lower-cased, and the responsible gaming flag is true because a URL
        // was given.
        assertEquals("true/top/true", lines[4]);
        destroy();

        launch("gameId", "Abc");
        // Without the clock option or a URL, the same line reads false, empty, false.
        assertEquals("false//false", page("www/Games/Abc-en.html").split("\n")[4]);
    }

    @Test
    public void v2AndPlayPagesAreWrittenUnderWww2GamesMgs() throws Exception {
        write("www2/cordova/v2.mustache", "{{gameDir}} {{cdnInfoUrl}} {{strings}}");
        write("www2/Games/mgs/Abc/strings/en/strings.json", "{\"v\": 2}");
        // The play entry point uses a lower-cased game folder, so each entry point here has its
        // own strings file.
        write("www2/Games/mgs/abc/strings/en/strings.json", "{\"play\": 1}");

        launch("gameId", "Abc", "entryPoint", "V2");
        // V2 keeps the gameId's case in gameDir and sets cdnInfoUrl to ../.
        assertEquals(SDCARD + "www2/Games/mgs/Abc ../ {\"v\":2}", page("www2/Games/mgs/Abc-en.html"));
        destroy();

        launch("gameId", "Abc", "entryPoint", "play");
        // play renders the same v2.mustache template, but from the lower-cased folder, while the
        // page name keeps Abc.
        assertEquals(SDCARD + "www2/Games/mgs/abc ../ {\"play\":1}", page("www2/Games/mgs/Abc-en.html"));
    }

    @Test
    public void externalLoadsTheUrlWithoutAPageAndPauseStopsTheSound() {
        launch("gameId", "Abc", "entryPoint", "external", "externalUrl", "http://127.0.0.1/game.html");
        assertEquals("http://127.0.0.1/game.html", loadedUrl());
        // An external launch creates no www folder.
        assertFalse(new File(casino, "www").exists());

        controller.start().resume().pause();
        // Pausing runs a JavaScript snippet through the web view to stop the game's sound engine,
        // so the snippet shows as the last loaded URL.
        assertEquals("javascript:try{mgs.mobile.casino.v.soundEngine.stop();}"
                + "catch(e){console.error('exception invoking javascript from native');};", loadedUrl());
    }

    @Test
    public void missingTemplateAndGameIdOutsideGamesReturnToTheLobbyWithTheError() throws Exception {
        // This test has written no template yet, so the v2 launch fails.
        launch("gameId", "Abc", "entryPoint", "v2");
        assertReturnedWithError();
        // The finishing launcher is paused before it is destroyed, and the pause must not throw.
        controller.pause();
        destroy();

        write("www/cordova/legacy.mustache", "page");
        // www/Games/../../x-en.html would land at the casino root, so a gameId that climbs out of
        // Games is refused and nothing is written there.
        launch("gameId", "../../x");
        assertReturnedWithError();
        assertFalse(new File(casino, "x-en.html").exists());
    }
}
