/*
 * Keeps one NativeAction in a static field so any code can reach the current lobby, casino action
 * and game details without passing references.
 */
package com.valsavio.nativecomms;

public class NativeMessage
{
	private static NativeAction mNativeAction;

    public static NativeAction getNativeAction()
    {
    	return mNativeAction;
    }

    public static void setNativeAction(NativeAction nativeAction)
    {
         mNativeAction = nativeAction;
    }

    /**
     * setNativeAction must run first; these shortcuts dereference the stored action and throw
     * NullPointerException while it is null.
     */
    public static AirLobby getAirLobby()
    {
         return getNativeAction().getAirLobby();
    }

    public static CasinoAction getCasinoAction()
    {
         return getNativeAction().getCasinoAction();
    }

    public static GameDetails getGameDetails()
    {
         return getCasinoAction().getGameDetails();
    }

}
