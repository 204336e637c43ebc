package lib.ruckygames;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.Locale;
import java.util.Random;

import ralvira.framework.gl.Texture;
import ralvira.framework.gl.TextureRegion;
import ralvira.framework.impl.GLGame;

import com.eltemex.usaapps.R;

/**
 * Helpers shared by every screen: timing, random numbers, easing, the fade between screens, the
 * frame's edges, sharing and the maker's promotion slots.
 */
public class RKLib {
	public static final int gwidth = 320;
	/**
	 * Every timer counted in frames assumes 60 updates a second.
	 */
	public static final int gfps = 60;
	public static boolean debug_flg = false;

	/** Height of the GL view in game units, set when a screen is made. */
	static int gheight = 480;

	private static final Random rnd = new Random();

	private static final int FADE_MAX = 10;
	private static final int FADE_NO = 0, FADE_OUT = 1, FADE_BLACK = 2, FADE_IN = 3;
	private static int fade_f = FADE_NO, fade_c = 0;

	static Texture rkapp;
	static TextureRegion rkapp_reg;
	static CPoint[] rkapp_pos = new CPoint[0];

	public static void Log(String s) {
		if (debug_flg) Log.d("RKLib", s);
	}

	/** 0 to n-1. */
	public static int rand(int n) {
		// n must be positive; nextInt throws otherwise.
		return rnd.nextInt(n);
	}

	public static int abs(int n) {
		return n < 0 ? -n : n;
	}

	/** Decimal digits of n, 1 for 0. */
	public static int KetaGet(int n) {
		// 1234 gives 4. Negative numbers give 1.
		int k = 1;
		while (n >= 10) {
			n /= 10;
			k++;
		}
		return k;
	}

	/** Rises smoothly from 0 at c=0 to 1 at c=m. */
	public static float getSinf180(int c, int m) {
		// At c = m/2 the result is 0.5.
		return (float) ((1 - Math.cos(Math.PI * c / m)) / 2);
	}

	/** One full sine wave over m steps, -1 to 1. */
	public static float getSinf360(int c, int m) {
		return (float) Math.sin(2 * Math.PI * c / m);
	}

	/** Moves the shown value a tenth of the way (at least 1) toward the target. */
	public static int ChgScore(int target, int shown) {
		int d = (target - shown) / 10;
		// From shown 0, target 100 moves 10 and target 5 moves 1. The value reaches the target
		// exactly and never passes it.
		if (d == 0) d = Integer.signum(target - shown);
		return shown + d;
	}

	public static boolean langJp() {
		return Locale.getDefault().getLanguage().equals("ja");
	}

	/** The frame's y of the GL view's top edge. */
	public static float pHU() {
		// With gheight 480 the top is 0 and the bottom is 480; with 400 they are 40 and 440.
		return (480 - gheight) / 2f;
	}

	/** The frame's y of the GL view's bottom edge. */
	public static float pHD() {
		return (480 + gheight) / 2f;
	}

	//フェード
	public static void FadeInit() {
		fade_f = FADE_OUT;
		fade_c = 0;
	}

	public static void FadeNo() {
		fade_f = FADE_NO;
		fade_c = 0;
	}

	/**
	 * Counts one frame of the fade; true while a fade runs, so the screen skips its update.
	 */
	static boolean FadeStep() {
		if (fade_f == FADE_NO) return false;
		// The fade out and fade in each last 10 frames. FADE_BLACK holds until FadeChg is called,
		// and the frame that ends a fade still returns true.
		if (fade_f != FADE_BLACK && ++fade_c >= FADE_MAX) {
			fade_f = (fade_f == FADE_OUT) ? FADE_BLACK : FADE_NO;
		}
		return true;
	}

	/**
	 * True once when a fade out has finished: the caller changes the screen, which then fades in.
	 */
	public static boolean FadeChg() {
		// The activity calls this every draw frame, before the screen's update.
		if (fade_f != FADE_BLACK) return false;
		fade_f = FADE_IN;
		fade_c = 0;
		return true;
	}

	static float FadeAlpha() {
		// Over the fade out the alpha rises 0.1, 0.2 and so on to 1.
		if (fade_f == FADE_OUT) return (float) fade_c / FADE_MAX;
		if (fade_f == FADE_BLACK) return 1;
		if (fade_f == FADE_IN) return 1 - (float) fade_c / FADE_MAX;
		return 0;
	}

	//外部
	public static void sharePush(GLGame game, String msg) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, msg);
		// The chooser has no title.
		game.startActivity(Intent.createChooser(intent, null));
	}

	/** Opens the store's page of the maker's apps. */
	public static void serverRKPush(GLGame game) {
		game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.getString(R.string.rk_url))));
	}

	/**
	 * Stand-in: the maker's promotion server cannot be had, so nothing is fetched and the slots
	 * show the bundled icon.
	 */
	public static void serverRKLoad(GLGame game) {
	}

	/** Stand-in, as serverRKLoad: there is no server texture to restore. */
	public static void serverRKReload() {
	}

	//宣伝枠
	public static void rkAppLoad(GLGame game) {
		rkapp = new Texture(game, "rkapp.png");
		rkapp_reg = new TextureRegion(rkapp, 0, 0, rkapp.width, rkapp.height);
	}

	public static void rkAppReload() {
		rkapp.reload();
	}

	public static void rkAppInit(int n) {
		// Slots stay null until rkAppSetPos fills them, and present draws every slot, so all n
		// must be set.
		rkapp_pos = new CPoint[n];
	}

	/** pos is in the 320x480 frame. */
	public static void rkAppSetPos(int i, CPoint pos) {
		rkapp_pos[i] = pos;
	}

	/** The slot's touch area in view coordinates. */
	static CRect rkAppRect(int i) {
		// The same size the sprite is drawn at scale 1, which is half its pixel size, placed
		// around the slot's centre.
		float w = rkapp_reg.width / 2, h = rkapp_reg.height / 2;
		return CRect.center(rkapp_pos[i].x - w / 2, rkapp_pos[i].y - h / 2, w, h);
	}
}
