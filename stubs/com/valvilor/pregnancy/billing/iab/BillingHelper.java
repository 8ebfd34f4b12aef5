/*
 * Stand-in for the in-app billing service. No app store is reached from this project, so every
 * purchase answers unpaid unless a test has marked its SKU bought with markBought.
 */
package com.valvilor.pregnancy.billing.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class BillingHelper
{
	private static final Set<String> boughtSkus = new HashSet<>();
	
	public static void markBought(String sku)
	{
		boughtSkus.add(sku);
	}
	
	public BillingHelper(Context context, String publicKey)
	{
	}
	
	public void startSetup(OnBillingSetupListener listener)
	{
		listener.onSetupFinished(new BillingResult(true, "Setup finished."));
	}
	
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener, String payload) throws BillingException
	{
		if (boughtSkus.contains(sku))
			listener.onPurchaseFinished(new BillingResult(true, "Purchase finished."), new Purchase(sku));
		else
			listener.onPurchaseFinished(new BillingResult(false, "Not bought: no app store here."), null);
	}
	
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) throws BillingException
	{
		return false;
	}
	
	public void queryInventoryAsync(InventoryListener listener) throws BillingException
	{
		listener.onQueryInventoryFinished(new BillingResult(true, "Inventory refreshed."), new Inventory(boughtSkus));
	}
	
	public void consumeAsync(Purchase purchase, ConsumeFinishedListener listener) throws BillingException
	{
		if (purchase != null && boughtSkus.remove(purchase.getSku()))
			listener.onConsumeFinished(purchase, new BillingResult(true, "Consumed."));
		else
			listener.onConsumeFinished(purchase, new BillingResult(false, "Nothing to consume."));
	}
	
	public void dispose() throws BillingException
	{
	}
	
	public static class BillingException extends Exception
	{
	}
	
	public interface OnBillingSetupListener
	{
		void onSetupFinished(BillingResult result);
	}
	
	public interface PurchaseFinishedListener
	{
		void onPurchaseFinished(BillingResult result, Purchase purchase);
	}
	
	public interface InventoryListener
	{
		void onQueryInventoryFinished(BillingResult result, Inventory inventory);
	}
	
	public interface ConsumeFinishedListener
	{
		void onConsumeFinished(Purchase purchase, BillingResult result);
	}
}
