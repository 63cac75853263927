/*
 * Maps integer user-type codes to constants; parse gives REAL for 0, GUEST for 1, and UNKNOWN for
 * -1 or any unmapped number such as 2.
 */
package com.valsavio.nativecomms;

import java.util.HashMap;
import java.util.Map;

public enum UserType
{
	UNKNOWN(-1),
	REAL(0),
	GUEST(1);

	public final int Value;

	private static final Map<Integer, UserType> sValueMap = new HashMap<Integer, UserType>();

	static
	{
		for (UserType value: UserType.values())
		{
			sValueMap.put(value.Value, value);
		}
	}

	private UserType(int value)
	{
		Value = value;
	}

	public static UserType parse(int val)
	{
		if (!sValueMap.containsKey(val))
			return UNKNOWN;

		return sValueMap.get(val);
	}
}
