/*
 * Shows the lists of type sBaseList and lets the user open, create and delete them. onCreateView
 * builds the database helper, handler and delete stack before wiring the views. onResume reloads
 * mListInfo and installs a fresh adapter each time. A swipe moves lists onto the delete stack and
 * starts a one-second countdown through mDeleteList; clearUndoLayout stops the countdown and
 * writes the pending deletions to the database. With swipe-to-delete off, a long press opens an
 * options dialog, and deleting from it goes through a confirmation dialog and skips the undo
 * stack.
 */
package com.norvino.list_maker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norvino.list_maker.adapters.ListsAdapter;
import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.dialog.CreateTemplateDialog;
import com.norvino.list_maker.dialog.DialogLoader;
import com.norvino.list_maker.model.ListInfo;
import com.norvino.list_maker.tools.AnimationUtils;
import com.norvino.list_maker.tools.Preferences;
import com.norvino.list_maker.tools.SwipeDismissListViewTouchListener;
import com.norvino.list_maker.tools.ThemeHelper;
import com.norvino.list_maker.tools.Utilities;

import java.util.ArrayList;
import java.util.Stack;

import kotlin.Unit;

/**
 * Lists of type sBaseList. Swiped lists leave the view at once and wait on mDeleteStack; they are removed
 * from the database when the undo countdown ends, on pause, or when undo is pressed.
 */
public class TemplateListsViewFragment extends Fragment {
    private Handler mHandler;
    private ListView mListView;
    private ImageButton mAddButton;
    private RelativeLayout mUndoDeleteLayout;
    /**
     * Seconds left on the undo countdown; every swipe resets it to kUndoTimeLimit.
     */
    private int mUndoTime;
    private static final int kListType = Constants.sBaseList;
    private static final int kUndoTimeLimit = 4;
    private Button mUndoDeleteButton;
    private TextView mUndoTimeTextView;
    private ArrayList<ListInfo> mListInfo;
    private ListsAdapter mAdapter;
    private ListMakerDatabase mDatabase;
    private Stack<ListInfo> mDeleteStack;
    /**
     * Set while a countdown chain is scheduled, so a second swipe resets the time instead of
     * starting a parallel chain.
     */
    private boolean mDeleteRunnableIsRunning;

