/*
 * Runs the results screen of the point-based test. It shows the percent passed in the launching
 * intent, links out to a video channel, a donation form and four social share pages, and returns
 * to the main screen. onCreate reads the "percent" extra, points all seven controls at one shared
 * click listener and, when ads are on, loads a banner and an interstitial. Closing that ad does
 * the same as the no-ad path of the menu button: finish, then open the main activity. The toolbar
 * menu can open the question constructor, drop user questions, clear statistics or share the app.
 * The static appContext set in onCreate is what the listeners reach through getAppContext.
 */
package com.valvilor.pregnancy.activities.point_based_test;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.valvilor.pregnancy.R;
import com.valvilor.pregnancy.activities.MainActivity;
import com.valvilor.pregnancy.config.AppSettings;
import com.valvilor.pregnancy.prefs.TestStore;
import com.valvilor.pregnancy.util.ActivityLauncher;
import com.valvilor.pregnancy.util.AdHelper;
import com.valvilor.pregnancy.util.QuestionDatabase;
import com.valvilor.pregnancy.util.ThemeUtils;

public class PBFinalActivity extends AppCompatActivity {

    private Toolbar toolbar;

    /**
     * Holds the most recently created instance, set in onCreate; stays null until the first
     * onCreate runs.
     */
    private static Context appContext;

    private TextView percentText;

    private Button youtubeButton;

    private Button donateButton;

    private ImageView telegramButton;

    private ImageView vkontakteButton;

    private ImageView facebookButton;

    private ImageView twitterButton;

    private Button toMenuButton;

    /**
     * Created only when AppSettings.adsEnabled is true in onCreate; the to-menu branch checks the
     * same flag before using it.
     */
    private InterstitialAd interstitialAd;

    /**
     * Returns the last instance stored by onCreate, or null if none was created yet.
     */
    public static Context getAppContext(){
        return appContext;
    }

    // Goes to the home screen and ends the process.
    @Override
    public void onBackPressed(){

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // System.exit stops the whole process right after the home intent is sent, so the other
        // activities of this app end with it.
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbfinal);

        // Set before any listener is attached, since the click and ad callbacks read it back
        // through getAppContext.
        appContext = this;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The cast needs the toolbar's parent to be a RelativeLayout; any other parent layout
        // makes it throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        params.height = ThemeUtils.getActionBarSize(this);
        toolbar.setLayoutParams(params);

        percentText = findViewById(R.id.activity_pbfinal_textView_mark);

        youtubeButton = findViewById(R.id.activity_pbfinal_button_youtube);
        donateButton = findViewById(R.id.activity_pbfinal_button_donate);

        telegramButton = findViewById(R.id.iBtnTelegram);
        vkontakteButton = findViewById(R.id.iBtnVkontakte);
        facebookButton = findViewById(R.id.iBtnFacebook);
        twitterButton = findViewById(R.id.iBtnTwitter);

        toMenuButton = findViewById(R.id.activity_pbfinal_button_toMenu);

        Intent i = getIntent();
        // Needs the launching intent to carry extras, as PBTestActivity.openResults does; if the
        // key is absent, getInt gives 0 and "0%" is shown, e.g. 75 shows "75%".
        int percent = i.getExtras().getInt("percent");

        percentText.setText(String.valueOf(percent) + "%");

        // All seven controls share clickListener, which picks the action by the clicked view's id.
        youtubeButton.setOnClickListener(clickListener);

        donateButton.setOnClickListener(clickListener);

        telegramButton.setOnClickListener(clickListener);

        vkontakteButton.setOnClickListener(clickListener);

        facebookButton.setOnClickListener(clickListener);

        twitterButton.setOnClickListener(clickListener);

        toMenuButton.setOnClickListener(clickListener);

        if (AppSettings.adsEnabled) {

            AdHelper.loadBanner(this, R.id.activity_pbfinal_adMobBanner1);

            // Built only when ads are on; the to-menu button falls back to direct navigation while
            // it is not yet loaded.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.activity_final_adMobInterstitial1_ID));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    // Closing the ad completes the navigation the to-menu button started by
                    // showing it.
                    finish();
                    ActivityLauncher.openMainActivity(getAppContext());
                }
            });

            AdHelper.loadInterstitial(interstitialAd);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()){
            // Each case sets result to true so the menu event counts as handled; unknown ids go to
            // the superclass.
            case R.id.menu_toolbar_item_suggest_question:

                finish();
                ActivityLauncher.openQuestionConstructor(MainActivity.getAppContext());
                result = true;
                break;

            case R.id.menu_toolbar_item_remove_user_questions:

                // Only the stored user questions are dropped; this screen stays open and its shown
                // result is unchanged.
                QuestionDatabase.dropTable();
                result = true;
                break;

            case R.id.menu_toolbar_item_clear_stats:

                TestStore.clearTestData(MainActivity.getAppContext());
                finish();
                ActivityLauncher.openMainActivity(MainActivity.getAppContext());
                // The toast uses the application context, which stays valid after this activity
                // has finished above.
                Toast.makeText(getApplicationContext(), getString(R.string.activity_main_toast_statisticsCleared), Toast.LENGTH_LONG).show();
                result = true;
                break;

            case R.id.menu_toolbar_item_share:

                // Any failure building or starting the share chooser is only printed; the item
                // still counts as handled.
                try {

                    Intent intent= new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, ThemeUtils.getShareText(MainActivity.getAppContext()));

                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.intent_share_header)));

                } catch (Exception e) {

                    e.printStackTrace();
                }

                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private View.OnClickListener clickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            switch (v.getId()){

                case R.id.activity_pbfinal_button_youtube:

                    Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://video.example/user/channel"));
                    startActivity(youtubeIntent);
                    break;

                case R.id.activity_pbfinal_button_donate:

                    Intent donateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://donate.example/form#form_submit"));
                    startActivity(donateIntent);
                    break;

                // Each of the four social buttons puts the app's share text after the page's url
                // parameter and opens it with ACTION_VIEW.
                case R.id.iBtnTelegram:

                    Intent telegramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/share/url?url=" + ThemeUtils.getShareText(getAppContext())));
                    startActivity(telegramIntent);
                    break;

                case R.id.iBtnVkontakte:

                    Intent vkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vk.com/share.php?url=" + ThemeUtils.getShareText(getAppContext())));
                    startActivity(vkIntent);
                    break;

                case R.id.iBtnFacebook:

                    Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/sharer.php?u=" + ThemeUtils.getShareText(getAppContext())));
                    startActivity(fbIntent);
                    break;

                case R.id.iBtnTwitter:

                    Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/share?url=" + ThemeUtils.getShareText(getAppContext())));
                    startActivity(twitterIntent);
                    break;

                case R.id.activity_pbfinal_button_toMenu:

                    // Every path here ends like the listener's onAdClosed(): finish, then open the
                    // main activity.
                    if (AppSettings.adsEnabled) {

                        // A loaded ad is shown and its onAdClosed does the navigation; an ad still
                        // loading is skipped.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            finish();
                            ActivityLauncher.openMainActivity(getAppContext());
                        }
                    } else {

                        finish();
                        ActivityLauncher.openMainActivity(getAppContext());
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
