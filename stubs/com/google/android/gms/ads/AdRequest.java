/*
 * Stand-in for the ad service's request. No ad network is reached from this project.
 */
package com.google.android.gms.ads;

public class AdRequest
{
	/**
	 * This builder takes no settings; the library's builder also accepts keywords and other
	 * request options.
	 */
	public static class Builder
	{
		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
