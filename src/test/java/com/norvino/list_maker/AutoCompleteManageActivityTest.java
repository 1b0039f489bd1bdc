/*
 * Follows a user from the main screen through settings to the auto-complete screen, then adds,
 * edits and deletes items there. After each change it checks the database as well as the rows.
 * storedNames opens its own connection and reads every stored item as name/group, so each check
 * sees what was written. The last part deletes an item, undoes the delete, and deletes it again,
 * then shows that the stored row is still there 3 seconds after the tap but gone by 5.
 */
package com.norvino.list_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.model.AutoCompleteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The auto-complete items, opened from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class AutoCompleteManageActivityTest {

    private static List<String> storedNames() {
        ListMakerDatabase database = AppDriver.database();
        List<String> names = new ArrayList<>();
        for (AutoCompleteModel model : database.getAutoCompleteModels()) {
            // An item with no group has a null category name, which concatenation turns into
            // "null"; the Apples checks below depend on that form.
            names.add(model.getItemName() + "/" + model.getCategoryName());
        }
        database.close();
        return names;
    }

    @Test
    public void addsEditsAndRemovesItemsWithUndo() throws Exception {
        MainListActivity main = AppDriver.startApp();
        AppDriver.menu(main, R.id.action_settings);
        SettingsActivity settings = AppDriver.openNext(main, SettingsActivity.class);
        settings.findViewById(R.id.manage_auto_complete).performClick();
        AutoCompleteManageActivity screen = AppDriver.openNext(settings, AutoCompleteManageActivity.class);
        ListView items = screen.findViewById(R.id.activity_list_view);
        // A first start fills the screen with one row per entry of the basic grocery dictionary,
        // with Apples first and shown with "-" for no group.
        assertEquals(Constants.sBasicGroceryDictionary.length, items.getAdapter().getCount());
        assertEquals("Apples", AppDriver.rowText(items, 0, R.id.auto_complete_item_name));
        assertEquals("-", AppDriver.rowText(items, 0, R.id.auto_complete_item_category));

        screen.findViewById(R.id.activity_list_add_item_button).performClick();
        AppDriver.idle();
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.dialog_save).performClick();
        // Saving with an empty name only shows this toast and leaves the dialog open, so the same
        // dialog is filled in and saved below.
        assertEquals(screen.getString(R.string.enter_item_name), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.dialog_item_name)).setText("Anchovies");
        ((Spinner) add.findViewById(R.id.dialog_item_positions)).setSelection(4); // Meat
        // Lets the main looper run the work queued by the text and spinner changes before save
        // reads them.
        AppDriver.idle();
        add.findViewById(R.id.dialog_save).performClick();
        AppDriver.idle();
        assertTrue(storedNames().contains("Anchovies/Meat"));

        // Anchovies sorts before Apples, so it is now row 0; its edit dialog must open with the
        // stored group already at spinner position 4.
        AppDriver.tapRow(items, 0); // Anchovies
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals(4, ((Spinner) edit.findViewById(R.id.dialog_item_positions)).getSelectedItemPosition());
        ((EditText) edit.findViewById(R.id.dialog_item_name)).setText("Sardines");
        edit.findViewById(R.id.dialog_save).performClick();
        AppDriver.idle();
        assertTrue(storedNames().contains("Sardines/Meat"));
        // Renaming replaces the stored entry instead of adding a second one.
        assertFalse(storedNames().contains("Anchovies/Meat"));

        // After the rename to Sardines, Apples is back at row 0.
        items.getChildAt(0).findViewById(R.id.auto_complete_item_delete).performClick(); // Apples
        AppDriver.idle();
        screen.findViewById(R.id.list_undo_delete_button).performClick();
        AppDriver.idle();
        assertEquals("Apples", AppDriver.rowText(items, 0, R.id.auto_complete_item_name));
        // The second delete is not undone, so the deferred removal must run.
        items.getChildAt(0).findViewById(R.id.auto_complete_item_delete).performClick();
        AppDriver.wait(3000);
        assertTrue(storedNames().contains("Apples/null"));
        AppDriver.wait(2000);
        assertFalse(storedNames().contains("Apples/null"));
    }
}
