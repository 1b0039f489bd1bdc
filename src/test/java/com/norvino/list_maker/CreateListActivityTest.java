/*
 * Tests creating a list from the main screen's add button. openCreateList starts the app, stores a
 * "Basics" list with one active and one completed item, and opens the create screen. Each test
 * then types a name and a group and clicks the layout that holds the save text. The first test
 * saves with a new group, which needs an OK, and copies starter items. The second shows that
 * "None" stores no group and that a loosely matching name joins an existing group.
 */
package com.norvino.list_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.model.CollectionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Creating a list from the main screen's add button. */
@RunWith(RobolectricTestRunner.class)
public class CreateListActivityTest {

    /** Starts the app, adds a starter list, then taps the add button. */
    private static CreateListActivity openCreateList() throws Exception {
        MainListActivity main = AppDriver.startApp();
        ListMakerDatabase database = AppDriver.database();
        // insertNewList returns the new row id, which the two items below use as their list id.
        long starter = database.insertNewList("Basics", 1, 3);
        database.insertNewLisItem("Bread", "2", 2, 0, starter);
        database.insertNewLisItem("Salt", "0", 1, 1, starter);
        database.close();
        main.findViewById(R.id.create_list).performClick();
        return AppDriver.openNext(main, CreateListActivity.class);
    }

    private static TextView saveButton(CreateListActivity screen) {
        // Save is a custom action view; its inner text view carries the enabled state, while
        // clicks go to its parent layout.
        return ((Toolbar) screen.findViewById(R.id.app_tool_bar)).getMenu().findItem(R.id.action_save)
                .getActionView().findViewById(R.id.save_layout_text);
    }

    @Test
    public void savesAListWithANewGroupAndStarterItems() throws Exception {
        CreateListActivity screen = openCreateList();
        ListMakerDatabase database = AppDriver.database();

        TextView save = saveButton(screen);
        // Save stays disabled until the list has a name.
        assertFalse(save.isEnabled());
        ((EditText) screen.findViewById(R.id.create_list_name)).setText("Weekend");
        assertTrue(save.isEnabled());
        ((ListView) screen.findViewById(R.id.template_list_view)).getChildAt(0).performClick();
        ((EditText) screen.findViewById(R.id.group_list_selection)).setText("Party");
        ((View) save.getParent()).performClick();
        // The group "Party" matches no stored collection, so saving asks for confirmation and OK
        // creates it.
        AppDriver.pressOk(); // create the new collection

        MakeListActivity list = AppDriver.openNext(screen, MakeListActivity.class);
        assertEquals("Weekend", list.mListName);
        CollectionInfo party = database.getCollections().get(0);
        assertEquals("Party", party.getCollectionName());
        // A first start leaves the tutorial list at id 1 and Basics takes 2, so the new list is id
        // 3 and is the group's only member.
        assertEquals("3", party.getItemIdsAsString());
        assertEquals("Bread", database.getActiveListItems("3", null).get(0).getListItemName());
        // The copied items keep their state: Bread is active and Salt completed, as in Basics.
        assertEquals("Salt", database.getCompletedListItems("3", null).get(0).getListItemName());
        database.close();
    }

    @Test
    public void joinsAnExistingGroupWhoseNameMatchesLoosely() throws Exception {
        CreateListActivity screen = openCreateList();
        ListMakerDatabase database = AppDriver.database();
        ((EditText) screen.findViewById(R.id.create_list_name)).setText("Tools");
        ((EditText) screen.findViewById(R.id.group_list_selection)).setText("None");
        ((View) saveButton(screen).getParent()).performClick();
        // "None" stores no collection and is saved without a confirmation dialog.
        assertTrue(database.getCollections().isEmpty());

        CollectionInfo home = new CollectionInfo(null, "Home", "1");
        database.insertNewCollection(home);
        // Tools became list 3, so the next list saved is 4.
        screen = openCreateListAgain(screen);
        ((EditText) screen.findViewById(R.id.create_list_name)).setText("Paint");
        ((EditText) screen.findViewById(R.id.group_list_selection)).setText(" home");
        ((View) saveButton(screen).getParent()).performClick();
        // " home" matches the stored "Home" despite its case and leading space, so list 4 is
        // appended to that group's ids.
        assertEquals("1,4", database.getCollections().get(0).getItemIdsAsString());
        database.close();
    }

    private static CreateListActivity openCreateListAgain(CreateListActivity finished) {
        // Takes the MakeListActivity intent that the first save started, so later openNext calls
        // don't see it.
        AppDriver.openNext(finished, MakeListActivity.class);
        return Robolectric.buildActivity(CreateListActivity.class).setup().get();
    }
}
