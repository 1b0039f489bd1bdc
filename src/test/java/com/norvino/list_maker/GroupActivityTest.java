/*
 * Tests the groups screen, opened from a list's menu. It adds, renames, deletes and drag-sorts
 * groups, checking each step against the adapter rows and against the stored categories. names
 * reads an adapter's rows through toString, and storedNames joins each stored group name with its
 * position. The second test shows that a CategoryAdapter built on the shared
 * Constants.sCategoryList leaves the screen's rows alone. It also shows that
 * SortableAdapter.getItemId returns the row position, not the group's id.
 */
package com.norvino.list_maker;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.norvino.list_maker.adapters.CategoryAdapter;
import com.norvino.list_maker.base_classes.SortableAdapter;
import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.model.CategoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Managing the groups, opened from a list's menu. */
@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {

    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getItem(i).toString());
        }
        return names;
    }

    private static List<String> storedNames(ListMakerDatabase database) {
        List<String> names = new ArrayList<>();
        for (CategoryInfo category : database.getSortedCategories()) {
            names.add(category.getCategoryName() + category.getCategoryPosition());
        }
        return names;
    }

    @Test
    public void addsRenamesDeletesAndSortsGroups() throws Exception {
        MainListActivity main = AppDriver.startApp();
        AppDriver.tapRow(main.findViewById(R.id.list_view), 0);
        MakeListActivity list = AppDriver.openNext(main, MakeListActivity.class);
        AppDriver.menu(list, R.id.action_manage_groups);
        GroupActivity screen = AppDriver.openNext(list, GroupActivity.class);
        ListView groups = screen.findViewById(R.id.activity_list_view);
        // A first start shows the default groups in their default order.
        assertEquals(List.of(Constants.defaultCategories), names(groups.getAdapter()));

        AppDriver.menu(screen, R.id.action_add);
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.category_dialog_save).performClick();
        // An empty name only raises this toast, and the same dialog is then filled in.
        assertEquals("Please enter a group name", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.category_dialog_list_name)).setText("Snacks");
        ((Spinner) add.findViewById(R.id.category_dialog_position)).setSelection(1);
        AppDriver.idle();
        add.findViewById(R.id.category_dialog_save).performClick();
        AppDriver.idle();
        assertEquals("Snacks", groups.getAdapter().getItem(1).toString());
        ListMakerDatabase database = AppDriver.database();
        // Positions stay contiguous from 1 after the insert.
        assertEquals(List.of("Produce1", "Snacks2", "Bakery3", "Dairy4", "Meat5", "Frozen Food6", "Pharmacy7"),
                storedNames(database));

        // Row 3 is now Dairy, because Snacks sits at row 1.
        AppDriver.tapRow(groups, 3);
        AppDriver.pickOption(0); // Rename
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.category_dialog_list_name)).setText("Milk and Eggs");
        rename.findViewById(R.id.category_dialog_save).performClick();
        AppDriver.idle();
        assertEquals("Milk and Eggs", groups.getAdapter().getItem(3).toString());

        String produceId = database.getIdForCategoryName("Produce");
        database.insertNewLisItem("Apples", produceId, 2, 7, 1);
        AppDriver.tapRow(groups, 0);
        AppDriver.pickOption(1); // Delete
        AppDriver.pressOk();
        // Deleting Produce keeps its items but sets their category id to "0".
        assertEquals("0", database.getActiveListItems("1", null).get(5).getListItemCategoryId());

        AppDriver.menu(screen, R.id.action_sort);
        ListView rows = AppDriver.dialog().findViewById(R.id.activity_sorting_list_view);
        float rowHeight = rows.getChildAt(0).getHeight();
        // Drags from near the row's right edge down by one row height, which swaps the first two
        // groups: Bakery and Snacks.
        AppDriver.drag(rows, rows.getWidth() - 10, rowHeight / 2, 0, rowHeight);
        AppDriver.pressOk();
        List<String> sorted = List.of("Bakery1", "Snacks2", "Milk and Eggs3", "Meat4", "Frozen Food5", "Pharmacy6");
        // After the delete and the swap, positions are renumbered 1 to 6.
        assertEquals(sorted, storedNames(database));
        database.close();

        screen.finish();
        AppDriver.idle();
        // Calling onResume directly reloads the list screen's group picker after returning from
        // the groups screen.
        list.onResume();
        ListAdapter picker = ((android.widget.AutoCompleteTextView) list.findViewById(R.id.list_item_category)).getAdapter();
        // The picker offers "Clear group" first, then the groups in their new order.
        assertEquals(List.of("Clear group", "Bakery", "Snacks", "Milk and Eggs", "Meat", "Frozen Food", "Pharmacy"),
                names(picker));
    }

    @Test
    public void eachGroupAdapterKeepsItsOwnRowsAndIds() throws Exception {
        AppDriver.startApp();
        // Built with no intent, straight from a finished first start.
        GroupActivity screen = Robolectric.buildActivity(GroupActivity.class).setup().get();
        ListView groups = screen.findViewById(R.id.activity_list_view);
        ArrayList<CategoryInfo> other = new ArrayList<>(List.of(new CategoryInfo("9", "Snacks", 1)));
        // The adapter is discarded at once; only its effect on the shared category list matters
        // here.
        new CategoryAdapter(screen, other, Constants.sCategoryList);
        assertEquals(List.of(Constants.defaultCategories), names(groups.getAdapter()));

        SortableAdapter<CategoryInfo> sortable = new SortableAdapter<>(screen, new ArrayList<>(), Constants.sCategoryList);
        sortable.setData(other);
        // The first row reports id 0, although its group's stored id is "9".
        assertEquals(0, sortable.getItemId(0));
    }
}
