package com.norvino.list_maker.model;

/**
 * One auto-complete entry: its id, its name and the name of its category, which may be null.
 */
public class AutoCompleteModel {

    private final int mId;
    private final String mItemName;
    private final String mCategoryName;

    public AutoCompleteModel(int id, String itemName, String categoryName) {
        mId = id;
        mItemName = itemName;
        mCategoryName = categoryName;
    }

    public int getId() {
        return mId;
    }

    public String getItemName() {
        return mItemName;
    }

    public String getCategoryName() {
        return mCategoryName;
    }
}
