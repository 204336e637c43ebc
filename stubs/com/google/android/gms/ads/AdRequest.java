// Stand-in for the ad service's request: with no ad server to send it to, the flags and extras it
// is built with go nowhere.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
	/**
	 * Flags and extras are dropped here; the real builder keeps them.
	 */
	public static class Builder {
		public Builder tagForChildDirectedTreatment(boolean flag) {
			return this;
		}

		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
