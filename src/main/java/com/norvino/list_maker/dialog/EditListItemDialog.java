/*
 * Edits a list item's name and its category through a dialog with a text field and a category
 * spinner. newInstance packs the item's list position, id, name and category id into the
 * arguments. setupView fills the spinner with a -None- entry followed by every category name from
 * a cursor, then preselects the item's current category. The spinner listener maps the chosen
 * index back to a cursor row to get that category's _id, or "0" for -None-. Saving writes the name
 * and category id through ListMakerDatabase.updateListItem and then updates the row in the hosting
 * MakeListActivity.
 */
package com.norvino.list_maker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.norvino.list_maker.MakeListActivity;
import com.norvino.list_maker.R;
import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.model.ListItem;
import com.norvino.list_maker.tools.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

/* This class is used to create a dialog to edit/update the name/category of an already
 * entered list item.
 */

public class EditListItemDialog extends DialogFragment {

    private MaterialAutoCompleteTextView itemNameEditText;
    private Spinner categoriesSpinner;
    private Button saveButton, cancelButton;

    /**
     * mItemCategoryId starts as the argument value and is overwritten by the spinner listener with
     * a row's _id, or with "0" when -None- is chosen.
     */
    private String mItemName, mItemId, mItemCategoryId;
    /**
     * Index of the item in the host's displayed list, handed back unchanged to MakeListActivity.
     */
    private int mPosition;

    /**
     * Kept open after the database helper closes because the spinner listener and
     * getCategoryPosition read rows from it by position; onDestroy closes it.
     */
    private Cursor mCategoriesCursor;

    /**
     * The item and its name must be non-null, since setupView reads the name's length.
     */
    public static EditListItemDialog newInstance(ListItem item, int position) {
        EditListItemDialog theDialog = new EditListItemDialog();

        // Supply item input as an argument.
        Bundle args = new Bundle();
        args.putInt("item_position", position);
        args.putString("item_id", item.getListItemId());
        args.putString("item_name", item.getListItemName());
        args.putString("item_category_id", item.getListItemCategoryId());
        theDialog.setArguments(args);

        return theDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments exist when the dialog was created through newInstance; without them
        // getArguments() returns null and this line throws.
        mPosition = getArguments().getInt("item_position");
        mItemId = getArguments().getString("item_id");
        mItemName = getArguments().getString("item_name");
        mItemCategoryId = getArguments().getString("item_category_id");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.item_dialog_view, null);

        setupView(dialogView);
        // setupView must run first because the listeners are attached to the views it looks up.
        setupClickListeners();

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.edit_item);
        builder.setView(dialogView);

        return builder.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The categories cursor is read until the dialog closes, so it is closed here.
        if (mCategoriesCursor != null)
            mCategoriesCursor.close();
    }

    private void setupView(View theView) {
        itemNameEditText = theView.findViewById(R.id.dialog_item_name);
        categoriesSpinner = theView.findViewById(R.id.dialog_item_positions);
        saveButton = theView.findViewById(R.id.dialog_save);
        cancelButton = theView.findViewById(R.id.dialog_cancel);


        ThemeHelper.ThemeModel theme = ThemeHelper.getTheme(requireContext());
        saveButton.setBackgroundResource(theme.getTransparentItemRes());
        saveButton.setTextColor(theme.getPrimaryColor());
        cancelButton.setBackgroundResource(theme.getTransparentItemRes());
        cancelButton.setTextColor(theme.getPrimaryColor());

        // Set item name for text field
        itemNameEditText.setText(mItemName);
        // Puts the caret after the pre-filled name so typing appends to it.
        itemNameEditText.setSelection(mItemName.length());

        // Get the category spinner ready
        List<String> categoryNames = new ArrayList<>();
        // -None- as an option by default
        categoryNames.add(getString(R.string.none));

        ListMakerDatabase listMakerDatabase = new ListMakerDatabase(getActivity());
        listMakerDatabase.open();
        mCategoriesCursor = listMakerDatabase.getCategoriesCursor();
        // Spinner entries are -None- at index 0 followed by one name per cursor row in cursor
        // order, so spinner index equals cursor row plus one.
        if (mCategoriesCursor != null && mCategoriesCursor.moveToNext()) {
            do {
                categoryNames.add(mCategoriesCursor.getString(mCategoriesCursor.getColumnIndex("category_name")));
            }
            while (mCategoriesCursor.moveToNext());
        }

        // For category selection
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, android.R.id.text1, categoryNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categoriesSpinner.setAdapter(dataAdapter);
        // getCategoryPosition returns the matching cursor row or -1, so adding 1 selects that
        // category or falls back to -None-; e.g. a category on cursor row 2 becomes spinner index
        // 3, and an unmatched id becomes index 0.
        int position = getCategoryPosition();
        categoriesSpinner.setSelection(position + 1);

        // Closed only after the cursor has been read for both the names and the initial selection.
        listMakerDatabase.close();
    }

    private void setupClickListeners() {
        categoriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reverses the +1 offset: picking spinner index 3 moves the cursor to row 2 and
                // takes its _id; index 0 or a null cursor stores "0".
                if (mCategoriesCursor != null && position > 0) {
                    mCategoriesCursor.moveToPosition(position - 1);
                    mItemCategoryId = mCategoriesCursor.getString(mCategoriesCursor.getColumnIndex("_id"));
                }
                else {
                    mItemCategoryId = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // mItemCategoryId is left as it was.
                return;
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String userEnteredItemName = itemNameEditText.getText().toString();
                // TextUtils.isEmpty only checks for zero length, so a name of spaces is accepted;
                // an empty field shows a toast and keeps the dialog open.
                if (!TextUtils.isEmpty(userEnteredItemName)) {
                    // The keyboard is hidden before dismiss() so it does not stay up after the
                    // dialog closes.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(itemNameEditText.getWindowToken(), 0);
                    saveList(userEnteredItemName);
                    dismiss();
                }
                else
                    Toast.makeText(getActivity(), R.string.enter_item_name, Toast.LENGTH_SHORT).show();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel writes nothing; it only hides the keyboard and closes the dialog.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(itemNameEditText.getWindowToken(), 0);
                dismiss();
            }
        });
    }

    /**
     * Saves to the database first and then updates the host's row at mPosition; the host must be a
     * MakeListActivity, or the cast throws after the database write is already made.
     */
    private void saveList(String itemName) {
        //Update the list item in db
        ListMakerDatabase listMakerDatabase = new ListMakerDatabase(getActivity());
        listMakerDatabase.open();
        // Sends whatever mItemCategoryId holds at save time, which is still the original argument
        // if the spinner never reported a selection.
        listMakerDatabase.updateListItem(mItemId, itemName, mItemCategoryId);
        listMakerDatabase.close();

        ((MakeListActivity) getActivity()).updateListItem(itemName, mItemCategoryId, mPosition);
    }

    /**
     * Scans from the first row, comparing each _id as a string with mItemCategoryId, and returns
     * the 0-based row index of the first match; a null or empty cursor, or no match, gives -1. The
     * cursor is left on the matched or last row, and the spinner listener repositions it with
     * moveToPosition before reading.
     */
    private int getCategoryPosition() {
        if (mCategoriesCursor != null && mCategoriesCursor.moveToFirst()) {
            do {
                if (mCategoriesCursor.getString(mCategoriesCursor.getColumnIndex("_id")).equals(mItemCategoryId))
                    return mCategoriesCursor.getPosition();
            }
            while (mCategoriesCursor.moveToNext());
        }
        return -1;
    }

}
