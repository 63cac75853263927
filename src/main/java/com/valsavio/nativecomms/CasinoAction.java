/*
 * Reads launch parameters from an Android Bundle into one ConnectionDetails, one PlayerDetails and
 * one GameDetails, plus two folder paths. parseBundle creates an instance whose constructor fills
 * every field with defaults, then runs four check methods, each overwriting only the values whose
 * keys are present. Each has-flag records whether at least one key of its group was found, so
 * callers can tell supplied values from defaults. Numeric and boolean values arrive as strings and
 * are parsed here.
 */
package com.valsavio.nativecomms;

import android.os.Bundle;

public class CasinoAction
{
	
	/**
	 * Bundle keys; every value is read with getString, so numbers and flags must be passed as
	 * strings.
	 */
	public static final String CLASS_NAME = "gameClassRef";
	public static final String EXTERNAL_CASINO_FOLDER = "externalCasinoFolder";
	public static final String INTERNAL_CASINO_FOLDER = "internalCasinoFolder";

	public static final String SERVER_ID = "serverId";
	public static final String CLIENT_ID = "clientId";
	public static final String CLIENT_TYPE = "clientType";
	public static final String LOGIN_TYPE = "loginType";
	public static final String USER_TYPE = "userType";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String PRACTICE_USERNAME = "practiceUsername";
	public static final String PRACTICE_PASSWORD = "practicePassword";

	public static final String HARDWARE_ID = "hddId";
	public static final String USER_GUID = "userGuid";
	public static final String LANGUAGE = "languageCode";
	public static final String CURRENCY_CODE = "currencyCode";
	public static final String CURRENCY_MULTIPLIER = "currencyMultiplier";
	public static final String CURRENCY_DISPLAY_FORMAT = "currencyDisplayFormat";
	public static final String IS_PRACTICE_PLAY = "isPracticePlay";
	public static final String AUTO_LOGIN = "autoLogin";

	public static final String GAME_ID = "gameId";
	public static final String GAME_NAME = "gameName";
	public static final String MODULE_ID = "moduleId";
	public static final String IS_RGI = "isRGI";
	public static final String CLOCK_DISPLAY_OPTION = "clockDisplayOption";
	public static final String RESPONSIBLE_GAMING_TOGGLE = "responsibleGamingURL";
	
	public static final String SERVER_NAME = "serverName";
	public static final String SERVER_ADDRESS = "serverAddress";
	public static final String SERVER_PORT = "serverPort";

	public static final String BRAND = "brand";


	/**
	 * Never null after construction unless a setter is given null; the setters replace the object
	 * but leave the has-flags unchanged.
	 */
	private ConnectionDetails mConnectionDetails;
	private PlayerDetails mPlayerDetails;
	private GameDetails mGameDetails;
	
	/**
	 * Set to true by the check methods when a key of the group is present; no method sets them
	 * back to false after construction.
	 */
	private boolean hasConnectionDetails;
	private boolean hasPlayerDetails;
	private boolean hasGameDetails;
	
	/**
	 * The external path defaults to androidcasino/resources/ and the internal one to an empty
	 * string; both gain a trailing slash when read from the bundle.
	 */
	private String mCasinoFolderPath;
	private String mInternalCasinoFolderPath;
	
	
	/**
	 * A null bundle yields an instance holding only defaults, with all three has-flags false.
	 * Integer.parseInt throws NumberFormatException on a non-numeric value, and the exception
	 * leaves this method without returning an instance.
	 */
	public static CasinoAction parseBundle(Bundle airBundle)
	{
		CasinoAction self = new CasinoAction();

		if (airBundle != null)
		{
			self.checkForCasinoFolder(airBundle);
			self.checkForPlayerDetails(airBundle);
			self.checkForConnectionDetails(airBundle);
	    	self.checkForGameDetails(airBundle);
		}
		
		return self;
	}
	
	
	public CasinoAction()
	{
		mConnectionDetails = new ConnectionDetails();
		mPlayerDetails = new PlayerDetails();
		mGameDetails = new GameDetails();
		
		hasConnectionDetails = false;
		hasPlayerDetails = false;
		hasGameDetails = false;
		
		mCasinoFolderPath = "androidcasino/resources/";
		mInternalCasinoFolderPath = "";
	}
	
	public String getCasinoFolderPath()
	{
		return mCasinoFolderPath;
	}
	
	public String getInternalCasinoFolderPath()
	{
		return mInternalCasinoFolderPath;
	}
	
	
	public ConnectionDetails getConnectionDetails()
	{
		return mConnectionDetails;
	}

