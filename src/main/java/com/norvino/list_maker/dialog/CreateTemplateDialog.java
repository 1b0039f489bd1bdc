/*
 * Shows a dialog that asks for a starter list name. Save needs a non-empty name: it hides the
 * keyboard, inserts a new list of the base type with the current time, and opens MakeListActivity
 * on it with a slide transition before dismissing. Cancel only hides the keyboard and dismisses.
 */
package com.norvino.list_maker.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.norvino.list_maker.Constants;
import com.norvino.list_maker.MakeListActivity;
import com.norvino.list_maker.R;
import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.tools.ThemeHelper;
import com.norvino.list_maker.tools.Utilities;

/**
 * Unlike the other dialogs here, it keeps no cursor, so it needs no onDestroy cleanup.
 */
public class CreateTemplateDialog extends DialogFragment {

	private MaterialAutoCompleteTextView listName;
	private Button saveButton, cancelButton;

	public static CreateTemplateDialog newInstance () {
		return new CreateTemplateDialog ();
	}

	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity ().getLayoutInflater ();
		@SuppressLint("InflateParams") View view = inflater.inflate (R.layout.dialog_view, null);

		setupView (view);
		setupClickListeners ();

		AlertDialog.Builder builder = new AlertDialog.Builder (getActivity ());
		builder.setTitle (R.string.new_starter_list);
		builder.setView (view);
		return builder.create ();
	}

	private void setupView (View view) {
		listName = view.findViewById (R.id.dialog_list_name);
		saveButton = view.findViewById (R.id.dialog_save);
		cancelButton = view.findViewById (R.id.dialog_cancel);

		ThemeHelper.ThemeModel themeModel = ThemeHelper.getTheme (requireContext ());
		saveButton.setBackgroundResource (themeModel.getTransparentItemRes ());
		saveButton.setTextColor (themeModel.getPrimaryColor ());

		cancelButton.setBackgroundResource (themeModel.getTransparentItemRes ());
		cancelButton.setTextColor (themeModel.getPrimaryColor ());
	}

	private void setupClickListeners () {
		saveButton.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				String starterListName =listName.getText ().toString ();
				// An empty name shows a toast and leaves the dialog open for another try.
				if (!TextUtils.isEmpty (starterListName)) {
					InputMethodManager inputManager = (InputMethodManager)getActivity ().
							getSystemService (Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow (listName.getWindowToken (), 0);
					saveList (starterListName);
					dismiss ();
				} else {
					Toast.makeText (getActivity (), R.string.enter_list_name, Toast.LENGTH_SHORT).show ();
				}
			}
		});

		cancelButton.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				InputMethodManager inputManager = (InputMethodManager)getActivity ().
						getSystemService (Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow (listName.getWindowToken (), 0);
				dismiss ();
			}
		});
	}

	/**
	 * The database is closed before the activity starts, so only the returned id and the title are
	 * carried over.
	 */
	private void saveList (String title) {
		ListMakerDatabase listMakerDatabase = new ListMakerDatabase (getActivity ());
		listMakerDatabase.open ();
		// The row id from the insert is what identifies the new list to the next screen.
		long id = listMakerDatabase.insertNewList (title, Utilities.getCurrentTime (), Constants.sBaseList);
		listMakerDatabase.close ();

		Intent makeList = new Intent (getActivity (), MakeListActivity.class);
		Bundle bundle = new Bundle ();
		// The id is passed as a string under "pass_id", alongside the name and the base list type,
		// for MakeListActivity to read.
		bundle.putString ("pass_id", String.valueOf (id));
		bundle.putString ("pass_name", title);
		bundle.putInt ("pass_type", Constants.sBaseList);
		makeList.putExtras (bundle);

		// The activity is started from this fragment before dismiss runs in the click handler, so
		// getActivity is still attached for the transition.
		startActivity (makeList);
		Utilities.slideToLeftTransition (getActivity ());
	}
}
