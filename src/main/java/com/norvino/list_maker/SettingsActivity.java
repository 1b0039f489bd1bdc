/*
 * Runs the settings screen. setupUI reads each switch's saved value from Preferences, and the
 * listeners added afterwards in setupOnClickListeners write each change back and re-tint the
 * switch. themeModel is loaded first because switchColor reads it for every tint. Picking a new
 * theme replaces themeModel, re-tints all four switches and stores the theme index. The dark mode
 * spinner is filled only on Android 10 (Q) and newer; on older versions its row is hidden. Other
 * rows open the auto-complete manager, a theme color picker, or the privacy policy in a browser
 * tab.
 */
package com.norvino.list_maker;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.norvino.list_maker.adapters.SingleLineSpinnerAdapter;
import com.norvino.list_maker.base_classes.ListMakerBaseActivity;
import com.norvino.list_maker.dialog.DialogLoader;
import com.norvino.list_maker.tools.BrowserTab;
import com.norvino.list_maker.tools.DarkMode;
import com.norvino.list_maker.tools.DarkModeUtils;
import com.norvino.list_maker.tools.Preferences;
import com.norvino.list_maker.tools.ThemeHelper;

import java.util.List;

import kotlin.Unit;

public class SettingsActivity extends ListMakerBaseActivity {

