/*
 * Opens settings from the main menu and checks that each control stores its preference as soon as
 * it is touched. It then checks that main, given the settings result, changes its toolbar color.
 * Intents that start other screens or the browser are only read, never run.
 */
package com.norvino.list_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvino.list_maker.tools.DarkMode;
import com.norvino.list_maker.tools.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void storesEachSettingAtOnceAndRethemesTheMainScreen() throws Exception {
        MainListActivity main = AppDriver.startApp();
        AppDriver.menu(main, R.id.action_settings);
        SettingsActivity screen = AppDriver.openNext(main, SettingsActivity.class);
        assertEquals("2.10.0", ((TextView) screen.findViewById(R.id.app_version)).getText().toString());

        ((CompoundButton) screen.findViewById(R.id.swipe_to_delete_switch)).performClick();
        // Each switch click flips its stored value at once; turning swipe off also shows a toast.
        assertFalse(Preferences.getSwipeToDeleteEnabled());
        assertEquals(screen.getString(R.string.swipe_off_toast), ShadowToast.getTextOfLatestToast());
        ((CompoundButton) screen.findViewById(R.id.splash_switch)).performClick();
        assertFalse(Preferences.getSplashScreenEnabled());
        ((CompoundButton) screen.findViewById(R.id.auto_complete_legacy_category_picker)).performClick();
        assertTrue(Preferences.getLegacyCategoryEnabled());

        View manageItems = screen.findViewById(R.id.manage_auto_complete);
        manageItems.performClick();
        assertEquals(AutoCompleteManageActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        ((CompoundButton) screen.findViewById(R.id.auto_complete_switch)).performClick();
        assertFalse(Preferences.getAutoCompleteEnabled());
        // Turning auto-complete off hides the entry for managing its items.
        assertEquals(View.GONE, manageItems.getVisibility());

        ((Spinner) screen.findViewById(R.id.dark_mode_spinner)).setSelection(2);
        AppDriver.idle();
        // Selection 2 of the dark mode spinner stores DarkMode.OFF.
        assertEquals(DarkMode.OFF, Preferences.getDarkMode());

        screen.findViewById(R.id.privacy_policy).performClick();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The privacy policy opens as a VIEW intent on the build's URL.
        assertEquals(BuildConfig.PRIVACY_POLICY_URL, browser.getDataString());

        screen.findViewById(R.id.theme_settings).performClick();
        AppDriver.idle();
        RecyclerView colors = AppDriver.dialog().findViewById(com.afollestad.materialdialogs.color.R.id.colorPresetGrid);
        // The preset at index 2 of the color grid is stored as theme 2.
        colors.getChildAt(2).performClick();
        AppDriver.pressOk();
        assertEquals(2, Preferences.getTheme());

        screen.onBackPressed();
        // The result is delivered by hand with RESULT_OK; after that, main's toolbar is expected
        // to show primary_3_toolbar for theme 2.
        shadowOf(main).receiveResult(screen.getIntent(), Activity.RESULT_OK, null);
        AppDriver.idle();
        ColorDrawable toolbar = (ColorDrawable) main.findViewById(R.id.app_tool_bar).getBackground();
        assertEquals(ContextCompat.getColor(main, R.color.primary_3_toolbar), toolbar.getColor());
    }
}
