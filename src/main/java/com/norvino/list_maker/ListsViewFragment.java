/*
 * Loads lists of one type from the database, optionally limited to one collection, and lets the
 * user open, archive, unarchive, delete, sort and import them. The host MainListActivity lends the
 * shared database, and every step opens and closes it around its own queries. mListInfo backs the
 * adapter and also resolves click positions, so every change to it is followed by a new adapter or
 * notifyDataSetChanged. A swipe moves lists from mListInfo onto mDeleteStack and starts the
 * mArchiveLists countdown on mHandler. performListArchive drains that stack into the database when
 * the countdown ends, when undo is pressed or when the fragment pauses.
 */
package com.norvino.list_maker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norvino.list_maker.adapters.ListsAdapter;
import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.database.ListMakerDatabaseHelper;
import com.norvino.list_maker.dialog.DialogLoader;
import com.norvino.list_maker.model.ListInfo;
import com.norvino.list_maker.tools.AnimationUtils;
import com.norvino.list_maker.tools.AppContentCSVParser;
import com.norvino.list_maker.tools.Importer;
import com.norvino.list_maker.tools.Preferences;
import com.norvino.list_maker.tools.SortOptions;
import com.norvino.list_maker.tools.SwipeDismissListViewTouchListener;
import com.norvino.list_maker.tools.ThemeHelper;
import com.norvino.list_maker.tools.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import kotlin.Unit;

/**
 * Shows lists of one type (sRegularList or sArchivedList), optionally filtered by collection.
 * It also handles a file import passed in through the host activity's intent data. Swiped lists
 * are removed from the view at once but archived in the database only after the undo countdown
 * ends, or when the fragment pauses.
 */
public class ListsViewFragment extends Fragment {

	// --------------------------------------------------------------------------------------------
	// Constants
	// --------------------------------------------------------------------------------------------

	private static final int kUndoTimeLimit = 4; // 4 SECONDS to undo delete

	// --------------------------------------------------------------------------------------------
	// Lifecycle Methods
	// --------------------------------------------------------------------------------------------

