/*
 * Plays each job of the game end to end through Play, which moves between states with go, taps the
 * 320x480 frame, runs frames, and reads private fields by reflection. The game keeps its progress
 * in the static Settings, gDat and gDAct, so a test sets the values it relies on, such as points
 * or attacked states, before it goes to the screen that reads them. What the game hands to other
 * apps, such as shares and pages, is read back from Robolectric's record of the activities it
 * started.
 */
package com.eltemex.usaapps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import lib.ruckygames.CPoint;

/**
 * One test a job of the game, each played through the running activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class JobsTest {
	/**
	 * Counts the star slots in use, that is the nonzero entries among the first 50 of
	 * Settings.star_flg.
	 */
	private static int stars() {
		int n = 0;
		for (int i = 0; i < 50; i++)
			if (Settings.star_flg[i] != 0) n++;
		return n;
	}

	private static Intent started(Play p) {
		return shadowOf(p.act).getNextStartedActivity();
	}

	/**
	 * A share goes out as a chooser, so the text is taken from the intent it wraps under
	 * EXTRA_INTENT.
	 */
	private static String sharedText(Play p) {
		Intent chooser = started(p);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
	}

	/** Goes to the star screen with no stars and no time away. */
	private static Play starScreen(Play p) {
		// The time is stamped before going, so the star screen finds no time away to pay out in
		// stars. The stars are then cleared after it has entered, so every test starts with none
		// on screen.
		gDat.timep_set();
		p.go(gDat.GMSTATE_STAR);
		Settings.star_pls = 0;
		java.util.Arrays.fill(Settings.star_flg, 0);
		return p;
	}

	@Test
	public void howToPlayLeadsToStateSelectOnFirstRun() {
		// On a first run the game opens on how-to-play, and a tap anywhere leads on to choosing
		// the home state.
		Play p = Play.started();
		p.tap(10, 10).settle();
		assertTrue(p.screen() instanceof SelectScreen);
	}

	@Test
	public void stateSelectWrapsPicksFromTheMapAndStoresTheHomeState() throws Exception {
		Play p = Play.started().go(gDat.GMSTATE_SELECT);
		// The left arrow at (180, 340) wraps from 0 to 49, and the right arrow at (304, 340) wraps
		// from 49 back to 0.
		p.tap(180, 340).frames(8);
		assertEquals(49, Play.get(p.screen(), "sele_st"));
		p.tap(304, 340).frames(8);
		assertEquals(0, Play.get(p.screen(), "sele_st"));
		CPoint tx = gDAct.mapPos(27);
		// A tap a few pixels off a state's map point, here (+3, -2), still picks that state.
		p.tap(tx.x + 3, tx.y - 2).frames(1);
		assertEquals(27, Play.get(p.screen(), "sele_st"));

		// the first choice starts the game on the star screen, a later one returns to the menu
		p.tap(242, 340).settle();
		assertTrue(p.screen() instanceof MainStarScreen);
		assertEquals(27, Settings.otherdata[Settings.OTHERD_NOW_ST]);
		assertEquals(1, Settings.otherdata[Settings.OTHERD_TUTOF]);
		assertEquals(27, p.act.getSharedPreferences("usaapps", 0).getInt("otherdata50", -1));
		// A second choice, made once the tutorial flag is set, returns to the menu instead.
		p.go(gDat.GMSTATE_SELECT).tap(242, 340).settle();
		assertTrue(p.screen() instanceof OtherScreen);
	}

	@Test
	public void starsAppearAreCollectedAndPileUpWhileAway() throws Exception {
		Play p = starScreen(Play.started());
		MainStarScreen s = (MainStarScreen) p.screen();
		assertEquals(0, stars());
		// starPushMax frames is the longest wait before a star appears, and 20 more let it show,
		// so exactly one is up.
		p.frames(gDAct.starPushMax() + 20);
		assertEquals(1, stars());
		int sno = 0;
		while (Settings.star_flg[sno] == 0) sno++;
		CPoint pos = (CPoint) call(s, "starPos", sno);
		int pt = gDAct.prmNowPt();
		// Tapping the star pays starPt over the next 30 frames.
		p.tap(pos.x, pos.y).frames(30);
		assertEquals(pt + gDAct.starPt(), gDAct.prmNowPt());

		// (160, 320) is the queen, and a touch on her starts her touch count.
		p.tap(160, 320);
		assertTrue(s.queen_touch > 0);

		gDat.timep_set();
		// Moving the last stamp 10000 ms back stands for ten seconds away, which on entry pays at
		// least four stars.
		Settings.lasttime -= 10000;
		p.go(gDat.GMSTATE_STAR);
		assertTrue(stars() >= 4);
	}

	/**
	 * Looks only in o's own class, unlike Play.get, which also walks up to the superclasses.
	 */
	private static Object call(Object o, String name, int arg) throws Exception {
		java.lang.reflect.Method m = o.getClass().getDeclaredMethod(name, int.class);
		m.setAccessible(true);
		return m.invoke(o, arg);
	}

	@Test
	public void rewardMovieStartsTheFever() {
		Play p = Play.started();
		// A movie counter at MOVIE_AD_WAIT_TIME shows the movie button. It is set before
		// starScreen so that the screen sees it as it enters.
		Settings.otherdata[Settings.OTHERD_MOVIE_CHKC] = gDAct.MOVIE_AD_WAIT_TIME;
		p = starScreen(p);
		MainStarScreen s = (MainStarScreen) p.screen();
		assertTrue(s.movie_btnf);
		// The movie button plays the rewarded movie, whose reward sets the fever count to about
		// STAR_FEVER_TIME (within the 8 frames run) and turns the movie counter negative.
		p.tap(264, 320).frames(8);
		assertTrue(Settings.otherdata[Settings.OTHERD_FEVER_CTT] > gDAct.STAR_FEVER_TIME - 10);
		assertTrue(Settings.otherdata[Settings.OTHERD_MOVIE_CHKC] < 0);
		int before = stars();
		p.frames(60);
		// While the fever runs, at least three stars come in 60 frames.
		assertTrue(stars() - before >= 3);
	}

	@Test
	public void attackPaysMarksSharesAndClearsTheRound() throws Exception {
		Play p = Play.started();
		// With 1000 points at home state 0, the first target offered is state 1.
		Settings.stt_pt[0] = 1000;
		p.go(gDat.GMSTATE_AMERICA);
		assertEquals(1, Play.get(p.screen(), "sele_st"));
		// Attacks at (242, 340) and waits 60 frames. State 1 is then marked attacked and its cost
		// usaStPt(1) is taken from the points.
		p.tap(242, 340).frames(60);
		assertTrue(gDAct.prmNowAtk(1));
		assertEquals(1000 - gDAct.usaStPt(1), gDAct.prmNowPt());
		p.tap(96, 340).frames(8);
		assertTrue(sharedText(p).contains("Pennsylvania"));
		// The next button at (224, 340) moves on to state 2.
		p.tap(224, 340).frames(8);
		assertEquals(2, Play.get(p.screen(), "sele_st"));

		// With slots 0 to 49 of home 0 all marked, the target offered is 50. Attacking it and
		// pressing next brings up the round's completion.
		for (int i = 0; i < 50; i++) Settings.stt_atk[0][i] = 1;
		p.go(gDat.GMSTATE_AMERICA);
		assertEquals(50, Play.get(p.screen(), "sele_st"));
		p.tap(242, 340).frames(60).tap(224, 340).frames(8);
		assertEquals(true, Play.get(p.screen(), "comp_now"));
		p.tap(242, 300).frames(8);
		assertTrue(sharedText(p).contains("Clear x1"));
		// Closing the completion counts one clear and restarts the attacked count at 1, the home
		// state.
		p.tap(242, 344).frames(8);
		assertEquals(false, Play.get(p.screen(), "comp_now"));
		assertEquals(1, gDAct.prmNowClear());
		assertEquals(1, gDAct.prmNowAtkNum());
		// the next round starts, as the first did, at the first affordable state after home
		assertEquals(1, Play.get(p.screen(), "sele_st"));
	}

	@Test
	public void levelUpPaysAndRaisesTheLevelAndPromotionOpensTheMakersPage() {
		Play p = Play.started();
		// 30 points pay one level-up and leave 10, so a level costs 20 here. The second tap, with
		// only 10 left, is refused.
		Settings.stt_pt[0] = 30;
		p.go(gDat.GMSTATE_LVUP);
		p.tap(160, 308).frames(40);
		assertEquals(2, gDAct.prmNowLv());
		assertEquals(10, gDAct.prmNowPt());
		p.tap(160, 308).frames(40);
		assertEquals(2, gDAct.prmNowLv());

		// (28, 394) is the maker's banner, which opens the rk_url page.
		p.tap(28, 394);
		Intent view = started(p);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(p.act.getString(R.string.rk_url), view.getDataString());
	}

	@Test
	public void menuOpensItsScreensTheMakersPageAndSwitchesSound() {
		Play p = Play.started().go(gDat.GMSTATE_OTHER);
		p.tap(96, 152).settle();
		assertTrue(p.screen() instanceof SelectScreen);
		p.go(gDat.GMSTATE_OTHER).tap(224, 152).settle();
		assertTrue(p.screen() instanceof TutoScreen);
		p.go(gDat.GMSTATE_OTHER).tap(200, 272).settle();
		assertTrue(p.screen() instanceof MinigScreen);
		// (96, 212) opens the maker's page, and (224, 212) switches the sound effects between 0
		// and 2, so two taps give the first value back.
		p.go(gDat.GMSTATE_OTHER).tap(96, 212).frames(8);
		assertEquals(Intent.ACTION_VIEW, started(p).getAction());
		int se = Settings.getOther(Settings.OTHERD_SE);
		p.tap(224, 212).frames(8);
		assertEquals(se == 0 ? 2 : 0, Settings.getOther(Settings.OTHERD_SE));
		p.tap(224, 212).frames(8);
		assertEquals(se, Settings.getOther(Settings.OTHERD_SE));
	}

	@Test
	public void quizAsksTenStatesTimesThemAndPaysTheBonus() throws Exception {
		Play p = Play.started().go(gDat.GMSTATE_MINIG);
		MinigScreen q = (MinigScreen) p.screen();
		Set<Integer> asked = new HashSet<Integer>();
		// The ten questions use ten different states.
		for (int st : q.st_set) asked.add(st);
		assertEquals(10, asked.size());
		// Texas lies west of the Mississippi, New York east
		assertTrue(gDAct.mapLeft(27) && !gDAct.mapLeft(10));
		int pt = gDAct.prmNowPt();
		for (int n = 0; n < 10; n++) {
			// Waits, at most 100 frames, until question n is up and no answer is being checked.
			for (int f = 0; f < 100 && (q.ans_chk != 0 || q.playc <= n); f++) p.frames(1);
			boolean left = gDAct.mapLeft(q.sele_st);
			int time = q.time;
			// the first answer is wrong on purpose
			p.tap((left == (n == 0)) ? 274 : 210, 340);
			// A wrong answer adds 10 * 60 to the time.
			if (n == 0) assertTrue(q.time >= time + 10 * 60);
		}
		p.frames(25);
		assertTrue(q.g_end);
		// The nine right answers pay 9 points, and the time becomes the best score of table 0.
		assertEquals(9, q.bonus_pt);
		assertEquals(pt + 9, gDAct.prmNowPt());
		assertEquals(q.time, Settings.getScore(0, 0));

		p.tap(96, 340).frames(8);
		assertTrue(sharedText(p).contains("my time 0:"));
		// Closing the result counts one step toward an interstitial before it returns to the menu.
		p.tap(224, 340);
		assertEquals(1, Settings.otherdata[Settings.OTHERD_AD_INTER]);
		p.settle();
		assertTrue(p.screen() instanceof OtherScreen);
	}

	@Test
	public void menuBarMovesBetweenScreensAndStatusBarCountsUp() {
		Play p = Play.started().go(gDat.GMSTATE_STAR);
		p.menu(gDat.GMENU_ATTACK).settle();
		assertEquals(gDat.GMSTATE_AMERICA, gDat.now_state);
		// LV UP is locked: its place is OTHER's
		p.tap(gDat.menuPos(2).x, gDat.menuPos(2).y).settle();
		assertEquals(gDat.GMSTATE_OTHER, gDat.now_state);
		// One more attacked state unlocks LV UP.
		Settings.stt_atk[0][5] = 1;
		p.menu(gDat.GMENU_LVUP).settle();
		assertEquals(gDat.GMSTATE_LVUP, gDat.now_state);
		p.menu(gDat.GMENU_STAR).settle();
		assertEquals(gDat.GMSTATE_STAR, gDat.now_state);

		Settings.stt_pt[0] = 5000;
		// The status bar counts gDat.pnum up toward the points over several frames rather than at
		// once, and reaches 5000 within 120 frames.
		gDat.pnum = 0;
		p.frames(1);
		assertTrue(gDat.pnum > 0 && gDat.pnum < 5000);
		p.frames(120);
		assertEquals(5000, gDat.pnum);
	}

	@Test
	public void progressIsSavedAndReadBackOnTheNextStart() {
		// The first launch creates the files. Attacking 27 from home 30 saves the progress, and
		// the fields are then cleared so that only the files can bring them back on the next
		// launch.
		Play.started();
		Settings.otherdata[Settings.OTHERD_NOW_ST] = 30;
		Settings.stt_pt[30] = 1234;
		gDAct.usaAtkNow(27);
		Settings.stt_pt[30] = 0;
		Settings.otherdata[Settings.OTHERD_NOW_ST] = 0;
		Play p = Play.started();
		assertTrue(p.act.getFileStreamPath("prm.dat").exists());
		assertTrue(p.act.getFileStreamPath("tim.dat").exists());
		assertEquals(30, gDAct.nowUState());
		assertEquals(1234 - gDAct.usaStPt(27), gDAct.prmNowPt());
		assertTrue(gDAct.prmNowAtk(27));
	}

	@Test
	public void pauseHandsOffToTheGlThreadAndASurfaceMadeAgainReloads() throws Exception {
		Play p = starScreen(Play.started());
		MainStarScreen s = (MainStarScreen) p.screen();
		// Zeroing the stamp shows that pause writes a fresh one.
		Settings.lasttime = 0;
		// the GL thread, which carries out the pause while the UI thread waits for it
		Thread ui = Thread.currentThread();
		// pause waits for the GL thread to run a frame, so this thread draws only while the UI
		// thread is waiting, until it is interrupted.
		Thread gl = new Thread(() -> {
			while (!Thread.interrupted())
				if (ui.getState() == Thread.State.WAITING) p.act.onDrawFrame(Play.GL);
		});
		gl.start();
		p.ctl.pause();
		gl.interrupt();
		gl.join();
		assertTrue(System.currentTimeMillis() - Settings.lasttime < 5000);

		int textures = Play.textures;
		// A new surface loses the textures. On resume they are made again, which Play's GL counts
		// as two glGenTextures calls.
		p.act.onSurfaceCreated(Play.GL, null);
		p.ctl.resume();
		assertEquals(2, Play.textures - textures);
		p.frames(gDAct.starPushMax() + 20);
		// The star screen is kept through the pause, and stars go on appearing.
		assertSame(s, p.screen());
		assertEquals(1, stars());
	}

	@Test
	public void bannerShowsAndTheInterstitialLoadsAfterItAndShows() throws Exception {
		Play p = Play.started();
		// The banner bar holds an AdView once its load has succeeded.
		LinearLayout bar = p.act.findViewById(R.id.adView);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertTrue(bar.getChildAt(0) instanceof AdView);
		InterstitialAd inter = (InterstitialAd) Play.get(p.act, "admob_interstitial");
		assertTrue(inter.isLoaded());

		// The interstitial flag stays up while the ad shows. The loop waits up to about one second
		// for its close, after which a new ad has been loaded.
		p.act.showInter();
		assertTrue(p.act.picflgInter());
		for (int i = 0; i < 100 && p.act.picflgInter(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertFalse(p.act.picflgInter());
		assertTrue(inter.isLoaded());
	}
}
