/*
 * String constants naming module services, where each constant's value equals its own field name.
 */
package com.valsavio.services;

public class ModuleServiceNames {
	public static final String MAIN_RAPTOR_SOCKET = "MAIN_RAPTOR_SOCKET";
	
	public static final String ANON_RAPTOR_SOCKET = "ANON_RAPTOR_SOCKET";
	
	public static final String RAPTOR_LOGIN = "RAPTOR_LOGIN";
	
	public static final String AIR_GAMING = "AIR_GAMING";
}
