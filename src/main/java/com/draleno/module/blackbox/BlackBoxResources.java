/*
 * Holds one int constant, app_name, inside a nested static class.
 */
package com.draleno.module.blackbox;

public final class BlackBoxResources {

	public static final class BlackBoxStringResources{
		public static final int app_name=2131296309;
	}
}
