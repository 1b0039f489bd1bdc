/*
 * Drop-down adapter of categories that can place a special "clear" entry at the top, recognised by
 * the reserved id clearGroupId and drawn in italics. showClearTextHeader and removeClearTextHeader
 * add and drop that entry at position 0, each checking position 0 first so repeated calls do not
 * stack a second copy there. isClearTextItem lets callers tell the clear entry from a real
 * category. resetFilter runs the ArrayAdapter filter with an empty string.
 */
package com.norvino.list_maker.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvino.list_maker.R;
import com.norvino.list_maker.model.CategoryInfo;

import java.util.List;

public class AutoCompleteGroupItemAdapter extends ArrayAdapter<CategoryInfo> {

    private final CategoryInfo clearTextItem;
    private final LayoutInflater inflater;

    /**
     * Reserved id marking the clear entry; a real category with this id would also be treated as
     * the clear entry.
     */
    private static final String clearGroupId = "-12345";

    public AutoCompleteGroupItemAdapter(Activity activity, List<CategoryInfo> objects) {
        super(activity, android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, objects);
        // Built once so that remove() later gets the same instance that insert() added.
        clearTextItem = new CategoryInfo(clearGroupId , activity.getString(R.string.clear_group_text), 0);
        inflater = activity.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        // The holder is read from the tag, created if absent and stored back into the tag before
        // returning.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.title = convertView.findViewById(android.R.id.text1);
        }

        CategoryInfo categoryInfo = getItem(position);

        if (categoryInfo != null) {
            // Only the clear entry is italic; every other category is reset to normal, so a
            // recycled row does not keep the italics.
            viewHolder.title.setTypeface(null, categoryInfo.getCategoryId().equals(clearGroupId) ? Typeface.ITALIC : Typeface.NORMAL);
            viewHolder.title.setText(categoryInfo.title() != null ? categoryInfo.title() : "");
        }

        convertView.setTag(viewHolder);

        return convertView;
    }

    public static class ViewHolder {
        public TextView title;
    }

    public void showClearTextHeader() {
        // Does nothing on an empty list, so the clear entry only appears above at least one
        // category.
        if (getCount() > 0 && !getItem(0).getCategoryId().equals(clearGroupId))
            insert(clearTextItem, 0);
    }

    public boolean isClearTextItem(int position) {
        // Positions at or past the end return false; the position must not be negative.
        return getCount() > position && getItem(position).getCategoryId().equals(clearGroupId);
    }

    public void resetFilter() {
        getFilter().filter("");
    }

    public void removeClearTextHeader() {
        if (getCount() > 0 && getItem(0).getCategoryId().equals(clearGroupId))
            remove(clearTextItem);
    }

}
