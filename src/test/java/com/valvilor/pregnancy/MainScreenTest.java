/*
 * Checks what the main screen shows from stored data: a dash and a zero count before any test, the
 * average percent and count after saved results, and no purchase button or banner once ads removal
 * is stored.
 */
package com.valvilor.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valvilor.pregnancy.activities.MainActivity;
import com.valvilor.pregnancy.prefs.AdsStore;
import com.valvilor.pregnancy.prefs.TestStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainScreenTest extends AppTestBase
{
	private static String text(MainActivity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	@Test
	public void beforeAnyTestShowsDashZeroAndAds()
	{
		MainActivity main = startMain();
		// A dash, not 0%, marks that no result was stored.
		assertEquals("-", text(main, R.id.activity_main_textView_mark));
		assertEquals("Пройдено 0 тестов", text(main, R.id.activity_main_textView_passedTestCount));
		// The calibration note stays hidden until results exist.
		assertFalse(shown(main, R.id.activity_main_textView_calibration));
		assertTrue(shown(main, R.id.activity_main_button_start));
		assertTrue(shown(main, R.id.activity_main_button_buyAdsRemove));
		assertTrue(shown(main, R.id.activity_main_adMobBanner1));
	}
	
	@Test
	public void storedResultsShowTheirAveragePercentAndCount()
	{
		// Arguments are points, max points and percent; both 45 of 60 points and the mean of 100
		// and 50 give the 75% checked below.
		TestStore.saveTestPoints(RuntimeEnvironment.getApplication(), 30, 30, 100);
		TestStore.saveTestPoints(RuntimeEnvironment.getApplication(), 15, 30, 50);
		MainActivity main = startMain();
		assertEquals("75%", text(main, R.id.activity_main_textView_mark));
		assertEquals("Пройдено 2 тестов", text(main, R.id.activity_main_textView_passedTestCount));
		assertTrue(shown(main, R.id.activity_main_textView_calibration));
	}
	
	@Test
	public void storedAdsRemovalHidesPurchaseButtonAndBanner()
	{
		// Stored before the screen starts, so the screen reads it during setup.
		AdsStore.markAdsRemoved(RuntimeEnvironment.getApplication());
		MainActivity main = startMain();
		assertFalse(shown(main, R.id.activity_main_button_buyAdsRemove));
		assertFalse(shown(main, R.id.activity_main_adMobBanner1));
	}
}
