/*
 * Stand-in for the Facebook Android SDK's Facebook class, which this machine can't reach: only
 * the members the app calls. No network: authorize grants a local session at once and reports it
 * through onComplete; request answers with a short text built from what it was asked.
 */
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

public class Facebook {

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    private final String mAppId;
    private String mAccessToken;
    private long mAccessExpires;

    public Facebook(String appId) {
        mAppId = appId;
    }

    public boolean isSessionValid() {
        return mAccessToken != null
                && (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
    }

    public void setAccessToken(String token) {
        mAccessToken = token;
    }

    public void setAccessExpires(long time) {
        mAccessExpires = time;
    }

    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        mAccessToken = mAppId + ":" + String.join(",", permissions);
        // Zero means the session never expires, so isSessionValid stays true. The SDK instead
        // takes the expiry from the login answer's expires_in value.
        mAccessExpires = 0;
        Bundle values = new Bundle();
        values.putString("access_token", mAccessToken);
        listener.onComplete(values);
    }

    public String request(String graphPath, Bundle parameters, String httpMethod) {
        StringBuilder answer = new StringBuilder(httpMethod + " " + graphPath);
        for (String key : parameters.keySet())
            answer.append(' ').append(key).append('=').append(parameters.getString(key));
        return answer.toString();
    }
}
