/*
 * Loads the native bintools library when the class is first used and exposes two native calls that
 * take old, new and patch file paths and return an int.
 */
package com.draleno.module.bintools;

public class BsPatch {

	static {
		System.loadLibrary("bintools");
	}

	protected static native int patch(String oldPath, String newPath, String patchPath);

	protected static native int genDiff(String oldPath, String newPath, String patchPath);

}
