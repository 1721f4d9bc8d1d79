// Stand-in for the Facebook SDK: routes activity results; no Facebook screen is started here, so
// no result belongs to it.
package com.facebook;

import android.content.Intent;
import android.util.Log;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    Log.i("Facebook", "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " handled=false");
                    // Always false, unlike the Facebook SDK, which passes its request codes to
                    // registered callbacks.
                    return false;
                }
            };
        }
    }
}
