package com.valsavio.nativecomms;

/**
 * Lets a game switch the device's back button on and off.
 */
public interface IBackButtonHandler
{
	/**
	 * While disabled, pressing back does not return to the lobby.
	 */
	void enable();

	void disable();
}
