/*
 * Resolves the action bar height in pixels from the current theme. It also builds share text that
 * includes the stored test percentage once any test has been saved.
 */
package com.valvilor.pregnancy.util;

import android.content.Context;
import android.util.TypedValue;

import com.valvilor.pregnancy.R;
import com.valvilor.pregnancy.prefs.TestStore;

public class ThemeUtils
{
	public static int getActionBarSize(Context context)
	{
		TypedValue typedValue = new TypedValue();
		int actionBarSize = 42;
		// When the theme has no actionBarSize attribute, the fixed fallback above is returned
		// unchanged.
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true))
			actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data,
					context.getResources().getDisplayMetrics());
		return actionBarSize;
	}
	
	public static String getShareText(Context context)
	{
		String percentText = "";
		
		// A count of 0 drops the percent sentence, and getTestInt also returns 0 when no test has
		// been saved.
		if (TestStore.getTestInt(context, TestStore.testCountKey) != 0)
		{
			percentText = context.getResources().getString(R.string.intent_share_text_part1) + " "
					+ TestStore.getTestInt(context, TestStore.percentKey) + "%. ";
		}
		
		String stringText = percentText + context.getResources().getString(R.string.intent_share_text_part2) + " \n";
		String linkText = "https://play.google.com/store/apps/details?id=com.valvilor.pregnancy";
		return stringText + linkText;
	}
}
