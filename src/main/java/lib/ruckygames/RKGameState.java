package lib.ruckygames;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import ralvira.framework.Game;
import ralvira.framework.Input;
import ralvira.framework.Input.TouchEvent;
import ralvira.framework.Screen;
import ralvira.framework.impl.GLGame;
import ralvira.framework.impl.GLGraphics;

/**
 * A screen of the game: one updateEx and one renderEx a frame, touches read in GL view coordinates,
 * the fade between screens, a wait after a button and the maker's promotion slots.
 */
public abstract class RKGameState extends Screen {
	protected GLGame glGame;
	private GLGraphics glGraphics;
	private int wait = 0;
	private boolean t_down, t_on;
	private float t_x, t_y;

	public RKGameState(Game game) {
		super(game);
		glGame = (GLGame) game;
		glGraphics = glGame.getGLGraphics();
		// Each new screen sets the view height, which pHU and pHD depend on.
		RKLib.gheight = glGraphics.getHeight();
		// Clears the promotion slots. A screen that wants slots sets them after calling super.
		RKLib.rkAppInit(0);
	}

	public abstract void updateEx();

	public abstract void renderEx(GL10 gl);

	public void backpush() {
	}

	@Override
	public void update(float deltaTime) {
		// Touches are read even during a fade or wait, so those frames' touches are dropped
		// instead of arriving later.
		touchRead();
		if (RKLib.FadeStep()) return;
		if (wait > 0) {
			wait--;
			return;
		}
		if (t_down) {
			// Only a new touch opens the store, so a finger held on a slot does not open it every
			// frame.
			for (int i = 0; i < RKLib.rkapp_pos.length; i++) {
				if (touchCheck(RKLib.rkAppRect(i))) RKLib.serverRKPush(glGame);
			}
		}
		updateEx();
	}

	/** This frame's touches, turned from display pixels into view coordinates. */
	private void touchRead() {
		Input input = game.getInput();
		List<TouchEvent> events = input.getTouchEvents();
		t_down = false;
		for (TouchEvent e : events) {
			if (e.type == TouchEvent.TOUCH_DOWN) t_down = true;
		}
		// t_down is included so that a tap whose finger went up within the same frame still counts
		// as on.
		t_on = t_down || input.isTouchDown();
		// Display pixels are scaled to view units: on a 1080-pixel display with a 320-wide view, x
		// 540 becomes 160.
		t_x = input.getTouchX() * (float) glGraphics.getWidth() / glGraphics.getDispWidth();
		t_y = input.getTouchY() * (float) glGraphics.getHeight() / glGraphics.getDispHeight();
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		RKGraphic.gl = gl;
		gl.glViewport(0, 0, glGraphics.getDispWidth(), glGraphics.getDispHeight());
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The top is y 0 and the bottom is the view height, the same direction as the touch
		// coordinates.
		gl.glOrthof(0, glGraphics.getWidth(), glGraphics.getHeight(), 0, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		renderEx(gl);
		// Slots are drawn over the screen; the fade cover goes last, over everything.
		for (CPoint pos : RKLib.rkapp_pos) {
			RKGraphic.drawSprite(RKLib.rkapp_reg, CPoint.center(pos), 1f);
		}
		float a = RKLib.FadeAlpha();
		if (a > 0) RKGraphic.fill(0, 0, glGraphics.getWidth(), glGraphics.getHeight(), new CColor(0, a));
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	/** A finger went down since the last frame. */
	public boolean touchDown() {
		return t_down;
	}

	/** A finger is on the screen. */
	public boolean touchOn() {
		return t_on;
	}

	/** The touch in frame coordinates. */
	public CPoint tpget() {
		// Adds pHU back, the reverse of CPoint.center.
		return new CPoint(t_x, t_y + RKLib.pHU());
	}

	/** rect is in view coordinates, as CRect.center gives it. */
	public boolean touchCheck(CRect rect) {
		return t_on && rect.contains(t_x, t_y);
	}

	/** Skips the next n updates. */
	public void waitSet(int n) {
		// The skipped updates still read touches, so touches made during the wait are dropped.
		wait = n;
	}
}
