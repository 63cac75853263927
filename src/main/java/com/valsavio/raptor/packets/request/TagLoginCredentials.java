package com.valsavio.raptor.packets.request;

import com.valsavio.utilities.stream.BytesUtility;
import com.valsavio.utilities.stream.LittleEndianOutputStream;

import java.io.IOException;

public class TagLoginCredentials
{
	/**
	 * 4-byte user type plus four 21-byte fields: 4 + 84 = 88.
	 */
	public static int sizeOf()
	{
		int size = 4;
		size += 21; // username
		size += 21; // password
		size += 21; // pp username
		size += 21; // pp password
		return size;
	}
	
	public static void setPayload(LittleEndianOutputStream stream, String userName, String password, String ppUserName, String ppPassword, int userType)
	{
		try
		{
			// Each string becomes a fixed 21-byte field so every field sits at a fixed offset.
			byte[] uName = BytesUtility.fromString(userName, 21);
			byte[] pWord = BytesUtility.fromString(password, 21);
			
			byte[] ppUName = BytesUtility.fromString(ppUserName, 21);
			byte[] ppPWord = BytesUtility.fromString(ppPassword, 21);
			
			// The user type comes first, ahead of the four string fields.
			stream.writeLEInt(userType);
			stream.write(uName, 0, 21);
			stream.write(pWord, 0, 21);
			stream.write(ppUName, 0, 21);
			stream.write(ppPWord, 0, 21);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
