/*
 * Stand-in for the support library's action bar, under its obfuscated name: wraps the platform
 * action bar that c.a(Toolbar) set.
 */
package android.support.v7.app;

import android.app.ActionBar;

public class a
{
	private final ActionBar actionBar;
	
	a(ActionBar actionBar)
	{
		this.actionBar = actionBar;
	}
	
	public void a(boolean showTitle)
	{
		actionBar.setDisplayShowTitleEnabled(showTitle);
	}
}
