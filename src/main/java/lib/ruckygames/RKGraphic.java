package lib.ruckygames;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import ralvira.framework.gl.TextureRegion;

/**
 * Draws texture regions on the GL view. The art is made for a 640-wide frame, so a region is drawn
 * at half its pixel size times the scale, centred on the given view point.
 */
public class RKGraphic {
	static GL10 gl;
	private static final FloatBuffer verts = floats();
	private static final FloatBuffer uvs = floats();

	private static FloatBuffer floats() {
		// Room for four corners of x and y: 8 floats of 4 bytes each. GL reads this buffer outside
		// the Java heap, so it is direct and in native byte order.
		return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public static void drawSprite(TextureRegion reg, CPoint pos, CPoint sc) {
		drawSprite(reg, pos, sc, new CColor(1f), 0);
	}

	public static void drawSprite(TextureRegion reg, CPoint pos, float a) {
		drawSprite(reg, pos, new CPoint(1f, 1f), new CColor(a), 0);
	}

	public static void drawSprite(TextureRegion reg, CPoint pos, CColor col) {
		drawSprite(reg, pos, new CPoint(1f, 1f), col, 0);
	}

	public static void drawSprite(TextureRegion reg, CPoint pos, CPoint sc, CColor col) {
		drawSprite(reg, pos, sc, col, 0);
	}

	/**
	 * rot is in degrees, clockwise on the screen.
	 */
	public static void drawSprite(TextureRegion reg, CPoint pos, CPoint sc, CColor col, float rot) {
		// A 64-pixel region at scale 1 is drawn 32 units wide, so hw is 16.
		float hw = reg.width / 4 * sc.x;
		float hh = reg.height / 4 * sc.y;
		// Binding does not turn texturing on; present enables GL_TEXTURE_2D.
		reg.texture.bind();
		uvs.clear();
		// The corners follow quad's vertex order: top left, top right, bottom right, bottom left.
		uvs.put(new float[] { reg.u1, reg.v1, reg.u2, reg.v1, reg.u2, reg.v2, reg.u1, reg.v2 }).flip();
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvs);
		gl.glPushMatrix();
		gl.glTranslatef(pos.x, pos.y, 0);
		// The rotation comes after the translation, so the sprite turns about its own centre.
		gl.glRotatef(rot, 0, 0, 1);
		quad(-hw, -hh, hw * 2, hh * 2, col);
		gl.glPopMatrix();
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	/**
	 * An untextured rectangle in view coordinates, such as the fade's black cover.
	 */
	static void fill(float x, float y, float w, float h, CColor col) {
		// Texturing is turned off so the rectangle is plain colour, then turned back on because
		// the sprites need it.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		quad(x, y, w, h, col);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	private static void quad(float x, float y, float w, float h, CColor col) {
		// verts and uvs are shared by every draw, so all drawing stays on the GL thread, one quad
		// at a time.
		verts.clear();
		verts.put(new float[] { x, y, x + w, y, x + w, y + h, x, y + h }).flip();
		gl.glColor4f(col.r, col.g, col.b, col.a);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, verts);
		// A fan over the four corners draws two triangles.
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
