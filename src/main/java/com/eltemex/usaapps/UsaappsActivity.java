package com.eltemex.usaapps;

import android.os.Bundle;

import ralvira.framework.Screen;
import ralvira.framework.impl.GLGame;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import lib.ruckygames.RKLib;

/**
 * The game's activity: loads the saved data, starts on the splash, changes screens after a fade and
 * runs the reward movie.
 */
public class UsaappsActivity extends GLGame {
	/**
	 * Set true from the ad's reward callback and left true until rewmov_pushend clears it, so a
	 * reward is never lost between frames.
	 */
	private RewardedVideoAd rewmov;
	private boolean rewmov_get = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Settings.initload(this, getSharedPreferences("usaapps", MODE_PRIVATE));
		gDat.init();

		//動画広告
		rewmov = MobileAds.getRewardedVideoAdInstance(this);
		rewmov.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {
				RKLib.Log("movie loaded");
			}
			@Override
			public void onRewarded() {
				RKLib.Log("movie rewarded");
				rewmov_get = true;
			}
		});
		rewmovLoad();
	}

	private void rewmovLoad() {
		// Each call asks for one new movie. The ad unit comes from the string resource.
		rewmov.loadAd(getString(R.string.admob_reward), new AdRequest.Builder().build());
	}

	@Override
	public Screen getStartScreen() {
		Assets.f_load(this);
		return new FirstLoadScreen(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// A surface made again after a pause has lost its textures.
		boolean recreated = (screen != null);
		super.onSurfaceCreated(gl, config);
		if (recreated) Assets.reload();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// A finished fade out changes the screen, which then fades in.
		if (RKLib.FadeChg()) gDat.chgState(this);
		super.onDrawFrame(gl);
	}

	/** A movie is loaded and can be shown. */
	public boolean rewmov_load() {
		return rewmov.isLoaded();
	}

	public void showMovieReward() {
		// Screens run on the GL thread, but the movie has to be shown from the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				// Checked again on the UI thread because the load state can change before this
				// runs.
				if (rewmov.isLoaded()) rewmov.show();
			}
		});
	}

	/** The movie was watched to its reward. */
	public boolean rewmov_check() {
		return rewmov_get;
	}

	/** Takes the reward and loads the next movie. */
	public void rewmov_pushend() {
		// Cleared before the next load, so one watched movie gives one reward.
		rewmov_get = false;
		runOnUiThread(new Runnable() {
			public void run() {
				rewmovLoad();
			}
		});
	}
}
