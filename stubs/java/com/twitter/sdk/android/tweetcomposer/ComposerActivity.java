// Stand-in for Twitter Kit's tweet composer: an empty screen that logs the tweet it was given and finishes.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.twitter.sdk.android.core.TwitterSession;

public class ComposerActivity extends Activity {
    static final String EXTRA_USER_ID = "EXTRA_USER_ID", EXTRA_USER_NAME = "EXTRA_USER_NAME",
            EXTRA_TEXT = "EXTRA_TEXT", EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        Log.i("Twitter", "compose userId=" + i.getLongExtra(EXTRA_USER_ID, 0) + " userName=" + i.getStringExtra(EXTRA_USER_NAME)
                + " text=" + i.getStringExtra(EXTRA_TEXT) + " image=" + i.getParcelableExtra(EXTRA_IMAGE_URI));
        finish();
    }

    public static class Builder {
        private final Context context;
        private TwitterSession session;
        private String text;
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder session(TwitterSession session) {
            this.session = session;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public Intent createIntent() {
            Intent i = new Intent(context, ComposerActivity.class);
            // Without a session, the user extras are just left out, where Twitter Kit's
            // createIntent throws IllegalStateException.
            if (session != null) {
                i.putExtra(EXTRA_USER_ID, session.getUserId());
                i.putExtra(EXTRA_USER_NAME, session.getUserName());
            }
            return i.putExtra(EXTRA_TEXT, text).putExtra(EXTRA_IMAGE_URI, image);
        }
    }
}