	public void setConnectionDetails(ConnectionDetails value)
	{
		mConnectionDetails = value;
	}
	
	public boolean hasConnectionDetails()
	{
		return hasConnectionDetails;
	}

	public PlayerDetails getPlayerDetails()
	{
		return mPlayerDetails;
	}

	public void setPlayerDetails(PlayerDetails value)
	{
		mPlayerDetails = value;
	}
	
	public boolean hasPlayerDetails()
	{
		return hasPlayerDetails;
	}
	
	
	public GameDetails getGameDetails()
	{
		return mGameDetails;
	}
	
	public void setGameDetails(GameDetails value)
	{
		mGameDetails = value;
	}
	
	public boolean hasGameDetails()
	{
		return hasGameDetails;
	}
	
	/**
	 * Each folder key is optional and independent; a bundle with only internalCasinoFolder keeps
	 * the default external path.
	 */
	private void checkForCasinoFolder(Bundle airBundle)
	{
		if (airBundle.containsKey(EXTERNAL_CASINO_FOLDER))
		{
			mCasinoFolderPath = ensureTrailingSlash(airBundle.getString(EXTERNAL_CASINO_FOLDER));
		}

		if (airBundle.containsKey(INTERNAL_CASINO_FOLDER))
		{
			mInternalCasinoFolderPath = ensureTrailingSlash(airBundle.getString(INTERNAL_CASINO_FOLDER));
		}
	}
	
	/**
	 * Any one of the three keys marks connection details as present, so a bundle with only
	 * serverName reports true while address and port keep whatever the ConnectionDetails started
	 * with.
	 */
	private void checkForConnectionDetails(Bundle airBundle)
	{
		if (airBundle.containsKey(SERVER_NAME))
		{
			hasConnectionDetails = true;
			mConnectionDetails.setName(airBundle.getString(SERVER_NAME));
		}
		
		if (airBundle.containsKey(SERVER_ADDRESS))
		{
			hasConnectionDetails = true;
			mConnectionDetails.setAddress(airBundle.getString(SERVER_ADDRESS));
		}
		
		if (airBundle.containsKey(SERVER_PORT))
		{
			hasConnectionDetails = true;
			String port = airBundle.getString(SERVER_PORT);
			// The port is passed as a string, so "8080" becomes the int 8080; a non-numeric value
			// throws NumberFormatException.
			mConnectionDetails.setPort(Integer.parseInt(port));
		}
	}
	
	/**
	 * Every key here sets hasPlayerDetails, including display-only ones such as languageCode and
	 * currencyDisplayFormat.
	 */
	private void checkForPlayerDetails(Bundle airBundle)
	{
		if (airBundle.containsKey(SERVER_ID))
		{
			hasPlayerDetails = true;
			mPlayerDetails.setServerId(Integer.parseInt(airBundle.getString(SERVER_ID)));
		}

		if (airBundle.containsKey(CLIENT_TYPE))
		{
			hasPlayerDetails = true;
			mPlayerDetails.setClientType(Integer.parseInt(airBundle.getString(CLIENT_TYPE)));
		}
		
		if (airBundle.containsKey(LOGIN_TYPE))
		{
			hasPlayerDetails = true;
			// The string is parsed to an int and then mapped by LoginType.parse, so "1" gives
			// UPE_FULL and an unmapped number such as "7" gives UNKNOWN rather than an error.
			mPlayerDetails.setLoginType(LoginType.parse(Integer.parseInt(airBundle.getString(LOGIN_TYPE))));
		}
		
		if (airBundle.containsKey(USER_TYPE))
		{
			hasPlayerDetails = true;
			mPlayerDetails.setUserType(UserType.parse(Integer.parseInt(airBundle.getString(USER_TYPE))));
		}
    	
		if (airBundle.containsKey(USERNAME))
		{
			hasPlayerDetails = true;
			mPlayerDetails.setLoginName(airBundle.getString(USERNAME));
		}

		if (airBundle.containsKey(PASSWORD)) 
		{
			hasPlayerDetails = true;
			mPlayerDetails.setLoginPassword(airBundle.getString(PASSWORD));
		}
		
		if (airBundle.containsKey(PRACTICE_USERNAME))
		{
			hasPlayerDetails = true;
			mPlayerDetails.setPracticeLoginName(airBundle.getString(PRACTICE_USERNAME));
		}

		if (airBundle.containsKey(PRACTICE_PASSWORD)) 
		{
			hasPlayerDetails = true;
			mPlayerDetails.setPracticePassword(airBundle.getString(PRACTICE_PASSWORD));
		}

		if (airBundle.containsKey(HARDWARE_ID))
		{
			hasPlayerDetails = true;
			mPlayerDetails.setHardwareId(airBundle.getString(HARDWARE_ID));
		}

		if (airBundle.containsKey(USER_GUID))
		{
			hasPlayerDetails = true;
			mPlayerDetails.setUserGuid(airBundle.getString(USER_GUID));
		}

		if (airBundle.containsKey(LANGUAGE))
		{
			hasPlayerDetails = true;
			mPlayerDetails.setLanguage(airBundle.getString(LANGUAGE));
		}  
    	
		if (airBundle.containsKey(CURRENCY_CODE))
		{
			hasPlayerDetails = true;
			mPlayerDetails.setCurrencyCode(airBundle.getString(CURRENCY_CODE));
		}
    	
		if (airBundle.containsKey(CURRENCY_MULTIPLIER))
		{
			hasPlayerDetails = true;
			mPlayerDetails.setCurrencyMultiplier(Integer.parseInt(airBundle.getString(CURRENCY_MULTIPLIER)));
		}

		if (airBundle.containsKey(CURRENCY_DISPLAY_FORMAT))
		{
			hasPlayerDetails = true;
			mPlayerDetails.setCurrencyDisplayFormat(airBundle.getString(CURRENCY_DISPLAY_FORMAT));
		}

		if (airBundle.containsKey(IS_PRACTICE_PLAY))
		{
			hasPlayerDetails = true;
			// Boolean.parseBoolean treats only "true", ignoring case, as true; any other text,
			// including "1" or "yes", gives false.
			mPlayerDetails.setPracticePlay(Boolean.parseBoolean(airBundle.getString(IS_PRACTICE_PLAY)));
        }
	}
	
