/*
 * Stand-in for the ad service's interstitial, under its obfuscated name. Once loaded, showing it
 * shows nothing and at once tells the listener that the ad was closed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class g
{
	private String adUnitId;
	private a_2 listener;
	private AdRequest request;
	
	public g(Context context)
	{
	}
	
	public void a(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}
	
	public void a(a_2 listener)
	{
		this.listener = listener;
	}
	
	public void a(AdRequest request)
	{
		this.request = request;
	}
	
	public boolean a()
	{
		return request != null;
	}
	
	public void b()
	{
		if (listener != null)
			listener.c();
	}
}
