/*
 * Drives the main screen's toolbar spinner and the collection editor with Robolectric, then checks
 * the spinner rows, the shown lists and the database after each step. The helpers tap a row or its
 * edit icon, take the editor that main starts, tap its save action, and hand the editor's result
 * back to main before resuming it. In these tests spinner row 0 is All lists, row 1 is Archived,
 * collections start at row 2, and Add collection is the last row.
 */
package com.norvino.list_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.model.CollectionInfo;
import com.norvino.list_maker.tools.ToolbarSpinnerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Collections, created and edited from the main screen's toolbar spinner. */
@RunWith(RobolectricTestRunner.class)
public class ListCollectionActivityTest {

    /** Taps a row of the opened spinner, or with an icon id, that row's icon. */
    private static void tapSpinnerRow(Spinner spinner, int position, int iconId) {
        // The drop-down view is built straight from the adapter, so the click reaches whatever
        // listener the adapter puts on that row or icon; an iconId of 0 clicks the whole row.
        android.view.View row = spinner.getAdapter().getDropDownView(position, null, spinner);
        (iconId == 0 ? row : row.findViewById(iconId)).performClick();
        // Lets work posted by the click finish before callers assert.
        AppDriver.idle();
    }

    private static ListCollectionActivity openCollectionScreen(MainListActivity main) {
        // Takes the ListCollectionActivity that main has just started, so call it right after the
        // tap that opens the editor.
        return AppDriver.openNext(main, ListCollectionActivity.class);
    }

    /**
     * The save action is the toolbar menu item's action view, so the click goes to that view and
     * not to the menu item.
     */
    private static void save(ListCollectionActivity screen) {
        ((Toolbar) screen.findViewById(R.id.app_tool_bar)).getMenu().findItem(R.id.action_save)
                .getActionView().performClick();
        AppDriver.idle();
    }

    /** Hands the finished screen's result back to main under the request code main used. */
    private static void returnResult(MainListActivity main, ListCollectionActivity screen) {
        // Only a finished editor has a result; this fails early if save or delete left the editor
        // open.
        assertTrue(screen.isFinishing());
        // The editor's own start intent carries the request code main launched it with, so main
        // gets back the same code it sent.
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        // onResume is called by hand, as a real return to main would call it.
        main.onResume();
        AppDriver.idle();
    }

    /** Deletes the collection of a spinner row through its edit icon and returns to main. */
    private static void deleteCollection(MainListActivity main, Spinner spinner, int position) {
        tapSpinnerRow(spinner, position, R.id.spinner_item_action);
        ListCollectionActivity screen = openCollectionScreen(main);
        AppDriver.menu(screen, R.id.action_delete);
        // Delete waits for this confirmation before it sets the result and finishes.
        AppDriver.pressOk();
        returnResult(main, screen);
    }

