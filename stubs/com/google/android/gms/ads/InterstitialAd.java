/*
 * Stand-in for the ad service's interstitial. Once loaded, showing it shows nothing and at once
 * tells the listener that the ad was closed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	private String adUnitId;
	private AdListener listener;
	private AdRequest request;
	
	public InterstitialAd(Context context)
	{
	}
	
	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}
	
	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}
	
	public void loadAd(AdRequest request)
	{
		this.request = request;
	}
	
	public boolean isLoaded()
	{
		// True as soon as loadAd is called; the real ad loads asynchronously first.
		return request != null;
	}
	
	public void show()
	{
		if (listener != null)
			listener.onAdClosed();
	}
}
