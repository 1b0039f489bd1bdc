/*
 * Checks that ListMakerDatabase upgrades database files left by each older schema.
 * writeOldDatabase deletes the app database and rebuilds it by hand with the tables and columns of
 * the given version. It stores one list, one item and two groups, and stamps the version number,
 * so opening the file through ListMakerDatabase runs the upgrade from there. The first test
 * checks, for versions 1 to 5, that lists, items and groups survive and that older data is carried
 * into the newer columns and tables. The second test shows that after the version 4 step, showing
 * all lists on the main screen writes group positions.
 */
package com.norvino.list_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Spinner;

import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.database.ListMakerDatabaseConstants;
import com.norvino.list_maker.database.ListMakerDatabaseHelper;
import com.norvino.list_maker.model.CategoryInfo;
import com.norvino.list_maker.model.ListInfo;
import com.norvino.list_maker.tools.Preferences;
import com.norvino.list_maker.tools.SortOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/** A database file of version 1 to 5 is upgraded when the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {

    /** Writes a database file as the app of that version left it: one list, one item, two groups. */
    private static void writeOldDatabase(Context context, int version) {
        // Removes any file from an earlier loop pass, so each version starts from an empty
        // database.
        context.deleteDatabase(ListMakerDatabaseConstants.sDatabase);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                context.getDatabasePath(ListMakerDatabaseConstants.sDatabase), null);
        // Version 1 stored list dates as text; from version 2 they are integers, and list_table
        // gains the sorter and extra columns.
        boolean textDates = version < 2;
        old.execSQL("create table list_table(_id integer primary key autoincrement, list_name text, list_date "
                + (textDates ? "text" : "integer") + ", list_type integer"
                + (textDates ? "" : ", list_sorter text, list_extra text") + ")");
        old.execSQL("create table list_item_name(_id integer primary key autoincrement, item_name text, "
                + "item_date text, item_is_checked integer, list_id text" + (version >= 5 ? ", position integer" : "") + ")");
        old.execSQL("create table category_table(_id integer primary key autoincrement, category_name text"
                + (version >= 4 ? ", position integer" : "") + ")");
        old.execSQL("create table sort_list_table(_id integer primary key autoincrement, list_name text)");
        old.execSQL("create table sort_list_item_name(_id integer primary key autoincrement, "
                + "item_category_id text, item_position integer, list_id text)");
        if (version >= 3) {
            old.execSQL("create table auto_item_name(_id integer primary key autoincrement, auto_item_name text, "
                    + "auto_item_category text, UNIQUE(auto_item_name) ON CONFLICT REPLACE)");
        }
        // The date value matches its column type: a formatted string for version 1, epoch
        // milliseconds otherwise.
        old.execSQL("insert into list_table(list_name, list_date, list_type) values ('Old list', ?, 4)",
                new Object[]{textDates ? "03/15/20" : 1584230400000L});
        old.execSQL("insert into category_table(category_name) values ('Fruit')");
        old.execSQL("insert into category_table(category_name) values ('Bread')");
        // Pears points at category id '1', the first group inserted (Fruit), and at list id '1'.
        old.execSQL("insert into list_item_name(item_name, item_date, item_is_checked, list_id) values ('Pears', '1', 2, '1')");
        // Sets the file's user_version, which the helper compares on open to decide which upgrade
        // steps to run.
        old.setVersion(version);
        old.close();
    }

    @Test
    public void upgradesEachOlderVersionAndKeepsTheLists() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (int version = 1; version <= 5; version++) {
            writeOldDatabase(context, version);
            ListMakerDatabase database = new ListMakerDatabase(context).open();
            List<ListInfo> lists = database.getLists(4, SortOptions.NEWEST_OLDEST);
            assertEquals("Old list", lists.get(0).getListName());
            assertEquals(1, lists.get(0).getItemCount());
            // Ordering by "position asc" works for every version, because the upgrade adds the
            // item position column that files below version 5 lack.
            assertEquals("Fruit", database.getCategoryForId(database.getActiveListItems("1", "position asc")
                    .get(0).getListItemCategoryId()));
            assertTrue(database.getCollections().isEmpty());
            // Files older than version 3 have no auto-complete table, so the upgrade must fill it
            // from existing item names, here Pears.
            if (version < 3) {
                assertEquals("Pears", database.getAutoCompleteInfo().getAutoCompleteList().get(0));
            }
            // A version 1 text date must be parsed as MM/dd/yy into the milliseconds the later
            // schema stores.
            if (version == 1) {
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy", Locale.US);
                assertEquals(format.parse("03/15/20").getTime(), lists.get(0).getListDate());
            }
            database.close();
        }
    }

    @Test
    public void theNextListViewAfterTheVersion4StepGivesTheGroupsPositions() {
        Context context = RuntimeEnvironment.getApplication();
        writeOldDatabase(context, 3);
        // Marks the app as already used, so the main screen is opened directly, as for a returning
        // user.
        Preferences.setIsFirstTimeUse(false);
        MainListActivity main = Robolectric.buildActivity(MainListActivity.class).setup().get();
        AppDriver.idle();
        // Opening the version 3 file ran the version 4 step, which sets this static flag.
        assertTrue(ListMakerDatabaseHelper.mJustUpdatedToV4);

        Spinner spinner = main.findViewById(R.id.app_tool_bar_spinner);
        // Choosing the all-lists entry in the toolbar spinner is what writes the group positions
        // checked below.
        spinner.getAdapter().getDropDownView(0, null, spinner).performClick(); // All lists
        AppDriver.idle();
        ListMakerDatabase database = AppDriver.database();
        List<CategoryInfo> groups = database.getSortedCategories();
        assertEquals("Fruit", groups.get(0).getCategoryName());
        // Positions follow insertion order and start at 1: Fruit 1, Bread 2.
        assertEquals(1, groups.get(0).getCategoryPosition());
        assertEquals(2, groups.get(1).getCategoryPosition());
        database.close();
    }
}
