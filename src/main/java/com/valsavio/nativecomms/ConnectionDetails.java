/*
 * Mutable holder of a game server's name, address and port, filled only through its setters.
 */
package com.valsavio.nativecomms;

/**
 * Game server the lobby names in the launch extras.
 */
public class ConnectionDetails
{
	private String mName = null;
	private String mAddress = null;
	/**
	 * -1 marks a port never set, as null does for name and address.
	 */
	private int mPort = -1;

	public String getName()
	{
		return mName;
	}

	public void setName(String name)
	{
		mName = name;
	}

	public String getAddress()
	{
		return mAddress;
	}

	public void setAddress(String address)
	{
		mAddress = address;
	}

	public int getPort()
	{
		return mPort;
	}

	public void setPort(int port)
	{
		mPort = port;
	}
}
