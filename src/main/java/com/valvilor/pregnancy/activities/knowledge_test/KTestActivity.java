/*
 * Runs one ten-question knowledge test on top of a QuizSession, which owns the question pool, the
 * random pick and the scoring, while this activity only draws the screen and forwards button taps.
 * The activity registers as an Observer, so each submitAnswer that the session accepts comes back
 * as update(). Before ten answers, update() redraws the counter, illustration, question and four
 * option buttons for the next picked index. At ten answers it saves the result and hands off to
 * KFinalActivity, possibly after an interstitial closes. The static appContext must be set before
 * the session is built, since QuizSession reads resources and the question database through
 * getAppContext().
 */
package com.valvilor.pregnancy.activities.knowledge_test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.valvilor.pregnancy.R;
import com.valvilor.pregnancy.config.AppSettings;
import com.valvilor.pregnancy.prefs.TestStore;
import com.valvilor.pregnancy.util.ActivityLauncher;
import com.valvilor.pregnancy.util.AdHelper;

import java.util.Observable;
import java.util.Observer;

public class KTestActivity extends AppCompatActivity implements Observer {

    //region Variables
    private static Context appContext;

    /**
     * Created fresh in each onCreate, so a recreated activity starts a new random test instead of
     * continuing the old one.
     */
    private QuizSession quizSession;

    private Toolbar toolbar;
    private InterstitialAd interstitialAd;
    private TextView questionCounterTextView;
    private ImageView illustrationImageView;
    private TextView questionTextView;
    private Button answer1Button;
    private Button answer2Button;
    private Button answer3Button;
    private Button answer4Button;
    //endregion

    //region App context
    public static Context getAppContext() {
        return KTestActivity.appContext;
    }
    //endregion

    //region Start next activity
    private void showResults() {
        // The activity finishes before starting the results screen, so back from there cannot
        // return to this test. The extra keys are the ones KFinalActivity.onCreate reads: two full
        // pool lists, the score, and the ten picked indexes and given answers.
        finish();
        Intent kFinalIntent = new Intent(this, KFinalActivity.class);
        kFinalIntent.putExtra("questions", quizSession.getQuestions());
        kFinalIntent.putExtra("trueAnswers", quizSession.getCorrectAnswers());
        kFinalIntent.putExtra("correctAnswersCount", quizSession.getCorrectCount());
        kFinalIntent.putExtra("currentQuestionIndexes", quizSession.getQuestionIndexes());
        kFinalIntent.putExtra("currentAnswersStrings", quizSession.getGivenAnswers());
        startActivity(kFinalIntent);
    }
    //endregion

    @Override
    public void onBackPressed() {
        // Leaving mid-test goes to the main screen and saves nothing; results are stored only in
        // update() once ten answers are in.
        finish();
        ActivityLauncher.openMainActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test4);
        // Order matters here. QuizSession's constructor calls KTestActivity.getAppContext(), so
        // appContext must be this instance before the session is created. The observer must also
        // be added before the first submitAnswer below, or the opening question would never be
        // drawn.
        appContext = this;
        quizSession = new QuizSession();
        quizSession.addObserver(this);

        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //region Setting the toolbar of the correct size:
        TypedValue tv = new TypedValue();
        int actionBarHeight = 42;//will be changed at the adjustment
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, this.getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        relativeParams.height = actionBarHeight;
        toolbar.setLayoutParams(relativeParams);
        //endregion

        this.questionCounterTextView = findViewById(R.id.activity_test_textView_questionCounter);
        this.illustrationImageView = findViewById(R.id.activity_test_imageView_questionIllustration);
        this.questionTextView = findViewById(R.id.activity_test_textView_question);
        this.answer1Button = findViewById(R.id.activity_test_button_answer1);
        this.answer2Button = findViewById(R.id.activity_test_button_answer2);
        this.answer3Button = findViewById(R.id.activity_test_button_answer3);
        this.answer4Button = findViewById(R.id.activity_test_button_answer4);
        this.answer1Button.setOnClickListener(this.answerClickListener);
        this.answer2Button.setOnClickListener(this.answerClickListener);
        this.answer3Button.setOnClickListener(this.answerClickListener);
        this.answer4Button.setOnClickListener(this.answerClickListener);

