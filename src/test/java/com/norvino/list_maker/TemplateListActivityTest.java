/*
 * Drives the starter-lists screen, which is opened from the main menu after two type-3 lists are
 * put straight into the database. One screen and its adapter are used for every step, so each row
 * index and count depends on the steps before it. Tapping a row checks the name and type that are
 * passed on. Swipe deletion is undone once and then allowed to finish. With swiping off, a long
 * press deletes the last list. A new list is then created from the screen's button.
 */
package com.norvino.list_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.tools.Preferences;
import com.norvino.list_maker.tools.SortOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starter lists, opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class TemplateListActivityTest {

    @Test
    public void addsOpensAndDeletesStarterLists() throws Exception {
        MainListActivity main = AppDriver.startApp();
        ListMakerDatabase database = AppDriver.database();
        long basics = database.insertNewList("Basics", 1000, 3);
        // Bread belongs to Basics, so a later check can show that deleting the list also removes
        // its items.
        database.insertNewLisItem("Bread", "0", 2, 0, basics);
        database.insertNewList("Camping", 2000, 3);
        AppDriver.menu(main, R.id.action_templates);
        TemplateListActivity screen = AppDriver.openNext(main, TemplateListActivity.class);
        ListView lists = screen.findViewById(R.id.list_view);
        // Camping is at row 0, which leaves Basics at row 1 for the tap below.
        assertEquals("Camping", AppDriver.rowText(lists, 0, R.id.list_view_item_name));

        AppDriver.menu(screen, R.id.action_info);
        assertEquals(screen.getString(R.string.starter_list_section_info),
                ((TextView) AppDriver.dialog().findViewById(R.id.md_text_message)).getText().toString());

        AppDriver.tapRow(lists, 1);
        // Tapping Basics starts an activity whose extras carry its name and type 3.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("Basics", opened.getStringExtra(Constants.sPassingName));
        assertEquals(3, opened.getIntExtra(Constants.sPassingType, 0));

        // Swipe with undo, then a swipe that runs out the countdown.
        AppDriver.swipeRow(lists, 0);
        screen.findViewById(R.id.list_undo_delete_button).performClick();
        AppDriver.idle();
        assertEquals(2, lists.getAdapter().getCount());
        AppDriver.swipeRow(lists, 1);
        // Waiting 5000 ms lets the delete countdown for Basics run out, so the database keeps one
        // type-3 list and no Basics items.
        AppDriver.wait(5000);
        assertEquals(1, database.getLists(3, SortOptions.NEWEST_OLDEST).size());
        assertTrue(database.getActiveListItems(String.valueOf(basics), null).isEmpty());

        Preferences.setSwipeToDeleteEnabled(false);
        // With swiping off, deletion goes through a long press, then option 1, then OK, which
        // empties the list.
        lists.getOnItemLongClickListener().onItemLongClick(lists, lists.getChildAt(0), 0, 0);
        AppDriver.pickOption(1);
        AppDriver.pressOk();
        assertEquals(0, lists.getAdapter().getCount());

        screen.findViewById(R.id.create_list).performClick();
        AppDriver.idle();
        Dialog create = ShadowDialog.getLatestDialog();
        // Saving with an empty name is refused with a toast, and the dialog stays open for a
        // second try.
        create.findViewById(R.id.dialog_save).performClick();
        assertEquals(screen.getString(R.string.enter_list_name), ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.dialog_list_name)).setText("Party food");
        create.findViewById(R.id.dialog_save).performClick();
        // A valid name opens MakeListActivity on the new list, and that list is stored as the
        // newest type-3 list.
        MakeListActivity list = AppDriver.openNext(screen, MakeListActivity.class);
        assertEquals("Party food", list.mListName);
        assertEquals("Party food", database.getLists(3, SortOptions.NEWEST_OLDEST).get(0).getListName());
        database.close();
    }
}
