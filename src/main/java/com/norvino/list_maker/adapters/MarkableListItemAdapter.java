package com.norvino.list_maker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvino.list_maker.Constants;
import com.norvino.list_maker.R;
import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.model.ListItem;
import com.norvino.list_maker.tools.Utilities;

import java.util.ArrayList;

/**
 *  This is a custom adapter for my listview that displays markable list items.  A markable list item
 *  is a list item where you can cross or uncross the item based on if you did or did not use that item
 *  
 *  This class has an internal ViewHolder Class that is used to hold the text view Objects
 *  so they can be easily retrieved and not have to be found through findViewById
 *  
 */

public class MarkableListItemAdapter extends BaseAdapter {
	
	/////////////////////
	// Data Members
	/////////////////////

	private LayoutInflater mInflater;
	/**
	 * The caller's list is kept by reference, so later changes to it appear after
	 * notifyDataSetChanged. It may be null.
	 */
	private ArrayList<ListItem> mInfoArrayList;
	private ListMakerDatabase mDatabase;


	/////////////////////
	// Constructor
	/////////////////////

	public MarkableListItemAdapter(Context context, ArrayList<ListItem> infoObjects, ListMakerDatabase database) {
		mInfoArrayList = infoObjects;
		// Cache the LayoutInflate to avoid asking for a new one each time.
        mInflater = LayoutInflater.from(context);
        mDatabase = database;
	}

	/**
	 * The number of items in the list is determined by the number of items
	 * in our array.
	 * 
	 * @see android.widget.ListAdapter#getCount()
	 */

	public int getCount() {
		// A null list counts as empty, so the ListView never asks getView for a row.
		return (mInfoArrayList == null) ? 0 : mInfoArrayList.size();
	}

	/**
	 * Since the data comes from an array, just returning the item from the position
	 * 
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	public Object getItem(int position) {
		return (mInfoArrayList == null) ? null : mInfoArrayList.get(position);
	}

	/**
	 * Use the array index as a unique id.
	 * 
	 * @see android.widget.ListAdapter#getItemId(int)
	 */
	public long getItemId( int position) {
		// Ids are positions, so a row's id changes when rows above it are added or removed.
		return position;
	}

	/**
	 * Make a view to hold each row
	 * 
	 * @see android.widget.ListAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.
		ViewHolder holder;

		// When convertView is not null, we can reuse it directly, there is no need to re-inflate it.
		// We only inflate a new View when the convertView supplied by ListView is null.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_view, null);

			// Creates a ViewHolder and store references to the two children views
			holder = new ViewHolder();
			holder.ListItemName = convertView.findViewById(R.id.listview_listitem_name);
			holder.ListItemCategory = convertView.findViewById(R.id.listview_listitem_category);
			convertView.setTag(holder);

		} else {
			// Get the ViewHolder back to get fast access to the children.
			holder = (ViewHolder) convertView.getTag();
		}
		// getView is only called for positions below getCount, so the list is non-null here.
		String tempname = mInfoArrayList.get(position).getListItemName();
		String categoryId = mInfoArrayList.get(position).getListItemCategoryId();
		// The category name is looked up in the database every time a row is bound.
		String tempCategory = mDatabase.getCategoryForId(categoryId);
		int tempisChecked = mInfoArrayList.get(position).getIsChecked();

		if (tempname.length() > 0) {
			holder.ListItemName.setText(tempname);
		} else {
			holder.ListItemName.setText("");
		}

		// The text is cleared when there is no category name, because a recycled row still holds
		// the previous row's category.
		if(tempCategory.length() > 0){
			holder.ListItemCategory.setText(tempCategory);
		}else{
			holder.ListItemCategory.setText("");
		}
		
		// Only sIsChecked counts as checked. Both branches set the style, because a recycled row may still
		// carry the other one.
		if(tempisChecked == Constants.sIsChecked){
			Utilities.setTextViewGrayWithStrikeThrough(holder.ListItemName);
			Utilities.setTextViewGrayWithStrikeThrough(holder.ListItemCategory);
		}else{
			Utilities.setTextViewBlackWithoutStrikeThrough(holder.ListItemName);
			Utilities.setTextViewBlackWithoutStrikeThrough(holder.ListItemCategory);
		}
		
		return convertView;
	}

	static public class ViewHolder{
		public TextView ListItemName;
		public TextView ListItemCategory;
	}

	/**
	 * Replaces the list reference and redraws every row.
	 */
	public void setData(ArrayList<ListItem> data) {
		mInfoArrayList = data;
		notifyDataSetChanged();
	}
}
