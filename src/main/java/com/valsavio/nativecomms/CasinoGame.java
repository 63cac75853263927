package com.valsavio.nativecomms;

import com.badlogic.gdx.ApplicationListener;
import com.valsavio.raptor.IRaptor;

/**
 * Base class of a game the host loads by name; the host builds it with the session's NativeAction.
 */
public abstract class CasinoGame implements ApplicationListener
{
	protected final NativeAction mNativeAction;

	public CasinoGame(NativeAction nativeAction)
	{
		mNativeAction = nativeAction;
		// Registered statically so code without a reference to the game can reach its action
		// through NativeMessage.
		NativeMessage.setNativeAction(nativeAction);
	}

	public void setBackButtonHandler(IBackButtonHandler backButtonHandler)
	{
		mNativeAction.setBackButtonHandler(backButtonHandler);
	}

	public abstract void setRaptorService(IRaptor raptor);
}
