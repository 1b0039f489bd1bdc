/*
 * Renames an existing category through a small dialog. newInstance packs the category's list
 * position, id and name into the arguments; onCreateDialog reads them back, builds the view, and
 * attaches the listeners. setupView fills the name field and opens a categories cursor, scanning
 * it to find this category's stored position column value by matching its _id. Saving, from the
 * button or the keyboard's Done action, sends the new name to ListMakerDatabase.updateCategory and
 * then to the hosting GroupActivity. The cursor stays open in a field until onDestroy closes it.
 */
package com.norvino.list_maker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.norvino.list_maker.GroupActivity;
import com.norvino.list_maker.R;
import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.model.CategoryInfo;
import com.norvino.list_maker.tools.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class EditCategoryDialog extends DialogFragment {

    private MaterialAutoCompleteTextView categoryNameEditText;
    private Button saveButton, cancelButton;

    /**
     * Opened in setupView and kept open after the database helper closes, because saveCategory
     * hands it to updateCategory; onDestroy closes it.
     */
    private Cursor categoriesCursor;

    /**
     * itemId is compared as a string with each row's _id column; itemName must be non-null, since
     * setupView reads its length.
     */
    private String itemName, itemId;
    /**
     * originalPosition holds the category's stored position column value and stays 0 when no row's
     * _id matches itemId; arrayPosition is the index in the host's displayed list and is only
     * passed back to the activity.
     */
    private int originalPosition, arrayPosition;

    /**
     * The CategoryInfo must be non-null; position is the category's index in the calling screen's
     * list, not its database position.
     */
    public static EditCategoryDialog newInstance(CategoryInfo info, int position) {
        EditCategoryDialog theDialog = new EditCategoryDialog();

        // Supply category position, id and name as arguments.
        Bundle args = new Bundle();
        args.putInt("item_position", position);
        args.putString("item_id", info.getCategoryId());
        args.putString("item_name", info.getCategoryName());
        theDialog.setArguments(args);

        return theDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments exist when the dialog was created through newInstance; without them
        // getArguments() returns null and this line throws.
        arrayPosition = getArguments().getInt("item_position");
        itemId = getArguments().getString("item_id");
        itemName = getArguments().getString("item_name");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent; the builder below makes it the dialog's content view.
        View dialogView = inflater.inflate(R.layout.category_dialog_view, null);

        // setupView must run first because setupClickListeners attaches listeners to the views it
        // looks up.
        setupView(dialogView);
        setupClickListeners();

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.edit_group);
        builder.setView(dialogView);

        return builder.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The categories cursor is read until the dialog closes, so it is closed here.
        if (categoriesCursor != null)
            categoriesCursor.close();
    }

    private void setupView(View theView) {
        categoryNameEditText = theView.findViewById(R.id.category_dialog_list_name);
        saveButton = theView.findViewById(R.id.category_dialog_save);
        cancelButton = theView.findViewById(R.id.category_dialog_cancel);

        Spinner positionSpinner = theView.findViewById(R.id.category_dialog_position);
        TextView spinnerLabel = theView.findViewById(R.id.category_dialog_position_text);

        // The layout also holds a position picker and its label; both are hidden so only the name
        // can be edited here.
        positionSpinner.setVisibility(View.GONE);
        spinnerLabel.setVisibility(View.GONE);

        ThemeHelper.ThemeModel theme = ThemeHelper.getTheme(requireContext());
        saveButton.setBackgroundResource(theme.getTransparentItemRes());
        saveButton.setTextColor(theme.getPrimaryColor());
        cancelButton.setBackgroundResource(theme.getTransparentItemRes());
        cancelButton.setTextColor(theme.getPrimaryColor());

        // Set category name and hint for text field
        categoryNameEditText.setText(itemName);
        // Puts the caret after the pre-filled name, e.g. at index 5 for a five-letter name, so
        // typing appends to it.
        categoryNameEditText.setSelection(itemName.length());
        categoryNameEditText.setHint(R.string.group_name);

        // Collect category positions and find this category's original position
        List<String> categoryPositions = new ArrayList<>();

        ListMakerDatabase listMakerDatabase = new ListMakerDatabase(getActivity());
        listMakerDatabase.open();
        categoriesCursor = listMakerDatabase.getCategoriesCursor();
        // moveToNext from the cursor's start lands on the first row; a null or empty cursor skips
        // the loop and leaves originalPosition at 0.
        if (categoriesCursor != null && categoriesCursor.moveToNext()) {
            do {
                categoryPositions.add(categoriesCursor.getString(categoriesCursor.getColumnIndex("position")));
                // Matching is by string equality on _id, so the position is taken from the row
                // that carries this category's id.
                if (categoriesCursor.getString(categoriesCursor.getColumnIndex("_id")).equals(itemId)) {
                    originalPosition = categoriesCursor.getInt(categoriesCursor.getColumnIndex("position"));
                }
            }
            while (categoriesCursor.moveToNext());
        }
        // Only the database helper is closed here; the cursor remains in the field for
        // saveCategory and onDestroy.
        listMakerDatabase.close();
    }

    private void setupClickListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String userEnteredCategory = categoryNameEditText.getText().toString();
                // TextUtils.isEmpty only checks for null or zero length, so a name of spaces is
                // accepted; an empty field shows a toast and keeps the dialog open.
                if (!TextUtils.isEmpty(userEnteredCategory)) {
                    // The keyboard is hidden before dismiss() so it does not stay up after the
                    // dialog closes.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(categoryNameEditText.getWindowToken(), 0);
                    saveCategory(userEnteredCategory);
                    dismiss();
                }
                else
                    Toast.makeText(getActivity(), "Please enter a group name", Toast.LENGTH_SHORT).show();
            }
        });

        categoryNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String userEnteredCategory = categoryNameEditText.getText().toString();
                // Only the Done action with non-empty text saves and returns true to consume the
                // event; any other action, or Done on an empty field, returns false with no toast
                // so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(userEnteredCategory)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(categoryNameEditText.getWindowToken(), 0);
                    saveCategory(userEnteredCategory);
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel writes nothing; it only hides the keyboard and closes the dialog.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(categoryNameEditText.getWindowToken(), 0);
                dismiss();
            }
        });
    }

    /**
     * Writes to the database first and then updates the host's list; the host must be a
     * GroupActivity, or the cast throws ClassCastException after the database change is already
     * made.
     */
    private void saveCategory(String categoryName) {
        // Update the category name in db
        ListMakerDatabase listMakerDatabase = new ListMakerDatabase(getActivity());
        listMakerDatabase.open();
        // originalPosition is passed for both position arguments along with the cursor from
        // setupView; the activity call after this gets the new name, arrayPosition and
        // originalPosition.
        listMakerDatabase.updateCategory(itemId, categoryName, originalPosition, originalPosition, categoriesCursor);
        listMakerDatabase.close();

        // Update the category name displayed in the list
        ((GroupActivity) getActivity()).updateCategory(arrayPosition, categoryName, originalPosition);
    }
}
