/*
 * Runs the main screen with the tutorial list and two more lists, then checks what its list view
 * shows after sorting, after swipe archiving with its undo countdown, and after acting on archived
 * lists from the spinner's Archived row. The expected orders come from creation times: Beta just
 * after now, Alpha 100000 before now, and the tutorial list in between.
 */
package com.norvino.list_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.tools.Preferences;
import com.norvino.list_maker.tools.SortOptions;
import com.norvino.list_maker.tools.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The main screen's lists, their sorting, archiving and the archived lists. */
@RunWith(RobolectricTestRunner.class)
public class MainListActivityTest {

    private static List<String> shownLists(MainListActivity main) {
        // Reads each row's name in adapter order, so the result is the order the screen currently
        // shows.
        ListView lists = main.findViewById(R.id.list_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lists.getAdapter().getCount(); i++) {
            names.add(AppDriver.rowText(lists, i, R.id.list_view_item_name));
        }
        return names;
    }

    private static MainListActivity startWithThreeLists() throws Exception {
        MainListActivity main = AppDriver.startApp();
        ListMakerDatabase database = AppDriver.database();
        // In insert order Beta gets id 2 and Alpha gets id 3, and the archive test relies on those
        // ids.
        database.insertNewList("Beta", Utilities.getCurrentTime() + 1000, 4);
        database.insertNewList("Alpha", Utilities.getCurrentTime() - 100000, 4);
        database.close();
        return main;
    }

    @Test
    public void sortsTheListsAndRemembersTheChoice() throws Exception {
        MainListActivity main = startWithThreeLists();
        AppDriver.menu(main, R.id.action_sort);
        // Option 2 sorts A to Z, and that choice is stored as the list sort preference.
        AppDriver.pickOption(2);
        assertEquals(List.of("Alpha", "Beta", "Tutorial List"), shownLists(main));
        assertEquals(SortOptions.ALPHABETICAL, Preferences.getListSortOption());

        AppDriver.menu(main, R.id.action_sort);
        // Option 1 sorts oldest first; option 0 sorts newest first.
        AppDriver.pickOption(1);
        assertEquals(List.of("Alpha", "Tutorial List", "Beta"), shownLists(main));
        AppDriver.menu(main, R.id.action_sort);
        AppDriver.pickOption(0);
        assertEquals(List.of("Beta", "Tutorial List", "Alpha"), shownLists(main));
    }

    @Test
    public void archivesASwipedListAfterTheUndoCountdown() throws Exception {
        MainListActivity main = startWithThreeLists();
        AppDriver.menu(main, R.id.action_sort);
        AppDriver.pickOption(0);
        ListView lists = main.findViewById(R.id.list_view);
        View undoBar = main.findViewById(R.id.list_undo_delete_layout);
        TextView timer = main.findViewById(R.id.list_undo_delete_timer);

        // Swiping Beta hides it at once and shows the undo bar; undo puts it back in its place.
        AppDriver.swipeRow(lists, 0);
        assertEquals(View.VISIBLE, undoBar.getVisibility());
        assertEquals(List.of("Tutorial List", "Alpha"), shownLists(main));
        main.findViewById(R.id.list_undo_delete_button).performClick();
        AppDriver.idle();
        assertEquals(List.of("Beta", "Tutorial List", "Alpha"), shownLists(main));

        AppDriver.swipeRow(lists, 2);
        // The timer counts down whole seconds from 4: after 2000 ms it reads 2, and nothing is
        // archived yet.
        assertEquals("4", timer.getText().toString());
        AppDriver.wait(2000);
        assertEquals("2", timer.getText().toString());
        ListMakerDatabase database = AppDriver.database();
        assertEquals(0, database.getLists(6, SortOptions.NEWEST_OLDEST).size());
        // At 4500 ms the countdown is over: Alpha is archived and the bar is hidden.
        AppDriver.wait(2500);
        assertEquals("Alpha", database.getLists(6, SortOptions.NEWEST_OLDEST).get(0).getListName());
        assertEquals(View.GONE, undoBar.getVisibility());

        // With swiping off, a swipe does nothing and a long press offers Edit and Archive.
        Preferences.setSwipeToDeleteEnabled(false);
        AppDriver.swipeRow(lists, 0);
        // Beta and Tutorial List still show, so there are two rows.
        assertEquals(2, lists.getAdapter().getCount());
        lists.getOnItemLongClickListener().onItemLongClick(lists, lists.getChildAt(0), 0, 0);
        // Option 1 is Archive; Beta is archived only after OK, and it joins Alpha.
        AppDriver.pickOption(1);
        AppDriver.pressOk();
        assertEquals(List.of("Tutorial List"), shownLists(main));
        assertEquals(2, database.getLists(6, SortOptions.NEWEST_OLDEST).size());
        database.close();
    }

    @Test
    public void archivedListsAreUnarchivedOrDeleted() throws Exception {
        MainListActivity main = startWithThreeLists();
        ListMakerDatabase database = AppDriver.database();
        // Beta and Alpha are archived, and Alpha gets an item so the test can check that deleting
        // the list removes its items too.
        database.archiveList("2");
        database.archiveList("3");
        database.insertNewLisItem("Old item", "0", 2, 0, 3);
        Spinner spinner = main.findViewById(R.id.app_tool_bar_spinner);
        // Row 1 of the spinner is Archived.
        spinner.getAdapter().getDropDownView(1, null, spinner).performClick();
        AppDriver.idle();
        assertEquals(List.of("Beta", "Alpha"), shownLists(main));

        AppDriver.tapRow(main.findViewById(R.id.list_view), 0);
        // In the archive, a tap offers Unarchive at 0 and Delete at 1.
        AppDriver.pickOption(0); // Unarchive
        assertEquals(List.of("Alpha"), shownLists(main));
        AppDriver.tapRow(main.findViewById(R.id.list_view), 0);
        AppDriver.pickOption(1); // Delete
        assertTrue(shownLists(main).isEmpty());
        assertTrue(database.getActiveListItems("3", null).isEmpty());

        database.archiveList("1");
        // Once confirmed, the delete menu in the archive removes every archived list; here that is
        // only the tutorial list.
        AppDriver.menu(main, R.id.action_delete);
        AppDriver.pressOk();
        assertTrue(database.getLists(6, SortOptions.NEWEST_OLDEST).isEmpty());

        // Back from the archive returns to All lists, row 0, instead of finishing main.
        main.onBackPressed();
        AppDriver.idle();
        assertFalse(main.isFinishing());
        assertEquals(0, spinner.getSelectedItemPosition());
        assertEquals(List.of("Beta"), shownLists(main));
        database.close();
    }
}
