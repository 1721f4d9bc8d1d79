// Stand-in for the Facebook SDK: a "me" graph request answered on the main looper from the stand-in
// user, with the fields the request names.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.internal.StandInUser;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * No network call, unlike the Facebook SDK, which asks the Graph API: the answer comes from
     * StandInUser, and a null token or another user id gives a null object.
     */
    public void executeAsync() {
        final String fields = parameters.getString("fields", "id,name");
        Log.i("Facebook", "GraphRequest me fields=" + fields + " token=" + (token != null));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = null;
                if (token != null && StandInUser.ID.equals(token.getUserId())) {
                    me = new JSONObject();
                    try {
                        for (String f : fields.split(",")) {
                            String v = StandInUser.field(f.trim());
                            if (v != null) me.put(f.trim(), v);
                        }
                    } catch (JSONException e) {
                        me = null;
                    }
                }
                Log.i("Facebook", "GraphRequest answer " + me);
                if (callback != null) callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}
