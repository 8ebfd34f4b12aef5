/*
 * Stand-in for the in-app billing service's result: success or failure, with its message.
 */
package com.valvilor.pregnancy.billing.iab;

public class BillingResult
{
	private final boolean success;
	private final String message;
	
	public BillingResult(boolean success, String message)
	{
		this.success = success;
		this.message = message;
	}
	
	public boolean isSuccess()
	{
		return success;
	}
	
	public boolean isFailure()
	{
		return !success;
	}
	
	@Override
	public String toString()
	{
		return message;
	}
}
