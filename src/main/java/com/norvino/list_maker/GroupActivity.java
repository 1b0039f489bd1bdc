/*
 * Lets the user manage groups: they are loaded from ListMakerDatabase in sorted order into an
 * ArrayList that backs a CategoryAdapter in a ListView. A tap opens an options list that leads to
 * a rename dialog or a delete confirmation, and the menu opens a create dialog or a drag-sort
 * dialog. The create and edit dialogs call back into addCategory and updateCategory, which patch
 * the list in memory. Sorting and deleting write to the database and then reload everything
 * through refreshCategories. The database is opened in onCreate and closed in onDestroy.
 */
package com.norvino.list_maker;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.norvino.list_maker.adapters.CategoryAdapter;
import com.norvino.list_maker.base_classes.ListMakerBaseActivity;
import com.norvino.list_maker.base_classes.SortableAdapter;
import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.dialog.CreateCategoryDialog;
import com.norvino.list_maker.dialog.DialogLoader;
import com.norvino.list_maker.dialog.EditCategoryDialog;
import com.norvino.list_maker.model.CategoryInfo;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * Shows the groups in position order. They are added from the menu, renamed or deleted from a
 * tap, and sorted by dragging.
 */
public class GroupActivity extends ListMakerBaseActivity {

    /**
     * Opened in onCreate and closed in onDestroy; every write on this screen goes through it.
     */
    private ListMakerDatabase mDatabase;
    /**
     * Changed in place by addCategory and updateCategory, and replaced by refreshCategories, which
     * hands the new list to the adapter through setData.
     */
    private ArrayList<CategoryInfo> mCategories;
    private CategoryAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        setupToolbar();
        setToolbarTitle(getString(R.string.action_manage_groups));
        // Groups are added from the menu, so the layout's add button is not shown.
        findViewById(R.id.activity_list_add_item_button).setVisibility(View.GONE);

        mDatabase = new ListMakerDatabase(this);
        mDatabase.open();
        mCategories = mDatabase.getSortedCategories();
        mAdapter = new CategoryAdapter(this, mCategories, Constants.sCategoryList);

        ListView listView = findViewById(R.id.activity_list_view);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> showCategoryOptions(position));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDatabase.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_menu, menu);
        getMenuInflater().inflate(R.menu.sort_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            CreateCategoryDialog.newInstance().show(getSupportFragmentManager(), "new_group");
        } else if (item.getItemId() == R.id.action_sort) {
            // The sort dialog works on a copy, so the shown list is left alone until the confirm
            // callback writes the copy's order and reloads.
            final ArrayList<CategoryInfo> sortedCategories = new ArrayList<>(mCategories);
            DialogLoader.showSortable(this, R.string.action_sort_groups,
                    new SortableAdapter<>(this, sortedCategories, Constants.sCategoryList), () -> {
                        mDatabase.updateCategoriesOrder(sortedCategories);
                        refreshCategories();
                    });
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Called by CreateCategoryDialog after it stored the group at position, counted from 1.
     */
    public void addCategory(long categoryId, String name, int position) {
        // The stored position counts from 1 and the list index from 0, so a group stored at
        // position 1 is inserted at index 0, the top of the list.
        mCategories.add(position - 1, new CategoryInfo(String.valueOf(categoryId), name, position));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Called by EditCategoryDialog after it stored the new name of the row at arrayPosition.
     */
    public void updateCategory(int arrayPosition, String name, int position) {
        // Only the name changes in memory, so the row keeps its place in the list.
        mCategories.get(arrayPosition).setCategoryName(name);
        mAdapter.notifyDataSetChanged();
    }

    private void showCategoryOptions(final int position) {
        // The group is captured when the tap happens, so the dialog callbacks act on that row even
        // if refreshCategories replaces mCategories in the meantime.
        final CategoryInfo category = mCategories.get(position);
        DialogLoader.showList(this, R.string.options_title, R.array.category_options, option -> {
            // Indexes follow R.array.category_options, and any option other than 0 takes the
            // delete branch.
            if (option == 0) { // Rename
                EditCategoryDialog.newInstance(category, position).show(getSupportFragmentManager(), "edit_group");
            } else { // Delete; its items become ungrouped
                DialogLoader.show(this, R.string.delete_question, R.string.delete_group_message, () -> {
                    mDatabase.deleteCategory(category.getCategoryId());
                    refreshCategories();
                });
            }
            // The callback is a Kotlin function that returns Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    /**
     * Reloads from the database instead of patching rows, so the screen shows whatever order and
     * membership the database now holds.
     */
    private void refreshCategories() {
        mCategories = mDatabase.getSortedCategories();
        mAdapter.setData(mCategories);
    }
}
