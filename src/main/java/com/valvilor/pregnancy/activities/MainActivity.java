/*
 * Builds the home screen and wires it to billing, ads and the stored test statistics. onCreate
 * stores this activity in a static context, puts a new BillingHelper into the shared
 * PurchaseManager.billingHelper field and starts its setup. It then turns the stored ad-removal
 * flag into AppSettings.adsEnabled, which decides whether the buy button and the banner appear,
 * and fills the score views from TestStore. The buy button starts a purchase whose result comes
 * back through onActivityResult to the same helper. onDestroy disposes of the helper and sets the
 * shared field to null.
 */
package com.valvilor.pregnancy.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvilor.pregnancy.R;
import com.valvilor.pregnancy.billing.iab.BillingHelper;
import com.valvilor.pregnancy.billing.iab.BillingResult;
import com.valvilor.pregnancy.config.AppSettings;
import com.valvilor.pregnancy.util.ActivityLauncher;
import com.valvilor.pregnancy.util.AdHelper;
import com.valvilor.pregnancy.util.PurchaseManager;
import com.valvilor.pregnancy.util.QuestionDatabase;
import com.valvilor.pregnancy.util.ThemeUtils;
import com.valvilor.pregnancy.prefs.AdsStore;
import com.valvilor.pregnancy.prefs.TestStore;

