/*
 * Hosts one ListsViewFragment, replaced whenever the toolbar spinner switches between all lists,
 * archived lists, a collection, or the add-collection entry. It owns the ListMakerDatabase that
 * the fragment borrows through getDatabase. It keeps mCollections in step with the spinner by
 * reloading on resume and after the collection screen reports a deletion. handleListGroupSelection
 * treats position 0 as all lists, 1 as archived and the last position as add collection; positions
 * in between map to mCollections at position minus 2. Results from settings and the collection
 * screen are routed back into the theme and the spinner.
 */
package com.norvino.list_maker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norvino.list_maker.base_classes.ListMakerBaseActivity;
import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.dialog.DialogLoader;
import com.norvino.list_maker.model.CollectionInfo;
import com.norvino.list_maker.tools.Preferences;
import com.norvino.list_maker.tools.ToolbarSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains ListsViewFragments
 */
public class MainListActivity extends ListMakerBaseActivity {
	
	// --------------------------------------------------------------------------------------------
	// Constants
   	// --------------------------------------------------------------------------------------------

    private static final String kListFragment = "list_fragment";

	// --------------------------------------------------------------------------------------------
	// Lifecycle Methods
	// --------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_list_activity);

        // One database object serves this activity and its fragments for the activity's lifetime.
        mDatabase = new ListMakerDatabase(this);

        setupHomeScreenToolbar();
        setupToolbarSpinner();
        // Starts on all lists, and loadFragment hands over any intent data so a file opened with
        // the app is offered for import.
        loadFragment(Constants.sRegularList, null);

        // The collection tip is shown once and only to returning users, and the flag is saved
        // before the dialog appears.
        if (!Preferences.getIsFirstTimeUse() && !Preferences.hasSeenListCollectionMessage()) {
            Preferences.hasSeenListCollectionMessage(true);
            DialogLoader.show(this, R.string.organize_lists_title, R.string.organize_lists_message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads collections on every resume, so the spinner picks up collection changes made in
        // other activities.
        refreshSpinnerItems();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            FragmentManager fm = getSupportFragmentManager();
            // Settings is started by ListsViewFragment on this activity. The collection screen is
            // opened for both adding and editing.
            if (requestCode == Constants.sActionSettings) {
                // Reapplies the theme to the action bar, then to the fragment if one is attached.
                setupSelectedTheme(getSupportActionBar());

                Fragment fragment = fm.findFragmentByTag(kListFragment);
                if (fragment != null && fragment.isAdded() && fragment instanceof ListsViewFragment) {
                    ((ListsViewFragment) fragment).updateThemeUI();
                }
            } else if (requestCode == Constants.sActionManageGroup) { // List collection
                if (data != null) {
                    // Only a deletion is acted on here; other OK results leave the spinner and
                    // fragment as they are.
                    if (data.getBooleanExtra("deleted", false)) {
                        // Pulls the saved spinner position back by one when it lies beyond the
                        // collection count. For example, with 3 collections, position 4 becomes 3.
                        // The collections are then reloaded before the selection, so the view no
                        // longer shows the deleted collection.
                        mPosition = mPosition > mCollections.size() ? --mPosition : mPosition;
                        refreshSpinnerItems();
                        mToolbarSpinner.setSelection(mPosition);
                        handleListGroupSelection(mPosition);
                    }
                }
            }
        }
    }

    @Override
    protected void exitWithTransition() {
        // On back, a fragment showing archived lists or a collection sends the user to All lists
        // and resets the spinner instead of closing. The cast assumes the tagged fragment is a
        // ListsViewFragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(kListFragment);
        if (fragment != null && ((ListsViewFragment) fragment).shouldReturnToAllList()) {
            mPosition = 0;
            mToolbarSpinner.setSelection(0);
            loadFragment(Constants.sRegularList, null);
        } else {
            super.exitWithTransition();
        }
    }

    // --------------------------------------------------------------------------------------------
    // Getters
    // --------------------------------------------------------------------------------------------

    public ListMakerDatabase getDatabase() {
        return mDatabase;
    }

    // --------------------------------------------------------------------------------------------
	// Private Methods
	// --------------------------------------------------------------------------------------------