        //region Ads
        if (AppSettings.adsEnabled) {
            AdHelper.loadBanner(this, R.id.activity_test_adMobBanner1);
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(getString(R.string.activity_test_adMobInterstitial1_ID));
            this.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // When an interstitial is shown at the end of the test, this callback is what
                    // opens the results.
                    KTestActivity.this.showResults();
                }
            });
            AdHelper.loadInterstitial(interstitialAd);
        }
        //endregion

        // An empty answer only triggers showing the first question
        quizSession.submitAnswer("");
    }

    //region ActionBar menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        // The shared toolbar menu is inflated, but all four of its actions are hidden on this
        // screen, and this class has no onOptionsItemSelected.
        menu.findItem(R.id.menu_toolbar_item_suggest_question).setVisible(false);
        menu.findItem(R.id.menu_toolbar_item_remove_user_questions).setVisible(false);
        menu.findItem(R.id.menu_toolbar_item_clear_stats).setVisible(false);
        menu.findItem(R.id.menu_toolbar_item_share).setVisible(false);
        return true;
    }
    //endregion

    //region Button click listener
    private View.OnClickListener answerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activity_test_button_answer1:
                    // Each button submits its own label text, which the session scores by exact
                    // string equality with the correct answer; the label is the option string set
                    // in update().
                    quizSession.submitAnswer(answer1Button.getText().toString());
                    break;
                case R.id.activity_test_button_answer2:
                    quizSession.submitAnswer(answer2Button.getText().toString());
                    break;
                case R.id.activity_test_button_answer3:
                    quizSession.submitAnswer(answer3Button.getText().toString());
                    break;
                case R.id.activity_test_button_answer4:
                    quizSession.submitAnswer(answer4Button.getText().toString());
                    break;
            }
        }
    };
    //endregion

    @Override
    public void update(Observable observable, final Object o) {
        // QuizSession stops accepting answers and notifying once answeredCount reaches 10, so this
        // branch, and the save inside it, runs once per session.
        if (quizSession.getAnsweredCount() == 10) {
            // percent(10, correct, 6) gives the whole-number share of correct answers; for
            // example, 5 correct gives 5 / 10 * 100 = 50.
            TestStore.saveTestResult(this, quizSession.getCorrectCount(), quizSession.percent(10, quizSession.getCorrectCount(), 6));
            if (AppSettings.adsEnabled) {
                // interstitialAd exists only when ads are enabled. If show() is called,
                // showResults runs from the onAdClosed() callback set in onCreate instead of here.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    showResults();
                }
            } else {
                showResults();
            }
        } else {
            //region Updating the UI
            this.questionCounterTextView.setText((quizSession.getAnsweredCount() + 1) + "/10");
            //region Changing the image|illustration:
            int imageResource = getResources().getIdentifier(this.getPackageName() + ":drawable/" + "question_" + (quizSession.getQuestionIndexes().get(quizSession.getAnsweredCount()) + 1), null, null);
            // The drawable name is "question_" plus the picked pool index plus one, so index 4
            // looks for question_5. getIdentifier returns 0 when no such drawable exists, and the
            // questionmark drawable is shown instead.
            if (imageResource != 0) {
                illustrationImageView.setImageDrawable(ContextCompat.getDrawable(KTestActivity.getAppContext(), imageResource));
            } else {
                illustrationImageView.setImageDrawable(ContextCompat.getDrawable(KTestActivity.getAppContext(), getResources().getIdentifier(this.getPackageName() + ":drawable/" + "questionmark", null, null)));
            }
            //endregion
            this.questionTextView.setText(quizSession.getQuestions().get(quizSession.getQuestionIndexes().get(quizSession.getAnsweredCount())));
            // Options come from answerOptions, which QuizSession shuffled per question at
            // construction, so the correct answer is not tied to a fixed button position.
            this.answer1Button.setText(quizSession.getAnswerOptions().get(quizSession.getQuestionIndexes().get(quizSession.getAnsweredCount()))[0]);
            this.answer2Button.setText(quizSession.getAnswerOptions().get(quizSession.getQuestionIndexes().get(quizSession.getAnsweredCount()))[1]);
            this.answer3Button.setText(quizSession.getAnswerOptions().get(quizSession.getQuestionIndexes().get(quizSession.getAnsweredCount()))[2]);
            this.answer4Button.setText(quizSession.getAnswerOptions().get(quizSession.getQuestionIndexes().get(quizSession.getAnsweredCount()))[3]);
            //endregion
        }
    }
}
