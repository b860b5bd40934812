// Stand-in for the ad service's InterstitialAd: no reachable registry serves the ad service, so
// this holds only the members that MainActivity calls. No network: loadAd makes an ad ready at
// once, and show stands for the ad covering the screen: it says so on standard output, closes the
// ad at once and tells the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		System.out.println("Interstitial ad " + adUnitId + " shown and closed");
		if (adListener != null)
			adListener.onAdClosed();
	}
}
