/*
 * Shows the items of one list, each row with the item name and a category name looked up through
 * the database by the item's category id. When the active flag chosen at construction is false,
 * every row is styled gray with strike-through. getView inflates a fresh row on every call and
 * ignores convertView, so no row carries styling from another position. The backing list is
 * changed in place by setItemAtTop, setItemAtBottom and removeItem, each followed by
 * notifyDataSetChanged, and getListItems hands out that same list.
 */
package com.norvino.list_maker.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvino.list_maker.R;
import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.model.ListItem;
import com.norvino.list_maker.tools.ThemeHelper;
import com.norvino.list_maker.tools.Utilities;

import java.util.ArrayList;

/**
 * Adapter to show list items.
 *
 */

public class ListItemAdapter extends BaseAdapter {

    private ArrayList<ListItem> mInfoArrayList;
    private Context mContext;
    private LayoutInflater mInflater;
    private ListMakerDatabase mDatabase;
    private boolean mActive;
    private ThemeHelper.ItemBackground itemBackground;

    public ListItemAdapter(Context context, ArrayList<ListItem> listItems, ListMakerDatabase database, boolean active) {
        this.mContext = context;
        // A null list is replaced by an empty one, so the add and remove methods work from the
        // start.
        mInfoArrayList = listItems == null ? new ArrayList<ListItem>() : listItems;
        mInflater = LayoutInflater.from(context);
        this.mDatabase = database;
        this.mActive = active;
        this.itemBackground = ThemeHelper.getListItemBackground(context);
    }

    @Override
    public int getCount() {
        return mInfoArrayList == null ? 0 : mInfoArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        return (mInfoArrayList == null || mInfoArrayList.size() <= position) ? null : mInfoArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row, so styling applied below cannot carry over from another
        // position.
        convertView = mInflater.inflate(R.layout.list_item_view, parent, false);

        // Set list view item background
        Drawable background = itemBackground.getBackground();
        if (background != null) convertView.setBackground(background);

        ViewHolder holder = new ViewHolder();
        holder.ListItemName = convertView.findViewById(R.id.listview_listitem_name);
        holder.ListItemCategory = convertView.findViewById(R.id.listview_listitem_category);

        // The inactive styling is applied to both text views before any text is set.
        if (!mActive) {
            Utilities.setTextViewGrayWithStrikeThrough(holder.ListItemName);
            Utilities.setTextViewGrayWithStrikeThrough(holder.ListItemCategory);
        }

        convertView.setTag(holder);

        ListItem listItem = mInfoArrayList.get(position);

        String listItemName = listItem.getListItemName();
        String listItemCategoryId = listItem.getListItemCategoryId();

        // The category name is looked up in the database on every bind, and the result must not be
        // null because length() is called on it.
        String listItemCategoryName = mDatabase.getCategoryForId(listItemCategoryId);

        // The item name must not be null; an empty name leaves the layout's default text in place.
        if (listItemName.length() > 0)
            holder.ListItemName.setText(listItemName);

        // Rows without a category name hide the category view with GONE, so it takes no space.
        if (listItemCategoryName.length() > 0) {
            holder.ListItemCategory.setVisibility(View.VISIBLE);
            holder.ListItemCategory.setText(listItemCategoryName);
        } else {
            holder.ListItemCategory.setVisibility(View.GONE);
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView ListItemName;
        public TextView ListItemCategory;
    }

    private void applyAnimationToRow(View convertView) {
        Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
        convertView.startAnimation(animation);
    }

    public void setData(final ArrayList<ListItem> data) {
        mInfoArrayList = data;
        notifyDataSetChanged();
    }

    public void setItemAtTop(final ListItem listItem){
        // After setData(null), this method and the two below do nothing; clearData restores an
        // empty list.
        if (mInfoArrayList != null) {
            mInfoArrayList.add(0, listItem);
            notifyDataSetChanged();
        }
    }

    public void setItemAtBottom(final ListItem listItem){
        if (mInfoArrayList != null) {
            // Adding at index size() appends, the same as add(listItem).
            mInfoArrayList.add(mInfoArrayList.size(), listItem);
            notifyDataSetChanged();
        }
    }

    public void removeItem(ListItem item) {
        if (mInfoArrayList != null) {
            // Removal uses ListItem equality: only the first match is removed, and an absent item
            // leaves the list unchanged.
            mInfoArrayList.remove(item);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        // A new list is created rather than clearing the old one, so a list obtained earlier from
        // getListItems keeps its contents.
        mInfoArrayList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list; changes made to it show only after notifyDataSetChanged.
     */
    public ArrayList<ListItem> getListItems() {
        return mInfoArrayList;
    }
}
