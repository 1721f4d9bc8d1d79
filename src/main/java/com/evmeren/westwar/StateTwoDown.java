/*
 * Turns a two-finger touch into small, step-by-step scale and rotation updates. init chooses the
 * two active pointers, puts them in left-to-right order, and records how far apart they start and
 * at what angle. OnMouseMove measures the same pair and sends changes through the owning
 * TouchDetector. init runs again when a pointer joins or leaves and two remain.
 */
package com.evmeren.westwar;

import android.view.MotionEvent;

public class StateTwoDown implements ITouchState {

	
	private float m_OrigDist = 0;
	private float m_LastScale = 0;
	
	private float m_OrigAngle = 0;
	private float m_LastAngle = 0;
	
	private int m_StartIndex = 0;
	private int m_EndIndex = 0;

	private TouchDetector m_Detector;
	
	public StateTwoDown(TouchDetector d)
	{
		m_Detector = d;
	}
	
	public void OnEnter(MotionEvent event)
	{
		init(event);
	}
	
	private void init(MotionEvent event)
	{
		int nIdx1 = 0;
		int nIdx2 = 1;
		int nPointCount = event.getPointerCount();
		// With three pointers, the one at the action index is left out, so on ACTION_POINTER_UP
		// the finger that is lifting is dropped and the other two are kept.
		if (nPointCount == 3)
		{
			int ActionIdx = event.getActionIndex();
			switch(ActionIdx)
			{
			case 0:
				nIdx1 = 1;
				nIdx2 = 2;
				break;
			case 1:
				nIdx1 = 0;
				nIdx2 = 2;
				break;
			case 2:
				nIdx1 = 0;
				nIdx2 = 1;
				break;
			}
		}
		else if(nPointCount == 2)
		{
			nIdx1 = 0;
			nIdx2 = 1;
		}

		// Ordering by x makes the vector run from the left finger to the right one, so a level
		// pair gives an angle near 0 whichever finger touched first.
		if ( event.getX(nIdx2) > event.getX(nIdx1) )
		{
			m_StartIndex = nIdx1;
			m_EndIndex = nIdx2;
		}
		else
		{
			m_StartIndex = nIdx2;
			m_EndIndex = nIdx1;
		}
		
		float deltaX = event.getX(m_EndIndex) - event.getX(m_StartIndex);
		float deltaY = event.getY(m_EndIndex) - event.getY(m_StartIndex);
		m_OrigDist = (float) Math.sqrt(deltaX*deltaX+deltaY*deltaY);
		m_LastScale = 1;
		m_OrigAngle = (float) Math.atan2(deltaY, deltaX);
		m_LastAngle = m_OrigAngle;

		// The two remaining pointers map to indices 0 and 1, keeping their left/right order
		if( m_StartIndex > m_EndIndex )
		{
			m_StartIndex = 1;
			m_EndIndex = 0;
		}
		else
		{
			m_StartIndex = 0;
			m_EndIndex = 1;
		}
	}
	
	public void OnMouseEvent(MotionEvent event)
	{
		int nEventAction = event.getAction();
		switch(nEventAction)
		{
		case MotionEvent.ACTION_MOVE:
			OnMouseMove(event);
			break;
		case MotionEvent.ACTION_UP:
			m_Detector.Change2InitState();
			break;
		default:
			int nEventMaskAction = event.getActionMasked();
			if (nEventMaskAction == MotionEvent.ACTION_POINTER_UP)
			{
				// The count still includes the pointer that is lifting, so 3 means two fingers
				// remain and a new baseline is needed.
				if (event.getPointerCount() == 3)
					init(event);
			}
			else if( nEventMaskAction == MotionEvent.ACTION_POINTER_DOWN)
			{
				if (event.getPointerCount() == 2)
					init(event);
			}

			break;
		}
	}
	
	private void OnMouseMove(MotionEvent event)
	{
		if (event.getPointerCount() != 2)
			return;
		float deltaX = event.getX(m_EndIndex) - event.getX(m_StartIndex);
		float deltaY = event.getY(m_EndIndex) - event.getY(m_StartIndex);
		float curDist = (float) Math.sqrt(deltaX*deltaX+deltaY*deltaY);
		float curAngle = (float) Math.atan2(deltaY, deltaX);
		// Example: a baseline of 200 px and a current 230 px give curScale 1.15; with m_LastScale
		// at 1, the 0.15 change is sent and 1.15 becomes the new reference.
		float curScale  = curDist / m_OrigDist;
		float deltaScale = curScale - m_LastScale;
		// The last value only moves when something is sent, so slow drift below 0.01 per event
		// still adds up until it passes the threshold.
		if (Math.abs(deltaScale) > 0.01f)
		{
			m_Detector.SendMouseScaleRotate(deltaScale, 0);
			m_LastScale = curScale;
		}
		float deltaAngle = curAngle - m_LastAngle;
		if (Math.abs(deltaAngle) > 0.01f)
		{
			m_Detector.SendMouseScaleRotate(0, deltaAngle);
			m_LastAngle = curAngle;
		}
	}
}
