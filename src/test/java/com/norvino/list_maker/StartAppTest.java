/*
 * Starts the app from the launcher, prints the main screen's spinner entries and list rows, and
 * checks the seeded data behind them. The first start must come first, because it fills the
 * database and shows the collections hint once. The test then builds a second main screen and
 * checks that the hint is not shown again. It then turns the splash screen off, starts again
 * through SplashActivity, and reads the stored version, categories, tutorial items and
 * autocomplete words straight from the database.
 */
package com.norvino.list_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.model.CategoryInfo;
import com.norvino.list_maker.model.ListInfo;
import com.norvino.list_maker.tools.Preferences;
import com.norvino.list_maker.tools.SortOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The first start, run from the launcher; it prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void firstStartFillsTheDatabaseAndOpensTheMainScreen() throws Exception {
        MainListActivity main = AppDriver.startApp();

        StringBuilder screen = new StringBuilder("Main screen:\n");
        Spinner spinner = main.findViewById(R.id.app_tool_bar_spinner);
        // Items are read from the spinner's adapter rather than its views, so every entry is
        // printed.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            screen.append("  spinner: ").append(spinner.getAdapter().getItem(i)).append('\n');
        }
        ListView lists = main.findViewById(R.id.list_view);
        for (int i = 0; i < lists.getAdapter().getCount(); i++) {
            // Each row becomes "name (count)", so the tutorial row reads "list: Tutorial List
            // (5)", which the assertion below looks for.
            screen.append("  list: ").append(AppDriver.rowText(lists, i, R.id.list_view_item_name))
                    .append(" (").append(AppDriver.rowText(lists, i, R.id.list_view_item_count)).append(")\n");
        }
        System.out.println(screen);

        assertTrue(screen.toString().contains("list: Tutorial List (5)"));
        // The collections hint shows once.
        assertEquals(main.getString(R.string.organize_lists_message),
                ((TextView) AppDriver.dialog().findViewById(R.id.md_text_message)).getText().toString());
        // Building another main screen must not show the hint again, so the count of shown dialogs
        // stays at 1.
        Robolectric.buildActivity(MainListActivity.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // A later start with the splash off goes straight on.
        Preferences.setSplashScreenEnabled(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppDriver.idle();
        // With the splash off, the splash activity's next started activity must be
        // MainListActivity.
        AppDriver.openNext(splash, MainListActivity.class);
        assertEquals(2.1f, Preferences.getAppVersion(), 0f);
        ListMakerDatabase database = AppDriver.database();
        List<String> groups = new ArrayList<>();
        for (CategoryInfo category : database.getSortedCategories()) {
            groups.add(category.getCategoryName());
        }
        // The sorted categories must match the defaults in the same order.
        assertEquals(List.of(Constants.defaultCategories), groups);
        // The newest list of type 4 is the tutorial list.
        ListInfo tutorial = database.getLists(4, SortOptions.NEWEST_OLDEST).get(0);
        // The 5 active items match the "(5)" on the main screen, so the 2 completed items below
        // are not counted there.
        assertEquals(5, database.getActiveListItems(tutorial.getListId(), null).size());
        assertEquals(2, database.getCompletedListItems(tutorial.getListId(), null).size());
        assertEquals(Constants.sBasicGroceryDictionary.length, database.getAutoCompleteModels().size());
        database.close();
    }
}
