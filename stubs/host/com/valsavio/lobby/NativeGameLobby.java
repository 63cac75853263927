package com.valsavio.lobby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.valsavio.android.GameActivity;
import com.valsavio.android.RaptorService;
import com.valsavio.standin.game.StandInGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Stand-in for the lobby launching a native game (README: "Start a native game"). It does the
 * host's part: content onto external storage, start GameActivity with the extras, hand the real
 * RaptorService to bindService, resume, back, pause, destroy; then prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeGameLobby {

	@Test
	public void launch() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(application, GameActivity.class)
				.putExtras(Lobby.readExtras("stubs/lobby/native-game.properties"));
		Lobby.installContent(launch.getExtras());

		RaptorService service = Robolectric.buildService(RaptorService.class).create().get();
		shadowOf(application).setComponentNameAndServiceForBindService(
				new ComponentName(application, RaptorService.class), service.onBind(launch));

		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, launch);
		GameActivity activity = controller.create().start().resume().get();
		shadowOf(Looper.getMainLooper()).idle();
		Object game = activity.getCasinoGame();
		System.out.println("lobby: game loaded: " + (game == null ? "none" : game.getClass().getName()));

		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end && !service.getRaptorInterface().getRaptorSession().isLoggedIn()) {
			Thread.sleep(100);
		}
		System.out.println("lobby: logged in: " + service.getRaptorInterface().getRaptorSession().isLoggedIn()
				+ (game instanceof StandInGame ? ", game has the raptor: " + (((StandInGame) game).getRaptor() != null) : ""));

		activity.onBackPressed();
		controller.pause().stop().destroy();
		Lobby.printReturns(application);
	}
}
