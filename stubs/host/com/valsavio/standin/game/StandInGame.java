package com.valsavio.standin.game;

import com.valsavio.nativecomms.CasinoGame;
import com.valsavio.nativecomms.NativeAction;
import com.valsavio.raptor.IRaptor;

/**
 * Stand-in for a game (outside code): a plain CasinoGame that keeps what the host hands it and
 * draws nothing.
 */
public class StandInGame extends CasinoGame {

	private IRaptor mRaptor;

	public StandInGame(NativeAction nativeAction) {
		super(nativeAction);
	}

	@Override
	public void setRaptorService(IRaptor raptor) {
		mRaptor = raptor;
	}

	public IRaptor getRaptor() {
		return mRaptor;
	}

	public NativeAction getNativeAction() {
		return mNativeAction;
	}

	@Override
	public void create() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
