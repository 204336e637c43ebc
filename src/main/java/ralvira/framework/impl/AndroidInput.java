/*
 * Collects one finger's touches. onTouch runs on the UI thread: it records each down, move, up or
 * cancel as an event in a buffer and keeps the latest position, scaled into input units. The GL
 * thread reads that position and the touched state, and takes the buffer once a frame. Both
 * threads lock this object for every access.
 */
package ralvira.framework.impl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ralvira.framework.Input;

/**
 * Takes the view's touches on the UI thread and keeps them until the GL thread reads them.
 */
public class AndroidInput implements Input, View.OnTouchListener {
	boolean isTouched;
	int touchX, touchY;
	List<TouchEvent> buffer = new ArrayList<TouchEvent>();
	float scaleX, scaleY;

	public AndroidInput(Context context, View view, float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		synchronized (this) {
			TouchEvent touchEvent = new TouchEvent();
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				touchEvent.type = TouchEvent.TOUCH_DOWN;
				isTouched = true;
				break;
			case MotionEvent.ACTION_MOVE:
				touchEvent.type = TouchEvent.TOUCH_DRAGGED;
				isTouched = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchEvent.type = TouchEvent.TOUCH_UP;
				isTouched = false;
				break;
			// Other actions, such as a second finger going down, are consumed without an event or
			// a position change.
			default:
				return true;
			}
			// An x of 300 with a scaleX of 0.5 is stored as 150, and the cast drops any fraction.
			touchX = (int) (event.getX() * scaleX);
			touchY = (int) (event.getY() * scaleY);
			buffer.add(touchEvent);
			return true;
		}
	}

	@Override
	public synchronized boolean isTouchDown() {
		return isTouched;
	}

	@Override
	public synchronized int getTouchX() {
		return touchX;
	}

	@Override
	public synchronized int getTouchY() {
		return touchY;
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = buffer;
		// Handing over the whole list and starting an empty one gives each event to exactly one
		// caller.
		buffer = new ArrayList<TouchEvent>();
		return events;
	}
}
