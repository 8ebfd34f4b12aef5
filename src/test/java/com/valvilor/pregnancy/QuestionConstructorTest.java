/*
 * Tests the question constructor form. submit fills the five fields, marks the right answer and
 * returns the toast. The tests check each refusal and that a saved question reaches both test
 * pools. They also check that sending to moderation reaches a local server once and is then
 * limited, and that back opens the menu.
 */
package com.valvilor.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.valvilor.pregnancy.activities.MainActivity;
import com.valvilor.pregnancy.activities.QuestionConstructorActivity;
import com.valvilor.pregnancy.activities.knowledge_test.KTestActivity;
import com.valvilor.pregnancy.activities.knowledge_test.QuizSession;
import com.valvilor.pregnancy.activities.point_based_test.PBTestActivity;
import com.valvilor.pregnancy.activities.point_based_test.QuestionDeck;
import com.valvilor.pregnancy.config.AppSettings;
import com.valvilor.pregnancy.util.ActivityLauncher;
import com.valvilor.pregnancy.util.QuestionDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class QuestionConstructorTest extends AppTestBase
{
	private static QuestionConstructorActivity openConstructor()
	{
		MainActivity main = startMain();
		ActivityLauncher.openQuestionConstructor(main);
		return follow(main, QuestionConstructorActivity.class);
	}
	
	/** Fills the form, marks answer `trueAnswer` (0 for none), taps "add" and returns the toast. */
	private static String submit(QuestionConstructorActivity form, int trueAnswer, String... fields)
	{
		int[] ids = { R.id.activity_question_generator_editText_question, R.id.activity_question_generator_editText_answer1,
				R.id.activity_question_generator_editText_answer2, R.id.activity_question_generator_editText_answer3,
				R.id.activity_question_generator_editText_answer4 };
		for (int i = 0; i < ids.length; i++)
			((EditText) form.findViewById(ids[i])).setText(fields[i]);
		RadioGroup group = form.findViewById(R.id.activity_question_generator_radioGroup_trueAnswers);
		// Clears the previous submission's choice, so 0 really means none.
		group.clearCheck();
		if (trueAnswer > 0)
			group.getChildAt(trueAnswer - 1).performClick();
		// Resetting the toasts keeps an older toast from being read when this tap shows none.
		ShadowToast.reset();
		click(form, R.id.activity_question_generator_button_add);
		return ShadowToast.getTextOfLatestToast();
	}
	
	@Test
	public void eachRefusalShowsItsToastAndStoresNothing()
	{
		QuestionConstructorActivity form = openConstructor();
		// Each case breaks exactly one rule; a right answer is marked in every case but the last.
		assertEquals("Заполните все поля", submit(form, 1, "Вопрос?", "a", "", "c", "d"));
		assertEquals("Ответы не должны повторяться", submit(form, 1, "Вопрос?", "a", "b", "c", "a"));
		assertEquals("Уберите нецензурные слова", submit(form, 1, "Вопрос?", "a", "b", "сука", "d"));
		// Upper case is refused too, so the word check ignores case.
		assertEquals("Уберите нецензурные слова", submit(form, 1, "Вопрос?", "a", "b", "СУКА", "d"));
		assertEquals("Отметьте правильный ответ", submit(form, 0, "Какая процедура?", "a", "b", "c", "d"));
		QuestionDatabase.createTable(form);
		assertEquals(0, QuestionDatabase.getQuestionCount());
	}
	
	@Test
	public void savedQuestionStandsInBothTestsPools()
	{
		QuestionConstructorActivity form = openConstructor();
		assertEquals("Вопрос добавлен", submit(form, 3, "Свой вопрос?", "a1", "a2", "a3", "a4"));
		
		// A KTestActivity is set up first. The QuizSession built after it must list the saved
		// question with a3, the third answer marked in submit, as its right answer.
		Robolectric.buildActivity(KTestActivity.class).setup();
		QuizSession session = new QuizSession();
		int index = session.getQuestions().indexOf("Свой вопрос?");
		assertTrue(index >= 0);
		assertEquals("a3", session.getCorrectAnswers().get(index));
		
		Robolectric.buildActivity(PBTestActivity.class).setup();
		// A deck holds ten questions, so the user's question can be missing from any one deck; up
		// to 100 fresh decks are tried before the test fails.
		for (int tries = 0; tries < 100; tries++)
		{
			QuestionDeck deck = new QuestionDeck();
			for (int i = 0; i < 10; i++)
			{
				deck.setCurrentIndex(i);
				if (deck.getCurrentQuestion().equals("Свой вопрос?"))
				{
					String[] variants = deck.getCurrentVariants();
					assertEquals(Arrays.asList("a1", "a2", "a3", "a4"), Arrays.asList(variants).stream().sorted().toList());
					assertEquals(3, (int) deck.getCurrentPoints()[Arrays.asList(variants).indexOf("a1")]);
					return;
				}
			}
		}
		throw new AssertionError("the user's question was never drawn");
	}
	
	@Test
	public void sendOnModerationReachesTheServerOnceInFiveMinutes() throws Exception
	{
		// Port 0 lets the system choose a free port; the server listens only on loopback, with a
		// backlog of one.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			// accept gives up after ten seconds rather than hang the test.
			server.setSoTimeout(10000);
			AppSettings.moderationServerHost = "127.0.0.1";
			AppSettings.moderationServerPort = server.getLocalPort();
			QuestionConstructorActivity form = openConstructor();
			click(form, R.id.activity_question_generator_checkbox_sendOnModeration);
			assertEquals("Вопрос добавлен", submit(form, 2, "Вопрос?", "a", "b", "c", "d"));
			try (Socket client = server.accept(); InputStream in = client.getInputStream())
			{
				ByteArrayOutputStream received = new ByteArrayOutputStream();
				// Reads until the app closes the connection, so the whole message has arrived.
				in.transferTo(received);
				// The message is the package name, the question, four answers and the right
				// answer's number, joined by |||.
				assertEquals("com.valvilor.pregnancy|||Вопрос?|||a|||b|||c|||d|||2", received.toString(StandardCharsets.UTF_8));
			}
			assertEquals("Этот вопрос уже отправлен", submit(form, 2, "Вопрос?", "a", "b", "c", "d"));
			// A different question sent within five minutes of the last send is refused.
			assertEquals("Следующий вопрос можно отправить через пять минут", submit(form, 2, "Другой?", "a", "b", "c", "d"));
			QuestionDatabase.createTable(form);
			// Only the first submission was stored; both refusals left the table alone.
			assertEquals(1, QuestionDatabase.getQuestionCount());
		}
	}
	
	@Test
	public void backOpensTheMainScreen()
	{
		QuestionConstructorActivity form = openConstructor();
		form.onBackPressed();
		assertTrue(form.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted(form).getComponent().getClassName());
	}
}
