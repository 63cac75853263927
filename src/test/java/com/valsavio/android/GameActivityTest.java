package com.valsavio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.valsavio.standin.game.StandInGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void loadsTheGameFromTheBundledAsset() {
		Bundle extras = new Bundle();
		extras.putString("gameId", "standin");
		extras.putString("gameClassRef", StandInGame.class.getName());
		extras.putString("internalCasinoFolder", "casino");
		GameActivity activity = Robolectric.buildActivity(GameActivity.class,
				new Intent().putExtras(extras)).create().get();
		assertTrue(activity.getCasinoGame() instanceof StandInGame);
	}
}
