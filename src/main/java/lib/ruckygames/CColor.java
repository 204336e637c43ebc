package lib.ruckygames;

/**
 * A tint: red, green and blue from 0xRRGGBB, and an alpha.
 */
public class CColor {
	public float r, g, b, a;

	public CColor(float a) {
		// White, so the texture keeps its colours and only the alpha changes.
		this(0xffffff, a);
	}

	public CColor(int rgb, float a) {
		// 0xff8000 gives r 1, g about 0.5 and b 0.
		this.r = ((rgb >> 16) & 0xff) / 255f;
		this.g = ((rgb >> 8) & 0xff) / 255f;
		this.b = (rgb & 0xff) / 255f;
		this.a = a;
	}
}
