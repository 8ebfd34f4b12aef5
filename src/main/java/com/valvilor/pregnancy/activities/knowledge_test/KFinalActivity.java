/*
 * Shows the result of a finished ten-question knowledge test and a review of each answer, built
 * from the extras that KTestActivity puts into the starting Intent. onCreate reads those lists,
 * prints the score, wires the two buttons and, when AppSettings.adsEnabled is set, loads a banner
 * and an interstitial, then marks each of the ten answers correct or wrong for
 * AnswerReviewAdapter. Three places go back to the main screen, and each ends in finish() plus
 * ActivityLauncher.openMainActivity: the back-to-menu button directly, the interstitial's close
 * callback, and the clear-statistics menu item. The static appContext is set in onCreate and read
 * later by the ad callback, the button listener and the share item.
 */
package com.valvilor.pregnancy.activities.knowledge_test;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.valvilor.pregnancy.R;
import com.valvilor.pregnancy.activities.MainActivity;
import com.valvilor.pregnancy.answerreview.AnswerReviewAdapter;
import com.valvilor.pregnancy.answerreview.AnswerReviewItem;
import com.valvilor.pregnancy.config.AppSettings;
import com.valvilor.pregnancy.prefs.TestStore;
import com.valvilor.pregnancy.util.ActivityLauncher;
import com.valvilor.pregnancy.util.AdHelper;
import com.valvilor.pregnancy.util.QuestionDatabase;
import com.valvilor.pregnancy.util.ThemeUtils;

import java.util.ArrayList;

public class KFinalActivity extends AppCompatActivity {

    //region Variables
    private static Context appContext;

    private Toolbar toolbar;
    /**
     * Created only when AppSettings.adsEnabled is true and stays null otherwise; every use of it
     * in this class sits behind the same flag.
     */
    private InterstitialAd interstitialAd;
    private TextView resultTextView;
    private Button backToMenuButton;
    private Button moreAppsButton;
    private ListView reviewListView;
    //endregion

    //region App context
    public static Context getAppContext() {
        // Returns the KFinalActivity instance that most recently ran onCreate, or null before any
        // has; callers use it as the Context for launching screens and building the share text.
        return KFinalActivity.appContext;
    }
    //endregion