public class MainActivity
  extends AppCompatActivity
{
  /**
   * Set to this activity in onCreate and read through getAppContext by the listener and menu
   * handlers; it is null until the first onCreate runs.
   */
  private static Context appContext;
  private Button buyAdsRemoveButton;
  /**
   * Shared by the start and buy buttons and dispatched by view id. A BillingException is printed
   * and swallowed, so a failed purchase launch shows nothing to the user.
   */
  private View.OnClickListener clickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      switch (view.getId())
      {
      case R.id.activity_main_button_buyAdsRemove: 
        try
        {
          // Needs the helper created in onCreate and not yet disposed; the purchase result is
          // delivered through onActivityResult.
          PurchaseManager.billingHelper.launchPurchaseFlow(MainActivity.this, "remove_ads", 10001, PurchaseManager.purchaseListener, "myPurchaseToken");
        }
        catch (BillingHelper.BillingException e)
        {
          e.printStackTrace();
        }
        break;
      case R.id.activity_main_button_start: 
        ActivityLauncher.openPointBasedTest(MainActivity.getAppContext());
        break;
      default: 
        break;
      }
    }
  };
  private TextView calibrationTextView;
  private TextView markTextView;
  private TextView passedTestCountTextView;
  private TextView resultTextView;
  private Button startButton;
  private Toolbar toolbar;
  
  public static Context getAppContext()
  {
    return appContext;
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    try
    {
      // The helper reports whether the result belonged to it; only results it does not handle go
      // on to the default processing.
      if (!PurchaseManager.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
        super.onActivityResult(requestCode, resultCode, data);
      }
    }
    catch (BillingHelper.BillingException e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onBackPressed()
  {
    // Brings up the home screen as a new task and then ends the whole process instead of finishing
    // only this activity.
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_HOME);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    System.exit(0);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    appContext = this;
    // A new helper replaces any earlier one each time the activity is created.
    PurchaseManager.billingHelper = new BillingHelper(this, getResources().getString(R.string.RSA_KEY));
    PurchaseManager.billingHelper.startSetup(new BillingHelper.OnBillingSetupListener()
    {
      @Override
      public void onSetupFinished(BillingResult result)
      {
        if (!result.isSuccess()) {
          Log.d("DEBUGMESSAGE", "In-app Billing setup failed: " + result);
        } else {
          Log.d("DEBUGMESSAGE", "In-app Billing setup succeeded: " + result);
        }
      }
    });
    // With no stored key, AppSettings.adsEnabled keeps whatever value it already had.
    if (AdsStore.hasKey(this, AdsStore.adsRemovalKey))
    {
      if (AdsStore.getFlag(this, AdsStore.adsRemovalKey)) {
        AppSettings.adsEnabled = false;
        Log.d("DEBUGMESSAGE", "ads == false.");
      } else {
        AppSettings.adsEnabled = true;
        Log.d("DEBUGMESSAGE", "ads == true.");
      }
    }
    this.toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(this.toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.toolbar.getLayoutParams();
    layoutParams.height = ThemeUtils.getActionBarSize(this);
    this.toolbar.setLayoutParams(layoutParams);
    this.calibrationTextView = findViewById(R.id.activity_main_textView_calibration);
    // The calibration text stays hidden until a test count has been stored.
    if (!TestStore.hasTestKey(this, TestStore.testCountKey)) {
      this.calibrationTextView.setVisibility(View.GONE);
    }
    this.resultTextView = findViewById(R.id.activity_main_textView_result);
    this.markTextView = findViewById(R.id.activity_main_textView_mark);
    this.passedTestCountTextView = findViewById(R.id.activity_main_textView_passedTestCount);
    this.buyAdsRemoveButton = findViewById(R.id.activity_main_button_buyAdsRemove);
    // Relies on adsEnabled having been set above: with ads removed, the button is hidden and gets
    // no listener.
    if (AppSettings.adsEnabled) {
      this.buyAdsRemoveButton.setOnClickListener(this.clickListener);
    } else {
      this.buyAdsRemoveButton.setVisibility(View.GONE);
    }
    this.startButton = findViewById(R.id.activity_main_button_start);
    this.startButton.setOnClickListener(this.clickListener);
    if (AppSettings.adsEnabled) {
      AdHelper.loadBanner(this, R.id.activity_main_adMobBanner1);
    }
    // For example, a stored percent of 80 and a count of 3 show "80%" and part1 + " 3 " + part2_1.
    // With no count stored, the views show "-" and a count of 0.
    if (TestStore.hasTestKey(this, TestStore.testCountKey))
    {
      int mark = TestStore.getTestInt(this, TestStore.percentKey);
      this.markTextView.setText(String.valueOf(mark) + "%");
      this.passedTestCountTextView.setText(getString(R.string.activity_main_text_passedTestCount_part1) + " " + TestStore.getTestInt(this, TestStore.testCountKey) + " " + getString(R.string.activity_main_text_passedTestCount_part2_1));
    }
    else
    {
      this.markTextView.setText("-");
      this.passedTestCountTextView.setText(getString(R.string.activity_main_text_passedTestCount_part1) + " 0 " + getString(R.string.activity_main_text_passedTestCount_part2_1));
    }
    // Runs on every creation of the activity, not only on first launch.
    QuestionDatabase.createTable(this);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.menu_toolbar, menu);
    return true;
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Disposes of the helper only while one exists, then clears the shared field so later readers
    // see null.
    if (PurchaseManager.billingHelper != null) {
      try
      {
        PurchaseManager.billingHelper.dispose();
      }
      catch (BillingHelper.BillingException e)
      {
        e.printStackTrace();
      }
    }
    PurchaseManager.billingHelper = null;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
    // Finishes and relaunches this activity so that onCreate reads the now empty store and shows
    // the reset values.
    case R.id.menu_toolbar_item_clear_stats: 
      TestStore.clearTestData(getAppContext());
      finish();
      ActivityLauncher.openMainActivity(getAppContext());
      Toast.makeText(getApplicationContext(), getString(R.string.activity_main_toast_statisticsCleared), Toast.LENGTH_LONG).show();
      return true;
    case R.id.menu_toolbar_item_remove_user_questions: 
      // The table is dropped without a restart or a message, so the screen is not refreshed.
      QuestionDatabase.dropTable();
      return true;
    case R.id.menu_toolbar_item_share: 
      // Any exception while building or starting the share chooser is only printed, and the item
      // still counts as handled.
      try
      {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, ThemeUtils.getShareText(getAppContext()));
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.intent_share_header)));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return true;
    case R.id.menu_toolbar_item_suggest_question: 
      finish();
      ActivityLauncher.openQuestionConstructor(getAppContext());
      return true;
    default: 
      return super.onOptionsItemSelected(item);
    }
  }
}
