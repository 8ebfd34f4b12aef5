/*
 * Keeps running test statistics in the private "testContent" preferences file. saveTestResult and
 * saveTestPoints fold each finished test into the stored totals, getTestInt and hasTestKey read
 * them back, and clearTestData wipes the file. Both save methods raise the same testCountKey, so
 * the count covers both kinds of test.
 */
package com.valvilor.pregnancy.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class TestStore
{
	
	public static SharedPreferences prefs;
	public static SharedPreferences.Editor editor;
	private static String prefsName = "testContent";
	public static String testCountKey = "testCount";
	public static String correctAnswersKey = "correctAnswersCount";
	public static String markKey = "mark";
	public static String pointsKey = "points";
	public static String maxPointsKey = "maxPoints";
	public static String percentKey = "percent";
	
	private static int zeroDefault = 0;
	
	/**
	 * clear() removes every key in the file, so afterwards hasTestKey(testCountKey) is false and
	 * the next save starts again from the first-test branch.
	 */
	public static void clearTestData(Context context)
	{
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.clear();
		editor.commit();
	}
	
	public static void saveTestResult(Context context, int correctAnswersCount, int mark)
	{
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		editor = prefs.edit();
		// The first saved test writes its values as they are, and later tests add to the stored
		// totals.
		if (!hasTestKey(context, testCountKey))
		{
			editor.putInt(testCountKey, 1);
			editor.putInt(correctAnswersKey, correctAnswersCount);
			editor.putInt(markKey, mark);
		}
		else
		{
			editor.putInt(testCountKey, prefs.getInt(testCountKey, zeroDefault) + 1);
			editor.putInt(correctAnswersKey, prefs.getInt(correctAnswersKey, zeroDefault) + correctAnswersCount);
			// The mark is averaged with integer division against the stored mark only, not over
			// all tests. A stored 4 and a new 5 give 4, so older results count for less after each
			// test.
			editor.putInt(markKey, prefs.contains(markKey) ? (prefs.getInt(markKey, zeroDefault) + mark)/2 : mark);
		}
		editor.commit();
	}
	
	public static void saveTestPoints(Context context, int points, int maxPoints,
			int percent)
	{
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		editor = prefs.edit();
		
		if (!hasTestKey(context, testCountKey))
		{
			editor.putInt(testCountKey, 1);
			editor.putInt(pointsKey, points);
			editor.putInt(maxPointsKey, maxPoints);
			editor.putInt(percentKey, percent);
		}
		else
		{
			editor.putInt(testCountKey, prefs.getInt(testCountKey, zeroDefault) + 1);
			editor.putInt(pointsKey, prefs.getInt(pointsKey, zeroDefault) + points);
			editor.putInt(maxPointsKey, prefs.getInt(maxPointsKey, zeroDefault) + maxPoints);
			// This uses the same halving average as the mark, so a stored 80 and a new 91 give 85.
			editor.putInt(percentKey, prefs.contains(percentKey) ? (prefs.getInt(percentKey, zeroDefault) + percent)/2 : percent);
		}
		editor.commit();
	}
	
	public static boolean hasTestKey(Context context, String key)
	{
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return prefs.contains(key);
	}
	
	public static int getTestInt(Context context, String key)
	{
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return prefs.getInt(key, zeroDefault);
	}
}
