/*
 * Bundles a CasinoAction and an AirLobby, both given at construction, with two mutable settings: a
 * back-button handler and a render-paused flag. The handler stays null and the flag false until
 * their setters are called.
 */
package com.valsavio.nativecomms;

public class NativeAction
{
	private CasinoAction mCasinoAction;
	private AirLobby mAirLobby;
	private IBackButtonHandler mBackButtonHandler;
	private boolean mRenderPaused;
	
	public NativeAction(CasinoAction casinoAction, AirLobby airLobby)
	{
		mCasinoAction = casinoAction; 
		mAirLobby = airLobby;
	}
	
	public CasinoAction getCasinoAction()
	{
		return mCasinoAction;
	}
	
	public AirLobby getAirLobby()
	{
		return mAirLobby;
	}
	
	public IBackButtonHandler getBackButtonHandler()
	{
		return mBackButtonHandler;		
	}
	
	public void setBackButtonHandler(IBackButtonHandler backButtonHandler)
	{
		mBackButtonHandler = backButtonHandler;
	}
	
	public boolean isRenderPaused()
	{
		return mRenderPaused;
	}
	
	public void setRenderPaused(boolean isRenderPaused)
	{
		mRenderPaused = isRenderPaused;
	}
}
