// Stand-in for Twitter Kit: holds the active session.
package com.twitter.sdk.android.core;

import android.util.Log;

public class SessionManager<T> {
    private T active;

    public T getActiveSession() {
        return active;
    }

    public void setActiveSession(T session) {
        Log.i("Twitter", "setActiveSession " + (session != null));
        active = session;
    }
}
