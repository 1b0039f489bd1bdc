/*
 * Shows a dialog for adding or editing an autocomplete entry, made of a name and an optional
 * category. newInstance stores the entry in the arguments, and onCreateDialog reads them before it
 * builds the view. The category spinner is filled from a categories cursor that stays open for the
 * dialog's lifetime. Spinner picks are mapped back to cursor rows to get a category id. On save,
 * the name and that id go to the registered callback as an add or an edit, depending on whether an
 * item id was passed.
 */
package com.norvino.list_maker.dialog;

import android.annotation.SuppressLint;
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
import com.norvino.list_maker.R;
import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.model.AutoCompleteModel;
import com.norvino.list_maker.tools.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteListItemDialog extends DialogFragment {

	/**
	 * -1 means add mode; any value of 0 or more switches both the title and the save path to
	 * editing.
	 */
	private int itemId = -1;
	private String itemName;
	private String itemCategoryName;
	/**
	 * Only the category name travels in the arguments, so this id is looked up from the cursor by
	 * name or by spinner row. It is null for "none".
	 */
	private String itemCategoryId;

	private Cursor categoriesCursor;
	private MaterialAutoCompleteTextView itemNameEditText;
	private Spinner categoriesSpinner;
	private Button saveButton, cancelButton;
	private ManageAutoCompleteActionCallback onSaveCallback;

	/**
	 * The model's id, name and category name go into the arguments so they can be rebuilt with the
	 * fragment; the category id is resolved later from the name.
	 */
	public static AutoCompleteListItemDialog newInstance (AutoCompleteModel autoCompleteModel) {
		AutoCompleteListItemDialog listItemDialog = new AutoCompleteListItemDialog ();
		Bundle args = new Bundle ();
		args.putInt ("item_id", autoCompleteModel.getId ());
		args.putString ("item_name", autoCompleteModel.getItemName ());
		args.putString ("item_category_name", autoCompleteModel.getCategoryName ());
		listItemDialog.setArguments (args);
		return listItemDialog;
	}

	/**
	 * With no arguments, itemId keeps -1, so the dialog adds a new entry.
	 */
	public static AutoCompleteListItemDialog newInstance () {
		return new AutoCompleteListItemDialog ();
	}

	public interface ManageAutoCompleteActionCallback {
		void onAddAutoCompleteItem (String item_name, String item_category_id);
		void onEditAutoCompleteItem (int item_id, String item_name, String item_category_id);
	}

	/**
	 * If no callback is set, saving still dismisses the dialog but reports nothing.
	 */
	public void setOnSaveCallback (ManageAutoCompleteActionCallback onSaveCallback) {
		this.onSaveCallback = onSaveCallback;
	}

	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState) {

		Bundle args = getArguments ();
		if (args != null) {
			itemId = args.getInt ("item_id", -1);
			itemName = args.getString ("item_name");
			itemCategoryName = args.getString ("item_category_name");
		}

		// The arguments must be read before setupView, which fills the name field and picks the
		// spinner row from them.
		LayoutInflater inflater = getActivity ().getLayoutInflater ();
		@SuppressLint("InflateParams") View view = inflater.inflate (R.layout.item_dialog_view, null);

		setupView (view);
		setupClickListeners ();

		AlertDialog.Builder builder = new AlertDialog.Builder (getActivity ());
		builder.setTitle (getString (itemId >= 0 ? R.string.edit_item : R.string.add_item));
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
		itemNameEditText = view.findViewById (R.id.dialog_item_name);
		categoriesSpinner = view.findViewById (R.id.dialog_item_positions);

		saveButton = view.findViewById (R.id.dialog_save);
		cancelButton = view.findViewById (R.id.dialog_cancel);

		ThemeHelper.ThemeModel themeModel = ThemeHelper.getTheme (requireContext ());
		saveButton.setBackgroundResource (themeModel.getTransparentItemRes ());
		saveButton.setTextColor (themeModel.getPrimaryColor ());

		cancelButton.setBackgroundResource (themeModel.getTransparentItemRes ());
		cancelButton.setTextColor (themeModel.getPrimaryColor ());

		itemNameEditText.setHint (R.string.name);
		itemNameEditText.setText (itemName);
		if (itemName != null)
			itemNameEditText.setSelection (itemName.length ());

		List<String> categories = new ArrayList<> ();
		categories.add (getString (R.string.none));

		ListMakerDatabase listMakerDatabase = new ListMakerDatabase (getActivity ());
		listMakerDatabase.open ();
		categoriesCursor = listMakerDatabase.getCategoriesCursor ();
		if (categoriesCursor != null && categoriesCursor.moveToNext ()) {
			do {
				// Spinner rows follow cursor order, so spinner index n maps to cursor row n - 1.
				categories.add (categoriesCursor.getString (categoriesCursor.getColumnIndex ("category_name")));
			} while (categoriesCursor.moveToNext ());
		}

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<> (getActivity (),
				android.R.layout.simple_spinner_item, android.R.id.text1, categories);
		arrayAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		categoriesSpinner.setAdapter (arrayAdapter);
		// -1 when the name is missing or not found, which becomes selection 0 ("none"); a match at
		// cursor row 2 selects spinner index 3.
		int position = getCategoryPosition ();
		// The first spinner entry is "none", so cursor positions are shifted by one
		categoriesSpinner.setSelection (position + 1);

		listMakerDatabase.close ();
	}

	private void setupClickListeners () {
		categoriesSpinner.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener () {
			@Override
			public void onItemSelected (AdapterView <?> parent, View view, int position, long id) {
				// Index 0 is "none" and clears both category fields. Any other index reads the
				// cursor row one lower, e.g. index 1 reads row 0.
				if (categoriesCursor != null && position > 0) {
					categoriesCursor.moveToPosition (position - 1);
					itemCategoryName = categoriesCursor.getString (categoriesCursor.getColumnIndex ("category_name"));
					itemCategoryId = categoriesCursor.getString (categoriesCursor.getColumnIndex ("_id"));
				} else {
					itemCategoryName = null;
					itemCategoryId = null;
				}
			}

			@Override
			public void onNothingSelected (AdapterView <?> parent) {

			}
		});

		saveButton.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				String listItemName =itemNameEditText.getText ().toString ();
				// An empty name only shows a toast and keeps the dialog open.
				if (!TextUtils.isEmpty (listItemName)) {
					InputMethodManager inputManager = (InputMethodManager)getActivity ().
							getSystemService (Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow (itemNameEditText.getWindowToken (), 0);
					saveList (listItemName);
					dismiss ();
				} else {
					Toast.makeText (getActivity (), R.string.enter_item_name, Toast.LENGTH_SHORT).show ();
				}
			}
		});

		cancelButton.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				InputMethodManager inputManager = (InputMethodManager)getActivity ().
						getSystemService (Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow (itemNameEditText.getWindowToken (), 0);
				dismiss ();
			}
		});
	}

	/**
	 * The category id passed may be null when "none" is selected.
	 */
	private void saveList (String autoCompleteName) {
		if (onSaveCallback != null) {
			if (itemId >= 0) {
				onSaveCallback.onEditAutoCompleteItem (itemId, autoCompleteName, itemCategoryId);
			} else {
				onSaveCallback.onAddAutoCompleteItem (autoCompleteName, itemCategoryId);
			}
		}
	}

	/**
	 * Returns the cursor row of the first category whose name equals the stored one exactly, and
	 * records its id as a side effect. The scan leaves the cursor moved.
	 */
	private int getCategoryPosition () {
		if (itemCategoryName != null && categoriesCursor != null && categoriesCursor.moveToFirst ()) {
			do {
				String category = categoriesCursor.getString (categoriesCursor.getColumnIndex ("category_name"));
				if (category.equals (itemCategoryName)) {
					itemCategoryId = categoriesCursor.getString (categoriesCursor.getColumnIndex ("_id"));
					return categoriesCursor.getPosition ();
				}
			} while (categoriesCursor.moveToNext ());
		}
		return -1;
	}
}
