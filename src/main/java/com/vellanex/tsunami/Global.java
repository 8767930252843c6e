/*
 * Holds shared constants; the Facebook permission list is the only one.
 */
package com.vellanex.tsunami;

public class Global {

	/** What the Facebook login asks for, so that the app may post to the user's feed. */
	public static final String[] PERMISSIONS = { "publish_actions" };
}
