/*
 * Shows lists as rows with the list name and its item count in a badge tinted with the theme's
 * dark primary color. Rows are inflated once, given the themed background and reused through a
 * ViewHolder kept in the view's tag. setItems replaces the backing list without calling
 * notifyDataSetChanged, so the view refreshes only once notifyDataSetChanged is called separately.
 */
package com.norvino.list_maker.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;

import com.norvino.list_maker.R;
import com.norvino.list_maker.model.ListInfo;
import com.norvino.list_maker.tools.ThemeHelper;

import java.util.ArrayList;

/**
 * Adapter to show lists.
 *
 */

public class ListsAdapter extends BaseAdapter {

    private ArrayList<ListInfo> mInfoArrayList;
    private LayoutInflater mInflater;
    /**
     * Color state list resolved once from the theme's dark primary color resource and reused for
     * every badge.
     */
    private ColorStateList accentColorList;
    private ThemeHelper.ItemBackground itemBackground;

    public ListsAdapter(Context context, ArrayList<ListInfo> listItemInfos) {
        mInfoArrayList = listItemInfos;
        mInflater = LayoutInflater.from(context);
        accentColorList = AppCompatResources.getColorStateList(context, ThemeHelper.getTheme(context).getDarkPrimaryColorRes());
        this.itemBackground = ThemeHelper.getListItemBackground(context);
    }

    public void setItems(ArrayList<ListInfo> listItemInfos) {
        mInfoArrayList = listItemInfos;
    }

    @Override
    public int getCount() {
        return mInfoArrayList == null ? 0 : mInfoArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null; a position past the end of a non-null list makes ArrayList.get
        // throw.
        return mInfoArrayList == null ? null : mInfoArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Return the view corresponding to our list item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only new rows are inflated and given the themed background; recycled rows reuse
            // their holder.
            convertView = mInflater.inflate(R.layout.list_view_item, parent, false);

            // Set list view item background
            Drawable background = itemBackground.getBackground();
            // A null drawable leaves the layout's background unchanged.
            if (background != null) convertView.setBackground(background);

            holder = new ViewHolder();

            holder.listName = convertView.findViewById(R.id.list_view_item_name);
            holder.listItemCount = convertView.findViewById(R.id.list_view_item_count);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        String listName = mInfoArrayList.get(position).getListName();
        // A null name shows as empty text.
        holder.listName.setText(listName == null ? "" : listName);

        // The count goes through String.valueOf because setText(int) would treat the number as a
        // string resource id.
        holder.listItemCount.setText(String.valueOf(mInfoArrayList.get(position).getItemCount()));
        // The tint is set again on every bind, so a recycled badge always uses the theme color.
        ViewCompat.setBackgroundTintList(holder.listItemCount, accentColorList);

        return convertView;
    }

    public static class ViewHolder {
        public TextView listName;
        public TextView listItemCount;
    }
}
