/*
 * Routes touch events through a small state machine. The current state object handles each
 * MotionEvent and calls back into this class either to switch states or to pass gestures on to the
 * listener. All three states are created once in the constructor and reused, starting from the
 * initial state.
 */
package com.evmeren.westwar;

import android.view.MotionEvent;

public class TouchDetector {

    ITouchListener m_listener = null;
    
    ITouchState m_curState = null;
    
    StateInitial m_StateInit = null;

    StateOneDown m_StateOneDown = null;

    StateTwoDown m_StateTwoDown = null;

    public TouchDetector(ITouchListener listener, int ilogoPicNum, int ilogoTypeNum) {
	m_listener = listener;

	m_StateInit = new StateInitial(this);

	m_StateOneDown = new StateOneDown(this, ilogoPicNum, ilogoTypeNum);

	m_StateTwoDown = new StateTwoDown(this);

	m_curState = m_StateInit;
    }

    public void OnTouchEvent(MotionEvent event) {
	m_curState.OnMouseEvent(event);
    }

    void Change2InitState() {
	m_curState = m_StateInit;
    }

    void Change2OneDown() {
	m_curState = m_StateOneDown;
    }

    void Change2TwoDown() {
	m_curState = m_StateTwoDown;
    }

    /**
     * Each Send method does nothing when no listener was given.
     */
    void SendMouseDown(int x, int y) {
	if (m_listener != null)
	    m_listener.OnMouseDown(x, y);
    }

    void SendMouseUp(int x, int y) {
	if (m_listener != null)
	    m_listener.OnMouseUp(x, y);
    }

    void SendMouseMove(int x0, int y0, int x1, int y1) {
	if (m_listener != null)
	    m_listener.OnMouseMove(x0, y0, x1, y1);
    }

    void SendMouseScaleRotate(float scale, float rotate) {
	if (m_listener != null)
	    m_listener.OnMouseScaleRotate(scale, rotate);
    }
}
