package com.valsavio.raptor.packets.request;

import com.valsavio.utilities.stream.BytesUtility;
import com.valsavio.utilities.stream.LittleEndianOutputStream;

import java.io.IOException;

public class TagSSOLoginCredentials
{	
	/**
	 * Four 21-byte fields with no user type: 84 bytes.
	 */
	public static int sizeOf()
	{
		int size = 0;
		size += 21; // username
		size += 21; // password
		size += 21; // pp username
		size += 21; // pp password
		return size;
	}
	
	public static void setPayload(LittleEndianOutputStream stream, String userName, String password, String ppUserName, String ppPassword)
	{
		try
		{
			// Fixed 21-byte fields, in the same order as TagLoginCredentials but without the
			// leading user type.
			byte[] uName = BytesUtility.fromString(userName, 21);
			byte[] pWord = BytesUtility.fromString(password, 21);
			
			byte[] ppUName = BytesUtility.fromString(ppUserName, 21);
			byte[] ppPWord = BytesUtility.fromString(ppPassword, 21);
			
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
