// Stand-in for the ad service's rewarded movie listener: told when the movie's reward is earned.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
	public void onRewarded();
}
