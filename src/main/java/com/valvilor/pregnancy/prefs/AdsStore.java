/*
 * Stores an ads-removed flag in the private "paidStore" preferences file and reads flags back from
 * it. Each method reopens the preferences from the given Context into the shared static prefs
 * field, so no call depends on an earlier one.
 */
package com.valvilor.pregnancy.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsStore
{
	
	public static SharedPreferences prefs;
	private static String prefsName = "paidStore";
	public static SharedPreferences.Editor editor;
	public static String adsRemovalKey = "adsRemoval";
	private static boolean defaultPaid = false;
	
	public static void markAdsRemoved(Context context)
	{
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putBoolean(adsRemovalKey, true);
		editor.commit();
	}
	
	public static boolean hasKey(Context context, String key)
	{
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return prefs.contains(key);
	}
	
	/**
	 * A missing key reads as false, so a flag counts as unset until markAdsRemoved has committed
	 * true.
	 */
	public static boolean getFlag(Context context, String key)
	{
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return prefs.getBoolean(key, defaultPaid);
	}
}
