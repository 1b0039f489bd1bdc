/*
 * Backs a list of auto-complete entries in which each row shows an item's name, its category and a
 * remove button. Taps on the remove button go to the OnRemoveAutoCompleteItem callback given at
 * construction; the adapter itself never takes the entry out of its list. Rows are inflated once
 * and reused through a ViewHolder kept in the view's tag, so getView only rebinds the text and the
 * click listener. setData swaps the whole backing list and asks the attached view to redraw.
 */
package com.norvino.list_maker.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvino.list_maker.R;
import com.norvino.list_maker.model.AutoCompleteModel;
import com.norvino.list_maker.tools.ThemeHelper;

import java.util.ArrayList;

/**
 * Adapter to show auto complete name list.
 *
 */

public class AutoCompleteAdapter extends BaseAdapter {

    /**
     * Stored as given and may be null, in which case getCount reports 0 rows; setData replaces it.
     */
    private ArrayList<AutoCompleteModel> itemArrayList;
    private final LayoutInflater inflater;
    private final OnRemoveAutoCompleteItem onRemoveAutoCompleteItem;
    /**
     * Resolved once from the theme; its drawable is applied to each newly inflated row.
     */
    private ThemeHelper.ItemBackground itemBackground;

    /**
     * Receives the exact entry whose remove button was tapped.
     */
    public interface OnRemoveAutoCompleteItem {
        void onRemove(AutoCompleteModel autoCompleteModel);
    }

    public AutoCompleteAdapter(Context context, ArrayList<AutoCompleteModel> itemArrayList,
                              OnRemoveAutoCompleteItem onRemoveAutoCompleteItem) {
        this.itemArrayList = itemArrayList;
        this.inflater = LayoutInflater.from(context);
        this.onRemoveAutoCompleteItem = onRemoveAutoCompleteItem;
        this.itemBackground = ThemeHelper.getListItemBackground(context);
    }

    @Override
    public int getCount() {
        return itemArrayList == null ? 0 : itemArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null; a position past the end of a non-null list makes ArrayList.get
        // throw.
        return itemArrayList == null ? null : itemArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
       Return the view corresponding to our auto complete item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated and set up; a recycled row keeps the holder and background
        // from its first pass.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.auto_complete_item, parent, false);

            // Set list view item background
            Drawable background = itemBackground.getBackground();
            // A null drawable leaves the layout's own background in place.
            if (background != null) convertView.setBackground(background);

            holder = new ViewHolder();

            holder.itemName = convertView.findViewById(R.id.auto_complete_item_name);
            holder.itemCategory = convertView.findViewById(R.id.auto_complete_item_category);
            holder.removeIcon = convertView.findViewById(R.id.auto_complete_item_delete);

            // A focusable button inside a row stops the list from treating taps on the row as item
            // clicks, so focus is turned off for it.
            holder.removeIcon.setFocusable(false);
            holder.removeIcon.setFocusableInTouchMode(false);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // A failure while binding is logged, and the row is returned showing whatever it showed
        // before, so one bad entry does not stop the list from drawing.
        try {
            final AutoCompleteModel item = itemArrayList.get(position);

            // Set item text and category
            String itemName = item.getItemName();
            holder.itemName.setText(itemName);

            String categoryName = item.getCategoryName();
            // A null or empty category shows "-", e.g. "" becomes "-" and "Dairy" stays "Dairy".
            holder.itemCategory.setText(categoryName== null || categoryName.isEmpty() ? "-" : categoryName);

            // Each bind sets a new listener over the old one, so a recycled row reports the item
            // it now shows, captured in the final local item.
            holder.removeIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onRemoveAutoCompleteItem.onRemove(item);
                }
            });
        } catch(Exception ohException) {
            Log.e("AutoCompleteAdapter", "Failed to load list item: " + ohException.toString());
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView itemName;
        public TextView itemCategory;
        public ImageButton removeIcon;
    }

    /**
     * The list reference is replaced, not copied; null makes the adapter report no rows.
     */
    public void setData(final ArrayList<AutoCompleteModel> data) {
        this.itemArrayList = data;
        this.notifyDataSetChanged();
    }
}
