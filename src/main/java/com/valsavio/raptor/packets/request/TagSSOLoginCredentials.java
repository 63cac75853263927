/*
 * Writes the four credential strings (username, password, pp username, pp password) as
 * fixed-length byte fields with no leading user type, so its size is the four field lengths alone.
 */
package com.valsavio.raptor.packets.request;

import com.valsavio.raptor.common.CommonEnums;
import com.valsavio.utilities.stream.BytesUtility;
import com.valsavio.utilities.stream.LittleEndianOutputStream;

import java.io.IOException;

public class TagSSOLoginCredentials
{	
	public static int sizeOf()
	{
		// Starts at 0, unlike the non-SSO credentials, because no user type int is written ahead
		// of the strings.
		int size = 0;
		size += CommonEnums.MAX_LOGIN_NAME_LEN; // username
		size += CommonEnums.MAX_PASSWORD_LEN; // password
		size += CommonEnums.MAX_LOGIN_NAME_LEN; // pp username
		size += CommonEnums.MAX_PASSWORD_LEN; // pp password
		return size;
	}
	
	public static void setPayload(LittleEndianOutputStream stream, String userName, String password, String ppUserName, String ppPassword)
	{
		try
		{
			byte[] uName = BytesUtility.fromString(userName, CommonEnums.MAX_LOGIN_NAME_LEN);
			byte[] pWord = BytesUtility.fromString(password, CommonEnums.MAX_PASSWORD_LEN);
			
			byte[] ppUName = BytesUtility.fromString(ppUserName, CommonEnums.MAX_LOGIN_NAME_LEN);
			byte[] ppPWord = BytesUtility.fromString(ppPassword, CommonEnums.MAX_PASSWORD_LEN);
			
			// Each write takes exactly the maximum length from its array, so the field offsets
			// match the sizes summed in sizeOf.
			stream.write(uName, 0, CommonEnums.MAX_LOGIN_NAME_LEN);
			stream.write(pWord, 0, CommonEnums.MAX_PASSWORD_LEN);
			stream.write(ppUName, 0, CommonEnums.MAX_LOGIN_NAME_LEN);
			stream.write(ppPWord, 0, CommonEnums.MAX_PASSWORD_LEN);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
