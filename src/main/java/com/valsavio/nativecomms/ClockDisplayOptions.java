/*
 * Lists clock placements, each carrying a string equal to its constant name, and parse maps such a
 * string back to its constant through a map filled once in the static block.
 */
package com.valsavio.nativecomms;

import java.util.HashMap;

public enum ClockDisplayOptions
{
	NONE("NONE"),
	LEFT_TOP("LEFT_TOP"),
	LEFT_BOTTOM("LEFT_BOTTOM"),
	CENTRE_TOP("CENTRE_TOP"),
	CENTRE_BOTTOM("CENTRE_BOTTOM"),
	RIGHT_TOP("RIGHT_TOP"),
	RIGHT_BOTTOM("RIGHT_BOTTOM");
	
	public final String Value;
	
	private static final HashMap<String,ClockDisplayOptions> sValueMap = new HashMap<String,ClockDisplayOptions>();
	
	static
	{
		for (ClockDisplayOptions value: values())
		{
			sValueMap.put(value.Value, value);
		}
	}
	
	private ClockDisplayOptions(String value)
	{
		Value = value;
	}
	
	/**
	 * Unknown or null strings give NONE: parse("RIGHT_TOP") returns RIGHT_TOP, while parse("TOP")
	 * returns NONE.
	 */
	public static ClockDisplayOptions parse(String val)
	{
		if (!sValueMap.containsKey(val))
		{
			return NONE;
		}
		
		return sValueMap.get(val);
	}
}
