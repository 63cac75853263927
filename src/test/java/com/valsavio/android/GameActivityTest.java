package com.valsavio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.valsavio.dialog.DialogButton;
import com.valsavio.dialog.DialogResolverServiceImpl;
import com.valsavio.filemanager.XMLRegistry;
import com.valsavio.nativecomms.AirLobby;
import com.valsavio.nativecomms.NativeMessage;
import com.valsavio.standin.game.StandInGame;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * The launch extras name "casino" as both the external and internal folder, so files written
	 * under this directory are the ones the activity is expected to find.
	 */
	private final File casino = new File(Environment.getExternalStorageDirectory(), "casino/");

	private ActivityController<GameActivity> launch() {
		return launch(StandInGame.class.getName());
	}

	private ActivityController<GameActivity> launch(String gameClassRef) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.putExtra("gameId", "standin")
				.putExtra("gameClassRef", gameClassRef)
				.putExtra("externalCasinoFolder", "casino")
				.putExtra("internalCasinoFolder", "casino")
				.putExtra("username", "launched")
				.putExtra("password", "launchedPassword");
		// Only create() runs, so each test sees the activity as onCreate left it, before start or
		// resume.
		return Robolectric.buildActivity(GameActivity.class, intent).create();
	}

	private Intent nextLobbyIntent() {
		// Removes and returns the next started intent, or null when none is queued, so successive
		// calls see successive intents.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private String loadedFrom() {
		// Looks for the line the activity logs before loading game code; null means no such line
		// was logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GameActivity.TAG + " - ")) {
			if (item.msg.startsWith("Loading game code from ")) {
				return item.msg.substring("Loading game code from ".length());
			}
		}
		return null;
	}

	@Test
	public void loadsTheGameFromExternalStorageElseFromTheBundledAsset() throws Exception {
		GameActivity bundled = launch().get();
		assertTrue(bundled.getCasinoGame() instanceof StandInGame);
		// With no jar on external storage, the bundled jar is expected to be copied into the app's
		// private "dex" directory; its bytes are reused below as the external jar.
		File copy = new File(bundled.getDir("dex", 0), "standin.jar");
		assertEquals(copy.getAbsolutePath(), loadedFrom());
		assertTrue(copy.length() > 0);
		assertEquals("standin/config.xml", XMLRegistry.getXMLPathFromRegistry("config"));
		assertEquals("standin/videos/videos_manifest.xml", XMLRegistry.getXMLPathFromRegistry("videos"));
		assertEquals("standin/thedarkknightrisesmanifest.xml", XMLRegistry.getXMLPathFromRegistry("standin"));

		// Clearing the log lets loadedFrom see only the second launch's line.
		ShadowLog.clear();
		File jar = new File(casino, "global/standin/standin.jar");
		jar.getParentFile().mkdirs();
		Files.write(jar.toPath(), Files.readAllBytes(copy.toPath()));
		GameActivity external = launch().get();
		assertTrue(external.getCasinoGame() instanceof StandInGame);
		assertEquals(jar.getAbsolutePath(), loadedFrom());
	}

	@Test
	public void aGameThatFailsToLoadEndsTheActivityBeforeItResumes() {
		// A class that cannot be loaded leaves no game and a finishing activity; destroy() must
		// then run through without a game.
		ActivityController<GameActivity> activity = launch("com.valsavio.standin.game.Missing");
		assertNull(activity.get().getCasinoGame());
		assertTrue(activity.get().isFinishing());
		activity.destroy();
	}

	@Test
	public void backReturnsToTheLobbyOnlyWhileTheGameLetsIt() {
		GameActivity activity = launch().get();
		// CasinoGame's constructor stores its NativeAction in NativeMessage, so this toggles the
		// same back button handler the game holds.
		NativeMessage.getNativeAction().getBackButtonHandler().disable();
		activity.onBackPressed();
		assertNull(nextLobbyIntent());

		NativeMessage.getNativeAction().getBackButtonHandler().enable();
		activity.onBackPressed();
		Intent intent = nextLobbyIntent();
		assertEquals("http://androidcasino/?returnFromGame=true", intent.getDataString());
		assertEquals("com.valsavio.AppEntry", intent.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
	}

	@Test
	public void lobbyCallsOfTheGameReachTheLobby() {
		launch();
		AirLobby lobby = NativeMessage.getAirLobby();
		lobby.launchBanking();
		assertEquals("http://androidcasino/?launchBanking=true", nextLobbyIntent().getDataString());
		lobby.launchRegistration();
		assertEquals("http://androidcasino/?launchRegistration=true", nextLobbyIntent().getDataString());
		lobby.returnFromGameWithError("Lost & found");
		// The error is URL-encoded, so spaces become + and & becomes %26, and "Lost & found"
		// cannot split the query.
		assertEquals("http://androidcasino/?returnFromGame=true&error=Lost+%26+found", nextLobbyIntent().getDataString());
		lobby.goToURL("http://example.com/help");
		Intent link = nextLobbyIntent();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://example.com/help", link.getDataString());
	}

	@Test
	public void showsTheGamesDialogRunsThePressedButtonAndCloses() {
		launch();
		AtomicBoolean pressed = new AtomicBoolean();
		DialogResolverServiceImpl dialogs = new DialogResolverServiceImpl();
		dialogs.showDialog("Session", "Your session expired.", new DialogButton("OK", () -> pressed.set(true)),
				new DialogButton("Cancel", () -> { }));
		// Dialog work is posted to the UI thread, so the main looper must be idled before the
		// dialog exists.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Session", shadowOf(dialog).getTitle().toString());
		assertEquals("Your session expired.", shadowOf(dialog).getMessage().toString());
		// Buttons fill the positive, neutral and negative places in order, so the second button
		// sits in the neutral place.
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pressed.get());
		// A second dialog replaces the tracked one, so closeDialog must dismiss this latest
		// dialog.
		dialogs.showDialog("Again", "Still here.");
		shadowOf(Looper.getMainLooper()).idle();
		dialogs.closeDialog();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void testVariablesReplaceTheLoginUnlessTheFileIsNotWellFormed() throws Exception {
		File file = new File(casino, "TestVariables.xml");
		casino.mkdirs();
		// The file stops inside user, so parsing fails and the login from the launch extras is
		// kept.
		Files.write(file.toPath(), "<TestVariables><UserDetails><user>tester".getBytes(StandardCharsets.UTF_8));
		launch();
		assertEquals("launched", NativeMessage.getCasinoAction().getPlayerDetails().getLoginName());

		Files.write(file.toPath(), ("<TestVariables><UserDetails><user>tester</user><password>pw</password>"
				+ "</UserDetails></TestVariables>").getBytes(StandardCharsets.UTF_8));
		// TestVariablesXmlParser turns these into UserDetails.user and UserDetails.password.
		launch();
		assertEquals("tester", NativeMessage.getCasinoAction().getPlayerDetails().getLoginName());
		assertEquals("pw", NativeMessage.getCasinoAction().getPlayerDetails().getLoginPassword());
	}
}
