/*
 * Stand-in for the support library's compat activity, under the obfuscated name the app imports:
 * a plain Activity whose Toolbar becomes the window's action bar.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class c extends Activity
{
	public void a(Toolbar toolbar)
	{
		setActionBar(toolbar);
	}
	
	public a g()
	{
		return new a(getActionBar());
	}
}
