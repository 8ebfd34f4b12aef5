/*
 * Drives the knowledge test end to end. runTest answers ten questions with a chosen number right,
 * and the tests then check the score text, the colored review list, the stored statistics, the
 * result screen's buttons and back navigation from both screens.
 */
package com.valvilor.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvilor.pregnancy.activities.MainActivity;
import com.valvilor.pregnancy.activities.knowledge_test.KFinalActivity;
import com.valvilor.pregnancy.activities.knowledge_test.KTestActivity;
import com.valvilor.pregnancy.prefs.TestStore;
import com.valvilor.pregnancy.util.ActivityLauncher;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class KnowledgeTestTest extends AppTestBase
{
	/** Answers the first `correct` questions right and the rest wrong. */
	static KFinalActivity runTest(MainActivity main, int correct)
	{
		ActivityLauncher.openKnowledgeTest(main);
		KTestActivity test = follow(main, KTestActivity.class);
		// Questions and variants are parallel arrays, so a shown question's index in one finds its
		// answers in the other.
		List<String> questions = Arrays.asList(test.getResources().getStringArray(R.array.questions));
		String[] variants = test.getResources().getStringArray(R.array.variants);
		for (int i = 0; i < 10; i++)
		{
			assertEquals((i + 1) + "/10", ((TextView) test.findViewById(R.id.activity_test_textView_questionCounter)).getText().toString());
			String question = ((TextView) test.findViewById(R.id.activity_test_textView_question)).getText().toString();
			// The right answer is the first ___-separated part of the variant string.
			String right = variants[questions.indexOf(question)].split("___")[0];
			for (int id : ANSWER_BUTTONS)
			{
				Button button = test.findViewById(id);
				// Clicks the right button while i < correct and the first wrong one after that;
				// with correct = 7, questions 8 to 10 get a wrong tap.
				if (button.getText().toString().equals(right) == (i < correct))
				{
					button.performClick();
					break;
				}
			}
		}
		// A late tap after the tenth answer changes nothing.
		click(test, ANSWER_BUTTONS[0]);
		return follow(test, KFinalActivity.class);
	}
	
	@Test
	public void tenAnswersAreCountedReviewedAndStored()
	{
		MainActivity main = startMain();
		KFinalActivity result = runTest(main, 7);
		assertEquals("Правильных ответов: 7/10", ((TextView) result.findViewById(R.id.activity_final_textView_results)).getText().toString());
		ListView review = result.findViewById(R.id.activity_final_listView_review);
		ListAdapter adapter = review.getAdapter();
		assertEquals(10, adapter.getCount());
		for (int i = 0; i < 10; i++)
		{
			TextView row = (TextView) adapter.getView(i, null, review);
			boolean right = i < 7;
			assertTrue(row.getText().toString().endsWith(right ? " - верно" : " - неверно"));
			// Right rows are dark green and wrong rows dark red.
			assertEquals(right ? Color.parseColor("#1B5E20") : Color.parseColor("#B71C1C"), row.getCurrentTextColor());
		}
		// testCountKey counts finished tests, so one run gives 1.
		assertEquals(1, TestStore.getTestInt(main, TestStore.testCountKey));
		assertEquals(7, TestStore.getTestInt(main, TestStore.correctAnswersKey));
		// The mark is the percent answered right: 7 of 10 gives 70.
		assertEquals(70, TestStore.getTestInt(main, TestStore.markKey));
	}
	
	@Test
	public void resultScreenButtonsAndBack()
	{
		// Zero right answers are enough here, since only the buttons are checked.
		KFinalActivity result = runTest(startMain(), 0);
		click(result, R.id.activity_final_button_moreApps);
		Intent more = nextStarted(result);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		// More apps opens a Play Store developer page through a view intent.
		assertTrue(more.getData().toString().startsWith("https://play.google.com/store/apps/developer"));
		
		click(result, R.id.activity_final_button_backToMenu);
		assertTrue(result.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted(result).getComponent().getClassName());
		
		// Back on the result screen starts a new knowledge test, not the menu.
		result.onBackPressed();
		assertEquals(KTestActivity.class.getName(), nextStarted(result).getComponent().getClassName());
	}
	
	@Test
	public void backFromTheTestOpensTheMainScreen()
	{
		MainActivity main = startMain();
		ActivityLauncher.openKnowledgeTest(main);
		KTestActivity test = follow(main, KTestActivity.class);
		// Back in the middle of a test finishes it and opens the main screen.
		test.onBackPressed();
		assertTrue(test.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted(test).getComponent().getClassName());
	}
}