	private SwitchCompat swipeToDeleteSwitch;
	private SwitchCompat autoCompleteSwitch;
	private SwitchCompat splashSwitch;
	private SwitchCompat legacyCategoryPickerSwitch;
	private View themeItem;
    private Spinner darkModeSelector;
	private TextView manageAutoCompleteItems;
	private TextView privacyPolicyItem;
	/**
	 * Colors behind every switch tint; the theme picker replaces it, so tints drawn after a pick
	 * use the new theme.
	 */
	private ThemeHelper.ThemeModel themeModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_view);
		// Must be set before setupUI, which calls switchColor and so reads themeModel.
		themeModel = ThemeHelper.getTheme(getApplicationContext());
		setupToolbar();
		setToolbarTitle(getString(R.string.action_settings));
		// setupUI runs before the listeners exist, so the setChecked calls that load saved values
		// do not write Preferences back or show the swipe toast.
		setupUI();
		setupOnClickListeners();
		// This activity doesn't have a result, so set the result to RESULT_OK
		setResult(RESULT_OK);
	}

	private void setupUI() {
		swipeToDeleteSwitch = findViewById(R.id.swipe_to_delete_switch);
		autoCompleteSwitch = findViewById(R.id.auto_complete_switch);
		splashSwitch = findViewById(R.id.splash_switch);
		darkModeSelector = findViewById(R.id.dark_mode_spinner);
		manageAutoCompleteItems = findViewById(R.id.manage_auto_complete);
		legacyCategoryPickerSwitch = findViewById(R.id.auto_complete_legacy_category_picker);
		themeItem = findViewById(R.id.theme_settings);
		privacyPolicyItem = findViewById(R.id.privacy_policy);
		swipeToDeleteSwitch.setChecked(Preferences.getSwipeToDeleteEnabled());
		autoCompleteSwitch.setChecked(Preferences.getAutoCompleteEnabled());
		splashSwitch.setChecked(Preferences.getSplashScreenEnabled());
		legacyCategoryPickerSwitch.setChecked(Preferences.getLegacyCategoryEnabled());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// These strings are shown at positions 0, 1 and 2, and a position is read as a
			// DarkMode ordinal both here and in onItemSelected, so they must stay in the order of
			// DarkMode's constants.
			final String[] spinnerOptions = {
					getString(R.string.system_default),
					getString(R.string.force_on),
					getString(R.string.force_off)
			};
			SingleLineSpinnerAdapter spinnerAdapter = new SingleLineSpinnerAdapter(this, spinnerOptions, Gravity.END);
			spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			darkModeSelector.setAdapter(spinnerAdapter);
			DarkMode mode = Preferences.getDarkMode();
			// Selects by ordinal; a saved mode with ordinal 1, for example, selects the second
			// entry, the "force on" string.
			darkModeSelector.setSelection(mode.ordinal());
		} else {
			// Below Q the whole dark mode row is removed from the layout, not just disabled.
			findViewById(R.id.dark_mode_layout).setVisibility(View.GONE);
        }

		// Setup switch colors
		switchColor(swipeToDeleteSwitch, Preferences.getSwipeToDeleteEnabled());
		switchColor(autoCompleteSwitch, Preferences.getAutoCompleteEnabled());
		switchColor(splashSwitch, Preferences.getSplashScreenEnabled());
		switchColor(legacyCategoryPickerSwitch, Preferences.getLegacyCategoryEnabled());

		// The manage row is shown only while auto-complete is on; the auto-complete listener keeps
		// the same rule when the switch changes.
		manageAutoCompleteItems.setVisibility(Preferences.getAutoCompleteEnabled() ? View.VISIBLE : View.GONE);

		((TextView) findViewById(R.id.app_version)).setText(BuildConfig.VERSION_NAME);
	}

	private void setupOnClickListeners(){
		manageAutoCompleteItems.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingsActivity.this, AutoCompleteManageActivity.class));
			}
		});

		swipeToDeleteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				Preferences.setSwipeToDeleteEnabled(isChecked);
				// The toast appears only when swipe-to-delete is turned off, not when it is turned
				// on.
				if (!isChecked){
					Toast.makeText(SettingsActivity.this, getString(R.string.swipe_off_toast), Toast.LENGTH_LONG).show();
				}
				switchColor(swipeToDeleteSwitch, isChecked);
			}
		});

		autoCompleteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				Preferences.setAutoCompleteEnabled(isChecked);
				manageAutoCompleteItems.setVisibility(isChecked? View.VISIBLE: View.GONE);
				switchColor(autoCompleteSwitch, isChecked);
			}
		});

		splashSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				Preferences.setSplashScreenEnabled(isChecked);
				switchColor(splashSwitch, isChecked);
			}
		});

		legacyCategoryPickerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				Preferences.setLegacyCategoryEnabled(isChecked);
				switchColor(legacyCategoryPickerSwitch, isChecked);
			}
		});

		themeItem.setOnClickListener(view -> launchThemePicker());

        darkModeSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // Maps the spinner position back to a mode by ordinal, the reverse of
                // setSelection(mode.ordinal()) in setupUI; position 2, for example, gives the
                // third DarkMode constant.
                DarkMode mode = DarkMode.values()[pos];
                // The new mode is applied to the UI first and then saved, so it takes effect
                // without restarting the screen.
                DarkModeUtils.setUiDarkModeSetting(mode);
                Preferences.setDarkMode(mode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

		privacyPolicyItem.setOnClickListener(view -> BrowserTab.launch(this, BuildConfig.PRIVACY_POLICY_URL));
	}

	private void launchThemePicker() {
		List<Integer> themeColors = ThemeHelper.getThemeColors(getApplicationContext());
		// The current primary color is passed as the picker's selected value; the callback
		// receives the chosen color, not its index.
		DialogLoader.showColorPicker(this, R.string.theme, themeColors, themeModel.getPrimaryColor(), color -> {
			// The theme index is the picked color's position in themeColors; if two entries were
			// equal, indexOf returns the first.
			int themeIndex = themeColors.indexOf(color);
			// themeModel is replaced before updateSwitchColors runs so the re-tint uses the new
			// theme's colors.
			themeModel = ThemeHelper.getTheme(getApplicationContext(), themeIndex);
			setupSelectedTheme(getSupportActionBar(), themeModel);
			updateSwitchColors();
			Preferences.setTheme(themeIndex);
			setTheme(ThemeHelper.getThemeStyle(themeIndex));
			// The picker callback is a Kotlin function type, so the lambda must return Unit.
			return Unit.INSTANCE;
		});
	}

	private void updateSwitchColors() {
		switchColor(swipeToDeleteSwitch, swipeToDeleteSwitch.isChecked());
		switchColor(autoCompleteSwitch, autoCompleteSwitch.isChecked());
		switchColor(splashSwitch, splashSwitch.isChecked());
		switchColor(legacyCategoryPickerSwitch, legacyCategoryPickerSwitch.isChecked());
	}

	/**
	 * Checked: dark primary thumb on a highlight-colored track; unchecked: highlight thumb on a
	 * light gray track. MULTIPLY multiplies the drawable's own colors by the tint rather than
	 * replacing them.
	 */
	private void switchColor(SwitchCompat switchCompat, final boolean isChecked) {
		Drawable thumbDrawable = switchCompat.getThumbDrawable();
		thumbDrawable.setColorFilter(isChecked ? themeModel.getPrimaryColorDark() : themeModel.getPrimaryHighlight(), PorterDuff.Mode.MULTIPLY);

		Drawable trackDrawable = switchCompat.getTrackDrawable();
		trackDrawable.setColorFilter(isChecked ? themeModel.getPrimaryHighlight() : Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
	}
}
