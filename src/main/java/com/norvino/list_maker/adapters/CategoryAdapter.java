/*
 * Shows categories as rows with a name and a round icon that is filled with the theme's dark
 * primary color and marked with the name's first character. The type flag given to the constructor
 * decides whether elements are read as CategoryInfo. Rows are inflated once and reused through a
 * ViewHolder kept in the view's tag. setData swaps the backing list and requests a redraw.
 */
package com.norvino.list_maker.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvino.list_maker.Constants;
import com.norvino.list_maker.R;
import com.norvino.list_maker.model.CategoryInfo;
import com.norvino.list_maker.tools.CircleImageLayout;
import com.norvino.list_maker.tools.ThemeHelper;

import java.util.ArrayList;

/**
 * Adapter to show categories .
 *
 */

public class CategoryAdapter extends BaseAdapter {

    /**
     * Wildcard list whose elements are cast to CategoryInfo at bind time; if an element is of
     * another class, the cast fails and is logged.
     */
    private ArrayList<?> mInfoArrayList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Dark primary color read from the theme once at construction and not read again afterward.
     */
    private int mColor;
    private int mType;
    private ThemeHelper.ItemBackground itemBackground;

    /**
     * sCategoryList means the elements are CategoryInfo. Any other value leaves names blank and the icon
     * without an initial.
     */
    public CategoryAdapter(Context context, ArrayList<?> categoryList, int type) {
        this.mContext = context;
        mInfoArrayList = categoryList;
        mInflater = LayoutInflater.from(context);
        mType = type;
        ThemeHelper.ThemeModel theme = ThemeHelper.getTheme(context);
        mColor = theme.getPrimaryColorDark();
        this.itemBackground = ThemeHelper.getListItemBackground(context);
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
        Return the view corresponding to our category item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated and given the themed background; recycled rows reuse their
        // holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.category_item, parent, false);

            // Set list view item background
            Drawable background = itemBackground.getBackground();
            // A null drawable leaves the layout's background unchanged.
            if (background != null) convertView.setBackground(background);

            holder = new ViewHolder();

            holder.ListItemName = convertView.findViewById(R.id.list_view_item_name);
            holder.ListIcon = convertView.findViewById(R.id.list_view_icon);


            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // A failed cast or lookup is caught and logged, and a recycled row then keeps its earlier
        // content.
        try {
            String categoryName = null;
            if (mType == Constants.sCategoryList) {
                categoryName = ((CategoryInfo) mInfoArrayList.get(position)).getCategoryName();
            }

            // A null name becomes empty text, so the row never shows "null".
            String categoryOriginalName = (categoryName != null ? categoryName : "");
            holder.ListItemName.setText(categoryOriginalName);

            holder.ListIcon.setVisibility(View.VISIBLE);
            // The icon is sized from list_image_view_dim and refilled with mColor on every bind.
            holder.ListIcon.setColoredBitmap(mContext.getResources().getDimensionPixelSize(R.dimen.list_image_view_dim), mColor);
            // Takes the first character of the name, e.g. "Bakery" gives "B"; a null or empty name
            // gives no initial.
            holder.ListIcon.setItemInitial(!TextUtils.isEmpty(categoryName) ? categoryName.substring(0, 1) : "");
        } catch(Exception ohException) {
            Log.e("ListAdapter", "Failed to load list item: " + ohException.toString());
        }

        return convertView;
    }

    public static class ViewHolder {
        public CircleImageLayout ListIcon;
        public TextView ListItemName;
    }

    /**
     * Replaces the list reference without copying it and triggers a redraw; null yields zero rows.
     */
    public void setData(final ArrayList<?> data) {
        mInfoArrayList = data;
        this.notifyDataSetChanged();
    }
}
