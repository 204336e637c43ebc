package lib.ruckygames;

/**
 * A rectangle by its top left corner and size; center() moves it from the 320x480 frame into GL view
 * coordinates.
 */
public class CRect {
	public float x, y, w, h;

	public CRect(float x, float y, float w, float h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public static CRect center(float x, float y, float w, float h) {
		return new CRect(x, y - RKLib.pHU(), w, h);
	}

	public static CRect center(CRect r) {
		return center(r.x, r.y, r.w, r.h);
	}

	boolean contains(float px, float py) {
		// The left and top edges are inside, the right and bottom edges are not, so two touching
		// rectangles never both match one point.
		return px >= x && px < x + w && py >= y && py < y + h;
	}
}
