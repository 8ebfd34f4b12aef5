/*
 * Runs the ten-question point-based test as the TestView of a TestPresenter. Taps send the tapped
 * button's text to the presenter, which scores it and pushes the next question back through
 * showTwoAnswers, showThreeAnswers or showFourAnswers. onCreate stores the static appContext
 * before building the presenter, because the presenter and its QuestionDeck read it through
 * getAppContext. After the tenth answer the presenter calls finishTest when ads are on, which
 * shows the interstitial if it is loaded, or otherwise openResults, which starts PBFinalActivity
 * with the percent.
 */
package com.valvilor.pregnancy.activities.point_based_test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.valvilor.pregnancy.util.ActivityLauncher;
import com.valvilor.pregnancy.util.AdHelper;
import com.valvilor.pregnancy.util.ThemeUtils;

public class PBTestActivity extends AppCompatActivity implements TestPresenter.TestView{

    private Toolbar toolbar;

    private TextView questionCounter;

    private ImageView illustrationView;

    private TextView questionText;

    private Button answer1Button;
    private Button answer2Button;
    private Button answer3Button;
    private Button answer4Button;

    private InterstitialAd interstitialAd;

    private TestPresenter presenter;

    /**
     * Set in onCreate before the presenter exists; QuestionDeck and TestPresenter reach the
     * resources and TestStore through it.
     */
    private static Context appContext;

    // Shows drawable "question_<n>", or the question mark drawable if there is none.
    private void showQuestionIllustration(int questionNumber){

        // getIdentifier returns 0 when no drawable by that name exists; e.g. number 3 looks up
        // "question_3". The number is the 1-based position in the test, so the picture follows the
        // position, not which question was drawn.
        int resID = getResources().getIdentifier(getPackageName() + ":drawable/question_" + questionNumber, null, null);

        if (resID != 0){

            illustrationView.setImageDrawable(ContextCompat.getDrawable(getAppContext(), resID));
        } else {

            resID = getResources().getIdentifier(getPackageName() + ":drawable/questionmark", null, null);
            illustrationView.setImageDrawable(ContextCompat.getDrawable(getAppContext(), resID));
        }
    }

    public static Context getAppContext(){
        return appContext;
    }

    @Override
    public void showTwoAnswers(int number, String question, String variant1, String variant2){

        // Shows e.g. "3/10"; the total is fixed at ten, the number of questions QuestionDeck
        // picks.
        questionCounter.setText(String.valueOf(number) + "/10");
        showQuestionIllustration(number);
        questionText.setText(question);
        answer1Button.setText(variant1);
        answer2Button.setText(variant2);
        // INVISIBLE keeps the buttons' layout space; their old text stays but they cannot be
        // tapped.
        answer3Button.setVisibility(View.INVISIBLE);
        answer4Button.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showThreeAnswers(int number, String question, String variant1, String variant2, String variant3){

        questionCounter.setText(String.valueOf(number) + "/10");
        showQuestionIllustration(number);
        questionText.setText(question);
        answer1Button.setText(variant1);
        answer2Button.setText(variant2);
        answer3Button.setText(variant3);
        // Visibility is reset on each question, since a two-answer question before this one hid
        // the third button.
        answer3Button.setVisibility(View.VISIBLE);
        answer4Button.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showFourAnswers(int number, String question, String variant1, String variant2, String variant3, String variant4){

        questionCounter.setText(String.valueOf(number) + "/10");
        showQuestionIllustration(number);
        questionText.setText(question);
        answer1Button.setText(variant1);
        answer2Button.setText(variant2);
        answer3Button.setText(variant3);
        answer4Button.setText(variant4);
        answer3Button.setVisibility(View.VISIBLE);
        answer4Button.setVisibility(View.VISIBLE);
    }

    @Override
    public void openResults(int percent){

        // The "percent" key is the one PBFinalActivity.onCreate reads; this activity is not
        // finished here.
        Intent intent = new Intent(this, PBFinalActivity.class);
        intent.putExtra("percent", percent);
        startActivity(intent);
    }

    @Override
    public void finishTest(){

        // Only called when ads are on, so interstitialAd was created in onCreate.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openResults(presenter.getPercent());
        }
    }

    @Override
    public void onBackPressed(){

        finish();
        // Back leaves the test unscored and opens the main activity in place of this one.
        ActivityLauncher.openMainActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        // Must precede the TestPresenter constructor, whose QuestionDeck reads
        // PBTestActivity.getAppContext at once.
        appContext = this;
        presenter = new TestPresenter(this);

        setContentView(R.layout.activity_test4);

        // getAnswerCount reports the variant count of the first picked question, since no answer
        // has been given yet.
        Log.d("AnswerVariantsCount", " + " + presenter.getAnswerCount());

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        params.height = ThemeUtils.getActionBarSize(this);
        toolbar.setLayoutParams(params);

        questionCounter = findViewById(R.id.activity_test_textView_questionCounter);
        illustrationView = findViewById(R.id.activity_test_imageView_questionIllustration);
        questionText = findViewById(R.id.activity_test_textView_question);

        answer1Button = findViewById(R.id.activity_test_button_answer1);
        answer1Button.setOnClickListener(clickListener);

        answer2Button = findViewById(R.id.activity_test_button_answer2);
        answer2Button.setOnClickListener(clickListener);

        answer3Button = findViewById(R.id.activity_test_button_answer3);
        answer3Button.setOnClickListener(clickListener);

        answer4Button = findViewById(R.id.activity_test_button_answer4);
        answer4Button.setOnClickListener(clickListener);

        if (AppSettings.adsEnabled) {

            AdHelper.loadBanner(this, R.id.activity_test_adMobBanner1);

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.activity_test_adMobInterstitial1_ID));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    // The ad's close opens the results with the percent of the finished run.
                    openResults(presenter.getPercent());
                }
            });

            AdHelper.loadInterstitial(interstitialAd);
        }

        // Comes last because the presenter calls back into the show methods, which use the views
        // found above.
        presenter.showNextQuestion();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);

        // The shared toolbar menu is inflated, but all four of its items are hidden during the
        // test.
        menu.findItem(R.id.menu_toolbar_item_suggest_question).setVisible(false);
        menu.findItem(R.id.menu_toolbar_item_remove_user_questions).setVisible(false);
        menu.findItem(R.id.menu_toolbar_item_clear_stats).setVisible(false);
        menu.findItem(R.id.menu_toolbar_item_share).setVisible(false);

        return true;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()){

                case R.id.activity_test_button_answer1:

                    // The presenter gets the button's text, not its position, and scores by
                    // matching that text.
                    presenter.submitAnswer(answer1Button.getText().toString());
                    break;

                case R.id.activity_test_button_answer2:

                    presenter.submitAnswer(answer2Button.getText().toString());
                    break;

                case R.id.activity_test_button_answer3:

                    presenter.submitAnswer(answer3Button.getText().toString());
                    break;

                case R.id.activity_test_button_answer4:

                    presenter.submitAnswer(answer4Button.getText().toString());
                    break;
            }
        }
    };
}
