/*
 * Loads Google Mobile Ads with a fresh default AdRequest, either into a banner found by view id or
 * into an interstitial the caller supplies.
 */
package com.valvilor.pregnancy.util;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdHelper
{
	public static AdView adView;
	public static AdRequest adRequest;
	
	public static void loadBanner(Activity activity, int adViewId)
	{
		// The id must name an AdView in the activity's current layout.
		adView = activity.findViewById(adViewId);
		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	public static void loadInterstitial(InterstitialAd interstitialAd)
	{
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}
}
