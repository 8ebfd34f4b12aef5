/*
 * Handles the in-app purchase that removes ads through a chain of BillingHelper callbacks. A
 * finished "remove_ads" purchase calls queryRemoveAds, the inventory result goes to consumeAsync,
 * and a successful consume records the removal in AdsStore and reopens MainActivity. billingHelper
 * must be assigned before this chain runs, because every step calls through it.
 */
package com.valvilor.pregnancy.util;

import android.util.Log;

import com.valvilor.pregnancy.activities.MainActivity;
import com.valvilor.pregnancy.billing.iab.BillingHelper;
import com.valvilor.pregnancy.billing.iab.BillingHelper.BillingException;
import com.valvilor.pregnancy.billing.iab.BillingHelper.ConsumeFinishedListener;
import com.valvilor.pregnancy.billing.iab.BillingHelper.InventoryListener;
import com.valvilor.pregnancy.billing.iab.BillingHelper.PurchaseFinishedListener;
import com.valvilor.pregnancy.billing.iab.BillingResult;
import com.valvilor.pregnancy.billing.iab.Inventory;
import com.valvilor.pregnancy.billing.iab.Purchase;
import com.valvilor.pregnancy.prefs.AdsStore;

public class PurchaseManager
{
	public static BillingHelper billingHelper;
	
	public static PurchaseFinishedListener purchaseListener = new PurchaseFinishedListener()
	{
		@Override
		public void onPurchaseFinished(BillingResult result, Purchase purchase)
		{
			// On failure the purchase argument is never read; its SKU is checked only after a
			// successful result.
			if (result.isFailure())
			{
				Log.d("DEBUGMESSAGE", "error in iabPurchaseFinishedListener... " + "RESULT:" + result);
				return;
			}
			else if (purchase.getSku().equals("remove_ads"))
			{
				queryRemoveAds();
			}
		}
	};
	
	public static InventoryListener inventoryListener = new InventoryListener()
	{
		@Override
		public void onQueryInventoryFinished(BillingResult result, Inventory inventory)
		{
			if (result.isFailure())
			{
				Log.d("DEBUGMESSAGE", "error in iabReceivedInventoryListener..." + result);
				return;
			}
			else
			{
				try
				{
					// A BillingException is printed, and the chain then ends without reaching
					// consumeListener, so the ads-removed flag stays unset.
					billingHelper.consumeAsync(inventory.getPurchase("remove_ads"), consumeListener);
				}
				catch (BillingException e)
				{
					e.printStackTrace();
				}
			}
		}
	};
	
	public static ConsumeFinishedListener consumeListener = new ConsumeFinishedListener()
	{
		@Override
		public void onConsumeFinished(Purchase purchase, BillingResult result)
		{
			if (result.isSuccess())
			{
				onAdsRemoved();
				Log.d("DEBUGMESSAGE", "success in iabConsumeFinishedListener." + result);
			}
			else
			{
				Log.d("DEBUGMESSAGE", "error in iabConsumeFinishedListener..." + result);
			}
		}
	};
	
	public static InventoryListener inventoryQueryListener = new InventoryListener()
	{
		// Called when the inventory query finishes; only logs it
		@Override
		public void onQueryInventoryFinished(BillingResult result, Inventory inventory)
		{
			Log.d("DEBUGMESSAGE", "Query inventory finished.");
			if (billingHelper == null) return;
			// The remove_ads purchase is looked up but not acted on
			Purchase removeAdsPurchase = inventory.getPurchase("remove_ads");
			if (removeAdsPurchase != null)
			{
				
			}
		}
	};
	
	// Queries the inventory so the remove_ads purchase gets consumed
	public static void queryRemoveAds()
	{
		try
		{
			billingHelper.queryInventoryAsync(inventoryListener);
		}
		catch (BillingException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the Context from MainActivity.getAppContext() for both the preference write and the
	 * activity start, because the billing callbacks that call this method hold no Activity.
	 */
	public static void onAdsRemoved()
	{
		AdsStore.markAdsRemoved(MainActivity.getAppContext());
		ActivityLauncher.openMainActivity(MainActivity.getAppContext());
	}
}
