/*
 * Shows and edits the items of one list, whose id, name and type arrive as intent extras. Items
 * are held by two ListItemAdapters, one for unchecked rows and one for checked rows, which an
 * anonymous BaseAdapter joins into one ListView; itemAt maps a ListView position to the right
 * adapter. Taps, swipes and menu actions write to ListMakerDatabase and then call refreshItems,
 * which reloads both adapters in the list's stored sort. setupItemInputs rebuilds the add bar's
 * name and group inputs on every resume and after each add.
 */
package com.norvino.list_maker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.norvino.list_maker.adapters.AutoCompleteGroupItemAdapter;
import com.norvino.list_maker.adapters.ListItemAdapter;
import com.norvino.list_maker.base_classes.ListMakerBaseActivity;
import com.norvino.list_maker.base_classes.SortableAdapter;
import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.database.ListMakerDatabaseConstants;
import com.norvino.list_maker.dialog.DialogLoader;
import com.norvino.list_maker.dialog.EditListItemDialog;
import com.norvino.list_maker.dialog.EditListNameDialog;
import com.norvino.list_maker.model.AutoCompleteInfo;
import com.norvino.list_maker.model.CategoryInfo;
import com.norvino.list_maker.model.ListItem;
import com.norvino.list_maker.tools.Preferences;
import com.norvino.list_maker.tools.SingleListCSVParser;
import com.norvino.list_maker.tools.SwipeDismissListViewTouchListener;
import com.norvino.list_maker.tools.Utilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The list screen of a regular (type 4) or starter (type 3) list. Unchecked items show first and
 * checked items, struck through, after them, in the sort order stored for the list.
 */
public class MakeListActivity extends ListMakerBaseActivity {

    /**
     * Positions in R.array.list_item_sort_options, stored per list with updateAttachedSortingList.
     * A list with no stored sort shows its items in custom order.
     */
    private static final String kSortByGroup = "0";
    private static final String kSortAlphabetical = "1";
    /**
     * refreshItems orders by stored position for every value other than the first two constants,
     * kSortCustom included.
     */
    private static final String kSortCustom = "2";

    public String mListName;
    private String mListId;
    /**
     * Defaults to the regular type when the extra is missing; it is passed to EditListNameDialog
     * and to the CSV export.
     */
    private int mListType;