	/**
	 * Only moduleId, clientId and gameId set hasGameDetails; gameName, isRGI, the class name and
	 * the clock and responsible-gaming keys fill values without changing the flag.
	 */
	private void checkForGameDetails(Bundle airBundle)
	{
		if (airBundle.containsKey(MODULE_ID))
		{
			hasGameDetails = true;
			mGameDetails.setModuleId(Integer.parseInt(airBundle.getString(MODULE_ID)));
		}

		if (airBundle.containsKey(CLIENT_ID))
		{
			hasGameDetails = true;
			mGameDetails.setClientId(Integer.parseInt(airBundle.getString(CLIENT_ID)));
		}

		if (airBundle.containsKey(GAME_ID))
		{
			hasGameDetails = true;
			// setGameId also derives the game directory and jar path inside GameDetails.
			mGameDetails.setGameId(airBundle.getString(GAME_ID));
		}
    	
		if (airBundle.containsKey(GAME_NAME))
		{
			mGameDetails.setGameName(airBundle.getString(GAME_NAME));
		}
    	
		if (airBundle.containsKey(IS_RGI))
		{
			mGameDetails.setRGI(Boolean.parseBoolean(airBundle.getString(IS_RGI)));
		}

		// A class name is always set: the bundle's value when present, otherwise the fixed default
		// class below.
		if (airBundle.containsKey(CLASS_NAME))
		{
			mGameDetails.setClassName(airBundle.getString(CLASS_NAME));
		}
		else
		{
			mGameDetails.setClassName("com.valsavio.games.thedarkknightrises.TheDarkKnightRises");
		}

		if (airBundle.containsKey(CLOCK_DISPLAY_OPTION))
		{
			// valueOf matches the constant name exactly, so "LEFT_TOP" works while "left_top"
			// throws IllegalArgumentException.
			mGameDetails.setClockDisplayOptions(ClockDisplayOptions.valueOf(airBundle.getString(CLOCK_DISPLAY_OPTION)));
		}
		
		if (airBundle.containsKey(RESPONSIBLE_GAMING_TOGGLE))
		{
			mGameDetails.setResponsibleGamingDisplay(airBundle.getString(RESPONSIBLE_GAMING_TOGGLE));
		}
	}
	
	/**
	 * Appends "/" only when it is missing: "games" becomes "games/", "games/" is returned as is,
	 * and an empty string stays empty rather than becoming "/".
	 */
	private String ensureTrailingSlash(String path)
	{
		if (path.length() == 0)
			return path;

		if (path.endsWith("/"))
			return path;

		return path + "/";
	}

}
