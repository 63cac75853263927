package com.valsavio.lobby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.valsavio.mobileweb.HtmlGameLauncher;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Stand-in for the lobby launching an HTML game (README: "Start an HTML game"). It does the host's
 * part: content onto external storage, start HtmlGameLauncher with the extras, let the web view
 * request the page's scripts, call the LobbyNavigator plugin as the page's JavaScript bridge does
 * (-Dlobby.calls: ';'-separated actions, each optionally followed by ':' and its JSON arguments),
 * pause, destroy; then prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlGameLobby {

	@Test
	public void launch() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(application, HtmlGameLauncher.class)
				.putExtras(Lobby.readExtras("stubs/lobby/html-game.properties"));
		Lobby.installContent(launch.getExtras());

		ActivityController<HtmlGameLauncher> controller = Robolectric.buildActivity(HtmlGameLauncher.class, launch);
		HtmlGameLauncher activity = controller.create().start().resume().get();
		shadowOf(Looper.getMainLooper()).idle();
		// CordovaActivity gives its web view the id 100; it is null when the launch failed.
		CordovaWebView webView = activity.findViewById(100);
		String url = webView == null ? null : shadowOf(webView).getLastLoadedUrl();
		System.out.println("lobby: URL loaded: " + url);

		if (url != null && url.startsWith("file:///sdcard/")) {
			File page = new File(Environment.getExternalStorageDirectory(), url.substring("file:///sdcard/".length()));
			String html = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
			System.out.println("lobby: page written: " + page + "\n" + html);
			// The web view asks its client for each script the page names (FileManager logs missing ones).
			WebViewClient client = shadowOf(webView).getWebViewClient();
			Matcher src = Pattern.compile("src=\"([^\"]+)\"").matcher(html);
			while (src.find()) {
				System.out.println("lobby: web view requests " + src.group(1));
				client.shouldInterceptRequest(webView, src.group(1));
			}
		}

		if (webView != null) {
			for (String call : System.getProperty("lobby.calls", "launchResponsibleGaming;launchError:[\"network\",1001];returnToLobby").split(";")) {
				String[] parts = call.split(":", 2);
				System.out.println("lobby: page calls LobbyNavigator." + call);
				webView.pluginManager.exec("LobbyNavigator", parts[0], "LobbyNavigator" + call.hashCode(),
						parts.length > 1 ? parts[1] : "[]");
				shadowOf(Looper.getMainLooper()).idle();
				Intent sent = shadowOf(application).getNextStartedActivity();
				System.out.println("lobby: received " + (sent == null ? "nothing" : sent + " data=" + sent.getDataString()));
			}
		}

		controller.pause();
		if (webView != null) {
			System.out.println("lobby: on pause the web view ran: " + shadowOf(webView).getLastLoadedUrl());
		}
		controller.stop().destroy();
		Lobby.printReturns(application);
	}
}
