/*
 * Stand-in for the in-app billing service's purchase of one SKU.
 */
package com.valvilor.pregnancy.billing.iab;

public class Purchase
{
	private final String sku;
	
	Purchase(String sku)
	{
		this.sku = sku;
	}
	
	public String getSku()
	{
		return sku;
	}
}
