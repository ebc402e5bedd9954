/*
 * Stand-in for the view SDK (com.torrenex.frame), which is not available here: only its version.
 */
package com.torrenex.frame;

public class BaseActivity {

	public static String getVersion() {
		return "stand-in";
	}
}
