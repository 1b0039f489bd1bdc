package com.norvino.list_maker.base_classes;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norvino.list_maker.Constants;
import com.norvino.list_maker.R;
import com.norvino.list_maker.model.CategoryInfo;
import com.norvino.list_maker.model.ListItem;
import com.norvino.list_maker.tools.CircleImageLayout;
import com.norvino.list_maker.tools.ThemeHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  This is a custom adapter for my listview that holds different types of data for sorting.
 *  
 *  The varied types of sortable data are dealt with using a Type param to differentiate them 
 *  
 *  This class has an internal ViewHolder Class that is used to hold the text view Objects
 *  so they can be easily retrieved and not have to be found through findViewById
 */

public class SortableAdapter<T> extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<T> mInfoArrayList;
	/**
	 * Maps each item to its index in the list handed to the constructor or to setData. Equal items
	 * share one key, so the last index wins.
	 */
	private HashMap<T, Integer> mIdMap = new HashMap<T, Integer>();
	private int mType;
	private int mColor;
	/**
	 * The row whose handle is held, or INVALID_POSITION when no row is being dragged.
	 */
	private int mDragPosition = ListView.INVALID_POSITION;

	public SortableAdapter(Context context, ArrayList<T> infoObjects, int type) {
		mContext = context;
		mInfoArrayList = infoObjects;
		mInflater = LayoutInflater.from(context);
		mType = type;

		// The constructor needs a non-null list, unlike getCount and getItem.
		for (int i = 0; i < infoObjects.size(); ++i) {
			mIdMap.put(infoObjects.get(i), i);
		}
		mColor = ThemeHelper.getTheme(context).getPrimaryColorDark();
	}

	@Override
	public int getCount() {
		return (mInfoArrayList == null) ? 0 : mInfoArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return (mInfoArrayList == null) ? null : mInfoArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Bounds are checked against the map size. Positions outside it get -1.
		if (position < 0 || position >= mIdMap.size()) {
			return -1;
		}
		T item = (T) getItem(position);
		return mIdMap.get(item);
	}

	@Override
	public boolean hasStableIds() {
		// Ids come from the indexes the items had when the list was handed in, not the current
		// order, so they are not declared stable.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// sRegularList uses the small layout, which has no icon. ListIcon therefore stays null
			// for that type.
			convertView = mInflater.inflate((mType == Constants.sRegularList)
					? R.layout.list_view_item_moveable_small
					: R.layout.list_view_item_moveable, parent, false);
			holder = new ViewHolder();
			holder.ListItemName = convertView.findViewById(R.id.list_view_item_name);

			if(mType != Constants.sRegularList){
				holder.ListIcon = convertView.findViewById(R.id.list_view_icon);
			}
			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the children.
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			String tempName = null;
			// sCategoryList rows hold CategoryInfo and show a numbered icon. sRegularList rows hold
			// ListItem and show only the name. Any other type throws, and the catch below logs it.
			switch (mType) {
			case Constants.sCategoryList:
				tempName = ((CategoryInfo) mInfoArrayList.get(position)).getCategoryName();
				holder.ListIcon.setVisibility(View.VISIBLE);

				holder.ListIcon.setColoredBitmap(
						mContext.getResources().getDimensionPixelSize(R.dimen.list_image_view_dim), 
						mColor);

				// The icon shows the 1-based position, so row 0 shows 1.
				holder.ListIcon.setItemInitial(String.valueOf(position + 1));

				break;
			case Constants.sRegularList:
				tempName = ((ListItem) mInfoArrayList.get(position)).getListItemName();
				break;
			default:
				throw new UnsupportedOperationException();
			}
			// A null name becomes empty so a recycled row does not keep the old text.
			if (tempName == null) {
				tempName = "";
			}
			holder.ListItemName.setText(tempName);

			// Holding the handle picks this row up; attachDragging moves it.
			final int rowPosition = position;
			convertView.findViewById(R.id.list_view_movable_icon).setOnTouchListener((view, event) -> {
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					mDragPosition = rowPosition;
				}
				return false;
			});
		} catch (Exception e) {
			// The row is still returned after a failure and may show stale text.
			Log.e("ListAdapter", "Failed to load list item: " + e.toString());
		}
		return convertView;
	}

	public static class ViewHolder{
		public TextView ListItemName;
		public CircleImageLayout ListIcon;
	}

	/**
	 * Shows the rows in listView. A row picked up by its handle moves to whichever row the finger
	 * is over, so the list handed in ends in the order the user dragged it to.
	 */
	public void attachDragging(final ListView listView) {
		listView.setAdapter(this);
		listView.setOnTouchListener((view, event) -> {
			if (mDragPosition == ListView.INVALID_POSITION) {
				return false;
			}
			int target = listView.pointToPosition((int) event.getX(), (int) event.getY());
			if (target != ListView.INVALID_POSITION && target != mDragPosition) {
				mInfoArrayList.add(target, mInfoArrayList.remove(mDragPosition));
				mDragPosition = target;
				notifyDataSetChanged();
			}
			int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mDragPosition = ListView.INVALID_POSITION;
			}
			return true;
		});
	}

	public void setData(ArrayList<T> data) {
		mInfoArrayList = data;
		mIdMap.clear();
		for (int i = 0; data != null && i < data.size(); ++i) {
			mIdMap.put(data.get(i), i);
		}
		this.notifyDataSetChanged();
	}
}
