// Stand-in for the ad service's AdListener: no reachable registry serves the ad service, so this
// holds only the callback that MainActivity overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
	/** Called when a shown interstitial has been closed. */
	public void onAdClosed() {
	}
}
