/*
 * Creates a new list from a name, an optional group and any starter lists the user ticks. onCreate
 * opens the database, loads all groups and base lists, fills a group dropdown headed by the none
 * entry, and preselects the group whose id came in the Intent. Save stays disabled until the name
 * field has text. handleActionSave maps the chosen group name back to a CollectionInfo, offering
 * to create it if the name is new. saveList then writes the list, its group membership and the
 * copied starter items, opens the new list in MakeListActivity and closes this screen.
 */
package com.norvino.list_maker;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norvino.list_maker.adapters.ListMultipleSelectionAdapter;
import com.norvino.list_maker.adapters.SingleLineSpinnerAdapter;
import com.norvino.list_maker.base_classes.ListMakerBaseActivity;
import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.dialog.DialogLoader;
import com.norvino.list_maker.model.CollectionInfo;
import com.norvino.list_maker.tools.Preferences;
import com.norvino.list_maker.tools.ThemeHelper;
import com.norvino.list_maker.tools.Utilities;

import java.util.List;

/**
 * View for creating a new list. The new list can be built from selected starter lists
 * and assigned to a group.
 */
public class CreateListActivity extends ListMakerBaseActivity {

    /**
     * Opened in onCreate and closed in onDestroy; every read and write on this screen goes through
     * it.
     */
    private ListMakerDatabase mDatabase;
    private TextView mInfo;
    private LinearLayout mInfoLayout;
    private TextInputEditText mListName;
    private TextView mSaveButton;
    private ListView mTemplateLists;
    private ListMultipleSelectionAdapter mBaseListAdapter;
    private TextInputLayout mListNameTextLayout;
    private TextInputLayout mGroupTextLayout;
    private MaterialAutoCompleteTextView mGroupSelector;
    private SingleLineSpinnerAdapter mGroupAdapter;
    /**
     * Loaded once in onCreate; it supplies both the dropdown labels and the name lookup at save
     * time.
     */
    private List<CollectionInfo> mGroups;
    private TextView mNoTemplatesMessage;
    /**
     * Group id passed by the caller under sPassingId; it may be null, in which case no group is
     * preselected.
     */
    private String mCollectionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.create_list_view);
        mDatabase = new ListMakerDatabase(this);
        mDatabase.open();

        mCollectionId = getIntent().getStringExtra(Constants.sPassingId);
        mGroups = mDatabase.getCollections();

        setupToolbar();
        setToolbarTitle(getString(R.string.action_add_list));
        setCustomHomeIcon(R.drawable.ic_cancel);

        // Views must be looked up before the color, list and listener setup below, since each of
        // those uses them.
        setupUI();

        final ThemeHelper.ThemeModel theme = ThemeHelper.getTheme(getApplicationContext());

        final int primaryColor = theme.getPrimaryColor();
        setupUiColors(primaryColor);

        setupList();
        setupGroupSelection();

        setupClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDatabase.close();
    }

    @Override
    protected void exitWithTransition() {
        super.exitWithTransition();
        // Adds the slide-down animation after the base exit.
        Utilities.slideDownTransition(this);
    }

    /**
     * Creates the menu with save button attached to it's action.
     *
     * @param menu The main menu with the save button.
     * @return the result of the super implementation
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.save_menu, menu);
        final LinearLayout saveLayout = (LinearLayout) menu.findItem(R.id.action_save).getActionView();
        mSaveButton = saveLayout.findViewById(R.id.save_layout_text);
        // Disabled at first because the name field starts empty; the TextWatcher toggles it from
        // then on.
        mSaveButton.setEnabled(false);
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks land on the whole action layout, so the text view's enabled state is
                // checked here rather than relied on to block them.
                if (mSaveButton.isEnabled()) {
                    handleActionSave();
                }
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void setupUI() {
        mInfo = findViewById(R.id.create_list_info_button);
        mInfoLayout = findViewById(R.id.list_info_layout);
        mListName = findViewById(R.id.create_list_name);
        mListNameTextLayout = findViewById(R.id.create_list_name_input_layout);
        mTemplateLists = findViewById(R.id.template_list_view);
        mGroupSelector = findViewById(R.id.group_list_selection);
        mGroupTextLayout = findViewById(R.id.group_list_selection_input_layout);
        mNoTemplatesMessage = findViewById(R.id.create_list_no_starter_lists);
    }

    private void setupUiColors(final int primaryColor) {
        final int secondaryColor = ContextCompat.getColor(this, R.color.text_secondary);
        final ColorStateList inputColors = ThemeHelper.getSelectedPrimaryColorStateList(secondaryColor, primaryColor);
        mGroupTextLayout.setEndIconTintList(inputColors);
    }

    private void setupList() {
        // Starter lists are the stored lists of type sBaseList, ordered by the user's sort
        // preference.
        mBaseListAdapter = new ListMultipleSelectionAdapter(this, mDatabase.getLists(Constants.sBaseList, Preferences.getListSortOption()));
        mInfoLayout.setVisibility(View.VISIBLE);
        // With no starter lists the ListView is hidden and a message is shown instead; the info
        // row stays visible in both cases.
        if (mBaseListAdapter.getCount() > 0) {
            mNoTemplatesMessage.setVisibility(View.GONE);
            mTemplateLists.setVisibility(View.VISIBLE);
            mTemplateLists.setAdapter(mBaseListAdapter);
        } else {
            mNoTemplatesMessage.setVisibility(View.VISIBLE);
            mTemplateLists.setVisibility(View.GONE);
        }
    }

    private void setupGroupSelection() {
        // One slot more than the number of groups, because index 0 holds the none label. Example:
        // groups A (id "1") and B (id "2") with mCollectionId "2" give items [none, A, B] and
        // preselect "B".
        final String[] items = new String[mGroups.size() + 1];
        items[0] = getString(R.string.none);
        String preSelectedValue = null;
        for (int i = 0; i < mGroups.size(); i++) {
            final CollectionInfo group = mGroups.get(i);
            // A null mCollectionId never matches, so preSelectedValue stays null.
            if (group.getCollectionId().equals(mCollectionId)) {
                preSelectedValue = group.getCollectionName();
            }
            items[i + 1] = group.getCollectionName();
        }
        mGroupSelector.setVisibility(View.VISIBLE);
        mGroupAdapter = new SingleLineSpinnerAdapter(this, items, Gravity.START);
        mGroupSelector.setAdapter(mGroupAdapter);
        // Setting the text is how the selection is shown; without a match the field stays empty,
        // which handleActionSave treats the same as none.
        if (preSelectedValue != null) {
            mGroupSelector.setText(preSelectedValue);
        }
    }

    private void setupClickListeners() {
        mInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogLoader.show(CreateListActivity.this, R.string.info_title, R.string.starter_list_info);
            }
        });
        mInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogLoader.show(CreateListActivity.this, R.string.info_title, R.string.starter_list_info);
            }
        });
        mListName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables save, including text made only of spaces.
                if (s.length() > 0) {
                    mSaveButton.setEnabled(true);
                } else {
                    mSaveButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Gets the info from the input fields and saves them to the database.
     * After the save is submitted the new list is opened for editing.
     */
    private void handleActionSave() {
        final String listName = mListName.getText().toString();
        final String groupName = mGroupSelector.getText().toString();
        // Empty text and the none label both mean the list gets no group.
        if (!TextUtils.isEmpty(groupName) && !groupName.equals(getString(R.string.none))) {
            // Looked up by display name among the loaded groups; no match means the user typed a
            // name that is not yet a group.
            final CollectionInfo group = Utilities.getItemWithTitle(mGroups, groupName);
            if (group != null) {
                saveList(listName, group);
            } else {
                // A new group name asks for confirmation first; the group and list are saved only
                // when the callback runs.
                DialogLoader.show(
                    this,
                    R.string.create_collection_question,
                    getString(R.string.create_collection_warning, groupName),
                    () -> {
                        // Only the name is set here; saveList inserts a group whose id is null and
                        // updates one that has an id.
                        final CollectionInfo newGroup = new CollectionInfo();
                        newGroup.setCollectionName(groupName);
                        saveList(listName, newGroup);
                    }
                );
            }
        } else {
            // No group: only the list itself and its starter items are saved.
            saveList(listName, null);
        }
    }

    private void saveList(final String listName, final CollectionInfo group) {
        // Always created as sRegularList and stamped with the current time; the returned row id
        // becomes the string id used below.
        final long listId = mDatabase.insertNewList(
            listName,
            Utilities.getCurrentTime(),
            Constants.sRegularList
        );
        // Membership is recorded on the group by adding the new list's id, and then the whole
        // group is written back.
        if (group != null) {
            group.addItemId(String.valueOf(listId));
            if (group.getCollectionId() == null) {
                mDatabase.insertNewCollection(group);
            } else {
                mDatabase.updateCollection(group);
            }
        }
        // Ids of the ticked starter lists; an empty result means none were ticked and nothing is
        // copied.
        final String selectedItems = mBaseListAdapter.getSelectedObjectIds();
        if (!TextUtils.isEmpty(selectedItems)) {
            mDatabase.addTemplatesToList(String.valueOf(listId), selectedItems);
        }
        // Opens the new list for editing, passing its id, name and type as extras.
        Intent startIntent = new Intent(this, MakeListActivity.class);
        final Bundle extras = new Bundle();
        extras.putString(Constants.sPassingId, String.valueOf(listId));
        extras.putString(Constants.sPassingName, listName);
        extras.putInt(Constants.sPassingType, Constants.sRegularList);
        startIntent.putExtras(extras);
        // Finishing means Back from the new list does not return to this creation form.
        startActivity(startIntent);
        finish();
    }
}
