package com.eltemex.usaapps;

import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import lib.ruckygames.RKLib;
import ralvira.framework.Screen;
import ralvira.framework.impl.GLGraphics;

/**
 * Plays the game as a user does: UsaappsActivity under Robolectric, frames drawn by hand on a GL10
 * that stands in for the device (a Proxy counting what is drawn), touches given to the GL view in
 * screen pixels.
 */
class Play {
	/**
	 * Counted over every Play and never reset, so tests compare before and after.
	 */
	static int draws, textures;
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, m, args) -> {
				if (m.getName().equals("glDrawArrays")) draws++;
				if (m.getName().equals("glGenTextures")) textures++;
				// int results get 0, since a null could not unbox; every other call returns null.
				return m.getReturnType() == int.class ? 0 : null;
			});

	final ActivityController<UsaappsActivity> ctl;
	final UsaappsActivity act;
	final View view;

	/** Launches the game and creates its surface. */
	Play() {
		ctl = Robolectric.buildActivity(UsaappsActivity.class).setup();
		act = ctl.get();
		view = act.findViewById(R.id.glSurface);
		// No GL thread runs, so the surface is created by hand.
		act.onSurfaceCreated(GL, null);
	}

	/** Launches the game and plays until the splash has handed over to the first screen. */
	static Play started() {
		return new Play().settle();
	}

	Play frames(int n) {
		for (int i = 0; i < n; i++) {
			act.onDrawFrame(GL);
			// Lets work posted to the UI thread run between frames.
			ShadowLooper.idleMainLooper();
		}
		return this;
	}

	/** Waits out a button's wait and a fade to the next screen. */
	Play settle() {
		return frames(32);
	}

	Screen screen() {
		return act.getCurrentScreen();
	}

	/** Goes to a state the way the screens do. */
	Play go(int state) {
		gDat.pushState(state);
		return settle();
	}

	void touch(int action, float x, float y) {
		GLGraphics g = act.getGLGraphics();
		// With a 320-wide game on 720 pixels, x 160 gives pixel 360.
		float px = x * g.getDispWidth() / g.getWidth();
		// y is shifted by pHU first, so y equal to pHU lands on pixel 0.
		float py = (y - RKLib.pHU()) * g.getDispHeight() / g.getHeight();
		MotionEvent e = MotionEvent.obtain(0, 0, action, px, py, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A tap at (x, y) in the 320x480 frame, then one frame. */
	Play tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		return frames(1);
	}

	/** A private field of o, such as a screen's selection. */
	static Object get(Object o, String name) throws ReflectiveOperationException {
		Class<?> c = o.getClass();
		// Walks up the superclasses; once Object has been searched, the last NoSuchFieldException
		// is rethrown.
		while (true) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
				if (c == null) throw e;
			}
		}
	}

	/** A tap on the n-th menu button. */
	Play menu(int n) {
		return tap(gDat.menuPos(n).x, gDat.menuPos(n).y);
	}
}