    @Override
    public void onBackPressed() {
        // Back does not return to the test that produced these results, since KTestActivity
        // finished itself; this screen closes and ActivityLauncher.openKnowledgeTest opens the
        // knowledge test screen again.
        finish();
        ActivityLauncher.openKnowledgeTest(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kfinal);
        // Set before anything below runs, because the interstitial's onAdClosed and the
        // back-to-menu handler launch the main screen through getAppContext().
        appContext = this;
        //region Getting the extras
        Bundle extras = getIntent().getExtras();
        // The keys must match the ones KTestActivity.showResults writes. questions and trueAnswers
        // cover the whole question pool and share its indexes, while currentQuestionIndexes and
        // currentAnswersStrings hold the ten picked indexes and the ten given answers in the order
        // they were asked. All five extras are expected, because the lists are used without null
        // checks.
        ArrayList<String> questions = extras.getStringArrayList("questions");
        ArrayList<String> trueAnswers = extras.getStringArrayList("trueAnswers");
        int correctAnswersCount = extras.getInt("correctAnswersCount");
        ArrayList<Integer> currentQuestionIndexes = extras.getIntegerArrayList("currentQuestionIndexes");
        ArrayList<String> currentAnswersStrings = extras.getStringArrayList("currentAnswersStrings");
        //endregion

        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //region Setting the toolbar of the correct size:
        TypedValue tv = new TypedValue();
        // Raw pixel fallback, used only when the theme does not resolve
        // android.R.attr.actionBarSize; otherwise that attribute's dimension is converted to
        // pixels for this display and written into the toolbar's RelativeLayout params.
        int actionBarHeight = 42;//will be changed at the adjustment
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, this.getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        relativeParams.height = actionBarHeight;
        toolbar.setLayoutParams(relativeParams);
        //endregion

        resultTextView = findViewById(R.id.activity_final_textView_results);
        // The denominator is fixed at 10, the number of questions a session asks; seven correct
        // answers, for example, show the result string followed by "7/10".
        resultTextView.setText(getString(R.string.activity_final_text_result) + " " + correctAnswersCount + "/10");
        backToMenuButton = findViewById(R.id.activity_final_button_backToMenu);
        // buttonClickListener is a field initializer, so it is already assigned when onCreate
        // runs, and the one listener serves both buttons by switching on the view id.
        this.backToMenuButton.setOnClickListener(this.buttonClickListener);
        moreAppsButton = findViewById(R.id.activity_final_button_moreApps);
        this.moreAppsButton.setOnClickListener(this.buttonClickListener);

        //region Ads
        if (AppSettings.adsEnabled) {
            AdHelper.loadBanner(this, R.id.activity_final_adMobBanner1);
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(getString(R.string.activity_final_adMobInterstitial1_ID));
            // When the back-to-menu button shows the ad, the screen is left here once the ad
            // closes, not in the button handler.
            this.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    KFinalActivity.this.finish();
                    ActivityLauncher.openMainActivity(KFinalActivity.getAppContext());
                }
            });
            AdHelper.loadInterstitial(interstitialAd);
        }
        //endregion

        //region Answer Review
        AnswerReviewItem[] data = new AnswerReviewItem[10];
        // Each given answer i is compared with the correct answer of the question it was asked
        // for, found through currentQuestionIndexes. If the fourth question asked was pool index
        // 17, currentAnswersStrings.get(3) is checked against trueAnswers.get(17). This exact
        // string equality is the same test QuizSession used to reach correctAnswersCount.
        for (int i = 0; i < 10; i++) {
            if (currentAnswersStrings.get(i).equals(trueAnswers.get(currentQuestionIndexes.get(i)))) {
                //region Correct answer:
                data[i] = new AnswerReviewItem(
                        questions.get(currentQuestionIndexes.get(i)) +
                                "\n" +
                                getString(R.string.listView_answer_review_text_answer) +
                                " " +
                                currentAnswersStrings.get(i) +
                                " - " +
                                getString(R.string.listView_answer_review_text_correct),
                        0);
                //endregion
            } else {
                //region Wrong answer:
                data[i] = new AnswerReviewItem(
                        questions.get(currentQuestionIndexes.get(i)) +
                                "\n" +
                                getString(R.string.listView_answer_review_text_answer) +
                                " " +
                                currentAnswersStrings.get(i) +
                                " - " +
                                getString(R.string.listView_answer_review_text_wrong),
                        1);
                //endregion
            }
        }
        // Each AnswerReviewItem carries 0 for a matching answer and 1 otherwise, and the adapter
        // receives the ten items in the order the questions were asked.
        AnswerReviewAdapter answerReviewAdapter = new AnswerReviewAdapter(this, R.layout.listview_answer_review_item_wrong, data);
        reviewListView = findViewById(R.id.activity_final_listView_review);
        reviewListView.setAdapter(answerReviewAdapter);
        //endregion

        QuestionDatabase.createTable(this);
    }

    //region ActionBar menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        // Items handled here leave returnValue true; only ids not listed are passed on to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.menu_toolbar_item_suggest_question:
                finish();
                ActivityLauncher.openQuestionConstructor(MainActivity.getAppContext());
                break;
            case R.id.menu_toolbar_item_remove_user_questions:
                // Unlike the other handled items, this one stays on the current screen.
                QuestionDatabase.dropTable();
                break;
            case R.id.menu_toolbar_item_clear_stats:
                // Statistics are cleared first, then the screen is replaced; the toast below uses
                // the application context, which stays valid after this activity's finish().
                TestStore.clearTestData(MainActivity.getAppContext());
                finish();
                ActivityLauncher.openMainActivity(MainActivity.getAppContext());
                Toast.makeText(getApplicationContext(), getString(R.string.activity_main_toast_statisticsCleared), Toast.LENGTH_LONG).show();
                break;
            case R.id.menu_toolbar_item_share:
                // Any exception from building or starting the share chooser is printed and
                // swallowed, and the item still counts as handled.
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, ThemeUtils.getShareText(KFinalActivity.getAppContext()));
                    startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.intent_share_header)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }
    //endregion

    //region Button click listener
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activity_final_button_backToMenu:
                    if (AppSettings.adsEnabled) {
                        // If isLoaded() returns false, the user goes straight to the main screen.
                        // Otherwise show() runs, and leaving is left to the onAdClosed() callback
                        // set in onCreate.
                        if (KFinalActivity.this.interstitialAd.isLoaded()) {
                            KFinalActivity.this.interstitialAd.show();
                        } else {
                            KFinalActivity.this.finish();
                            ActivityLauncher.openMainActivity(KFinalActivity.getAppContext());
                        }
                    } else {
                        KFinalActivity.this.finish();
                        ActivityLauncher.openMainActivity(KFinalActivity.getAppContext());
                    }
                    break;
                case R.id.activity_final_button_moreApps:
                    // ACTION_VIEW lets the system pick an app for the developer's store page; this
                    // activity is not finished, so it stays underneath.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                    startActivity(browserIntent);
                    break;
            }
        }
    };
    //endregion
}
