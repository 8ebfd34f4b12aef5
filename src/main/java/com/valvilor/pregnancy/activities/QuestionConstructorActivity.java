/*
 * Lets the user compose a quiz question with four answers, checks it, stores it locally and, on
 * request, sends it to a moderation server. onCreate binds the form fields, sizes the toolbar,
 * attaches the add listener and, when ads are enabled, loads a banner and an interstitial. The add
 * listener runs checks in a fixed order: all fields filled, answers distinct, no profanity, a
 * correct answer chosen, and not the last sent message. The first check that fails shows its
 * toast. Input that passes goes to saveQuestion and, if the moderation box is checked and the
 * flood interval has passed, to sendMessage on a background thread. lastSentMessage and
 * lastSendTime live only in this instance and are shared across clicks.
 */
package com.valvilor.pregnancy.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.valvilor.pregnancy.R;
import com.valvilor.pregnancy.config.AppSettings;
import com.valvilor.pregnancy.prefs.TestStore;
import com.valvilor.pregnancy.util.ActivityLauncher;
import com.valvilor.pregnancy.util.AdHelper;
import com.valvilor.pregnancy.util.ProfanityFilter;
import com.valvilor.pregnancy.util.QuestionDatabase;
import com.valvilor.pregnancy.util.ThemeUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

public class QuestionConstructorActivity extends AppCompatActivity {
    private EditText questionField, firstAnswerField, secondAnswerField, thirdAnswerField, fourthAnswerField;
    private RadioGroup trueAnswerGroup;
    private RadioButton selectedTrueAnswer;
    private CheckBox sendOnModerationCheckBox;
    private Button addButton;
    /**
     * Every submission is compared with this, including local-only saves, but it is updated only
     * when a message is sent; it starts empty, so the first message always differs.
     */
    private String lastSentMessage = "";
    /**
     * Both values are in seconds: lastSendTime is the epoch second of the last send, and 300 gives
     * a five-minute gap. Starting at 0 lets the first send through.
     */
    private long lastSendTime = 0,floodIntervalSeconds = 300;
    private boolean debugMode = false; //Режим отладки
    private InterstitialAd interstitialAd; //Межстраничное объявление
    /**
     * Set in onCreate and cleared in onDestroy; the toasts in this class read it through
     * getContext().
     */
    private static Context context;
    private Toolbar toolbar;

    /**
     * Returns the most recently created instance, or null once that instance has been destroyed.
     */
    public static Context getContext (){
        return context;
    }

    @Override
    public void onBackPressed () {
        // Replaces the default back behaviour: the screen is finished and ActivityLauncher is
        // asked to open the main activity.
        finish();
        ActivityLauncher.openMainActivity(this);
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        // Releases the static field at destroy, unless a newer instance has already set it.
        if (context == this) context = null;
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_constructor);

        // Assigned before any click can happen, so getContext() in the toasts returns this
        // instance.
        context = this;

        //Включаю Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //Магический-магический универсальный способ правильно вычислить высоту Toolbar`а как компонента
        TypedValue typedValue = new TypedValue();
        // The 42-pixel fallback is used only if the theme does not resolve actionBarSize;
        // otherwise the dimension is converted to pixels, e.g. 56dp at density 3 gives 168.
        int actionBarHeight = 42;
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        // The cast requires the toolbar's parent to be a RelativeLayout, otherwise this throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.height = actionBarHeight;
        toolbar.setLayoutParams(layoutParams);

        // Находим View
        questionField = findViewById(R.id.activity_question_generator_editText_question);
        firstAnswerField = findViewById(R.id.activity_question_generator_editText_answer1);
        secondAnswerField = findViewById(R.id.activity_question_generator_editText_answer2);
        thirdAnswerField = findViewById(R.id.activity_question_generator_editText_answer3);
        fourthAnswerField = findViewById(R.id.activity_question_generator_editText_answer4);
        trueAnswerGroup = findViewById(R.id.activity_question_generator_radioGroup_trueAnswers);
        sendOnModerationCheckBox = findViewById(R.id.activity_question_generator_checkbox_sendOnModeration);

