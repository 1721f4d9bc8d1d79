// Stand-in for the Facebook SDK: the like button view a layout inflates; it shows the liked object's id.
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Tapping it does nothing here, unlike the SDK's like button, which starts a like or unlike of the
 * object.
 */
public class LikeView extends FrameLayout {
    public enum ObjectType { UNKNOWN, OPEN_GRAPH, PAGE }

    private final TextView label;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        addView(label);
    }

    public void setObjectIdAndType(String objectId, ObjectType objectType) {
        Log.i("Facebook", "LikeView objectId=" + objectId + " type=" + objectType);
        label.setText("Like " + objectId);
    }
}