	@SuppressWarnings("WeakerAccess")
	public static ListsViewFragment newInstance(int listType, Uri uri, String collectionId) {
		ListsViewFragment fragment = new ListsViewFragment();

		// Writes the keys that getBundleData reads back. The uri and collection keys are only
		// written when non-null, so containsKey there tells whether they were given.
		Bundle bundle = new Bundle();
		bundle.putInt("pass_type", listType);
		if (uri != null) {
			bundle.putString("data_uri", uri.toString());
		}
		if (collectionId != null) {
			bundle.putString("pass_id", collectionId);
		}
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View view = inflater.inflate(R.layout.fragment_list_view, container, false);

		setHasOptionsMenu(true);

		// The cast means this fragment must be hosted by MainListActivity, and it borrows that
		// activity's database rather than owning one.
		mDatabase = ((MainListActivity) getActivity()).getDatabase();
		// Created in onCreateView on the main thread, so the countdown runnables it posts may
		// update views directly.
		mHandler = new Handler();
		mDeleteStack = new Stack<>();
		mImporter = new Importer(mDatabase);

		// The flag is static and is not cleared here, so this step repeats on each view creation
		// while it stays set.
		if (ListMakerDatabaseHelper.mJustUpdatedToV4) {
			mDatabase.open();
			mDatabase.updateCategoriesWithPosition();
			mDatabase.close();
		}

		// Order matters: setupUI and checkIfImportingList read mListType and the import fields,
		// and setupClickListeners binds to the views that setupUI finds.
		getBundleData();
		setupUI(view);
		setupClickListeners();

		checkIfImportingList();

		// Only the main lists support swipe-to-archive; archived lists are managed through the tap
		// dialog instead.
		if (mListType == Constants.sRegularList) {
			setupSwipeToArchive();
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on resume also shows lists created in other activities. onPause removed any
		// pending tick, so the flag is reset to let the next swipe start a new countdown.
		refreshList();
		mDeleteRunnableIsRunning = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Archives pending swipes at once and hides the snackbar without animation, so no swiped
		// list is left unarchived when the user leaves.
		performListArchive(true);
	}

	@Override
	public void onDestroy() {
		mImporter.dispose();

		super.onDestroy();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Every type gets the sort menu; regular lists add the main menu and archived lists add
		// the delete-all menu.
		inflater.inflate(R.menu.sort_menu, menu);
		if (mListType == Constants.sRegularList) {
			inflater.inflate(R.menu.main_menu, menu);
		} else if (mListType == Constants.sArchivedList) {
			inflater.inflate(R.menu.delete_menu, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		if (itemId == R.id.action_settings) {
			viewSettings();
		} else if (itemId == R.id.action_templates) {
			startActivity(new Intent(getActivity(), TemplateListActivity.class));
		} else if (itemId == R.id.action_export) {
			startActivity(new Intent(getActivity(), ExportActivity.class));
		} else if (itemId == R.id.action_delete) {
			handleActionDeleteAll();
		} else if (itemId == R.id.action_sort) {
			showSortListDialog();
		} else {
			// Unknown ids go to the default handling, which returns false when the item is not
			// handled.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	// --------------------------------------------------------------------------------------------
	// Public Methods
	// --------------------------------------------------------------------------------------------

	public boolean shouldReturnToAllList() {
		// True for archived lists or a collection filter. MainListActivity's exitWithTransition
		// uses it to go back to All lists instead of leaving.
		return (mListType != Constants.sRegularList || mCollectionId != null);
	}

	/**
	 * Called from setupUI and again by MainListActivity after settings return, so a theme change
	 * reaches the add button and snackbar without rebuilding the view.
	 */
	public void updateThemeUI() {
		mAddList.setBackgroundResource(ThemeHelper.getFabButtonResource());
		mDeleteSnackbarLayout.setBackgroundColor(
				ThemeHelper.getTheme(requireContext()).getPrimaryColorDark());
	}

	// --------------------------------------------------------------------------------------------
	// Private Methods
	// --------------------------------------------------------------------------------------------

	private void refreshList() {
		refreshList(Preferences.getListSortOption());
	}
	/**
	 * TextUtils.isEmpty covers both null and an empty id, and either one means no collection
	 * filter. A new adapter is built each time rather than updating the old one.
	 */
	private void refreshList(SortOptions sortOption) {
		mDatabase.open();
		if (!TextUtils.isEmpty(mCollectionId)) {
			mListInfo = mDatabase.getLists(mListType, mCollectionId, sortOption);
		} else {
			mListInfo = mDatabase.getLists(mListType, sortOption);
		}
		mDatabase.close();

		mAdapter = new ListsAdapter(getActivity(), mListInfo);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Re-queries with the saved sort and inserts each list whose id is not already in mListInfo at
	 * its index in the query result. For example, a query giving [A,B,C] with mListInfo [A,C]
	 * inserts B at index 1, giving [A,B,C]. Indices rise in order, so earlier inserts keep later
	 * positions aligned.
	 */
	private void undoRemovedLists() {
		mDatabase.open();
		List<ListInfo> listInfos;
		if (!TextUtils.isEmpty(mCollectionId)) {
			listInfos = mDatabase.getLists(mListType, mCollectionId,
					Preferences.getListSortOption());
		} else {
			listInfos = mDatabase.getLists(mListType, Preferences.getListSortOption());
		}
		mDatabase.close();

		for (int i = 0; i < listInfos.size(); i++) {
			ListInfo list = listInfos.get(i);

			boolean shouldAdd = true;
			for (ListInfo listInfo : mListInfo) {
				if (listInfo.getListId().equals(list.getListId())) {
					shouldAdd = false;
					break;
				}
			}

			if (shouldAdd) {
				mListInfo.add(i, list);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	// Fragment lifecycle methods
	// --------------------------
	private void getBundleData() {
		Bundle bundle = getArguments();
		// Fails fast without arguments, so the fragment must be built through newInstance.
		if (bundle == null) {
			throw new IllegalStateException("We should have a bundle with data in it");
		}

		// A missing type falls back to the main lists.
		mListType = bundle.getInt("pass_type", Constants.sRegularList);
		if (bundle.containsKey("data_uri")) {
			// The string is kept so checkIfImportingList can test for emptiness without touching
			// the Uri.
			mImportDataPath = bundle.getString("data_uri");
			mImportDataUri = Uri.parse(mImportDataPath);
		}
		if (bundle.containsKey("pass_id")) {
			mCollectionId = bundle.getString("pass_id");
		}
	}

	private void setupUI(View view) {
		mListView = view.findViewById(R.id.list_view);
		mAddList = view.findViewById(R.id.create_list);
		mDeleteSnackbarLayout = view.findViewById(R.id.list_undo_delete_layout);
		mUndoDeleteButton = view.findViewById(R.id.list_undo_delete_button);
		mUndoTimeTextView = view.findViewById(R.id.list_undo_delete_timer);

		ThemeHelper.ThemeModel theme = ThemeHelper.getTheme(requireContext());
		mUndoDeleteButton.setBackgroundResource(theme.getTransparentItemRes());

		// The create button is only shown on regular lists.
		mAddList.setVisibility(mListType == Constants.sRegularList ? View.VISIBLE : View.GONE);

		updateThemeUI();
	}

	private void setupSwipeToArchive() {
		SwipeDismissListViewTouchListener swipeDismissTouchListener =
				new SwipeDismissListViewTouchListener(
						mListView,
						new SwipeDismissListViewTouchListener.DismissCallbacks() {
							@Override
							public boolean canDismiss(int position) {
								// The position is ignored; whether any row can be swiped depends
								// only on the preference.
								return Preferences.getSwipeToDeleteEnabled();
							}

							@Override
							public void onDismiss(ListView listView, int[] reverseSortedPositions) {
								// Positions arrive in descending order, so removing the higher
								// index first keeps the lower ones valid. For example, [3,1]
								// removes row 3 and then row 1.
								for (int position : reverseSortedPositions) {
									ListInfo list = mListInfo.remove(position);
									mDeleteStack.push(list);
								}

								// Each new swipe restarts the countdown at the full 4 seconds,
								// which also delays archiving lists that were swiped earlier.
								mUndoTime = kUndoTimeLimit;
								AnimationUtils.showSnackBar(mDeleteSnackbarLayout, mAddList);

								mAdapter.notifyDataSetChanged();
								// Posting again while a countdown runs would start a second chain,
								// and mUndoTime would then drop twice per second.
								if (!mDeleteRunnableIsRunning) {
									mHandler.post(mArchiveLists);
								}
							}
						});
		mListView.setOnTouchListener(swipeDismissTouchListener);
		mListView.setOnScrollListener(swipeDismissTouchListener.makeScrollListener());
	}
    
    private void performListArchive(boolean immediate) {
	    // Clearing the flag and the pending tick first means no tick can run after archiving, and
	    // a later swipe starts a fresh countdown.
	    mDeleteRunnableIsRunning = false;
	    mHandler.removeCallbacks(mArchiveLists);

        if (immediate) {
	        mDeleteSnackbarLayout.setVisibility(View.GONE);
	        mAddList.clearAnimation();
        } else {
	        AnimationUtils.hideSnackBar(mDeleteSnackbarLayout, mAddList);
        }

	    mDatabase.open();
	    // Popping drains the stack, so each swiped list is archived once and the stack is empty
	    // afterward.
	    while (!mDeleteStack.empty()) {
		    ListInfo list = mDeleteStack.pop();
		    mDatabase.archiveList(list.getListId());
	    }
	    mDatabase.close();
    }

	private void setupClickListeners() {
		mListView.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
						// The position indexes mListInfo directly, the same list the adapter
						// shows.
						ListInfo list = mListInfo.get(position);
						if (mListType == Constants.sRegularList) {
							viewList(list.getListId(), list.getListName(), mListType);
						} else if (mListType == Constants.sArchivedList) {
							showArchivedListEditOptions(list.getListId());
						}
					}
				});

		mListView.setOnItemLongClickListener(
				new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
						// The long-press menu is only offered when swiping is off on regular
						// lists. Returning false lets the press go on to default handling.
						if (!Preferences.getSwipeToDeleteEnabled() &&
								mListType == Constants.sRegularList) {
							showListEditOptions(mListInfo.get(position));
							return true;
						}
						return false;
					}
				});

		mAddList.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent createList = new Intent(getActivity(), CreateListActivity.class);
						// Passes the collection being shown, which is null in the unfiltered view.
						createList.putExtra("pass_id", mCollectionId);
						startActivity(createList);
						Utilities.slideUpTransition(getActivity());
					}
				});

		mUndoDeleteButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Undo pops only the most recently swiped list, so it stays out of the
						// database update. performListArchive still archives the rest of the
						// stack, then undoRemovedLists reloads from the database. For example,
						// swiping A and then B and pressing undo keeps B and archives A.
						boolean undoDeletion = false;
						if (!mDeleteStack.empty()) {
							mDeleteStack.pop();
							undoDeletion = true;
						}

						performListArchive(false);
						if (undoDeletion) undoRemovedLists();
					}
				});
	}

	// Drop down Menu Actions
	// ----------------------
	private void handleActionDeleteAll() {
		// Passed to DialogLoader.show as the accept action; it deletes all archived lists and then
		// reloads the view.
		Runnable accept = new Runnable() {
			@Override
			public void run() {
				mDatabase.open();
				mDatabase.deleteArchivedLists();
				mDatabase.close();

				refreshList();
			}
		};

		DialogLoader.show(requireActivity(), R.string.delete_all_question,
				R.string.delete_all_lists_message, accept);
	}

	private void checkIfImportingList() {
		// A file whose name matches app content is offered as a full content import. Otherwise a
		// list name must be derived from the Uri, or an unsupported-file toast is shown.
		if (!TextUtils.isEmpty(mImportDataPath)) {
			String fileName = Utilities.getFileNameFromUri(getActivity(), mImportDataUri);
			if (AppContentCSVParser.isAppContent(fileName)) {
				importAppContentDialog(mImportDataUri);
			} else {
				String listName = Utilities.getListNameFromUri(getActivity(), mImportDataUri);
				if (!TextUtils.isEmpty(listName)) {
					importListDialog(listName, mImportDataUri);
				} else {
					Toast.makeText(requireActivity(), getString(R.string.unsupported_file),
							Toast.LENGTH_SHORT).show();
				}
			}

			// MainListActivity.loadFragment passes the intent data to each new fragment, so
			// clearing it here stops later spinner changes from offering the import again.
			getActivity().getIntent().setData(null);
		}
	}

	// Go To Activities Methods
	// ------------------------
    private void viewList(String listId, String listName, int listType) {
        Intent createList = new Intent(getActivity(), MakeListActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("pass_id", listId);
        bundle.putString("pass_name", listName);
        bundle.putInt("pass_type", listType);

        createList.putExtras(bundle);
        startActivity(createList);
        Utilities.slideToLeftTransition(getActivity());
    }

    private void viewSettings() {
        Intent listPreferences = new Intent(getActivity(), SettingsActivity.class);
        // Started on the activity, not the fragment, so MainListActivity receives the result under
        // sActionSettings and reapplies the theme.
        getActivity().startActivityForResult(listPreferences, Constants.sActionSettings);
    }

	// Dialog Methods
	// --------------
	private void archiveConfirmationDialog(final String listId) {
		// Runs only on confirmation; it archives the single list and then reloads.
		final Runnable accept = () -> {
			mDatabase.open();
			mDatabase.archiveList(listId);
			mDatabase.close();

			refreshList();
		};

		DialogLoader.show(requireActivity(), R.string.archive_question, R.string.archive_message, accept);
	}

	private void showArchivedListEditOptions(String listId) {
		DialogLoader.showList(requireActivity(), R.string.options_title, R.array.archived_list_options, position -> {
			// Positions follow R.array.archived_list_options. Delete removes both the list row and
			// its item rows, and any other position does nothing. Unit.INSTANCE is returned
			// because the callback is a Kotlin function returning Unit.
			switch (position) {
				case 0: // Unarchive
					mDatabase.open();
					mDatabase.unarchiveList(listId);
					mDatabase.close();
					refreshList();
					break;
				case 1: // Delete
					mDatabase.open();
					mDatabase.deleteList(listId);
					mDatabase.deleteListItemsInList(listId);
					mDatabase.close();
					refreshList();
					break;
			}
			return Unit.INSTANCE;
		});
	}

	private void showListEditOptions(final ListInfo list) {
		DialogLoader.showList(requireActivity(), R.string.options_title, R.array.list_options, position -> {
			// Edit opens the list the same way a tap does. Archive asks for confirmation first and
			// does not go through the swipe undo stack.
			switch(position) {
				case 0: // Edit
					viewList(list.getListId(), list.getListName(), mListType);
					break;
				case 1: // Archive
					archiveConfirmationDialog(list.getListId());
					break;
			}
			return Unit.INSTANCE;
		});
	}

	private void showSortListDialog() {
		DialogLoader.showList(requireActivity(), R.string.sort_lists_title, R.array.list_sort_options,
				position -> {
					SortOptions sortOption;
					// Only positions 0 to 2 map to a sort option; any other value throws, since a
					// switch matches by value regardless of where default is written.
					switch (position) {
						default:
							throw new IllegalStateException("Not supported position: " + position);
						case 0:
							sortOption = SortOptions.NEWEST_OLDEST; break;
						case 1:
							sortOption = SortOptions.OLDEST_NEWEST; break;
						case 2:
							sortOption = SortOptions.ALPHABETICAL; break;
					}

					// Saving the choice makes later refreshList() calls and undoRemovedLists use
					// the same order.
					Preferences.setListSortOption(sortOption);
					refreshList(sortOption);
					return Unit.INSTANCE;
				});
	}

	// Import Methods
	// --------------
	private void importListDialog(String fileName, final Uri uri) {
		DialogLoader.showInput(requireActivity(), R.string.import_list, R.string.list_name, fileName,
				InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
				listName -> {
					// An empty name shows a toast and returns without importing.
					if (listName.length() <= 0) {
						Toast.makeText(getActivity(), getString(R.string.list_name_required),
								Toast.LENGTH_LONG).show();
						return Unit.INSTANCE;
					}

					// The Importer reports success as a boolean. The view is reloaded either way,
					// so a partial result still appears.
					mImporter.importList(requireActivity(), listName, uri, result -> {
						refreshList();
						if (result) {
							// Waits 700 ms after the reload and then simulates a tap on row 0,
							// which on regular lists opens that list through viewList.
							new Handler().postDelayed(mSelectFirstItem, 700);
						} else {
							Toast.makeText(getActivity(), getString(R.string.failed_to_import_list),
									Toast.LENGTH_LONG).show();
						}
						return Unit.INSTANCE;
					});
					return Unit.INSTANCE;
				});
	}

	private void importAppContentDialog(final Uri uri) {
		DialogLoader.show(requireActivity(), R.string.import_content, R.string.import_content_message,
				() -> mImporter.importAppContent(requireActivity(), uri, result -> {
					if (!result) {
						Toast.makeText(getActivity(), getString(R.string.failed_to_import_content),
								Toast.LENGTH_LONG).show();
					}
					refreshList();
					// The spinner is reloaded too, so its collection names match the database
					// after the import.
					if (requireActivity() instanceof MainListActivity) {
						((MainListActivity) requireActivity()).refreshSpinnerItems();
					}
					return Unit.INSTANCE;
				}));
	}

	// --------------------------------------------------------------------------------------------
	// Runnable
	// --------------------------------------------------------------------------------------------

	private Runnable mArchiveLists = new Runnable() {
		@Override
		public void run() {
			// One tick per second: it shows the remaining seconds, decrements and reposts itself.
			// Starting from 4, it displays 4, 3, 2 and 1, and the fifth run, at 0, archives the
			// stack.
			if (mUndoTime > 0) {
				mDeleteRunnableIsRunning = true;
				mUndoTimeTextView.setText(String.valueOf(mUndoTime));
				mUndoTime--;
				mHandler.postDelayed(mArchiveLists, 1000);
			} else {
				performListArchive(false);
			}
		}
	};

	private Runnable mSelectFirstItem = new Runnable() {
		@Override
		public void run() {
			// Position 0 and id 0 send a tap on the first row through the click listener above.
			mListView.performItemClick(mListView, 0, 0);
		}
	};

	// --------------------------------------------------------------------------------------------
	// Member Variables
	// --------------------------------------------------------------------------------------------

	private ListMakerDatabase mDatabase;
	private ListView mListView;
	private ImageButton mAddList;
	private ListsAdapter mAdapter;
	private int mListType;
	/**
	 * Backs the adapter; swipes remove from it, and undo and refresh restore it from the database.
	 */
	private ArrayList<ListInfo> mListInfo;
	private String mCollectionId;

	private Uri mImportDataUri;
	private String mImportDataPath;
	private Importer mImporter;
	private RelativeLayout mDeleteSnackbarLayout;
	private Button mUndoDeleteButton;
	private TextView mUndoTimeTextView;
	private Handler mHandler;
	/**
	 * Lists swiped away but not yet archived, with the most recent on top.
	 */
	private Stack<ListInfo> mDeleteStack;
	/**
	 * True while a countdown chain is scheduled on mHandler.
	 */
	private boolean mDeleteRunnableIsRunning;
	/**
	 * Seconds left before the stack is archived.
	 */
	private int mUndoTime;
}
