/*
 * Holds the launch settings of one game, with defaults of -1 for the module and client ids, an
 * empty name and NONE for the clock. The game id drives two derived values: setGameId stores the
 * id and a directory built from it, and getClassPath joins that directory with the id and ".jar".
 */
package com.valsavio.nativecomms;

public class GameDetails
{
	private int mModuleId = -1;
	private int mClientId = -1;
	private String mGameId = null;
	private String mGameName = "";
	private String mClassName = null;
	private String mGameDir = null;

	private boolean mIsRGI = false;
	private ClockDisplayOptions mClockDisplayOptions = ClockDisplayOptions.NONE;
	private String mResponsibleGamingDisplay;
	
	public int getModuleId()
	{
		return mModuleId;
	}

	public void setModuleId(int moduleId)
	{
		mModuleId = moduleId;
	}

	public int getClientId()
	{
		return mClientId;
	}

	public void setClientId(int clientId)
	{
		mClientId = clientId;
	}

	public String getGameId()
	{
		return mGameId;
	}

	/**
	 * mGameDir is written only here, so it tracks the latest id; "slots" gives the directory
	 * "slots/" and the class path "slots/slots.jar".
	 */
	public void setGameId(String gameId)
	{
		mGameId = gameId;
		mGameDir = mGameId + "/";
	}

	public String getGameName()
	{
		return mGameName;
	}

	public void setGameName(String gameName)
	{
		mGameName = gameName;
	}

	public String getGameDir()
	{
		return mGameDir;
	}

	/**
	 * Reads the id and directory at call time, so it gives a usable path only after setGameId has
	 * run.
	 */
	public String getClassPath()
	{
		return mGameDir + mGameId + ".jar";
	}
	
	public String getClassName()
	{
		return mClassName;
	}

	public void setClassName(String classRef)
	{
		mClassName = classRef;
	}
	
	public boolean isRGI()
	{
		return mIsRGI;
	}

	public void setRGI(boolean isRGI)
	{
		mIsRGI = isRGI;
	}

	public ClockDisplayOptions getClockDisplayOptions()
	{
		return mClockDisplayOptions;
	}

	public void setClockDisplayOptions(ClockDisplayOptions clockDisplayOptions)
	{
		mClockDisplayOptions = clockDisplayOptions;
	}
	
	public String getResponsibleGamingDisplay()
	{
		return mResponsibleGamingDisplay;
	}

	public void setResponsibleGamingDisplay(String responsibleGamingDisplay)
	{
		mResponsibleGamingDisplay = responsibleGamingDisplay;
	}
	
}
