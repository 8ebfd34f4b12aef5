/*
 * Stand-in for the support library's ActionBar: wraps the platform action bar that
 * AppCompatActivity.setSupportActionBar set.
 */
package android.support.v7.app;

public class ActionBar
{
	private final android.app.ActionBar actionBar;
	
	ActionBar(android.app.ActionBar actionBar)
	{
		this.actionBar = actionBar;
	}
	
	public void setDisplayShowTitleEnabled(boolean showTitle)
	{
		actionBar.setDisplayShowTitleEnabled(showTitle);
	}
}
