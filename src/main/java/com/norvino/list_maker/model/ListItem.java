/*
 * Mutable record of one entry in a list: its own id, the id of the list holding it, a name, a
 * category id, a checked state, an animation flag and a position. The checked state is stored as
 * an int and read back through a getter that turns unset or non-positive values into a shared
 * constant.
 */
package com.norvino.list_maker.model;

import com.norvino.list_maker.Constants;

public class ListItem {

    private String mListItemId;
    private String mListId;
    private String mListItemName;
    private String mListItemCategoryId;
    /**
     * Starts at 0 until set; the getter never returns 0 or a negative value as is.
     */
    private int mIsChecked;
    private boolean mApplyAnimation = false;
    private int mPosition;

    public ListItem() {
    }

    public ListItem(String name) {
        mListItemName = name;
    }

    public ListItem(String name, String categoryId) {
        mListItemName = name;
        mListItemCategoryId = categoryId;
    }

    public String getListItemId() {
        return mListItemId;
    }

    public void setListItemId(String listItemId) {
        mListItemId = listItemId;
    }

    public String getListId() {
        return mListId;
    }

    public void setListId(String listId) {
        mListId = listId;
    }

    public String getListItemName() {
        return mListItemName;
    }

    public void setListItemName(String listItemName) {
        mListItemName = listItemName;
    }

    public String getListItemCategoryId() {
        return mListItemCategoryId;
    }

    public void setListItemCategoryId(String listItemCategoryId) {
        mListItemCategoryId = listItemCategoryId;
    }

    /**
     * Any stored value of 0 or below, including the default 0, comes back as
     * Constants.sIsNotChecked; e.g. -3 or 0 return that constant while 2 returns 2.
     */
    public int getIsChecked() {
        return (mIsChecked <= 0) ? Constants.sIsNotChecked : mIsChecked;
    }

    public void setIsChecked(int isChecked) {
        mIsChecked = isChecked;
    }

    public boolean isApplyAnimation() {
        return mApplyAnimation;
    }

    public void setApplyAnimation(boolean applyAnimation) {
        mApplyAnimation = applyAnimation;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }
}
