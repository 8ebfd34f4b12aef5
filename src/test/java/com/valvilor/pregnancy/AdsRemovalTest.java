/*
 * Checks the ads-removal purchase from the main screen: with no recorded purchase the button
 * changes nothing, and with one the flag is stored, the main screen restarts and ads vanish there
 * and on the test screen.
 */
package com.valvilor.pregnancy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valvilor.pregnancy.activities.MainActivity;
import com.valvilor.pregnancy.activities.point_based_test.PBTestActivity;
import com.valvilor.pregnancy.billing.iab.BillingHelper;
import com.valvilor.pregnancy.config.AppSettings;
import com.valvilor.pregnancy.prefs.AdsStore;

import org.junit.Test;

public class AdsRemovalTest extends AppTestBase
{
	@Test
	public void unpaidPurchaseChangesNothing()
	{
		MainActivity main = startMain();
		click(main, R.id.activity_main_button_buyAdsRemove);
		assertFalse(AdsStore.hasKey(main, AdsStore.adsRemovalKey));
		// Null means the tap started no screen.
		assertNull(nextStarted(main));
		assertTrue(AppSettings.adsEnabled);
		assertTrue(shown(main, R.id.activity_main_button_buyAdsRemove));
	}
	
	@Test
	public void boughtPurchaseIsConsumedStoredAndTurnsAdsOff()
	{
		MainActivity main = startMain();
		// BillingHelper is told the product was bought before the tap, so the purchase path runs.
		BillingHelper.markBought("remove_ads");
		click(main, R.id.activity_main_button_buyAdsRemove);
		assertTrue(AdsStore.getFlag(main, AdsStore.adsRemovalKey));
		
		// The purchase restarts MainActivity, and follow fails if any other screen was started.
		MainActivity reopened = follow(main, MainActivity.class);
		assertFalse(AppSettings.adsEnabled);
		assertFalse(shown(reopened, R.id.activity_main_button_buyAdsRemove));
		assertFalse(shown(reopened, R.id.activity_main_adMobBanner1));
		
		click(reopened, R.id.activity_main_button_start);
		assertFalse(shown(follow(reopened, PBTestActivity.class), R.id.activity_test_adMobBanner1));
	}
}
