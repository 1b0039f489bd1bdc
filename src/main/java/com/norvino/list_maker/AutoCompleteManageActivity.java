/*
 * Manages the saved auto-complete entries (a name plus a category) shown in a list, with add and
 * edit going through a dialog and deletes held back for an undo window. A removal only drops the
 * entry from the in-memory list and pushes it onto a stack. A one-second countdown Runnable on the
 * main Handler then calls clearUndoLayout, which is where stacked entries are deleted from the
 * database. Undo pops only the newest stacked entry before that commit and reloads from the
 * database, so that entry reappears. Pausing the screen commits any pending deletes at once.
 */
package com.norvino.list_maker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvino.list_maker.adapters.AutoCompleteAdapter;
import com.norvino.list_maker.base_classes.ListMakerBaseActivity;
import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.dialog.AutoCompleteListItemDialog;
import com.norvino.list_maker.model.AutoCompleteModel;
import com.norvino.list_maker.tools.AnimationUtils;
import com.norvino.list_maker.tools.ThemeHelper;

import java.util.ArrayList;
import java.util.Stack;

public class AutoCompleteManageActivity extends ListMakerBaseActivity implements AutoCompleteListItemDialog.ManageAutoCompleteActionCallback {
    /**
     * Countdown length in one-second ticks. The runnable shows 4, 3, 2, 1 and commits on its fifth
     * run, about four seconds after the last removal.
     */
    private static final int UNDO_TIME_LIMIT = 4;

    private ListView listView;
    private ImageButton addItemButton;
    private Button undoDeleteButton;
    private TextView undoTimeTextView;

    private ListMakerDatabase database;
    private Handler handler;
    /**
     * Entries removed from the screen but not yet from the database; it is emptied by
     * deleteItemsInStack or popped by undo.
     */
    private Stack<AutoCompleteModel> deleteStack;
    private RelativeLayout deleteSnackbarLayout;

    private ArrayList<AutoCompleteModel> autoCompleteItems;
    private AutoCompleteAdapter adapter;

    /**
     * Stops a second countdown from being posted while one is ticking; the runnable sets it and
     * clearUndoLayout clears it.
     */
    private boolean deleteRunnableIsRunning;
    private int undoTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        handler = new Handler();
        deleteStack = new Stack<>();

        database = new ListMakerDatabase(this);
        database.open();

        setupToolbar();
        setToolbarTitle(getString(R.string.action_auto_complete_items));

        setupUI();
        setupList();
        setupClickListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Commits pending deletes without animation, so nothing is left waiting on the Handler
        // after the screen leaves the foreground.
        clearUndoLayout(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.close();
    }

    @Override
    public void onAddAutoCompleteItem(String name, String category) {
        database.insertNewAutoItem(name, category);
        refreshList();
    }

    @Override
    public void onEditAutoCompleteItem(int id, String name, String category) {
        database.updateAutoCompleteItem(id, name, category);
        refreshList();
    }

    private void setupUI() {
        listView = findViewById(R.id.activity_list_view);
        addItemButton = findViewById(R.id.activity_list_add_item_button);

        deleteSnackbarLayout = findViewById(R.id.list_undo_delete_layout);
        undoDeleteButton = findViewById(R.id.list_undo_delete_button);
        undoTimeTextView = findViewById(R.id.list_undo_delete_timer);

        final ThemeHelper.ThemeModel theme = ThemeHelper.getTheme(getApplicationContext());
        undoDeleteButton.setBackgroundResource(theme.getTransparentItemRes());
        final TextView deleteLabel = findViewById(R.id.list_undo_delete_label);
        deleteLabel.setText(R.string.delete_question);

        deleteSnackbarLayout.setBackgroundColor(theme.getPrimaryColorDark());
        addItemButton.setBackgroundResource(ThemeHelper.getFabButtonResource());
    }