    @Test
    public void aDeletedCollectionGivesWayToTheRowThatTakesItsPlace() throws Exception {
        MainListActivity main = AppDriver.startApp();
        ListMakerDatabase database = AppDriver.database();
        // The tent list's id becomes the Outdoors collection's item id string, so that collection
        // holds only Tent; Back to school holds id 1.
        long tent = database.insertNewList("Tent", 1000, 4);
        database.insertNewCollection(new CollectionInfo(null, "Back to school", "1"));
        database.insertNewCollection(new CollectionInfo(null, "Outdoors", String.valueOf(tent)));
        database.close();
        // The database is closed and main resumed so that the spinner shows the new collections:
        // Back to school at row 2 and Outdoors at row 3.
        main.onResume();
        Spinner spinner = main.findViewById(R.id.app_tool_bar_spinner);

        tapSpinnerRow(spinner, 2, 0); // Back to school
        // Deleting the selected row 2 moves Outdoors up into row 2, and the spinner stays at that
        // position, which is now Outdoors.
        deleteCollection(main, spinner, 2);
        assertEquals("Outdoors", spinner.getSelectedItem());
        ListView shown = main.findViewById(R.id.list_view);
        assertEquals(1, shown.getAdapter().getCount());
        assertEquals("Tent", AppDriver.rowText(shown, 0, R.id.list_view_item_name));

        // Back from Archived returns to All lists, which a later deletion keeps.
        tapSpinnerRow(spinner, 1, 0);
        // Back from Archived goes to All lists instead of closing main.
        main.onBackPressed();
        AppDriver.idle();
        // Outdoors is row 2 again; deleting it leaves the selection at 0, and All lists shows
        // Tutorial List and Tent, two rows.
        deleteCollection(main, spinner, 2);
        assertEquals(0, spinner.getSelectedItemPosition());
        assertEquals(2, ((ListView) main.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void createsEditsAndDeletesACollection() throws Exception {
        MainListActivity main = AppDriver.startApp();
        ListMakerDatabase database = AppDriver.database();
        // With the tutorial list there are three lists, and the editor rows are Tutorial List,
        // Pharmacy run and Hardware, as the clicks below assume.
        database.insertNewList("Hardware", 1000, 4);
        database.insertNewList("Pharmacy run", 2000, 4);
        Spinner spinner = main.findViewById(R.id.app_tool_bar_spinner);
        SpinnerAdapter entries = spinner.getAdapter();

        // Tapping the last row, Add collection, opens an empty editor.
        tapSpinnerRow(spinner, entries.getCount() - 1, 0); // Add collection
        ListCollectionActivity screen = openCollectionScreen(main);
        // Saving with no name sets an error on the name field and keeps the editor open.
        save(screen);
        assertNotNull(((TextInputLayout) screen.findViewById(R.id.create_collection_name_input_layout)).getError());
        ((EditText) screen.findViewById(R.id.collection_name)).setText("Home");
        ListView lists = screen.findViewById(R.id.selected_grouped_lists);
        // A click toggles whether that list is chosen; rows are addressed by child index.
        lists.getChildAt(0).performClick(); // Tutorial List
        lists.getChildAt(1).performClick(); // Pharmacy run
        // Scrolling reuses the first row for Hardware, which is not chosen; the choice stays.
        lists.getAdapter().getView(2, lists.getChildAt(0), lists);
        save(screen);
        returnResult(main, screen);

        // The new collection takes spinner row 2, after All lists and Archived.
        assertEquals("Home", entries.getItem(2));
        tapSpinnerRow(spinner, 2, 0);
        ListView shown = main.findViewById(R.id.list_view);
        assertEquals(2, shown.getAdapter().getCount());
        assertEquals("Pharmacy run", AppDriver.rowText(shown, 1, R.id.list_view_item_name));

        // The row's edit icon reopens the editor with the collection's name and choices filled in.
        tapSpinnerRow(spinner, 2, R.id.spinner_item_action); // edit icon
        screen = openCollectionScreen(main);
        assertEquals("Home", ((EditText) screen.findViewById(R.id.collection_name)).getText().toString());
        ((EditText) screen.findViewById(R.id.collection_name)).setText("House");
        ((ListView) screen.findViewById(R.id.selected_grouped_lists)).getChildAt(1).performClick();
        save(screen);
        returnResult(main, screen);
        assertEquals("House", entries.getItem(2));
        assertEquals("1", database.getCollections().get(0).getItemIdsAsString());

        tapSpinnerRow(spinner, 2, R.id.spinner_item_action);
        screen = openCollectionScreen(main);
        AppDriver.menu(screen, R.id.action_delete);
        AppDriver.pressOk();
        // Deleting reports RESULT_OK and sets the flag under Constants.sPassingDeleted in the
        // result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra(Constants.sPassingDeleted, false));
        returnResult(main, screen);
        assertEquals(0, database.getCollections().size());
        // No collections remain, so Add collection is the last row again, right after Archived.
        assertEquals(main.getString(R.string.add_collection), entries.getItem(entries.getCount() - 1));
        // The deleted collection was the last spinner row, so the row before it, Archived, shows.
        assertEquals(1, spinner.getSelectedItemPosition());
        // No list is archived in this test, so Archived shows nothing.
        assertEquals(0, ((ListView) main.findViewById(R.id.list_view)).getAdapter().getCount());
        database.close();
    }

    @Test
    public void theSpinnerGroupsItsRowsWithOneDividerEach() throws Exception {
        MainListActivity main = AppDriver.startApp();
        ToolbarSpinnerAdapter entries =
                (ToolbarSpinnerAdapter) ((Spinner) main.findViewById(R.id.app_tool_bar_spinner)).getAdapter();
        // Grouping the divider with the footers or with the headers moves the one divider without
        // adding a row, so the count stays the same either way.
        int rows = entries.getCount();
        entries.groupFootersWithDivider(true);
        entries.groupHeadersWithDivider(false);
        assertEquals(rows, entries.getCount());

        entries.groupHeadersWithDivider(true);
        entries.groupFootersWithDivider(false);
        assertEquals(rows, entries.getCount());
        // With no collections the rows are All lists, Archived, the divider at row 2 with an empty
        // string as its item, and Add collection at row 3.
        assertEquals("", entries.getItem(2));
        assertEquals(main.getString(R.string.add_collection), entries.getItem(3));
        // The divider row's drop-down view is known by its tag, and it needs no parent view.
        assertEquals("divider_layout", entries.getDropDownView(2, null, null).getTag());
    }
}
