/*
 * Declares a service module that has a name and can release its resources through dispose.
 */
package com.valsavio.services;

public interface IModuleService {
	public void dispose();
	public String getName();
}
