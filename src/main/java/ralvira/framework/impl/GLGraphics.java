package ralvira.framework.impl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL view with the GL10 of its current surface, the game's size and the display's pixels.
 */
public class GLGraphics {
	GLSurfaceView glView;
	/**
	 * Null until setGL is called; getGL returns the last GL10 set.
	 */
	GL10 gl;
	int width, height;
	/**
	 * Width and height are in game units, dispWidth and dispHeight in display pixels; Play scales
	 * a game x by dispWidth / width.
	 */
	int dispWidth, dispHeight;

	GLGraphics(GLSurfaceView glView, int width, int height, int dispWidth, int dispHeight) {
		this.glView = glView;
		this.width = width;
		this.height = height;
		this.dispWidth = dispWidth;
		this.dispHeight = dispHeight;
	}

	public GL10 getGL() {
		return gl;
	}

	void setGL(GL10 gl) {
		this.gl = gl;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getDispWidth() {
		return dispWidth;
	}

	public int getDispHeight() {
		return dispHeight;
	}
}
