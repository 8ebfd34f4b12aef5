/*
 * Shared base for the Robolectric screen tests. Its helpers start MainActivity, read the queue of
 * started intents, follow that queue into the next screen, click views and check visibility.
 * AppSettings fields are static and some tests change them, so each test's values are saved before
 * it runs and written back after it.
 */
package com.valvilor.pregnancy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valvilor.pregnancy.activities.MainActivity;
import com.valvilor.pregnancy.config.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts screens as the app joins them and puts AppSettings back after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
	/** The four answer buttons of both test screens. */
	protected static final int[] ANSWER_BUTTONS = { R.id.activity_test_button_answer1, R.id.activity_test_button_answer2,
			R.id.activity_test_button_answer3, R.id.activity_test_button_answer4 };
	
	private boolean adsEnabled;
	private String moderationServerHost;
	private int moderationServerPort;
	
	@Before
	public void keepSettings()
	{
		adsEnabled = AppSettings.adsEnabled;
		moderationServerHost = AppSettings.moderationServerHost;
		moderationServerPort = AppSettings.moderationServerPort;
	}
	
	@After
	public void restoreSettings()
	{
		AppSettings.adsEnabled = adsEnabled;
		AppSettings.moderationServerHost = moderationServerHost;
		AppSettings.moderationServerPort = moderationServerPort;
	}
	
	protected static MainActivity startMain()
	{
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}
	
	/**
	 * Robolectric removes the intent it returns, so each call yields the next one started, and
	 * null once none is left.
	 */
	protected static Intent nextStarted(Activity activity)
	{
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}
	
	/** Starts the activity that the given one started last, checking its class. */
	protected static <T extends Activity> T follow(Activity activity, Class<T> expected)
	{
		Intent intent = nextStarted(activity);
		// Fails the test if the last screen started is of another class; if nothing was started,
		// intent is null and this line throws.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}
	
	protected static void click(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
	}
	
	protected static boolean shown(Activity activity, int id)
	{
		// INVISIBLE and GONE both count as not shown.
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