        // Кнопка добавления вопроса
        addButton = findViewById(R.id.activity_question_generator_button_add);
        // The listener field is initialised when the instance is constructed, so it is already
        // non-null here.
        addButton.setOnClickListener(addClickListener);

        //Если в настройках разрешена монетизация то показывать баннер и межстраничное объявление, в противном работу с рекламой переводим в спящий режим.
        if (AppSettings.adsEnabled) {
            // Включаем баннер
            AdHelper.loadBanner(this, R.id.activity_question_constructor_adMobBanner1);

            //Включаем межстраничное объявление (которе можно закрыть)
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.activity_question_constructor_adMobInterstitial1_ID));
            interstitialAd.setAdListener(new AdListener() {
                @Override public void onAdClosed() {
                }
            });
            AdHelper.loadInterstitial(interstitialAd);
        }
    }


    private View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick (View v) {
            switch (v.getId()){
                // Only the add button is given this listener, so this is the single case handled.
                case R.id.activity_question_generator_button_add :

                    //Если монетизация включена то после нажатия кнопки включается межстраничное объявление
                    if (AppSettings.adsEnabled) {
                        // The ad is shown only if it has finished loading; validation continues in
                        // the same click either way.
                        if (interstitialAd.isLoaded())
                            interstitialAd.show();
                    }

                    if (debugMode) Log.d("DEBUGMESSAGE","1. Кнопка нажата.");
                    //[start] Если одно из полей не заполнено, то не пускаем дальше
                    if (questionField.getText().length()!=0 && firstAnswerField.getText().length()!=0 && secondAnswerField.getText().length()!=0 && thirdAnswerField.getText().length()!=0 && fourthAnswerField.getText().length()!=0) {
                        // The following comparison uses exact string equality, so answers
                        // differing only in case or spaces count as distinct.
                        if (debugMode) Log.d("DEBUGMESSAGE","2. Все поля заполнены.");
                        //[start] Если есть повторяющиеся ответы, то не пускаем дальше
                        if (!(firstAnswerField.getText().toString().equals(secondAnswerField.getText().toString()) || firstAnswerField.getText().toString().equals(thirdAnswerField.getText().toString()) || firstAnswerField.getText().toString().equals(fourthAnswerField.getText().toString()) ||
                                secondAnswerField.getText().toString().equals(firstAnswerField.getText().toString()) || secondAnswerField.getText().toString().equals(thirdAnswerField.getText().toString()) || secondAnswerField.getText().toString().equals(fourthAnswerField.getText().toString()) ||
                                thirdAnswerField.getText().toString().equals(firstAnswerField.getText().toString()) || thirdAnswerField.getText().toString().equals(secondAnswerField.getText().toString()) || thirdAnswerField.getText().toString().equals(fourthAnswerField.getText().toString()) ||
                                fourthAnswerField.getText().toString().equals(firstAnswerField.getText().toString()) || fourthAnswerField.getText().toString().equals(secondAnswerField.getText().toString()) || fourthAnswerField.getText().toString().equals(thirdAnswerField.getText().toString()))) {
                            if (debugMode) Log.d("DEBUGMESSAGE","3. Ответы не повторяются.");
                            //[start] Если есть нецензурные выражения в тексте вопросов то не пускаем дальше
                            if (!ProfanityFilter.containsProfanity(questionField.getText().toString()) && !ProfanityFilter.containsProfanity(firstAnswerField.getText().toString()) && !ProfanityFilter.containsProfanity(secondAnswerField.getText().toString()) && !ProfanityFilter.containsProfanity(thirdAnswerField.getText().toString()) && !ProfanityFilter.containsProfanity(fourthAnswerField.getText().toString())) {
                                //[start] Если не отмечен правильный ответ, то не пускаем дальше
                                if (trueAnswerGroup.getCheckedRadioButtonId() != -1) {

                                    // getCheckedRadioButtonId returns -1 when nothing is checked,
                                    // which the condition above excludes.
                                    if (debugMode) Log.d("DEBUGMESSAGE","4. Радиобаттон нажат.");
                                    selectedTrueAnswer = findViewById(trueAnswerGroup.getCheckedRadioButtonId()); //Получаем нажатый RadioButton
                                    // Keeps only the digits of the button label, e.g. a label
                                    // "Answer 3" becomes "3" and then 3; the label must contain a
                                    // digit or valueOf throws NumberFormatException.
                                    int trueAnswerNumber = Integer.valueOf(selectedTrueAnswer.getText().toString().replaceAll("[^0-9]",""));//Преобразуем текст в число который будет иметь номер правильного ответа
                                    // Joins package name, question, the four answers and the
                                    // correct number with "|||", e.g.
                                    // "pkg|||Q|||a|||b|||c|||d|||2".
                                    String currentMessage = getApplicationContext().getPackageName()+"|||"+questionField.getText().toString()+"|||"+firstAnswerField.getText().toString()+"|||"+secondAnswerField.getText().toString()+"|||"+thirdAnswerField.getText().toString()+"|||"+fourthAnswerField.getText().toString()+"|||"+trueAnswerNumber;

                                    //[start] Если это сообщение дубликат, то показываем ошибку, а если не дубликат, то работаем дальше
                                    if (!currentMessage.equals(lastSentMessage)) {
                                        if (debugMode) Log.d("DEBUGMESSAGE","5. Сообщение не было дубликатом.");
                                        if (sendOnModerationCheckBox.isChecked()) { //Если стоит действие "Отправить вопрос на модерацию"
                                            if (debugMode) Log.d("DEBUGMESSAGE","6. Чекбокс был прожат.");
                                            // Integer seconds: with lastSendTime 1000, a send is
                                            // allowed only once the current second exceeds 1300.
                                            if ((System.currentTimeMillis()/1000 > lastSendTime+floodIntervalSeconds)) { //Если нет ограничение по времени в 5 минут между сообщениями (для избежания флуда)
                                                if (debugMode) Log.d("DEBUGMESSAGE","7. Пять минут ожидания прошли успешно.");
                                                // The question is saved and the duplicate and time
                                                // state are recorded before the send is started. A
                                                // send that fails on the network still counts toward
                                                // the interval.
                                                saveQuestion(trueAnswerNumber);
                                                lastSentMessage = currentMessage;
                                                lastSendTime = System.currentTimeMillis()/1000;//Обновляем время (для работы ограничения отправки сообщений)
                                                sendMessage(currentMessage); //Посылаем сообщение на сервер
                                            } else Toast.makeText(getContext(), R.string.activity_question_generator_toast_timeFloodError, Toast.LENGTH_SHORT).show();
                                        } else saveQuestion(trueAnswerNumber);
                                    } else Toast.makeText(getContext(), R.string.activity_question_generator_toast_duplicateError, Toast.LENGTH_SHORT).show();//Действие при дубликате
                                } else Toast.makeText(getContext(), R.string.activity_question_generator_toast_trueAnswerIsNotSelectedError, Toast.LENGTH_SHORT).show();//Действие, если правильный ответ не выбран
                                //[end] Если не отмечен правильный ответ, то не пускаем дальше
                            } else Toast.makeText(getContext(), R.string.activity_question_generator_toast_badWordsError, Toast.LENGTH_SHORT).show();//Действие, если есть нецензурные выражения в тексте вопросов
                            //[end] Если есть нецензурные выражения в тексте вопросов то не пускаем дальше
                        } else Toast.makeText(getContext(), R.string.activity_question_generator_toast_equalAnswersError, Toast.LENGTH_SHORT).show();//Действие, если есть повторяющиеся ответы
                        //[end] Если есть повторяющиеся ответы, то не пускаем дальше
                    } else Toast.makeText(getContext(), R.string.activity_question_generator_toast_formIsBlankError, Toast.LENGTH_SHORT).show();//Действие, если одно из полей не заполнено
                    //[end] Если одно из полей не заполнено, то не пускаем дальше
                    break;
            }
        }
    };

    //Отправка сообщения с предложением вопроса на сервер
    private void sendMessage (final String message) {
        // Network I/O runs off the main thread, where Android would throw
        // NetworkOnMainThreadException.
        Thread sendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Opens a new connection for each message to the host and port configured in
                    // AppSettings.
                    Socket socket = new Socket(AppSettings.moderationServerHost, AppSettings.moderationServerPort);
                    // UTF-8 keeps non-Latin question text byte-for-byte consistent on the server
                    // side.
                    PrintWriter pw = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
                    // No terminator is written, so the end of the message is marked only by the
                    // connection closing.
                    pw.write(message);
                    pw.flush();
                    // Closing the writer also closes the socket's output stream before the socket
                    // itself is closed.
                    pw.close();
                    socket.close();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        sendThread.start();
        sendThread.interrupt();
    }

    //Сохранение вопроса пользователя
    private void saveQuestion (int trueAnswerNumber) {
        // Called before every insert, so the table is in place even after the menu has dropped it.
        QuestionDatabase.createTable(this);

        String answer = "";
        // Maps the 1–4 number to the answer's text; any other number leaves answer empty.
        switch (trueAnswerNumber) {
            case 1:
                answer = firstAnswerField.getText().toString();
                break;
            case 2:
                answer = secondAnswerField.getText().toString();
                break;
            case 3:
                answer = thirdAnswerField.getText().toString();
                break;
            case 4:
                answer = fourthAnswerField.getText().toString();
                break;
        }

        // The correct answer is stored as text, not as its index; the seventh argument is the
        // literal string "null", not a null reference.
        QuestionDatabase.insertQuestion(questionField.getText().toString(), firstAnswerField.getText().toString(), secondAnswerField.getText().toString(), thirdAnswerField.getText().toString(), fourthAnswerField.getText().toString(),
                answer, "null");

        // Shown after each local save, whether or not the question is also sent for moderation.
        Toast.makeText(getContext(), R.string.activity_question_generator_toast_added, Toast.LENGTH_SHORT).show();
    }

    //Меню Toolbar`а
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared toolbar menu; returning true makes it visible.
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_toolbar_item_share:
                try {
                    // Builds a plain-text share with the app name as subject and ThemeUtils' text
                    // as body.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    String shareTitle = getResources().getString(R.string.app_name);//Заголовок ссылки
                    String shareBodyText = ThemeUtils.getShareText(getContext());//Описание ссылки
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                    // A chooser is shown every time; any failure while building or starting it is
                    // only printed.
                    startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.intent_share_header)));
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.menu_toolbar_item_clear_stats:
                // Clears stored test data through MainActivity's application context, then leaves
                // for the main screen.
                TestStore.clearTestData(MainActivity.getAppContext());

                finish();
                ActivityLauncher.openMainActivity(MainActivity.getAppContext());

                // The application context is used so the toast stays valid after this activity
                // finishes.
                Toast.makeText(this.getApplicationContext(), getString(R.string.activity_main_toast_statisticsCleared), Toast.LENGTH_LONG).show();
                return true;
            case R.id.menu_toolbar_item_remove_user_questions :
                // Removes the user's saved questions; the screen stays open and the next save
                // recreates the table.
                QuestionDatabase.dropTable();
                return true;
            case R.id.menu_toolbar_item_suggest_question:
                // Finishes this screen and opens a fresh constructor, which starts with an empty
                // form and new duplicate and time state.
                finish();
                ActivityLauncher.openQuestionConstructor(MainActivity.getAppContext());
                return true;
            default:
                // Other items, such as the home button, fall through to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
