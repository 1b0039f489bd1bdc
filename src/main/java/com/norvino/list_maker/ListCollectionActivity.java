/*
 * Edits one CollectionInfo. When the intent carries an id, the collection is loaded from
 * ListMakerDatabase; otherwise a blank one is created. Whether its collection id is null then
 * decides between insert and update, and whether a delete item is shown. The name field and a
 * multi-selection adapter over the regular lists are filled from the collection, with its lists
 * preselected. Saving copies the name and the selected ids back into the same object before
 * writing it.
 */
package com.norvino.list_maker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.textfield.TextInputLayout;
import com.norvino.list_maker.adapters.ListMultipleSelectionAdapter;
import com.norvino.list_maker.base_classes.ListMakerBaseActivity;
import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.dialog.DialogLoader;
import com.norvino.list_maker.model.CollectionInfo;
import com.norvino.list_maker.tools.Preferences;

/**
 * Creates a collection, or edits the one whose id is passed, from a name and the regular lists
 * picked for it. Saving or deleting returns RESULT_OK; a deletion also sets sPassingDeleted.
 */
public class ListCollectionActivity extends ListMakerBaseActivity {

    private ListMakerDatabase mDatabase;
    private CollectionInfo mCollection;
    private EditText mCollectionName;
    private ListMultipleSelectionAdapter mListsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_list_collection);

        mDatabase = new ListMakerDatabase(this);
        mDatabase.open();
        String collectionId = getIntent().getStringExtra(Constants.sPassingId);
        // A missing extra means a new collection; onCreateOptionsMenu and saveCollection tell the
        // two cases apart by whether getCollectionId is null.
        mCollection = collectionId == null ? new CollectionInfo() : mDatabase.getCollection(collectionId);

        setupToolbar();
        setToolbarTitle(getString(collectionId == null ? R.string.add_collection : R.string.action_list_collection));

        mCollectionName = findViewById(R.id.collection_name);
        mCollectionName.setText(mCollection.getCollectionName());

        mListsAdapter = new ListMultipleSelectionAdapter(this,
                mDatabase.getLists(Constants.sRegularList, Preferences.getListSortOption()));
        // Preselects each list already in the collection.
        for (String listId : mCollection.getItemIds()) {
            mListsAdapter.setSelectedObjectId(listId);
        }
        ListView lists = findViewById(R.id.selected_grouped_lists);
        lists.setAdapter(mListsAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDatabase.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        // Only a stored collection can be deleted, so a new one gets no delete item.
        if (mCollection.getCollectionId() != null) {
            getMenuInflater().inflate(R.menu.delete_menu, menu);
        }
        // The save action view takes its own clicks, as on CreateListActivity.
        menu.findItem(R.id.action_save).getActionView().setOnClickListener(view -> saveCollection());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            DialogLoader.show(this, R.string.delete_question, R.string.delete_collection_message, () -> {
                mDatabase.deleteCollection(mCollection.getCollectionId());
                // Both saving and deleting return RESULT_OK, so this extra is what lets the caller
                // tell a deletion from a save.
                setResult(RESULT_OK, new Intent().putExtra(Constants.sPassingDeleted, true));
                finish();
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveCollection() {
        String name = mCollectionName.getText().toString();
        // An empty name blocks the save: the error shows on the input layout and the screen stays
        // open.
        if (TextUtils.isEmpty(name)) {
            TextInputLayout nameLayout = findViewById(R.id.create_collection_name_input_layout);
            nameLayout.setError(getString(R.string.collection_name));
            return;
        }
        mCollection.setCollectionName(name);
        // The current selection replaces the collection's list ids entirely, so an empty selection
        // is saved as a collection with no lists.
        mCollection.setItemIds(mListsAdapter.getSelectedObjectIds());
        if (mCollection.getCollectionId() == null) {
            mDatabase.insertNewCollection(mCollection);
        } else {
            mDatabase.updateCollection(mCollection);
        }
        // RESULT_OK without the deleted extra marks a save.
        setResult(RESULT_OK);
        finish();
    }
}
