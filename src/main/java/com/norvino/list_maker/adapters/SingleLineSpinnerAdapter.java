package com.norvino.list_maker.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvino.list_maker.R;

/***
* This adapter class is used in creating list dialogs when multiple options
* are needed.
*/

public class SingleLineSpinnerAdapter extends ArrayAdapter<String> {

    private final LayoutInflater inflater;
    private final int gravity;

    /**
     * Constructor
     *
     * @param activity to get context
     * @param array to get text in adapter
     * @param textGravity the int value of gravity for the text
     */
    public SingleLineSpinnerAdapter(Activity activity, String[] array, int textGravity) {
        // The superclass is given this layout and text1, but getView below inflates its own row
        // and fills single_line_text instead.
        super(activity, R.layout.single_line_spinner_item, android.R.id.text1, array);
        inflater = activity.getLayoutInflater();
        gravity = textGravity;
    }

    /**
     *
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.single_line_spinner_item, parent, false);
        }

        // A freshly inflated row has no tag yet. The view lookup and the gravity are therefore
        // applied once per row view and kept when the view is reused.
        SingleLineSpinnerAdapter.ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.single_line_text);
            holder.title.setGravity(gravity);
        }
        holder.title.setText(getItem(position));
        convertView.setTag(holder);
        return convertView;
    }

    /**
     *
     * The view holder class to avoid unnecessary findViewById() calls
     *
     */
    public class ViewHolder {
        public TextView title;
    }
}
