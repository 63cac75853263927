/*
 * Maps integer login-type codes to constants; parse turns 0 into LEGACY and 1 into UPE_FULL, and
 * any other number, such as -1 or 5, into UNKNOWN.
 */
package com.valsavio.nativecomms;

import java.util.HashMap;
import java.util.Map;

public enum LoginType
{
	UNKNOWN(-1),
	LEGACY(0),
	UPE_FULL(1);

	public final int Value;

	private static final Map<Integer, LoginType> sValueMap = new HashMap<Integer, LoginType>();

	static
	{
		for (LoginType value: LoginType.values())
		{
			sValueMap.put(value.Value, value);
		}
	}

	private LoginType(int value)
	{
		Value = value;
	}

	public static LoginType parse(int val)
	{
		if (!sValueMap.containsKey(val))
			return UNKNOWN;

		return sValueMap.get(val);
	}
}