    private void setupList() {
        autoCompleteItems = database.getAutoCompleteModels();
        adapter = new AutoCompleteAdapter(this, autoCompleteItems, new AutoCompleteAdapter.OnRemoveAutoCompleteItem() {
            @Override
            public void onRemove(AutoCompleteModel item) {
                onItemRemoved(item);
            }
        });
        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);
        listView.setAdapter(adapter);
    }

    /**
     * Replaces autoCompleteItems with a fresh query, so the list shows database state; an entry
     * that is still on the delete stack has not been deleted yet and shows again.
     */
    private void refreshList() {
        autoCompleteItems = database.getAutoCompleteModels();
        adapter.setData(autoCompleteItems);
    }

    /**
     * Each removal restarts the countdown at UNDO_TIME_LIMIT, so several quick removals share one
     * window and are committed together.
     */
    private void onItemRemoved(AutoCompleteModel item) {
        deleteStack.push(item);
        undoTime = UNDO_TIME_LIMIT;
        AnimationUtils.showSnackBar(deleteSnackbarLayout, addItemButton);
        autoCompleteItems.remove(item);
        adapter.notifyDataSetChanged();
        if (!deleteRunnableIsRunning) {
            handler.post(deleteItemTask);
        }
    }

    private void setupClickListeners() {
        addItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AutoCompleteListItemDialog dialog = AutoCompleteListItemDialog.newInstance();
                dialog.setOnSaveCallback(AutoCompleteManageActivity.this);
                dialog.show(getSupportFragmentManager(), "add");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                final AutoCompleteListItemDialog dialog = AutoCompleteListItemDialog.newInstance(autoCompleteItems.get(i));
                dialog.setOnSaveCallback(AutoCompleteManageActivity.this);
                dialog.show(getSupportFragmentManager(), "edit");
            }
        });
        // Only the most recently removed entry is restored. clearUndoLayout then deletes any
        // others still stacked, and the reload after it brings the restored entry back from the
        // database.
        undoDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean stackIsUpdated = false;
                if (!deleteStack.empty()) {
                    deleteStack.pop();
                    stackIsUpdated = true;
                }
                clearUndoLayout(false);
                if (stackIsUpdated) {
                    refreshList();
                }
            }
        });
    }

    /**
     * With noAnimation true (used from onPause) the snackbar is hidden instantly; with false it is
     * animated out. In both cases the countdown is cancelled before the stack is committed.
     */
    private void clearUndoLayout(boolean noAnimation) {
        deleteRunnableIsRunning = false;
        handler.removeCallbacks(deleteItemTask);
        if (noAnimation) {
            deleteSnackbarLayout.setVisibility(View.GONE);
            addItemButton.clearAnimation();
        } else {
            AnimationUtils.hideSnackBar(deleteSnackbarLayout, addItemButton);
        }
        deleteItemsInStack();
    }

    /**
     * Sets RESULT_OK with sReturnUpdate only when something is about to be deleted, so the caller
     * can tell whether to reload.
     */
    private void deleteItemsInStack() {
        if (deleteStack.size() > 0) {
            final Intent data = new Intent();
            data.putExtra(Constants.sReturnUpdate, true);
            setResult(Activity.RESULT_OK, data);
        }
        while (!deleteStack.empty()) {
            AutoCompleteModel item = deleteStack.pop();
            database.deleteAutoCompleteItem(item.getId());
            adapter.setData(autoCompleteItems);
        }
    }

    /**
     * Self-rescheduling tick on the main thread: each run shows the remaining seconds, then posts
     * itself again one second later.
     */
    private final Runnable deleteItemTask = new Runnable() {
        @Override
        public void run() {
            if (undoTime > 0) {
                deleteRunnableIsRunning = true;
                undoTimeTextView.setText(String.valueOf(undoTime));
                undoTime--;
                handler.postDelayed(deleteItemTask, 1000);
            } else {
                // Time is up: hide the snackbar and commit the stacked deletes.
                clearUndoLayout(false);
            }
        }
    };
}
