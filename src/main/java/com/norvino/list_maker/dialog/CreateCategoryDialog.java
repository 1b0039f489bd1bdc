/*
 * Shows a dialog that creates a category (shown as a group) with a name and a chosen position. The
 * position spinner lists each existing category's stored position plus one past the last; the last
 * entry is selected by default. Saving inserts the category through the database using the open
 * categories cursor, and then reports the new id, name and position to the hosting activity, which
 * must be a GroupActivity.
 */
package com.norvino.list_maker.dialog;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.norvino.list_maker.tools.ThemeHelper;

import java.util.ArrayList;

public class CreateCategoryDialog extends DialogFragment {

	/**
	 * Parsed from the spinner text on each selection, so it holds a stored position value, not a
	 * spinner index.
	 */
	private int selectedPosition;

	private Cursor categoriesCursor;
	private MaterialAutoCompleteTextView categoryNameEditText;
	private Spinner positionSpinner;
	/**
	 * Backs the spinner and is read again by index in the selection listener, so both must stay in
	 * step.
	 */
	private ArrayList<String> positions;

	private Button saveButton, cancelButton;

	public static CreateCategoryDialog newInstance () {
		return new CreateCategoryDialog ();
	}

	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity ().getLayoutInflater ();
		@SuppressLint("InflateParams") View view = inflater.inflate (R.layout.category_dialog_view, null);

		setupView (view);
		setupClickListeners ();

		AlertDialog.Builder builder = new AlertDialog.Builder (getActivity ());
		builder.setTitle (R.string.new_group);
		builder.setView (view);
		return builder.create ();
	}

	@Override
	public void onDestroy () {
		super.onDestroy ();
		// The categories cursor is read until the dialog closes, so it is closed here.
		if (categoriesCursor != null)
			categoriesCursor.close ();
	}

	private void setupView (View view) {
		categoryNameEditText = view.findViewById (R.id.category_dialog_list_name);
		saveButton = view.findViewById (R.id.category_dialog_save);
		cancelButton = view.findViewById (R.id.category_dialog_cancel);
		positionSpinner = view.findViewById (R.id.category_dialog_position);

		ThemeHelper.ThemeModel themeModel = ThemeHelper.getTheme (requireContext ());
		saveButton.setBackgroundResource (themeModel.getTransparentItemRes ());
		saveButton.setTextColor (themeModel.getPrimaryColor ());

		cancelButton.setBackgroundResource (themeModel.getTransparentItemRes ());
		cancelButton.setTextColor (themeModel.getPrimaryColor ());

		categoryNameEditText.setHint (R.string.group_name);

		positions = new ArrayList<> ();

		ListMakerDatabase listMakerDatabase = new ListMakerDatabase (getActivity ());
		listMakerDatabase.open ();
		categoriesCursor = listMakerDatabase.getCategoriesCursor ();
		// If there are no categories this stays 0, so the only offered position is 1.
		int dbPosition = 0;
		if (categoriesCursor != null && categoriesCursor.moveToNext ()) {
			do {
				dbPosition = categoriesCursor.getInt (categoriesCursor.getColumnIndex ("position"));
				positions.add (String.valueOf (dbPosition));
			} while (categoriesCursor.moveToNext ());
		}

		// Offer one position after the last existing category
		positions.add (String.valueOf (dbPosition + 1));

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<> (getActivity (),
				android.R.layout.simple_spinner_item, android.R.id.text1, positions);
		arrayAdapter.setDropDownViewResource (R.layout.spinner_dropdown_item);
		positionSpinner.setAdapter (arrayAdapter);
		// Defaulting to the last entry appends the category after all others.
		positionSpinner.setSelection (positions.size () - 1);

		listMakerDatabase.close ();
	}

	private void setupClickListeners () {
		positionSpinner.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener () {
			@Override
			public void onItemSelected (AdapterView <?> parent, View view, int position, long id) {
				selectedPosition = Integer.parseInt (positions.get (position));
			}

			@Override
			public void onNothingSelected (AdapterView <?> parent) {

			}
		});

		saveButton.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				String category =categoryNameEditText.getText ().toString ();
				if (!TextUtils.isEmpty (category)) {
					InputMethodManager inputManager = (InputMethodManager)getActivity ().
							getSystemService (Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow (categoryNameEditText.getWindowToken (), 0);
					saveCategory (category);
					dismiss ();
				} else {
					Toast.makeText (getActivity (), "Please enter a group name", Toast.LENGTH_SHORT).show ();
				}
			}
		});

		categoryNameEditText.setOnEditorActionListener (new TextView.OnEditorActionListener () {
			@Override
			public boolean onEditorAction (TextView v, int actionId, KeyEvent event) {
				String category =categoryNameEditText.getText ().toString ();
				// Only the keyboard's done action with a non-empty name saves; returning false
				// otherwise leaves the default editor handling in place.
				if (actionId == EditorInfo.IME_ACTION_DONE &&!TextUtils.isEmpty (category)) {
					InputMethodManager inputManager = (InputMethodManager)getActivity ().
							getSystemService (Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow (categoryNameEditText.getWindowToken (), 0);
					saveCategory (category);
					dismiss ();
					return true;
				} else {
					return false;
				}
			}
		});

		cancelButton.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				InputMethodManager inputManager = (InputMethodManager)getActivity ().
						getSystemService (Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow (categoryNameEditText.getWindowToken (), 0);
				dismiss ();
			}
		});
	}

	/**
	 * Stored positions 1, 2, 5 give a count of 3. Picking 6 exceeds 3 + 1, so fixCategories is
	 * used and the reported position is clamped to 4. Picking 5 or less goes through
	 * insertCategory with the cursor.
	 */
	private void saveCategory (String categoryName) {
		long categoryId;
		ListMakerDatabase listMakerDatabase = new ListMakerDatabase (getActivity ());
		listMakerDatabase.open ();
		if (selectedPosition > categoriesCursor.getCount () + 1) {
			categoryId = listMakerDatabase.fixCategories (categoryName);
			selectedPosition = categoriesCursor.getCount () + 1;
		} else {
			categoryId = listMakerDatabase.insertCategory (categoryName, selectedPosition, categoriesCursor);
		}
		// The cast fails if the dialog is hosted by any activity other than GroupActivity.
		listMakerDatabase.close ();

		((GroupActivity)getActivity ()).addCategory (categoryId, categoryName, selectedPosition);
	}
}
