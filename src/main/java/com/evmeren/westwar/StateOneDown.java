/*
 * Touch state with one finger down. OnEnter records the down point. Each move is sent together
 * with that point. Lifting the finger sends a mouse up and returns to the initial state. A second
 * finger switches to the two-finger state and hands it the event.
 */
package com.evmeren.westwar;

import android.view.MotionEvent;

/**
 * One finger down: moves are sent with the down point, lifting it goes back to the initial state
 * and a second finger starts the two-finger state.
 */
public class StateOneDown implements ITouchState {

	/**
	 * Set in OnEnter and sent with every move, until the state is entered again.
	 */
	private int m_DownX = 0;
	private int m_DownY = 0;
	
	/**
	 * These come from the constructor and are only stored in this class.
	 */
	private int m_LogoPicNum = 0;
	private int m_LogoTypeNum = 0;
	
	private TouchDetector m_Detector;
	
	public StateOneDown(TouchDetector d, int ilogoPicNum, int ilogoTypeNum)
	{
		m_Detector = d;
		m_LogoPicNum = ilogoPicNum;
		m_LogoTypeNum = ilogoTypeNum;
	}
	
	public void OnEnter(MotionEvent event)
	{
		m_DownX = (int)event.getX();
		m_DownY = (int)event.getY();
	}
	
	public void OnMouseEvent(MotionEvent event)
	{
		int x = (int)event.getX();
		int y = (int)event.getY();
		// getAction carries the pointer index for pointer events, so a second finger does not
		// match the cases below; it reaches default and is checked there with the masked action.
		switch(event.getAction())
		{
		case MotionEvent.ACTION_MOVE:
			m_Detector.SendMouseMove(x, y, m_DownX, m_DownY);
			break;
		case MotionEvent.ACTION_UP:
			m_Detector.SendMouseUp(x, y);
			m_Detector.Change2InitState();
			break;
		default:
			// A second finger with index 1 gives getAction() 0x0105, while getActionMasked() gives
			// ACTION_POINTER_DOWN (5).
			if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN)
			{
				m_Detector.Change2TwoDown();
				m_Detector.m_StateTwoDown.OnEnter(event);
			}
			break;
		}
	}
}
