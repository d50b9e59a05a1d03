/*
 * Wraps one ad SDK interstitial for DirectorLib's callers. The constructor sets the unit id and
 * starts the first load, and displayInterstitial shows the ad and reloads it, so one instance
 * serves every show.
 */
package com.evbedor.libs;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.cpp.AppActivity;

/**
 * Loads an interstitial ad with DirectorLib's interstitial id as soon as it is made, so that one is
 * ready when the game asks for it.
 */
public class InterstitialAdLib {
	private InterstitialAd interstitial;

	public InterstitialAdLib(AppActivity activity) {
		interstitial = new InterstitialAd(activity);
		// DirectorLib must already hold the interstitial id, so AppActivity.onCreate has to run
		// before this constructor.
		interstitial.setAdUnitId(DirectorLib.getInstance().getIdInterstitial());
		requestNewInterstitial();
	}

	/**
	 * Shows the ad only when one has loaded, then requests the next.
	 */
	public void displayInterstitial() {
		// A call made before the load finishes is dropped, not queued, and starts no new load.
		if (interstitial.isLoaded()) {
			interstitial.show();
			requestNewInterstitial();
		}
	}

	private void requestNewInterstitial() {
		interstitial.loadAd(new AdRequest.Builder().addTestDevice(DirectorLib.getInstance().getDeviceTest()).build());
	}
}
