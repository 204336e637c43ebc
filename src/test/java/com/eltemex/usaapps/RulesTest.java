/*
 * Checks the rules underneath the jobs, one at a time. Most tests call Settings, gDat, gDAct and
 * RKLib directly, while the target choice, screen change, ad count and touch mapping run through
 * Play. Each test starts from Settings as initload sets them up on a fresh activity and its
 * preferences.
 */
package com.eltemex.usaapps;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.MotionEvent;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import lib.ruckygames.CRect;
import lib.ruckygames.RKGameState;
import lib.ruckygames.RKLib;
import ralvira.framework.Screen;

/**
 * The rules the jobs rest on: saving, scores, time away, ad counting, the menu lock, the screen
 * change, the choice of target, payments, the engine's curves and the frame's edges.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RulesTest {
	/**
	 * A plain activity, giving Settings files and preferences without launching the game.
	 */
	private Activity act;

	@Before
	public void fresh() {
		act = Robolectric.setupActivity(Activity.class);
		Settings.initload(act, act.getSharedPreferences("usaapps", 0));
	}

	@Test
	public void settingsRoundTripAndFallBackOnAShortPrmDatAndAMissingTimDat() throws Exception {
		// Values are saved and then zeroed, so that only load can bring them back.
		Settings.otherdata[7] = 5;
		Settings.stt_pt[3] = 77;
		Settings.stt_atk[3][9] = 1;
		Settings.lasttime = 123;
		Settings.save();
		Settings.otherdata[7] = 0;
		Settings.stt_pt[3] = 0;
		Settings.stt_atk[3][9] = 0;
		Settings.lasttime = 0;
		Settings.load();
		assertEquals(5, Settings.otherdata[7]);
		assertEquals(77, Settings.stt_pt[3]);
		assertEquals(1, Settings.stt_atk[3][9]);
		assertEquals(123, Settings.lasttime);

		// a prm.dat cut short: the preferences' copy is read instead
		try (FileOutputStream out = act.openFileOutput("prm.dat", 0)) {
			out.write("true\n1\n2\n".getBytes());
		}
		Settings.otherdata[7] = 0;
		Settings.load();
		assertEquals(5, Settings.otherdata[7]);
		assertEquals(-1, Settings.getScore(0, 0));

		// With no tim.dat, the stamp falls back to 0.
		assertTrue(act.deleteFile("tim.dat"));
		Settings.load();
		assertEquals(0, Settings.lasttime);
	}

	@Test
	public void addScoreKeepsTheLowestFirstAndPutsATieBelow() {
		// The table keeps the lowest score first, and addScore is true only when a score takes
		// first place. A second 30 ties, goes below the first and returns false, giving 30, 30,
		// 50, 60, -1.
		assertTrue(Settings.addScore(1, 50));
		assertTrue(Settings.addScore(1, 30));
		assertFalse(Settings.addScore(1, 30));
		assertFalse(Settings.addScore(1, 60));
		int[] want = { 30, 30, 50, 60, -1 };
		for (int i = 0; i < want.length; i++)
			assertEquals(want[i], Settings.getScore(1, i));
		// Ten scores of 1 fill slots 0 to 9, and a 2 does not reach the top.
		for (int i = 0; i < 10; i++)
			Settings.addScore(1, 1);
		assertEquals(1, Settings.getScore(1, 9));
		assertFalse(Settings.addScore(1, 2));
	}

	@Test
	public void timeAwayCountsWholeSecondsIgnoresAClockBackAndIsCapped() {
		long future = System.currentTimeMillis() + 100000;
		// A stamp in the future, as after the clock goes back, counts no time and is left as it
		// is.
		Settings.lasttime = future;
		assertEquals(0, gDat.timep_chk());
		assertEquals(future, Settings.lasttime);

		// 10.5 s counts as 10 whole seconds of frames. The check also stamps the time, so a second
		// call right after finds none.
		Settings.lasttime = System.currentTimeMillis() - 10500;
		assertEquals(10 * RKLib.gfps, gDat.timep_chk());
		assertEquals(0, gDat.timep_chk());

		// A zero stamp is taken as the longest absence, capped at 99999999.
		Settings.lasttime = 0;
		assertEquals(99999999, gDat.timep_chk());
	}

	@Test
	public void lvUpMenuOpensAfterTwoAttacksOrAClear() {
		// LV UP is locked at first while menu 3 is open. It opens once state 30 of home 0 is
		// marked attacked, or once one clear is counted.
		assertFalse(gDat.menuFlg(2));
		assertTrue(gDat.menuFlg(3));
		Settings.stt_atk[0][30] = 1;
		assertTrue(gDat.menuFlg(2));
		Settings.stt_atk[0][30] = 0;
		Settings.stt_clear[0] = 1;
		assertTrue(gDat.menuFlg(2));
	}

	@Test
	public void paymentsAreRefusedBelowTheCostAndTakenAtIt() {
		// A payment one point short is refused and changes nothing. Exactly the cost is taken and
		// leaves 0.
		int cost = gDAct.usaStPt(27);
		Settings.stt_pt[0] = cost - 1;
		gDAct.usaAtkNow(27);
		assertFalse(gDAct.prmNowAtk(27));
		assertEquals(cost - 1, gDAct.prmNowPt());
		Settings.stt_pt[0] = cost;
		gDAct.usaAtkNow(27);
		assertTrue(gDAct.prmNowAtk(27));
		assertEquals(0, gDAct.prmNowPt());

		Settings.stt_pt[0] = gDAct.lvupPt() - 1;
		gDAct.lvupNow();
		assertEquals(1, gDAct.prmNowLv());
		Settings.stt_pt[0] = gDAct.lvupPt();
		gDAct.lvupNow();
		assertEquals(2, gDAct.prmNowLv());
		assertEquals(0, gDAct.prmNowPt());

		// At lvupMax no payment raises the level further.
		Settings.stt_lv[0] = gDAct.lvupMax();
		Settings.stt_pt[0] = 1000000;
		gDAct.lvupNow();
		assertEquals(gDAct.lvupMax(), gDAct.prmNowLv());
	}

	@Test
	public void easingDigitsAndTheCountingScore() {
		// getSinf180 eases from 0 to 1 over its count, and getSinf360 runs a full cycle, so 8 of
		// 32 gives 1 and 24 gives -1. KetaGet counts digits, with 0 counting as one.
		assertEquals(0f, RKLib.getSinf180(0, 30), 1e-6);
		assertEquals(0.5f, RKLib.getSinf180(15, 30), 1e-6);
		assertEquals(1f, RKLib.getSinf180(30, 30), 1e-6);
		assertEquals(1f, RKLib.getSinf360(8, 32), 1e-6);
		assertEquals(-1f, RKLib.getSinf360(24, 32), 1e-6);
		assertEquals(1, RKLib.KetaGet(0));
		assertEquals(1, RKLib.KetaGet(9));
		assertEquals(2, RKLib.KetaGet(10));
		assertEquals(7, RKLib.KetaGet(1234567));

		// ChgScore(target, now) moves a tenth of the gap and at least one step. From 0 toward 1000
		// that gives 100, from 994 it gives 995, and from 1000 toward 0 it gives 900.
		assertEquals(100, RKLib.ChgScore(1000, 0));
		assertEquals(995, RKLib.ChgScore(1000, 994));
		assertEquals(1000, RKLib.ChgScore(1000, 1000));
		assertEquals(2, RKLib.ChgScore(2, 3));
		assertEquals(900, RKLib.ChgScore(0, 1000));
	}

	@Test
	public void targetChoiceWrapsSkipsWhatIsTooDearAndFallsBackToTheFirstOpen() throws Exception {
		Play p = Play.started();
		// From home 48, with 48 and 49 attacked, the search wraps to 0.
		Settings.otherdata[Settings.OTHERD_NOW_ST] = 48;
		Settings.stt_atk[48][48] = 1;
		Settings.stt_atk[48][49] = 1;
		Settings.stt_pt[48] = 1000;
		assertEquals(0, Play.get(new MainAmericaScreen(p.act), "sele_st"));

		Settings.otherdata[Settings.OTHERD_NOW_ST] = 0;
		// From home 0, 50 points afford nothing before state 4. With 0 points nothing is
		// affordable, so the first open state, 1, is offered.
		Settings.stt_pt[0] = 50;
		assertEquals(4, Play.get(new MainAmericaScreen(p.act), "sele_st"));
		Settings.stt_pt[0] = 0;
		assertEquals(1, Play.get(new MainAmericaScreen(p.act), "sele_st"));

		// the left arrow from 1 passes the home state and wraps to 49
		p.go(gDat.GMSTATE_AMERICA).tap(180, 340).frames(8);
		assertEquals(49, Play.get(p.screen(), "sele_st"));
	}

	@Test
	public void aScreenChangePausesAndDisposesTheOldScreenAndNotTheNew() {
		final Play p = Play.started();
		// Records, in order, each call the activity makes on the two screens.
		final StringBuilder calls = new StringBuilder();
		class Seen extends Screen {
			final String name;
			Seen(String name) { super(p.act); this.name = name; }
			public void update(float d) {}
			public void present(float d) {}
			public void pause() { calls.append(name + " pause, "); }
			public void resume() { calls.append(name + " resume, "); }
			public void dispose() { calls.append(name + " dispose, "); }
		}
		p.act.setScreen(new Seen("old"));
		calls.setLength(0);
		p.act.setScreen(new Seen("new"));
		assertEquals("old pause, old dispose, new resume, ", calls.toString());
	}

	@Test
	public void adInterstitialShowsOnTheFirstOfEveryThreeCounts() throws Exception {
		Play p = Play.started();
		// The counter cycles 1, 2, 0, and only the count of 1 shows an ad. The inner loop waits
		// for it to close before the next push.
		int[] counts = { 1, 2, 0, 1 };
		for (int want : counts) {
			gDat.adInterPush(p.act);
			assertEquals(want, Settings.otherdata[Settings.OTHERD_AD_INTER]);
			assertEquals(want == 1, p.act.picflgInter());
			for (int i = 0; i < 100 && p.act.picflgInter(); i++) {
				Thread.sleep(10);
				p.frames(1);
			}
		}
	}

	@Test
	public void touchesMapTheScreensCornersToTheFramesEdges() {
		Play p = Play.started();
		RKGameState s = (RKGameState) p.screen();
		// A rect's y is taken in the frame less the top edge pHU: 20 - pHU.
		assertEquals(20 - RKLib.pHU(), CRect.center(10, 20, 30, 40).y, 1e-6);

		// A touch at the frame's top-left corner hits a 1x1 rect placed there, but not one a pixel
		// lower or further left.
		p.touch(MotionEvent.ACTION_DOWN, 0, RKLib.pHU());
		p.frames(1);
		assertTrue(s.touchCheck(CRect.center(0, RKLib.pHU(), 1, 1)));
		assertFalse(s.touchCheck(CRect.center(0, RKLib.pHU() + 1, 1, 1)));
		assertFalse(s.touchCheck(CRect.center(-1, RKLib.pHU(), 1, 1)));

		// Just inside the bottom-right corner the touch maps to (319, pHD - 1) and reads back
		// within 1.5 of pHD.
		p.touch(MotionEvent.ACTION_MOVE, 319.5f, RKLib.pHD() - 0.5f);
		p.frames(1);
		assertTrue(s.touchCheck(CRect.center(319, RKLib.pHD() - 1, 1, 1)));
		assertEquals(RKLib.pHD(), s.tpget().y, 1.5);
		// After the release, no touch is seen anywhere, not even in a rect covering the whole
		// frame.
		p.touch(MotionEvent.ACTION_UP, 0, 0);
		p.frames(1);
		assertFalse(s.touchCheck(CRect.center(-1, -1000, 1000, 3000)));
	}
}
