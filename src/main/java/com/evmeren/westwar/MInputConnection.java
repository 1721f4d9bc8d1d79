/*
 * Forwards text committed by the soft keyboard to a GameView, one Unicode code point at a time.
 */
package com.evmeren.westwar;

import android.view.View;
import android.view.inputmethod.BaseInputConnection;

public class MInputConnection extends BaseInputConnection
{
	private GameView mView;

	public MInputConnection(View view, Boolean fullEditor) {
		super(view, fullEditor);
		// The view passed in must be a GameView, or this cast throws.
		mView = (GameView)view;
	}

	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		String str = text.toString();
		int charLen = str.codePointCount(0, str.length());
		int i=0;
		int offset = 0;

		for (i=0; i<charLen; ++i) {
			int unicode = str.codePointAt(offset);
			// Advancing by charCount keeps surrogate pairs whole: an emoji spans two chars but is
			// sent as one code point.
			offset += Character.charCount(unicode);

			mView.OnInputEvent(6, 0, unicode);
		}

		return true;
	}

}
