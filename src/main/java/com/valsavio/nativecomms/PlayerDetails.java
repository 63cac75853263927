/*
 * Holds the player and account values read from the launch bundle, each with a default that stays
 * in place when its key is absent. The fields are independent: no setter changes another field or
 * checks its input, so a value such as a negative server id is stored as given.
 */
package com.valsavio.nativecomms;

public class PlayerDetails
{
	/**
	 * Stays -1 unless serverId is supplied.
	 */
	private int mServerId = -1;
	/**
	 * Login type defaults to LEGACY, not UNKNOWN, while user type defaults to UNKNOWN, so an
	 * absent loginType and an unmapped one give different values.
	 */
	private LoginType mLoginType = LoginType.LEGACY;
	private UserType mUserType = UserType.UNKNOWN;
	/**
	 * Client type starts at 38 unless clientType is supplied.
	 */
	private int mClientType = 38;
	private String mHardware = null;
	private String mUserGuid = null;
	/**
	 * Login and practice credentials stay null when the bundle lacks their keys, unlike language
	 * and currency code, which default to "en" and an empty string.
	 */
	private String mLoginName = null;
	private String mLoginPassword = null;
	
	private String mPracticeLoginName = null;
	private String mPracticePassword = null;

	private String mLanguage = "en";
	private String mCurrencyCode = "";
	/**
	 * Has no initializer, so the multiplier is 0 until currencyMultiplier is supplied.
	 */
	private int mCurrencyMultiplier;
	/**
	 * This format pattern is kept until currencyDisplayFormat is supplied.
	 */
	private String mCurrencyDisplayFormat = "#,###.##";
	private boolean mPracticePlay = false;

	public int getServerId()
	{
		return mServerId;
	}

	public void setServerId(int serverId)
	{
		mServerId = serverId;
	}

	public LoginType getLoginType()
	{
		return mLoginType;
	}

	public void setLoginType(LoginType loginType)
	{
		mLoginType = loginType;
	}

	public UserType getUserType()
	{
		return mUserType;
	}

	public void setUserGuid(String value)
	{
		mUserGuid = value;
	}

	public String getUserGuid()
	{
		return mUserGuid;
	}

	public void setHardwareId(String value)
	{
		mHardware = value;
	}

	public String getHardwareId()
	{
		return mHardware;
	}

	public void setUserType(UserType userType)
	{
		mUserType = userType;
	}

	public int getClientType()
	{
		return mClientType;
	}

	public void setClientType(int clientType)
	{
		mClientType = clientType;
	}

	public String getLoginName()
	{
		return mLoginName;
	}

	public void setLoginName(String value)
	{
		mLoginName = value;
	}

	public String getLoginPassword()
	{
		return mLoginPassword;
	}

	public void setLoginPassword(String value)
	{
		mLoginPassword = value;
	}

	public String getLanguage()
	{
		return mLanguage;
	}

	public void setLanguage(String value)
	{
		mLanguage = value;
	}
	
	public String getCurrencyCode()
	{
		return mCurrencyCode;
	}
	
	public void setCurrencyCode(String value)
	{
		mCurrencyCode = value;
	}

	public int getCurrencyMultiplier()
	{
		return mCurrencyMultiplier;
	}

	public void setCurrencyMultiplier(int value)
	{
		mCurrencyMultiplier = value;
	}

	public String getCurrencyDisplayFormat()
	{
		return mCurrencyDisplayFormat;
	}

	public void setCurrencyDisplayFormat(String value)
	{
		mCurrencyDisplayFormat = value;
	}
	
	public boolean isPracticePlay()
	{
		return mPracticePlay;
	}

	public void setPracticePlay(boolean value)
	{
		mPracticePlay = value;
	}

	public String getPracticeLoginName()
	{
		return mPracticeLoginName;
	}

	public void setPracticeLoginName(String value)
	{
		mPracticeLoginName = value;
	}

	public String getPracticePassword()
	{
		return mPracticePassword;
	}

	public void setPracticePassword(String value)
	{
		mPracticePassword = value;
	}
	
}
