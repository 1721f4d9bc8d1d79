/*
 * A touch-handling state that gets OnEnter on becoming active, then each MotionEvent.
 */
package com.evmeren.westwar;

import android.view.MotionEvent;

public interface ITouchState {
	void OnEnter(MotionEvent e);
	void OnMouseEvent(MotionEvent e);
}
