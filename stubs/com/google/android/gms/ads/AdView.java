/*
 * Stand-in for the ad service's banner. Loading a request shows the plain strip that the layout
 * gives the view; no ad is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public void loadAd(AdRequest request)
	{
		// Only makes the view visible; the library's loadAd starts fetching an ad and does not set
		// visibility.
		setVisibility(VISIBLE);
	}
}
