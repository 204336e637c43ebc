// Stand-in for the ad service's rewarded movie listener: told when a movie has loaded and when its
// reward is earned.
package com.google.android.gms.ads.reward;

/**
 * The real listener declares more callbacks.
 */
public interface RewardedVideoAdListener {
	public void onRewardedVideoAdLoaded();

	public void onRewarded();
}
