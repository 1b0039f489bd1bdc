/*
 * Shows the splash screen at launch, or skips straight to MainListActivity. It is shown when the
 * user has it enabled or when the stored app version is older than kAppVersion. After an upgrade
 * it lasts 3000 ms; otherwise it lasts 1500 ms. When shown, a background thread opens the
 * database, adds default categories on first use, adds the tutorial list and grocery auto-complete
 * words according to the stored version, and then saves kAppVersion. The close is only timed by
 * the handler and does not wait for that thread.
 */
package com.norvino.list_maker;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.tools.Preferences;
import com.norvino.list_maker.tools.Utilities;

public class SplashActivity extends Activity {
	// build version number
	private static final float kAppVersion = 2.1f;

	/**
	 * Parallel to kColors: the same index picks an image here and its title color there, so both
	 * arrays must have the same length.
	 */
	private static final int[] kBackgrounds = new int[]{
			R.drawable.splash_image_one,
			R.drawable.splash_image_two,
			R.drawable.splash_image_three
	};
	private static final int[] kColors = new int[]{
			R.color.black,
			R.color.white,
			R.color.white
	};

	private boolean mCreatedSampleList;
	private static final long kFirstSplashDuration = 3000;
	private static final long kSplashDuration = 1500;
	/**
	 * Opens the main list screen in regular-list mode with a fade, then finishes so that Back does
	 * not return to the splash.
	 */
	private Runnable mCloseSplash = new Runnable() {
		@Override
		public void run() {
			Intent openMainActivity = new Intent(SplashActivity.this, MainListActivity.class);
			openMainActivity.putExtra("pass_type", Constants.sRegularList);
			startActivity(openMainActivity);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		ActionBar actionBar = getActionBar();

		if (actionBar != null) {
			actionBar.hide();
		}

		mCreatedSampleList = false;
		Handler handler = new Handler();
		float fromVersion = Preferences.getAppVersion();
		// Example: a stored version of 1.0 is below 2.1, so the splash shows for 3000 ms even when
		// the user turned it off.
		if (Preferences.getSplashScreenEnabled() || fromVersion < kAppVersion) {
			setupUI();
			handler.postDelayed(mCloseSplash, fromVersion < kAppVersion ? kFirstSplashDuration : kSplashDuration);
			// Setup runs only in this branch; a launch with the splash off and the version up to
			// date skips it.
			mAppInitialization.start();
		} else {
			handler.post(mCloseSplash);
		}
	}

	private void setupUI() {
		// One random index drives both the image and the text color below, keeping the title
		// readable on that image.
		int backgroundIndex = Utilities.generateRandomInt(0, kBackgrounds.length - 1);
		ImageView background = findViewById(R.id.splash_image);
		TextView text = findViewById(R.id.splash_screen_title);
		background.setImageResource(kBackgrounds[backgroundIndex]);
		text.setTextColor(getResources().getColor(kColors[backgroundIndex]));
		Animation fadeAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		// The title fades in over 700 ms, well inside either splash duration.
		fadeAnimation.setDuration(700);
		fadeAnimation.setInterpolator(this, android.R.interpolator.accelerate_decelerate);
		text.startAnimation(fadeAnimation);
	}

	private Thread mAppInitialization = new Thread(new Runnable() {
		@Override
		public void run() {
			try {
				ListMakerDatabase database = new ListMakerDatabase(SplashActivity.this);
				database.open();

				loadInDefaultCategories(database);
				// Insert a list and items to help inform the user
				float fromVersion = Preferences.getAppVersion();
				// The tutorial list is created only when the stored version is exactly 1.0f.
				if (fromVersion == 1.0f && !mCreatedSampleList) {
					createHelperList(database);
				}
				// Any stored version below 2.1, such as 1.0 or 2.0, gets the grocery words; at 2.1
				// they are skipped.
				if (fromVersion < 2.1f) {
					database.bulkInsertAutoItems(Constants.sBasicGroceryDictionary);
				}
				// Saved only after every step succeeds; if a step throws, the version stays old,
				// so the next launch shows the splash again and retries.
				Preferences.setAppVersion(kAppVersion);
				database.close();
			} catch (Exception e){
				Log.e("SplashActivity", "Failed to initialize app content");
			}
		}
	});

	private void loadInDefaultCategories(ListMakerDatabase database) {
		// The first-use flag is cleared only after all categories are inserted; categories get
		// order values 1, 2, 3 and so on because of the pre-increment.
		if (Preferences.getIsFirstTimeUse()) {
			database.open();

			int orderValue = 0;
			for (String eachItem : Constants.defaultCategories) {
				database.insertCategory(eachItem, ++orderValue, null);
			}

			Preferences.setIsFirstTimeUse(false);
		}
	}

	private void createHelperList(ListMakerDatabase database) {
		// offset test list 6 seconds earlier
		long testListId = database.insertNewList("Tutorial List", Utilities.getCurrentTime() -
				/* 6 seconds */ 6000, Constants.sRegularList);

		// Category id "0" is used for items with no category.
		String noCategoryId = "0";
		int itemOrderIndex = 0;
		database.insertNewLisItem("Click the four line icon to change the order of the items", noCategoryId, Constants.sIsNotChecked, itemOrderIndex++, testListId);
		database.insertNewLisItem("Click the 3 dots icon for list options", noCategoryId, Constants.sIsNotChecked, itemOrderIndex++, testListId);
		database.insertNewLisItem("Add/Edit/Delete/Sort Groups by Select Manage Groups in the 3 dot button options", noCategoryId, Constants.sIsNotChecked, itemOrderIndex++, testListId);
		database.insertNewLisItem("Tap on me to edit", noCategoryId, Constants.sIsNotChecked, itemOrderIndex++, testListId);
		database.insertNewLisItem("Swipe me to mark completed", noCategoryId, Constants.sIsNotChecked, itemOrderIndex++, testListId);
		// The last two items are inserted already checked, so the tutorial shows both states;
		// order indexes run 0 through 6.
		database.insertNewLisItem("Tap me to uncheck", noCategoryId, Constants.sIsChecked, itemOrderIndex++, testListId);
		database.insertNewLisItem("Swipe me to delete", noCategoryId, Constants.sIsChecked, itemOrderIndex++, testListId);
	}
}
