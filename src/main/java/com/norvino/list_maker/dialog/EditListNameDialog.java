/*
 * Renames a list through a dialog with one text field. newInstance packs the list's name, id and
 * type into the arguments; onCreateDialog reads them back and uses the type only to choose the
 * dialog title. Saving, from the button or the keyboard's Done action, passes the new name and the
 * current time to ListMakerDatabase.updateList. It then sets the toolbar title and
 * MakeListActivity's mListName, so the hosting activity must be usable as both types.
 */
package com.norvino.list_maker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.norvino.list_maker.Constants;
import com.norvino.list_maker.MakeListActivity;
import com.norvino.list_maker.R;
import com.norvino.list_maker.base_classes.ListMakerBaseActivity;
import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.tools.ThemeHelper;
import com.norvino.list_maker.tools.Utilities;

public class EditListNameDialog extends DialogFragment {

    private EditText listName;
    private Button saveButton, cancelButton;

    /**
     * listNameText must be non-null because setupView reads its length; listId is only handed to
     * the database update.
     */
    private String listId, listNameText;

    /**
     * type is compared with Constants.sRegularList in onCreateDialog to pick the title.
     */
    public static EditListNameDialog newInstance(String listName, String listId, int type) {
        EditListNameDialog theDialog = new EditListNameDialog();

        // Supply list name, id and type as arguments.
        Bundle args = new Bundle();
        args.putString("pass_name", listName);
        args.putString("pass_id", listId);
        args.putInt("pass_type", type);
        theDialog.setArguments(args);

        return theDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments exist when the dialog was created through newInstance; without them
        // getArguments() returns null and this line throws.
        listId = getArguments().getString("pass_id");
        listNameText = getArguments().getString("pass_name");
        // type is needed only for the title below, so it is not kept in a field.
        int type = getArguments().getInt("pass_type");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_view, null);

        setupView(dialogView);
        // setupView must run first because setupClickListeners attaches listeners to the views it
        // looks up.
        setupClickListeners();

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // A regular list gets the list name title, and any other type the starter list title.
        if (type == Constants.sRegularList) {
            builder.setTitle(getString(R.string.list_name));
        }
        else {
            builder.setTitle(R.string.starter_list_name);
        }
        builder.setView(dialogView);

        return builder.create();
    }

    private void setupView(View theView) {
        listName = theView.findViewById(R.id.dialog_list_name);
        saveButton = theView.findViewById(R.id.dialog_save);
        cancelButton = theView.findViewById(R.id.dialog_cancel);

        ThemeHelper.ThemeModel theme = ThemeHelper.getTheme(requireContext());
        saveButton.setBackgroundResource(theme.getTransparentItemRes());
        saveButton.setTextColor(theme.getPrimaryColor());
        cancelButton.setBackgroundResource(theme.getTransparentItemRes());
        cancelButton.setTextColor(theme.getPrimaryColor());

        listName.setText(listNameText);
        // Puts the caret after the pre-filled name, e.g. at index 6 for a six-letter name, so
        // typing appends to it.
        listName.setSelection(listNameText.length());
    }

    private void setupClickListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String userEnteredListName = listName.getText().toString();
                // TextUtils.isEmpty only checks for zero length, so a name of spaces is accepted;
                // an empty field shows a toast and keeps the dialog open.
                if (!TextUtils.isEmpty(userEnteredListName)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(listName.getWindowToken(), 0);
                    saveList(userEnteredListName);
                    dismiss();
                }
                else
                    Toast.makeText(getActivity(), R.string.enter_list_name, Toast.LENGTH_SHORT).show();
            }
        });

        listName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String userEnteredListName = listName.getText().toString();
                // Only the Done action with non-empty text saves and returns true to consume the
                // event; any other action, or Done on an empty field, returns false with no toast
                // so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(userEnteredListName)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(listName.getWindowToken(), 0);
                    saveList(userEnteredListName);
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
                imm.hideSoftInputFromWindow(listName.getWindowToken(), 0);
                dismiss();
            }
        });
    }

    /**
     * Writes to the database before touching the activity; both casts below must succeed on the
     * same host, or a ClassCastException is thrown after the database change is already made.
     */
    private void saveList(String newListName) {
        //Update the list name in db
        ListMakerDatabase listMakerDatabase = new ListMakerDatabase(getActivity());
        listMakerDatabase.open();
        // The current time from Utilities is passed with the new name as the third argument of
        // updateList.
        listMakerDatabase.updateList(listId, newListName, Utilities.getCurrentTime());
        listMakerDatabase.close();

        ((ListMakerBaseActivity)getActivity()).setToolbarTitle(newListName);
        ((MakeListActivity)getActivity()).mListName = newListName;
    }
}
