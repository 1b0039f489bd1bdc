package com.norvino.list_maker.tools;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvino.list_maker.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * <p>This custom Spinner Adapter is capable of handling both different layouts and different data. </p>
 * <br>It allows you to have even more functionality such as:
 * <ul>
 *     <li>Title Headers(not available in standard Spinner View)</li>
 *     <li>Footers</li>
 *     <li>Groups</li>
 *     <li>Dividers</li>
 *     <li>Action Icons without the class of items having more responsibilities than the adapter</li>
 * </ul>
 * <p>ToolbarSpinner: throughout the code and comments "ToolbarSpinner" will refer to the Spinner
 * View that uses this adapter.</p>
 * <p>
 * This class also contains constructors that are overloaded for convenience.
 * </p>
 * <br>
 * All methods in this class can be used although some can cause the Adapter to behave inconsistently.
 * Use only the methods defined for description and overloaded methods for convenience.
 */
public class ToolbarSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * The tag names the kind of row a view was inflated for; a recycled convertView is reused only
     * when its tag matches the kind being drawn.
     */
    private static final String kDropDownViewTag = "drop_down_view";
    private static final String kActionBarViewTag = "action_bar_view";
    private static final String kDividerView = "divider_layout";

    private AdapterView.OnItemClickListener mIconClickListener;
    private AdapterView.OnItemClickListener mItemClickListener;

    private List<String> mHeaders;
    private List<String> mItems;
    private List<String> mFooters;
    private List<String> mList;
    private HashSet<Integer> mDividerPositions;
    private boolean mGroupHeaders;
    private boolean mGroupFooters;
    private LayoutInflater mInflater;

    /**
     * Main constructor used by every overloaded ones.
     *
     * @param context  this is an instance of the parent activity
     * @param headers  a list of elements to be set in the Header section
     * @param items    a list of elements to be set in the Items section
     * @param footers  a list of elements to be set in the Footer section
     */
    public ToolbarSpinnerAdapter(Activity context, List<String> headers, List<String> items, List<String> footers) {
        // The superclass array is never filled; getCount and getItem are overridden so every row
        // comes from mList, which also holds the divider rows.
        super(context, R.layout.toolbar_spinner_item, R.id.spinner_item_text);

        mList = new ArrayList<>();
        mDividerPositions = new HashSet<>();
        mGroupHeaders = false;
        mGroupFooters = false;

        mHeaders = headers;
        // Only items gets an empty-list default, so generateList can pass it to addAll. Headers
        // and footers may stay null, and generateList skips them when they are.
        mItems = items == null ? new ArrayList<String>() : items;
        mFooters = footers;

        mInflater = context.getLayoutInflater();

        //if there is something in the elements, set them as elements in the spinner
        if(mItems != null)
            generateList();
    }

    public ToolbarSpinnerAdapter(Activity context) {
        this(context, null, null, null);
    }

    public ToolbarSpinnerAdapter(Activity context, List<String> items) {
        this(context, null, items, null);
    }

    public ToolbarSpinnerAdapter(Activity context, List<String> headers, List<String> footers) {
        this(context, headers, null, footers);
    }

    /**
     * Sets the items of the Spinner. The Headers and Footers remain unchanged.
     *
     * @param items a list of elements
     * @return the adapter(itself)
     */
    public ToolbarSpinnerAdapter setItems(List<String> items) {
        // Unlike the constructor, null is not replaced here, and generateList hands mItems
        // straight to addAll, so items must be non-null.
        mItems = items;
        //trigger the generation of the final list of elements
        generateList();
        return this;
    }

    /**
     * Setting the headers for a ToolbarSpinner. The current header grouping state is kept.
     *
     * @param headers a list of items that will represent a Header
     * @return the adapter(for continuous call stack)
     */
    public ToolbarSpinnerAdapter setHeaders(List<String> headers) {
        return setHeaders(headers, mGroupHeaders);
    }

    /**
     * Setting the headers for a ToolbarSpinner with boolean indicating if the headers should be grouped with a divider
     *
     * @param headers      a list of items that will represent a Header(Category in Expandable list view)
     * @param groupHeaders a boolean indicating if the Headers should be grouped with a divider in the Toolbar Spinner
     * @return the adapter(for continuous callbacks)
     */
    public ToolbarSpinnerAdapter setHeaders(List<String> headers, boolean groupHeaders) {
        // The flag has to be set before generateList runs, because the rebuild reads it.
        mHeaders = headers;
        //change the grouping only if the goal is to change a state
        if(groupHeaders != mGroupHeaders)
            groupHeadersWithDivider(groupHeaders);
        // Setting Headers will trigger the creation of a list with that data
        generateList();
        return this;
    }

    /**
     * Setting the Footers for a ToolbarSpinner with the mGroupFooters flag.
     *
     * @param footers a list of items that will represent a Footer(Named Category in EL)
     * @return the adapter(for continuous callbacks)
     */
    public ToolbarSpinnerAdapter setFooters(List<String> footers) {
        return setFooters(footers, mGroupFooters);
    }

    /**
     * Setting the Footers for a ToolbarSpinner with boolean indicating if the Footers should be grouped with a divider
     *
     * @param footers      a list of items that will represent a Footer(Named Category in EL)
     * @param groupFooters a boolean indicating if the Footers should be grouped with a divider in the Toolbar Spinner
     * @return the adapter(for continuous callbacks)
     */
    public ToolbarSpinnerAdapter setFooters(List<String> footers, boolean groupFooters) {
        mFooters = footers;
        if(groupFooters != mGroupFooters)
            groupFootersWithDivider(groupFooters);
        // The same order as setHeaders applies: the flag changes first, then the list is rebuilt.
        generateList();
        return this;
    }

    /**
     * Sets an action icon for a list item in the ToolbarSpinner.<br>
     * This listener will trigger when the icon is clicked.
     *@param iconClick the click listener for the action icon
     */
    public void setActionIconClickListener(AdapterView.OnItemClickListener iconClick) {
        mIconClickListener = iconClick;
    }

    /**
     * Setting the listener for when an item is clicked in the Spinner.
     * @param itemClick the click listener for the list item
     */
    public void setItemClickListener(AdapterView.OnItemClickListener itemClick) {
        mItemClickListener = itemClick;
    }

    /**
     * Adds a divider on the specified position. The divider is inserted into the ToolbarSpinner at
     * that position.<br>
     * The dividers after it are shifted so that they always display on the right position.
     *@param position the desired position for the divider
     *@return adapter(for continuous call stacks)
     */
    public ToolbarSpinnerAdapter addDivider(int position) {
        //if there were added dividers before
        if(mDividerPositions.size() > 0) {
            //shift every divider that comes after the inserted one by 1(division is inserted)
            HashSet<Integer> shiftedPositions = new HashSet<>();
            for (Integer dividerPosition : mDividerPositions) {
                // Dividers at or after the new position move down one row. With dividers {2, 5}
                // and addDivider(3), the set becomes {2, 3, 6}.
                shiftedPositions.add(dividerPosition >= position ? dividerPosition + 1 : dividerPosition);
            }
            mDividerPositions.clear();
            mDividerPositions.addAll(shiftedPositions);
        }
        //add the new divider
        mDividerPositions.add(position);
        // Position must lie in 0..getCount(), or List.add throws. Dividers added this way last
        // only until the next generateList, which clears them.
        mList.add(position, "");
        notifyDataSetChanged();
        return this;
    }

    /**
     * This flag indicates if the transitions between title_headers and list items is to be
     * marked by a divider.
     *
     * @param groupHeaders indicates if a divider should be placed between headers section and lists
     *                     section in the Toolbar Spinner
     */
    public ToolbarSpinnerAdapter groupHeadersWithDivider(boolean groupHeaders) {
        //the new boolean state is assigned
        mGroupHeaders = groupHeaders;

        // The rebuild places the divider right after the last header only while the flag is set:
        // with 2 headers it sits at index 2 and the items start at 3.
        generateList();
        return this;
    }

    /**
     * This flag indicates if the transitions between list items and Footers is to be marked by a divider.
     *
     * @param groupFooters indicates if a divider will separate items from footers
     */
    public ToolbarSpinnerAdapter groupFootersWithDivider(boolean groupFooters) {
        // The new boolean state will be assigned
        mGroupFooters = groupFooters;

        // The rebuild places the divider just before the first footer only while the flag is set:
        // with 5 rows before 2 footers it sits at index 5.
        generateList();
        return this;
    }

    /**
     * Initializes the final list which will be displayed in the Toolbar Spinner.
     * Headers, Items and Footers are concatenated together here to construct the final list.
     */
    private void generateList() {
        //clear the old list and the old dividers positions
        mList.clear();
        // Every rebuild drops all dividers, including ones from addDivider. Only the header and
        // footer group dividers are added back.
        mDividerPositions.clear();

        // is there something in the headers(non-null)?
        if (mHeaders != null && mHeaders.size() > 0) {
            // add the items of the headers list and, if grouped, add a divider after them
            mList.addAll(mHeaders);
            if (mGroupHeaders) {
                // The index is recorded before the empty row is appended, so it equals that row's
                // index. With 3 headers the divider is at 3.
                mDividerPositions.add(mList.size());
                mList.add(mList.size(), "");
            }
        }

        // items are added in the list
        mList.addAll(mItems);

        // is there something in the footers(non-null)?
        if (mFooters != null && mFooters.size() > 0) {
            if (mGroupFooters) {
                // With 3 grouped headers (4 rows) plus 4 items, the footer divider lands at 8 and
                // the footers start at 9.
                mDividerPositions.add(mList.size());
                mList.add(mList.size(), "");
            }
            mList.addAll(mFooters);
        }
        // The UI is refreshed with the data in the final list
        notifyDataSetChanged();
    }

    // ---------------- ADAPTER METHODS ---------------- //

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is rebuilt or a divider is
        // inserted.
        return position;
    }

    /**
     * Will return a TextView in ToolbarSpinner to show which item is selected(only if all states are set correctly)
     * @param position the position of the View that will be returned
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //a divider is never shown as selected, show the neighbouring element instead
        if(mDividerPositions.contains(position)) {
            // A divider at 0 shows row 1 instead. If row 1 does not exist, getTitle returns "".
            if(position >  0)
                position--;
            else
                position ++;
        }

        //if the view is new in the adapter set the layout to the toolbar_spinner_background layout
        if (convertView == null || !convertView.getTag().toString().equals(kActionBarViewTag)) {
            // Views tagged for drop-down rows or dividers are not reused here. Every view this
            // adapter creates is tagged, so getTag() is non-null for its own views.
            convertView = mInflater.inflate(R.layout.toolbar_spinner_background, parent, false);
            convertView.setTag(kActionBarViewTag);
        }

        //set the text in the TextView
        ((TextView) convertView.findViewById(R.id.spinner_background_text)).setText(getTitle(position));

        return convertView;
    }

    /**
     * The view for every element in the list.(List item in the list of elements
     * that pops up after the user clicks on the ToolbarSpinner)
     */
    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        View rowView;
        // if the current position is a divider, the new view is set as a gray line
        if(mDividerPositions.contains(position)) {
            // Divider rows are inflated fresh on every call and convertView is never reused for
            // them.
            rowView = mInflater.inflate(R.layout.gray_line, parent, false);
            rowView.setTag(kDividerView);
        }
        else {
            //if the current view is empty or the current box is not a new element(drop_down_view)
            // inflate a new layout and tag the view with this tag
            if(convertView == null || !convertView.getTag().toString().equals(kDropDownViewTag)) {
                convertView = mInflater.inflate(R.layout.toolbar_spinner_item, parent, false);
                convertView.setTag(kDropDownViewTag);
            }
            rowView = convertView;
            //extract the text view in this layout and give it the text for the given item
            ((TextView) rowView.findViewById(R.id.spinner_item_text)).setText(getTitle(position));

            //the button is hidden
            ImageButton button = rowView.findViewById(R.id.spinner_item_action);
            // The button is reset to GONE on every bind because a recycled row may still show it
            // from an earlier position.
            button.setVisibility(View.GONE);

            //if there is an click listener for the button
            if(mIconClickListener != null) {
                //if the current position for the item is a list item in the ToolbarSpinner and not a
                // header or a footer
                if (isListItem(position)) {
                    //the spinner_item_action button is shown in the UI
                    button.setVisibility(View.VISIBLE);
                    //receive the view for the selected item and give it a click listener
                    // that will trigger the click event in the Activity
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The custom AbsListView.Onclick Listener for this view is triggered here
                            mIconClickListener.onItemClick(null, view, position, 0);
                        }
                    });
                }
            }

            // if there is an item click listener
            if(mItemClickListener != null) {
                // The listener is attached to the whole row, so it replaces the Spinner's own row
                // click handling for drop-down rows.
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // the click listener will be notified for some item click event
                        mItemClickListener.onItemClick(null, view, position, 0);
                    }
                });
            }
        }
        return rowView;
    }

    // ---------------- SUPPORTING METHODS ---------------- //

    /**
     * Returns whether or not the position is between the Headers and the Footers.
     *
     * @param position the selected position for a list item
     * @return true if the given position is between the Headers and the Footers.
     */
    private boolean isListItem(int position) {
        int headerCount = mHeaders == null ? 0 : mHeaders.size();
        int footerCount = mFooters == null ? 0 : mFooters.size();
        // With 2 headers, 1 footer and 8 rows, positions 2 through 6 count as list items. Divider
        // rows are not subtracted from these bounds.
        return position >= headerCount && position < mList.size() - footerCount;
    }

    /**
     * Returns the item at position in the ToolbarSpinner List.
     *
     * @param position the position of the item in the list
     * @return the String(can be header, item or footer) at the position.
     */
    private String getTitle(int position) {
        // An out-of-range position yields "" instead of throwing; getView can pass position + 1
        // past the end.
        String title = "";
        if(position >= 0 && position < mList.size())
            title = mList.get(position);
        return title;
    }
}