    private ListMakerDatabase mDatabase;
    private MaterialAutoCompleteTextView mItemName;
    private MaterialAutoCompleteTextView mItemGroup;
    private ListItemAdapter mActiveAdapter;
    private ListItemAdapter mCompletedAdapter;
    /**
     * Holds no rows of its own; it draws from mActiveAdapter and mCompletedAdapter, so notifying
     * it redraws both.
     */
    private BaseAdapter mListAdapter;
    /**
     * Null until setupItemInputs runs with auto-complete enabled; while it is null, addItem
     * records no new suggestions.
     */
    private AutoCompleteInfo mAutoCompleteInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.make_list_activity);

        Bundle extras = getIntent().getExtras();
        mListId = extras.getString(Constants.sPassingId);
        mListName = extras.getString(Constants.sPassingName);
        mListType = extras.getInt(Constants.sPassingType, Constants.sRegularList);

        // Open for the activity's lifetime: the item adapters look up group names as rows bind.
        mDatabase = new ListMakerDatabase(this);
        mDatabase.open();

        setupToolbar();
        setToolbarTitle(mListName);

        mItemName = findViewById(R.id.list_item_name);
        mItemGroup = findViewById(R.id.list_item_category);
        findViewById(R.id.list_view_add_item).setOnClickListener(view -> addItem());
        // The adapters start with no data; the first rows arrive from refreshItems in onResume,
        // which the platform runs after onCreate.
        setupListView(findViewById(R.id.list_maker_list_view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Groups may have changed in GroupActivity, so the picker and the rows are reloaded.
        setupItemInputs();
        refreshItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDatabase.close();
    }

    @Override
    protected void exitWithTransition() {
        super.exitWithTransition();
        Utilities.slideToRightTransition(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.reorder_menu, menu);
        inflater.inflate(R.menu.uncheck_menu, menu);
        inflater.inflate(R.menu.edit_menu, menu);
        inflater.inflate(R.menu.sort_menu, menu);
        inflater.inflate(R.menu.share_menu, menu);
        inflater.inflate(R.menu.manage_groups, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_uncheck) {
            // Each checked item is unchecked one by one, and then a single reload moves them all
            // back into the unchecked part.
            for (ListItem listItem : mCompletedAdapter.getListItems()) {
                mDatabase.updateListItemCheckedStatus(listItem.getListItemId(), Constants.sIsNotChecked);
            }
            refreshItems();
        } else if (itemId == R.id.action_edit) {
            EditListNameDialog.newInstance(mListName, mListId, mListType)
                    .show(getSupportFragmentManager(), "edit_list_name");
        } else if (itemId == R.id.action_sort) {
            // The chosen row index is stored as the list's sort, so it matches the constants
            // above: picking the second option stores "1" and sorts the items by name.
            DialogLoader.showList(this, R.string.sort_title, R.array.list_item_sort_options, position -> {
                mDatabase.updateAttachedSortingList(mListId, String.valueOf(position));
                refreshItems();
                return Unit.INSTANCE;
            });
        } else if (itemId == R.id.action_reorder) {
            // Only unchecked items are reordered, and on a copy. On confirm their new order is
            // written, and the sort switches to custom so refreshItems shows that order rather
            // than group or name order.
            final ArrayList<ListItem> items = new ArrayList<>(mActiveAdapter.getListItems());
            DialogLoader.showSortable(this, R.string.action_reorder,
                    new SortableAdapter<>(this, items, Constants.sRegularList), () -> {
                        mDatabase.updateListItemAscendingOrder(items);
                        mDatabase.updateAttachedSortingList(mListId, kSortCustom);
                        refreshItems();
                    });
        } else if (itemId == R.id.action_share) {
            shareList();
        } else if (itemId == R.id.action_manage_groups) {
            startActivity(new Intent(this, GroupActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Called by EditListItemDialog after it stored the change of the unchecked item at position.
     */
    public void updateListItem(String name, String categoryId, int position) {
        // The click listener opens the edit dialog only for unchecked rows, so position resolves
        // into mActiveAdapter. The item is patched in memory, not reloaded, so the row keeps its
        // place until the next refreshItems even if its new name would sort elsewhere.
        ListItem item = itemAt(position);
        item.setListItemName(name);
        item.setListItemCategoryId(categoryId);
        mListAdapter.notifyDataSetChanged();
    }

    private void setupListView(ListView listView) {
        // true marks the adapter for unchecked rows and false the one for checked rows; the null
        // data is replaced on the first refreshItems.
        mActiveAdapter = new ListItemAdapter(this, null, mDatabase, true);
        mCompletedAdapter = new ListItemAdapter(this, null, mDatabase, false);
        // One ListView shows the rows of both adapters, the unchecked ones first.
        mListAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Example: 3 unchecked and 2 checked items give 5 rows, where positions 0 to 2
                // come from mActiveAdapter and 3 to 4 from mCompletedAdapter.
                return mActiveAdapter.getCount() + mCompletedAdapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return itemAt(position);
            }

            @Override
            public long getItemId(int position) {
                // Positions double as ids, so an item's id changes whenever rows move.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                int activeCount = mActiveAdapter.getCount();
                // This adapter reports a single view type, so rows from both adapters share the
                // ListView's recycled views.
                return position < activeCount ? mActiveAdapter.getView(position, convertView, parent)
                        : mCompletedAdapter.getView(position - activeCount, convertView, parent);
            }
        };
        listView.setAdapter(mListAdapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // A tap on an unchecked row edits it; a tap on a checked row unchecks it and reloads,
            // which moves it back up.
            if (position < mActiveAdapter.getCount()) {
                EditListItemDialog.newInstance(itemAt(position), position)
                        .show(getSupportFragmentManager(), "edit_item");
            } else {
                mDatabase.updateListItemCheckedStatus(itemAt(position).getListItemId(), Constants.sIsNotChecked);
                refreshItems();
            }
        });

        // A swiped unchecked item is checked, and a swiped checked item is deleted.
        SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(listView,
                new SwipeDismissListViewTouchListener.DismissCallbacks() {
                    @Override
                    public boolean canDismiss(int position) {
                        // Every row can be swiped, in both parts of the list.
                        return true;
                    }

                    @Override
                    public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                        // Each position is resolved through itemAt, and the split point comes from
                        // the current adapter counts; the reload happens only after the whole
                        // loop.
                        for (int position : reverseSortedPositions) {
                            String itemId = itemAt(position).getListItemId();
                            if (position < mActiveAdapter.getCount()) {
                                mDatabase.updateListItemCheckedStatus(itemId, Constants.sIsChecked);
                            } else {
                                mDatabase.deleteListItem(itemId);
                            }
                        }
                        refreshItems();
                    }
                });
        // Both listeners are needed: the touch listener runs the swipe, and the scroll listener
        // tells it when to pause.
        listView.setOnTouchListener(touchListener);
        listView.setOnScrollListener(touchListener.makeScrollListener());
    }

    private ListItem itemAt(int position) {
        // Example with 3 unchecked items: position 1 is row 1 of mActiveAdapter and position 4 is
        // row 1 of mCompletedAdapter. The cast relies on both adapters returning ListItem from
        // getItem.
        int activeCount = mActiveAdapter.getCount();
        return (ListItem) (position < activeCount ? mActiveAdapter.getItem(position)
                : mCompletedAdapter.getItem(position - activeCount));
    }

    private void refreshItems() {
        // The list record is read again on each call, so a sort just stored by the sort or reorder
        // dialog takes effect at once.
        String sort = mDatabase.getList(mListId).getAttachedSort();
        if (kSortByGroup.equals(sort)) {
            // Group order uses dedicated queries, while the other sorts pass a sort clause string.
            mActiveAdapter.setData(mDatabase.getActiveListItemsForCategory(mListId));
            mCompletedAdapter.setData(mDatabase.getCompletedListItemsForCategory(mListId));
        } else {
            // Alphabetical uses the predefined name-order clause; everything else orders by
            // position, lowest first.
            String sortOrder = kSortAlphabetical.equals(sort) ? ListMakerDatabaseConstants.ListItem.sAlphaOrder
                    : ListMakerDatabaseConstants.ListItem.sListItemPosition + " asc";
            mActiveAdapter.setData(mDatabase.getActiveListItems(mListId, sortOrder));
            mCompletedAdapter.setData(mDatabase.getCompletedListItems(mListId, sortOrder));
        }
        // Notifying only the combined adapter is enough, because it is the only adapter the
        // ListView observes.
        mListAdapter.notifyDataSetChanged();
    }

    private void setupItemInputs() {
        // Suggestions are reloaded from the database on each setup, so a name recorded by addItem
        // appears after the next add or resume.
        if (Preferences.getAutoCompleteEnabled()) {
            mAutoCompleteInfo = mDatabase.getAutoCompleteInfo();
            mItemName.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                    mAutoCompleteInfo.getAutoCompleteList()));
            // A picked suggestion brings its group along.
            mItemName.setOnItemClickListener((parent, view, position, id) -> {
                // The map is keyed by suggestion text; a suggestion with no entry, or with a null
                // id, leaves the group field as it is.
                String categoryId = mAutoCompleteInfo.getCategoryMap().get(parent.getItemAtPosition(position));
                if (categoryId != null) {
                    // Passing false stops the group field from filtering and opening its own
                    // dropdown.
                    mItemGroup.setText(mDatabase.getCategoryForId(categoryId), false);
                }
            });
        }

        // Read once per setup, so the pickers show the groups as they were at the last resume or
        // add.
        final ArrayList<CategoryInfo> categories = mDatabase.getSortedCategories();
        if (Preferences.getLegacyCategoryEnabled()) {
            // The legacy picker turns the field into a button: it cannot be typed into, and a tap
            // opens a list with None first.
            mItemGroup.setFocusable(false);
            mItemGroup.setOnClickListener(view -> {
                final List<String> names = new ArrayList<>();
                names.add(getString(R.string.none));
                for (CategoryInfo category : categories) {
                    names.add(category.getCategoryName());
                }
                DialogLoader.showList(this, R.string.action_select_group, names, position -> {
                    // Index 0 is the None entry, which clears the field; any other index reads
                    // straight from names, so index 2 is the second group.
                    mItemGroup.setText(position == 0 ? "" : names.get(position));
                    return Unit.INSTANCE;
                });
            });
        } else {
            final AutoCompleteGroupItemAdapter groupAdapter = new AutoCompleteGroupItemAdapter(this, categories);
            // The adapter's extra first row clears the field, and isClearTextItem tells that row
            // apart from a group row.
            groupAdapter.showClearTextHeader();
            mItemGroup.setAdapter(groupAdapter);
            mItemGroup.setOnItemClickListener((parent, view, position, id) -> {
                if (groupAdapter.isClearTextItem(position)) {
                    mItemGroup.setText("", false);
                }
            });
        }
    }

    private void addItem() {
        // Names are trimmed, so a name made only of spaces is rejected with a toast.
        String name = mItemName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.enter_item_name, Toast.LENGTH_SHORT).show();
            return;
        }
        // The group is looked up by its typed text rather than a picked id, so typing a name and
        // picking it from the list behave the same.
        String groupName = mItemGroup.getText().toString().trim();
        // "0" means no group; a typed group that does not exist yet is created.
        String categoryId = TextUtils.isEmpty(groupName) ? "0" : mDatabase.getIdForCategoryName(groupName);
        // A new unchecked item goes after the last unchecked one, whatever gaps deletions left.
        ArrayList<ListItem> active = mDatabase.getActiveListItems(mListId,
                ListMakerDatabaseConstants.ListItem.sListItemPosition + " desc");
        // Example: unchecked positions 0, 2 and 5 give 6, and an empty unchecked part gives 0.
        int position = active.isEmpty() ? 0 : active.get(0).getPosition() + 1;
        // The list id is parsed to a long here, so it must be numeric.
        mDatabase.insertNewLisItem(name, categoryId, Constants.sIsNotChecked, position, Long.parseLong(mListId));
        // A name is recorded for auto-complete only when suggestions were loaded and that exact
        // text is not already one. A group id is stored with it only when a group was typed.
        if (mAutoCompleteInfo != null && !mAutoCompleteInfo.getAutoCompleteList().contains(name)) {
            mDatabase.insertNewAutoItem(name, TextUtils.isEmpty(groupName) ? null : categoryId);
        }

        mItemName.setText("");
        mItemGroup.setText("", false);
        // The inputs are rebuilt so the new name, and any group just created, appear in the
        // suggestions.
        setupItemInputs();
        refreshItems();
    }

    private void shareList() {
        // The export keeps the on-screen order: unchecked items first, then checked items.
        ArrayList<ListItem> items = new ArrayList<>(mActiveAdapter.getListItems());
        items.addAll(mCompletedAdapter.getListItems());
        try {
            File csvFile = new File(SingleListCSVParser.arrayToCsv(this, mListName, items, mDatabase, mListType));
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws; the read grant below lets the receiving app open the file.
            Uri csvUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", csvFile);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_list_message));
            intent.putExtra(Intent.EXTRA_STREAM, csvUri);
            intent.setType("application/csv");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.share_list)));
        } catch (IOException e) {
            Toast.makeText(this, R.string.failed_export_data, Toast.LENGTH_LONG).show();
        }
    }
}
