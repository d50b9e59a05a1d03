/*
 * Sets up the game's Android activity. onCreate hands the activity to DirectorLib, derives both
 * store links from the package name, stores the ad ids, then builds the bottom banner and starts
 * loading it. DirectorLib must hold the ids before the banner reads getIdBanner and before any
 * InterstitialAdLib is made, so the order of steps in onCreate matters. showBanner and hideBanner
 * only flip the banner's visibility; the banner is loaded once, at startup.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evbedor.libs.DirectorLib;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The app's start: joins DirectorLib to the game's activity, gives it the store links and ad ids,
 * and holds the banner that the game shows and hides through it.
 */
public class AppActivity extends Cocos2dxActivity {
	// Placeholder ad unit ids: the ad network's public test units.
	private static final String ID_BANNER = "ca-app-pub-3940256099942544/6300978111";
	private static final String ID_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";

	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DirectorLib director = DirectorLib.getInstance();
		director.init(this);
		director.setLinkPlayStore("market://details?id=" + getPackageName());
		// The publisher is the second part of the package name.
		director.setLinkMoreGame("market://search?q=pub:" + getPackageName().split("\\.")[1]);
		director.setIdBanner(ID_BANNER);
		director.setIdInterstitial(ID_INTERSTITIAL);

		// The banner lies at the bottom, over the game's view, hidden until the game asks for it.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(director.getIdBanner());
		adView.setVisibility(View.GONE);
		addContentView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		adView.loadAd(new AdRequest.Builder().addTestDevice(director.getDeviceTest()).build());
	}

	public void showBanner() {
		adView.setVisibility(View.VISIBLE);
	}

	public void hideBanner() {
		adView.setVisibility(View.GONE);
	}
}
