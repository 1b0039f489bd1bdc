/*
 * Opens the tutorial list from the main screen and works with its items. The tests add items with
 * groups, check, uncheck and delete them by tap and swipe, and edit them from dialogs and the
 * menu. They also reorder by drag, share the list as CSV, and fill in the group from suggestions.
 * The tutorial list starts with seven items, five unchecked above two checked, and most expected
 * rows follow from that split.
 */
package com.norvino.list_maker;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.model.ListItem;
import com.norvino.list_maker.tools.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The list screen, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MakeListActivityTest {

    private MakeListActivity openTutorialList() throws Exception {
        MainListActivity main = AppDriver.startApp();
        // The tutorial list is the only list right after start, so row 0 opens it.
        AppDriver.tapRow(main.findViewById(R.id.list_view), 0);
        return AppDriver.openNext(main, MakeListActivity.class);
    }

    @Test
    public void showsTheItemsAndAddsOneWithItsGroup() throws Exception {
        MakeListActivity screen = openTutorialList();
        ListView items = screen.findViewById(R.id.list_maker_list_view);
        assertEquals(7, items.getAdapter().getCount());
        assertEquals("Click the four line icon to change the order of the items",
                AppDriver.rowText(items, 0, R.id.listview_listitem_name));

        screen.findViewById(R.id.list_view_add_item).performClick();
        // An empty name only raises a toast and adds nothing.
        assertEquals(screen.getString(R.string.enter_item_name), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.list_item_name)).setText("Milk");
        ((EditText) screen.findViewById(R.id.list_item_category)).setText("Dairy");
        screen.findViewById(R.id.list_view_add_item).performClick();
        AppDriver.idle();

        assertEquals(8, items.getAdapter().getCount());
        // Milk is unchecked, so it goes to row 5, after the five unchecked items and before the
        // two checked ones; it is also fifth-indexed in getActiveListItems.
        assertEquals("Milk", AppDriver.rowText(items, 5, R.id.listview_listitem_name));
        assertEquals("Dairy", AppDriver.rowText(items, 5, R.id.listview_listitem_category));
        ListMakerDatabase database = AppDriver.database();
        ListItem milk = database.getActiveListItems("1", null).get(5);
        assertEquals("Milk", milk.getListItemName());
        // A new group name typed here creates that group, and the item stores its id.
        assertEquals(database.getIdForCategoryName("Dairy"), milk.getListItemCategoryId());

        // A name the auto-complete items lack joins them with its group.
        ((EditText) screen.findViewById(R.id.list_item_name)).setText("Kefir");
        ((EditText) screen.findViewById(R.id.list_item_category)).setText("Dairy");
        screen.findViewById(R.id.list_view_add_item).performClick();
        assertEquals(database.getIdForCategoryName("Dairy"), database.getAutoCompleteInfo().getCategoryMap().get("Kefir"));
        database.close();
    }

    @Test
    public void tapsAndSwipesCheckUncheckAndDeleteItems() throws Exception {
        MakeListActivity screen = openTutorialList();
        ListView items = screen.findViewById(R.id.list_maker_list_view);

        AppDriver.swipeRow(items, 0);
        ListMakerDatabase database = AppDriver.database();
        // A swipe on an unchecked row checks it, so 5 unchecked and 2 checked becomes 4 and 3.
        assertEquals(4, database.getActiveListItems("1", null).size());
        assertEquals(3, database.getCompletedListItems("1", null).size());

        // Row 4 is now the first checked row, and a tap on a checked row unchecks it.
        AppDriver.tapRow(items, 4);
        assertEquals(5, database.getActiveListItems("1", null).size());

        // A swipe on a checked row deletes it, leaving one checked item and six rows.
        AppDriver.swipeRow(items, 6);
        assertEquals(1, database.getCompletedListItems("1", null).size());
        assertEquals(6, items.getAdapter().getCount());

        // Deletions leave gaps in the positions: unchecked 2, 3, 4 remain. A new item goes last.
        AppDriver.swipeRow(items, 5);
        AppDriver.swipeRow(items, 0);
        AppDriver.swipeRow(items, 4);
        AppDriver.swipeRow(items, 0);
        AppDriver.swipeRow(items, 3);
        ((EditText) screen.findViewById(R.id.list_item_name)).setText("Eggs");
        screen.findViewById(R.id.list_view_add_item).performClick();
        assertEquals("Swipe me to mark completed", AppDriver.rowText(items, 2, R.id.listview_listitem_name));
        // Eggs goes after the remaining items, at row 3, and not into a freed position.
        assertEquals("Eggs", AppDriver.rowText(items, 3, R.id.listview_listitem_name));
        database.close();
    }

    @Test
    public void editsItemsAndTheListFromTheMenu() throws Exception {
        MakeListActivity screen = openTutorialList();
        ListView items = screen.findViewById(R.id.list_maker_list_view);
        ListMakerDatabase database = AppDriver.database();

        // A tap on an unchecked row opens the item edit dialog instead of checking the item.
        AppDriver.tapRow(items, 3);
        Dialog editItem = ShadowDialog.getLatestDialog();
        ((EditText) editItem.findViewById(R.id.dialog_item_name)).setText("Tapped");
        editItem.findViewById(R.id.dialog_save).performClick();
        AppDriver.idle();
        assertEquals("Tapped", AppDriver.rowText(items, 3, R.id.listview_listitem_name));
        assertEquals("Tapped", database.getActiveListItems("1", null).get(3).getListItemName());

        AppDriver.menu(screen, R.id.action_uncheck);
        // Uncheck from the menu leaves all seven items unchecked.
        assertEquals(7, database.getActiveListItems("1", null).size());

        AppDriver.menu(screen, R.id.action_edit);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dialog_list_name)).setText("Groceries");
        rename.findViewById(R.id.dialog_save).performClick();
        // Saving the rename updates both the screen's mListName and the stored list.
        assertEquals("Groceries", screen.mListName);
        assertEquals("Groceries", database.getList("1").getListName());

        AppDriver.menu(screen, R.id.action_sort);
        AppDriver.pickOption(1); // A to Z
        // The chosen sort is stored on the list itself as its attached sort.
        assertEquals("1", database.getList("1").getAttachedSort());
        assertEquals("Add/Edit/Delete/Sort Groups by Select Manage Groups in the 3 dot button options",
                AppDriver.rowText(items, 0, R.id.listview_listitem_name));

        AppDriver.menu(screen, R.id.action_manage_groups);
        // Manage groups starts GroupActivity; the test only reads the started intent.
        assertEquals(GroupActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        database.close();
    }

    @Test
    public void reordersByDraggingAndSharesTheList() throws Exception {
        MakeListActivity screen = openTutorialList();
        ListView items = screen.findViewById(R.id.list_maker_list_view);

        AppDriver.menu(screen, R.id.action_reorder);
        ListView rows = AppDriver.dialog().findViewById(R.id.activity_sorting_list_view);
        float rowHeight = rows.getChildAt(0).getHeight();
        // The drag starts near the right edge at the middle of the first row and moves down two
        // row heights.
        AppDriver.drag(rows, rows.getWidth() - 10, rowHeight / 2, 0, rowHeight * 2);
        AppDriver.pressOk();
        // Confirming stores attached sort "2" and moves the first item to row 2, so a different
        // item now comes first.
        assertEquals("2", AppDriver.database().getList("1").getAttachedSort());
        assertEquals("Click the 3 dots icon for list options", AppDriver.rowText(items, 0, R.id.listview_listitem_name));
        assertEquals("Click the four line icon to change the order of the items",
                AppDriver.rowText(items, 2, R.id.listview_listitem_name));

        AppDriver.menu(screen, R.id.action_share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The share goes through a chooser, and its EXTRA_INTENT holds the send intent that
        // carries the file URI.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri csv = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI uses the app's provider authority, and the content resolver reads the file back
        // through it.
        assertEquals(screen.getPackageName() + ".provider", csv.getAuthority());
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getContentResolver().openInputStream(csv)));
        // The file starts with a header line, followed by one line per item.
        assertEquals("List Name.,Category Name.,Completed", reader.readLine());
        assertEquals("Click the 3 dots icon for list options.,.,2", reader.readLine());
        // The space in the list name becomes an underscore in the file name.
        assertTrue(csv.getPath().endsWith("Tutorial_List.listmaker.csv"));
    }

    @Test
    public void picksGroupsFromSuggestionsAndFromTheLegacyList() throws Exception {
        MakeListActivity screen = openTutorialList();
        AutoCompleteTextView name = screen.findViewById(R.id.list_item_name);
        AutoCompleteTextView group = screen.findViewById(R.id.list_item_category);
        ListMakerDatabase database = AppDriver.database();
        database.insertNewAutoItem("Ice", database.getIdForCategoryName("Frozen Food"));
        // onResume reloads the suggestions, so Ice, which was added straight to the database, is
        // among them.
        screen.onResume();

        // Picking a suggestion brings its group; the picker's first row clears it.
        ListView suggestions = new ListView(screen);
        // A ListView over the name field's adapter gives the click a parent that holds the
        // suggestions, with Ice at its adapter position.
        suggestions.setAdapter(name.getAdapter());
        @SuppressWarnings("unchecked") int ice = ((ArrayAdapter<String>) name.getAdapter()).getPosition("Ice");
        name.getOnItemClickListener().onItemClick(suggestions, null, ice, ice);
        assertEquals("Frozen Food", group.getText().toString());
        ListView groups = new ListView(screen);
        groups.setAdapter(group.getAdapter());
        // Row 0 of the group adapter clears the group field.
        group.getOnItemClickListener().onItemClick(groups, null, 0, 0);
        assertEquals("", group.getText().toString());

        Preferences.setLegacyCategoryEnabled(true);
        screen.onResume();
        group.performClick();
        // With the legacy picker on, a click on the group field opens a list of options, and
        // option 3 is Dairy.
        AppDriver.pickOption(3);
        assertEquals("Dairy", group.getText().toString());
        database.close();
    }
}
