/*
 * Drives the point-based test. runTest answers all ten questions with the variant at one rank. The
 * tests then check the percent shown, the running totals in TestStore, and that knowledge and
 * point results keep separate averages. They also cover the result screen's share and link buttons
 * and show that backing out of a test saves nothing.
 */
package com.valvilor.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.valvilor.pregnancy.activities.MainActivity;
import com.valvilor.pregnancy.activities.point_based_test.PBFinalActivity;
import com.valvilor.pregnancy.activities.point_based_test.PBTestActivity;
import com.valvilor.pregnancy.config.AppSettings;
import com.valvilor.pregnancy.prefs.TestStore;
import com.valvilor.pregnancy.util.ThemeUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PointBasedTestTest extends AppTestBase
{
	/** Answers all ten questions with the answer at the given rank (0 is the best) and opens the result. */
	private static PBFinalActivity runTest(MainActivity main, int rank)
	{
		click(main, R.id.activity_main_button_start);
		PBTestActivity test = follow(main, PBTestActivity.class);
		List<String> questions = Arrays.asList(test.getResources().getStringArray(R.array.questions));
		String[] variants = test.getResources().getStringArray(R.array.variants);
		// Collects each question shown, so the run can prove that ten distinct questions were
		// asked.
		Set<String> asked = new HashSet<>();
		for (int i = 1; i <= 10; i++)
		{
			assertEquals(i + "/10", text(test, R.id.activity_test_textView_questionCounter));
			String question = text(test, R.id.activity_test_textView_question);
			asked.add(question);
			// Variants list answers best first, separated by ___, and rank picks which one to tap.
			String answer = variants[questions.indexOf(question)].split("___")[rank];
			// The answer is matched by button text, not by button position.
			clickButtonWithText(test, answer);
		}
		// A repeated question would leave fewer than ten entries in the set.
		assertEquals(10, asked.size());
		return follow(test, PBFinalActivity.class);
	}
	
	private static String percent(MainActivity main, int rank)
	{
		return text(runTest(main, rank), R.id.activity_pbfinal_textView_mark);
	}
	
	private static void clickButtonWithText(Activity test, String answer)
	{
		for (int id : ANSWER_BUTTONS)
		{
			Button button = test.findViewById(id);
			if (button.getText().toString().equals(answer))
			{
				button.performClick();
				return;
			}
		}
		throw new AssertionError("no button reads " + answer);
	}
	
	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	@Test
	public void tenAnswersAreScoredByPointsAndStored()
	{
		MainActivity main = startMain();
		// Rank 0 gives full marks, 30 of 30 points, which is three per question.
		assertEquals("100%", percent(main, 0));
		assertEquals(1, TestStore.getTestInt(main, TestStore.testCountKey));
		assertEquals(30, TestStore.getTestInt(main, TestStore.pointsKey));
		assertEquals(100, TestStore.getTestInt(main, TestStore.percentKey));
		
		// Rank 3 scores nothing, so the totals become 30 of 60 points, a 50% percent across both
		// tests.
		assertEquals("0%", percent(main, 3));
		assertEquals(2, TestStore.getTestInt(main, TestStore.testCountKey));
		assertEquals(30, TestStore.getTestInt(main, TestStore.pointsKey));
		assertEquals(60, TestStore.getTestInt(main, TestStore.maxPointsKey));
		assertEquals(50, TestStore.getTestInt(main, TestStore.percentKey));
	}
	
	@Test
	public void eachTestKindAveragesOnlyItsOwnResults()
	{
		MainActivity main = startMain();
		// A 70% knowledge run comes first, yet the percent after one perfect point run is still
		// 100.
		KnowledgeTestTest.runTest(main, 7);
		percent(main, 0);
		assertEquals(100, TestStore.getTestInt(main, TestStore.percentKey));
		// The share text uses the point-based percent.
		assertTrue(ThemeUtils.getShareText(main).startsWith("Мой результат теста на беременность: 100%. "));
		
		TestStore.clearTestData(main);
		percent(main, 0);
		KnowledgeTestTest.runTest(main, 7);
		// After clearing, the test count covers both kinds and reaches 2, while the mark stays at
		// the knowledge run's 70.
		assertEquals(2, TestStore.getTestInt(main, TestStore.testCountKey));
		assertEquals(70, TestStore.getTestInt(main, TestStore.markKey));
	}
	
	@Test
	public void withAdsOffTheLastAnswerOpensResultsAtOnce()
	{
		// restoreSettings turns ads back on after this test.
		AppSettings.adsEnabled = false;
		// 33% matches 10 of 30 points.
		assertEquals("33%", percent(startMain(), 2));
	}
	
	@Test
	public void resultScreenLinksShareAndGoToMenu()
	{
		MainActivity main = startMain();
		PBFinalActivity result = runTest(main, 0);
		String shareText = ThemeUtils.getShareText(main);
		assertTrue(shareText.startsWith("Мой результат теста на беременность: 100%. "));
		// Buttons are named by resource name and found with getIdentifier; the share links append
		// the share text unencoded.
		String[][] links = { { "activity_pbfinal_button_youtube", "http://video.example/user/channel" },
				{ "activity_pbfinal_button_donate", "http://donate.example/form#form_submit" },
				{ "iBtnTelegram", "https://telegram.me/share/url?url=" + shareText },
				{ "iBtnVkontakte", "http://vk.com/share.php?url=" + shareText },
				{ "iBtnFacebook", "http://www.facebook.com/sharer.php?u=" + shareText },
				{ "iBtnTwitter", "https://twitter.com/share?url=" + shareText } };
		for (String[] link : links)
		{
			click(result, result.getResources().getIdentifier(link[0], "id", result.getPackageName()));
			Intent intent = nextStarted(result);
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(link[1], intent.getData().toString());
		}
		
		// To menu finishes the result screen and starts MainActivity.
		click(result, R.id.activity_pbfinal_button_toMenu);
		assertTrue(result.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted(result).getComponent().getClassName());
	}
	
	@Test
	public void backLeavesTheTestUnsaved()
	{
		MainActivity main = startMain();
		click(main, R.id.activity_main_button_start);
		PBTestActivity test = follow(main, PBTestActivity.class);
		// Taps whatever answer sits on the first button, then leaves with back.
		clickButtonWithText(test, ((Button) test.findViewById(R.id.activity_test_button_answer1)).getText().toString());
		test.onBackPressed();
		assertEquals(MainActivity.class.getName(), nextStarted(test).getComponent().getClassName());
		// No testCountKey means the partial run stored nothing.
		assertFalse(TestStore.hasTestKey(main, TestStore.testCountKey));
	}
}
