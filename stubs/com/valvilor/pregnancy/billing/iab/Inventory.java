/*
 * Stand-in for the in-app billing service's inventory: the purchases of the SKUs bought.
 */
package com.valvilor.pregnancy.billing.iab;

import java.util.HashSet;
import java.util.Set;

public class Inventory
{
	private final Set<String> skus;
	
	Inventory(Set<String> skus)
	{
		this.skus = new HashSet<>(skus);
	}
	
	public Purchase getPurchase(String sku)
	{
		return skus.contains(sku) ? new Purchase(sku) : null;
	}
}
