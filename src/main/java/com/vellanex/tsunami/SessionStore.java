/*
 * Restores a saved Facebook session from private preferences. restore copies the token and expiry
 * stored under fixed keys into the session object, and the Facebook library then decides whether
 * the session is valid.
 */
package com.vellanex.tsunami;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.android.Facebook;

/**
 * Keeps the Facebook session between launches in the "facebook-session" preferences.
 */
public class SessionStore {

	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	private static final String KEY = "facebook-session";

	/** Puts the saved token and expiry back into the session; true when it is valid. */
	public static boolean restore(Facebook session, Context context) {
		SharedPreferences savedSession = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		session.setAccessToken(savedSession.getString(TOKEN, null));
		// When nothing has been saved, the token is null and the expiry is 0, and isSessionValid
		// judges the session on those defaults.
		session.setAccessExpires(savedSession.getLong(EXPIRES, 0));
		return session.isSessionValid();
	}
}
