/*
 * Shows a string array as two-line rows, each repeating one fixed title on top with the string for
 * its position underneath. Recycled rows find their holder through the view's tag, so only a newly
 * inflated row looks up its text views.
 */
package com.norvino.list_maker.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvino.list_maker.R;

public class TwoLineSpinnerAdapter extends ArrayAdapter<String> {

	private LayoutInflater mInflater;

	private String mTitle;

	public TwoLineSpinnerAdapter(Activity activity, String[] items, String title) {
		super(activity, R.layout.two_line_spinner_item, android.R.id.text1, items);
		mInflater = activity.getLayoutInflater();
		mTitle = title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.two_line_spinner_item, parent, false);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.mTitle = convertView.findViewById(R.id.busy_spinner_item_two_lines_primary_text);
			holder.mContent = convertView.findViewById(R.id.busy_spinner_item_two_lines_secondary_text);
			// The title is the same on every row, so it is set only once, when the holder is
			// built; recycled rows keep it and only the second line changes.
			holder.mTitle.setText(mTitle);
		}
		holder.mContent.setText(getItem(position));
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * 
	 * The view holder class to avoid unnecessary findViewById() calls
	 * 
	 */

	public class ViewHolder {
		public TextView mTitle;
		public TextView mContent;
	}
}
