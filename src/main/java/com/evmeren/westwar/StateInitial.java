/*
 * Touch state with no finger down. Only ACTION_DOWN is handled: it sends the mouse down, switches
 * the detector to its one-finger state and lets that state record the down point.
 */
package com.evmeren.westwar;

import android.view.MotionEvent;

/**
 * No finger down: a first finger sends a mouse down and moves to the one-finger state.
 */
public class StateInitial implements ITouchState {

	private TouchDetector m_Detector;
	
	public StateInitial(TouchDetector d)
	{
		m_Detector = d;
	}
	
	public void OnEnter(MotionEvent event)
	{
	}
	
	public void OnMouseEvent(MotionEvent event)
	{
		// Any other action is ignored in this state.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			m_Detector.SendMouseDown((int)event.getX(), (int)event.getY());
			m_Detector.Change2OneDown();
			// OnEnter runs after the switch so the one-finger state stores this event's point as
			// the down point.
			m_Detector.m_StateOneDown.OnEnter(event);
		}
	}
}
