/*
 * Callbacks for touch input in integer coordinates, where moves also receive the last down point.
 */
package com.evmeren.westwar;

public interface ITouchListener {
	void OnMouseDown(int x, int y);
	void OnMouseMove(int x, int y, int last_down_x, int last_down_y);
	void OnMouseUp(int x, int y);
	void OnMouseScaleRotate(float x, float y);
}
