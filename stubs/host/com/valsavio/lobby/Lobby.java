package com.valsavio.lobby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;


import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.stream.Stream;

import org.robolectric.shadows.ShadowLog;

/**
 * Stand-in for the lobby (the host that launches games): it builds the launch extras from a file of
 * key=value lines (-Dlobby.extras), puts the casino content (-Dlobby.content, and the stand-in game
 * the build makes) into the casino folder on external storage, and prints what the game sends back.
 */
public final class Lobby {

	private Lobby() {
	}

	/** The launch extras, all strings, as the lobby passes them. */
	public static Bundle readExtras(String defaultFile) throws IOException {
		Properties lines = new Properties();
		try (InputStream in = new FileInputStream(System.getProperty("lobby.extras", defaultFile))) {
			lines.load(in);
		}
		Bundle extras = new Bundle();
		for (String key : lines.stringPropertyNames()) {
			extras.putString(key, lines.getProperty(key));
		}
		return extras;
	}

	/** Copies the casino content into the external casino folder the extras name. */
	public static void installContent(Bundle extras) throws IOException {
		String folder = extras.getString("externalCasinoFolder", "androidcasino/resources/");
		Path casino = new File(Environment.getExternalStorageDirectory(), folder).toPath();
		copyTree(new File(System.getProperty("lobby.gameContent", "target/game-assets/casino")).toPath(), casino);
		copyTree(new File(System.getProperty("lobby.content", "stubs/casino")).toPath(), casino);
		System.out.println("lobby: casino content in " + casino);
	}

	/** Prints the Intents the game started (returns to the lobby, links) and the log. */
	public static void printReturns(Application application) {
		Intent intent;
		while ((intent = shadowOf(application).getNextStartedActivity()) != null) {
			System.out.println("lobby: received " + intent + " data=" + intent.getDataString());
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println("log: " + item.tag + ": " + item.msg);
		}
	}

	private static void copyTree(Path from, Path to) throws IOException {
		if (!Files.isDirectory(from)) {
			return;
		}
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				Path target = to.resolve(from.relativize(path).toString());
				if (Files.isDirectory(path)) {
					Files.createDirectories(target);
				} else {
					Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