    public static TemplateListsViewFragment newInstance() {
        return new TemplateListsViewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_list_view, container, false);
        setHasOptionsMenu(true);
        // The helper, handler and stack must exist before setupList, because the swipe callbacks
        // use all three.
        mDatabase = new ListMakerDatabase(getActivity());
        mHandler = new Handler();
        mDeleteStack = new Stack<>();
        setupUI(view);
        setupList();
        setupClickListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mListView was set in onCreateView, so the list can be reloaded here on every return to
        // the screen.
        refreshList();
        mDeleteRunnableIsRunning = false;
    }

    @Override
    public void onPause(){
        super.onPause();
        // Hides the bar without animation and deletes pending lists now, so swiped lists are
        // removed before the fragment leaves the screen.
        clearUndoLayout(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.info_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_info) {
            DialogLoader.show(requireContext(), R.string.info_title, R.string.starter_list_section_info);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void refreshList() {
        mDatabase.open();
        mListInfo = mDatabase.getLists(kListType, Preferences.getListSortOption());
        mDatabase.close();

        // Click positions index mListInfo, so the adapter must be built on this same list.
        mAdapter = new ListsAdapter(getActivity(), mListInfo);
        mListView.setAdapter(mAdapter);
    }

    private void setupUI(View view){
        mListView = view.findViewById(R.id.list_view);
        mAddButton = view.findViewById(R.id.create_list);
        mUndoDeleteLayout = view.findViewById(R.id.list_undo_delete_layout);
        mUndoDeleteButton = view.findViewById(R.id.list_undo_delete_button);
        mUndoTimeTextView = view.findViewById(R.id.list_undo_delete_timer);
        TextView undoDeleteLabel = view.findViewById(R.id.list_undo_delete_label);

        ThemeHelper.ThemeModel theme = ThemeHelper.getTheme(requireContext());
        mUndoDeleteButton.setBackgroundResource(theme.getTransparentItemRes());
        undoDeleteLabel.setText(R.string.delete_question);

        mAddButton.setVisibility(View.VISIBLE);
        mAddButton.setBackgroundResource(ThemeHelper.getFabButtonResource());
        mUndoDeleteLayout.setBackgroundColor(theme.getPrimaryColorDark());
    }

    private void setupList(){
        SwipeDismissListViewTouchListener listener = new SwipeDismissListViewTouchListener(mListView,
                new SwipeDismissListViewTouchListener.DismissCallbacks(){
                    @Override
                    public boolean canDismiss(int position){
                        // The same preference also decides below whether a long press opens the
                        // options dialog.
                        return Preferences.getSwipeToDeleteEnabled();
                    }

                    @Override
                    public void onDismiss(ListView listView, int[] positions){
                        // Each removal shifts the entries after it, so positions are applied in
                        // the order the callback gives them; for [2], mListInfo.remove(2) is
                        // pushed.
                        for (int eachPosition : positions) {
                            mDeleteStack.push(mListInfo.remove(eachPosition));
                        }
                        // A new swipe gives the full four seconds again, even while a countdown is
                        // already running.
                        mUndoTime = kUndoTimeLimit;
                        AnimationUtils.showSnackBar(mUndoDeleteLayout, mAddButton);
                        mAdapter.notifyDataSetChanged();
                        // An already running chain picks up the reset mUndoTime on its next tick.
                        if (!mDeleteRunnableIsRunning){
                            mHandler.post(mDeleteList);
                        }
                    }
                });

        mListView.setOnTouchListener(listener);
        mListView.setOnScrollListener(listener.makeScrollListener());

    }

    /**
     * Stops the countdown in every case, then commits whatever remains on the stack; instantly
     * chooses between hiding the bar at once and animating it away.
     */
    private void clearUndoLayout(boolean instantly){
        mDeleteRunnableIsRunning = false;
        mHandler.removeCallbacks(mDeleteList);
        if (instantly){
            mUndoDeleteLayout.setVisibility(View.GONE);
            mAddButton.clearAnimation();
        } else {
            AnimationUtils.hideSnackBar(mUndoDeleteLayout, mAddButton);
        }

        deleteItemsInStack();
    }

    private Runnable mDeleteList = new Runnable() {
        @Override public void run() {
            // Trace: starting at 4, the runs display 4, 3, 2 and 1 one second apart, and the fifth
            // run sees 0 and commits, about four seconds after the swipe.
            if (mUndoTime>0){
                mDeleteRunnableIsRunning = true;
                mUndoTimeTextView.setText(String.valueOf(mUndoTime));
                mUndoTime--;
                mHandler.postDelayed(mDeleteList, 1000);
            } else {
                clearUndoLayout(false);
            }
        }
    };

    private void setupClickListeners(){
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id){
                ListInfo listInfo = mListInfo.get(index);
                viewList(listInfo.getListId(), listInfo.getListName(),kListType);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long id){
                // A long press is handled only when swipe-to-delete is off; returning false leaves
                // the event unconsumed.
                if (!Preferences.getSwipeToDeleteEnabled()) {
                    ListInfo info = mListInfo.get(index);
                    showListDialog(info);
                    return true;
                }
                return false;
            }
        });

        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view){
                CreateTemplateDialog createDialog = CreateTemplateDialog.newInstance();
                createDialog.show(getFragmentManager(), "tag");
            }
        });

        mUndoDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view){
                boolean refresh = false;
                // Undo restores only the most recent swipe. After swiping A then B, undo pops B,
                // and clearUndoLayout still deletes A. B reappears because refreshList reloads
                // from the database, where B was never deleted.
                if (!mDeleteStack.empty()){
                    mDeleteStack.pop();
                    refresh = true;
                }

                clearUndoLayout(false);
                if (refresh){
                    refreshList();
                }
            }
        });
    }

    private void deleteItemsInStack() {
        mDatabase.open();
        while (!mDeleteStack.empty()) {
            ListInfo eachListInfo = mDeleteStack.pop();
            // The list row and its items are deleted together for each pending list.
            mDatabase.deleteList(eachListInfo.getListId());
            mDatabase.deleteListItemsInList(eachListInfo.getListId());
        }
        mDatabase.close();
    }

    /**
     * Passes the id, name and type as the pass_id, pass_name and pass_type extras.
     */
    private void viewList(final String listId, final String listName, final int passType) {
        Intent viewList = new Intent(getActivity(), MakeListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("pass_id", listId);
        bundle.putString("pass_name", listName);
        bundle.putInt("pass_type", passType);

        viewList.putExtras(bundle);
        startActivity(viewList);
        Utilities.slideToLeftTransition(getActivity());
    }

    private void confirmationDialog(final String listId) {
        // This action deletes the list and its items immediately, bypassing the undo stack, and
        // then reloads the view.
        Runnable runnable = () -> {
            mDatabase.open();
            mDatabase.deleteList(listId);
            mDatabase.deleteListItemsInList(listId);
            mDatabase.close();
            refreshList();
        };
        DialogLoader.show(requireActivity(), R.string.delete_question, R.string.delete_message, runnable);
    }

    private void showListDialog(final ListInfo info) {
        DialogLoader.showList(requireActivity(), R.string.options_title,
                R.array.list_options,
                option -> {
                    // Option indexes follow R.array.list_options: 0 opens the list, 1 asks to
                    // delete it, and any other value throws.
                    switch (option) {
                        case 0: {
                            viewList(info.getListId(), info.getListName(), kListType);
                            return Unit.INSTANCE;
                        }
                        case 1: {
                            confirmationDialog(info.getListId());
                            return Unit.INSTANCE;
                        }
                        default: {
                            throw new IllegalStateException("Not supported position: " + option);
                        }
                    }
                });
    }

}
