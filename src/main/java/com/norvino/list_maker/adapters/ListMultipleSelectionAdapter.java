/*
 * Presents lists as rows with a checkbox and keeps the checked list ids in a set that outlives
 * view recycling. Each bind sets the checkbox from the set. A row click toggles the checkbox, and
 * the checkbox listener then adds or removes the row's id, so the set alone holds the selection.
 * setSelectedObjectId preselects ids, and getSelectedObjectIds returns the set as one
 * comma-separated string. The checkbox tint uses the theme's primary color when checked and gray
 * when unchecked.
 */
package com.norvino.list_maker.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.norvino.list_maker.R;
import com.norvino.list_maker.model.ListInfo;
import com.norvino.list_maker.tools.Preferences;
import com.norvino.list_maker.tools.ThemeHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Adapter to show multiple checkbox in list to select .
 *
 */

public class ListMultipleSelectionAdapter extends BaseAdapter {

    private ArrayList<?> mInfoArrayList;
    /**
     * Selected list ids; as a set it holds each id once however often it is checked. HashSet
     * iteration order is not defined, so the joined string has no fixed order.
     */
    private HashSet<String> mObjectSelection = new HashSet<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private boolean mPreLollipop;
    private ColorStateList mCheckBoxColor;
    private ThemeHelper.ThemeModel mThemeModel;
    private int mSelectedTheme;

    public ListMultipleSelectionAdapter(
            Context context,
            ArrayList<?> listMultipleSelectionItemInfo) {
        this.mContext = context;
        mInfoArrayList = listMultipleSelectionItemInfo;
        mInflater = LayoutInflater.from(context);
        mObjectSelection.clear();
        mThemeModel = ThemeHelper.getTheme(context);
        // Tint list built once from the theme and shared by every row's checkbox.
        mCheckBoxColor = createCheckedColorStateListComplex(mThemeModel.getPrimaryColor(), Color.GRAY);
        mSelectedTheme = Preferences.getTheme();
        mPreLollipop = false;
    }

    @Override
    public int getCount() {
        return mInfoArrayList == null ? 0 : mInfoArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mInfoArrayList == null ? null : mInfoArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
        Return the view corresponding to our list multiple selection item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.checkbox_item, parent, false);
            holder = new ViewHolder();

            holder.ListItemName = convertView.findViewById(R.id.list_view_item_name);
            holder.ListItemCheckbox = convertView.findViewById(R.id.item_checkbox);
            // The tint is applied only when a row is first inflated; recycled rows keep it.
            CompoundButtonCompat.setButtonTintList(holder.ListItemCheckbox, mCheckBoxColor);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        try {
            // Elements are cast to ListInfo; any other element throws ClassCastException, which is
            // logged, and the row stays as it was.
            final String listName = ((ListInfo) mInfoArrayList.get(position)).getListName();
            holder.ListItemName.setText(listName == null ? "" : listName);

            final String itemId = ((ListInfo) mInfoArrayList.get(position)).getListId();

            final AppCompatCheckBox checkBox = holder.ListItemCheckbox;

            // The checkbox state comes from the selection set, never from the recycled view. The
            // listener of the row's earlier item is dropped first, so setting the state cannot
            // change that item's selection.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(mObjectSelection.contains(itemId));

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the row flips the checkbox, which fires the listener
                    // below and updates the set.
                    checkBox.setChecked(!checkBox.isChecked());
                }
            });

            // The listener captures this row's itemId, so a change records the id of the list the
            // row currently shows.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mObjectSelection.add(itemId);
                } else {
                    mObjectSelection.remove(itemId);
                }
                }
            });

        } catch(Exception ohException) {
            Log.e("ListAdapter", "Failed to load list item: " + ohException.toString());
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView ListItemName;
        public AppCompatCheckBox ListItemCheckbox;
    }

    private ColorStateList createCheckedColorStateListComplex(int checked, int unChecked) {
        // The pressed pairs use the same colors as the plain checked and unchecked entries, so
        // pressing a checkbox does not change its tint.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked , android.R.attr.state_pressed },
                new int[] {- android.R.attr.state_checked , android.R.attr.state_pressed },
                new int[] { android.R.attr.state_checked },
                new int[] {- android.R.attr.state_checked }
        };
        int[] colors = new int[] { checked, unChecked, checked, unChecked };
        return new ColorStateList(states, colors);
    }

    /**
     * Joins as ",a,b" and then drops the leading comma, e.g. ids {7, 9} give ",7,9" and then "7,9"
     * (order may vary); an empty set gives "".
     */
    public String getSelectedObjectIds() {
        String selectedObjectIds = "";
        Iterator<String> iterator = mObjectSelection.iterator();
        while(iterator.hasNext()) {
            String itemId = iterator.next();
            selectedObjectIds = selectedObjectIds +
                    "," +
                    itemId;
        }
        return selectedObjectIds.length() > 0 ? selectedObjectIds.substring(1) : selectedObjectIds;
    }

    public void setSelectedObjectId(String selectedObjectId) {
        // Adds the id without refreshing; rows already on screen show it checked only after their
        // next bind.
        mObjectSelection.add(selectedObjectId);
    }

}
