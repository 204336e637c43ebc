// Stand-in for the ad service's rewarded movie: a load succeeds at once and tells the listener, and
// show() plays the movie to its end at once, granting the reward before it closes.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	RewardedVideoAdListener listener;
	boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		loaded = true;
		if (listener != null) listener.onRewardedVideoAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Rewards at once with no movie shown, unlike the real ad.
	 */
	public void show() {
		if (!loaded) return;
		loaded = false;
		if (listener != null) listener.onRewarded();
	}
}
