/*
 * Exercises the toolbar menu on the main, constructor and point result screens. Share builds a
 * chooser around a send intent that carries the stored percent. Clear statistics empties TestStore
 * and reopens the main screen, and the other items remove user questions or open the constructor.
 */
package com.valvilor.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valvilor.pregnancy.activities.MainActivity;
import com.valvilor.pregnancy.activities.QuestionConstructorActivity;
import com.valvilor.pregnancy.activities.point_based_test.PBFinalActivity;
import com.valvilor.pregnancy.prefs.TestStore;
import com.valvilor.pregnancy.util.ActivityLauncher;
import com.valvilor.pregnancy.util.QuestionDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class ToolbarMenuTest extends AppTestBase
{
	private static boolean select(MainActivity main, int itemId)
	{
		// Returns whether Robolectric found and clicked the item; the tests ignore it.
		return Shadows.shadowOf(main).clickMenuItem(itemId);
	}
	
	@Test
	public void shareTextHoldsTheStoredPercentOnceATestExists()
	{
		MainActivity main = startMain();
		select(main, R.id.menu_toolbar_item_share);
		// The chooser's EXTRA_INTENT carries the send intent, and before any test its text has no
		// percent.
		String text = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
		assertFalse(text.contains("%"));
		
		// Stores 24 of 30 points as 80 percent.
		TestStore.saveTestPoints(main, 24, 30, 80);
		select(main, R.id.menu_toolbar_item_share);
		Intent chooser = nextStarted(main);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Мой результат теста на беременность: 80%. Пройди тест на беременность и ты! \n"
				+ "https://play.google.com/store/apps/details?id=com.valvilor.pregnancy", share.getStringExtra(Intent.EXTRA_TEXT));
	}
	
	@Test
	public void clearStatisticsEmptiesTheStoreAndReopensTheMainScreen()
	{
		MainActivity main = startMain();
		TestStore.saveTestPoints(main, 24, 30, 80);
		select(main, R.id.menu_toolbar_item_clear_stats);
		assertFalse(TestStore.hasTestKey(main, TestStore.testCountKey));
		// Clearing finishes this screen and starts a fresh MainActivity, which then shows the
		// dash.
		assertTrue(main.isFinishing());
		assertEquals("Статистика очищена", ShadowToast.getTextOfLatestToast());
		assertEquals("-", ((TextView) follow(main, MainActivity.class).findViewById(R.id.activity_main_textView_mark)).getText().toString());
	}
	
	@Test
	public void constructorAndPointResultMenusShareAndClearStatistics()
	{
		MainActivity main = startMain();
		ActivityLauncher.openQuestionConstructor(main);
		Activity constructor = follow(main, QuestionConstructorActivity.class);
		Activity result = Robolectric.buildActivity(PBFinalActivity.class,
				new Intent(main, PBFinalActivity.class).putExtra("percent", 80)).setup().get();
		for (Activity screen : new Activity[] { constructor, result })
		{
			// Saved again each round, because the previous round's clear emptied the store.
			TestStore.saveTestPoints(main, 24, 30, 80);
			Shadows.shadowOf(screen).clickMenuItem(R.id.menu_toolbar_item_share);
			assertTrue(nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT).contains(" 80%. "));
			Shadows.shadowOf(screen).clickMenuItem(R.id.menu_toolbar_item_clear_stats);
			assertFalse(TestStore.hasTestKey(main, TestStore.testCountKey));
			assertTrue(screen.isFinishing());
			// Robolectric keeps one queue of started intents for the whole app, so main's queue
			// also holds what screen started; the share chooser was already taken off the queue
			// above.
			assertEquals(MainActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		}
	}
	
	@Test
	public void removeUserQuestionsDropsTheTable()
	{
		MainActivity main = startMain();
		// Inserted directly, not through the form.
		QuestionDatabase.insertQuestion("Q", "a", "b", "c", "d", "a", "null");
		assertEquals(1, QuestionDatabase.getQuestionCount());
		select(main, R.id.menu_toolbar_item_remove_user_questions);
		// The menu item left no rows; the table is created again before the count is read.
		QuestionDatabase.createTable(main);
		assertEquals(0, QuestionDatabase.getQuestionCount());
	}
	
	@Test
	public void suggestQuestionOpensTheConstructor()
	{
		MainActivity main = startMain();
		select(main, R.id.menu_toolbar_item_suggest_question);
		// Main finishes itself as it opens the constructor.
		assertTrue(main.isFinishing());
		assertEquals(QuestionConstructorActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}
}