    // Populate Tool Bar Methods
    // -------------------------
    private void setupToolbarSpinner() {
        // The two fixed headers and the add-collection footer are set here, while collection names
        // are filled in by refreshSpinnerItems.
        List<String> toolbarSpinnerList = new ArrayList<>();
        toolbarSpinnerList.add(getString(R.string.all_lists));
        toolbarSpinnerList.add(getString(R.string.archived));

        List<String> groups = new ArrayList<>();
        groups.add(getString(R.string.add_collection));

        mAdapter = new ToolbarSpinnerAdapter(this, toolbarSpinnerList, groups);
        mAdapter.groupFootersWithDivider(true);

        mToolbarSpinner = findViewById(R.id.app_tool_bar_spinner);
        mToolbarSpinner.setAdapter(mAdapter);

        mAdapter.setActionIconClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The edit icon reuses the same position numbering, and handleListGroupEdit
                // subtracts 2 to reach the collection.
                handleListGroupEdit(position);
            }
        });

        mAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleListGroupSelection(position);

                // The last position, add collection, is not stored, so the spinner keeps showing
                // the current view while the collection screen opens.
                if (position < mAdapter.getCount() - 1) {
                    mToolbarSpinner.setSelection(position);
                    mPosition = position;
                }

                View rootView = view.getRootView();

                // Dispatch back events to dismiss spinner view
                rootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                rootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        });
    }

    // Fragment Interaction Methods
    // ----------------------------
    private void loadFragment(int listType, String collectionId) {
        // The intent data is read on every load; ListsViewFragment clears it after handling an
        // import, so only the first fragment sees it.
        Intent intent = getIntent();
        Uri uri = null;
        if (intent != null) {
            uri = intent.getData();
        }

        FragmentManager fm = getSupportFragmentManager();
        // Replacing under kListFragment keeps exactly one fragment findable by that tag for theme
        // updates and back handling.
        fm.beginTransaction()
                .replace(R.id.container,
                        ListsViewFragment.newInstance(listType, uri, collectionId),
                        kListFragment)
                .commit();
    }

    // Spinner Methods
    // ---------------
    public void refreshSpinnerItems() {
        // mCollections is replaced together with the names, so position-minus-2 lookups stay
        // aligned with what the spinner shows.
        List<String> collectionNames = new ArrayList<>();
        mDatabase.open();
        mCollections = mDatabase.getCollections();
        for (CollectionInfo collection : mCollections) {
            collectionNames.add(collection.getCollectionName());
        }
        mDatabase.close();

        mAdapter.setItems(collectionNames);
        mAdapter.notifyDataSetChanged();
    }

    private void handleListGroupSelection(int position) {
        if (position == 0) {
            loadFragment(Constants.sRegularList, null);
        } else if (position == 1) {
            loadFragment(Constants.sArchivedList, null);
        } else if (position == mAdapter.getCount() - 1) { // Add collection
            Intent collectionIntent = new Intent(this, ListCollectionActivity.class);
            startActivityForResult(collectionIntent, Constants.sActionManageGroup);
        } else {
            // Collection rows start at position 2. For example, position 3 selects
            // mCollections.get(1), the second collection.
            String collectionId = mCollections.get(position - 2).getCollectionId();
            loadFragment(Constants.sRegularList, collectionId);
        }
    }

    private void handleListGroupEdit(int position) {
        // Uses the same offset of 2 as handleListGroupSelection, and the id is sent so the
        // collection screen edits that collection.
        CollectionInfo collection = mCollections.get(position - 2);

        Intent editCollectionIntent = new Intent(this, ListCollectionActivity.class);
        editCollectionIntent.putExtra("pass_id", collection.getCollectionId());
        startActivityForResult(editCollectionIntent, Constants.sActionManageGroup);
    }

    // --------------------------------------------------------------------------------------------
    // Member Variables
    // --------------------------------------------------------------------------------------------

    private ListMakerDatabase mDatabase;
    private Spinner mToolbarSpinner;
    private ToolbarSpinnerAdapter mAdapter;
    /**
     * Reloaded by refreshSpinnerItems and indexed by spinner position minus 2.
     */
    private List<CollectionInfo> mCollections;
    /**
     * Last selected spinner position; it is not updated when the add-collection entry is chosen.
     */
    private int mPosition;
}
