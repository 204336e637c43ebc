package lib.ruckygames;

/**
 * A point; screens give it in the 320x480 frame, center() turns that into GL view coordinates.
 */
public class CPoint {
	public float x, y;

	public CPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public CPoint(CPoint p) {
		this(p.x, p.y);
	}

	public static CPoint center(float x, float y) {
		// With gheight 400, pHU is 40, so frame y 100 becomes view y 60. pHU is negative when the
		// view is taller than 480.
		return new CPoint(x, y - RKLib.pHU());
	}

	public static CPoint center(CPoint p) {
		return center(p.x, p.y);
	}
}
