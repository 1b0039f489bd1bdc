/*
 * Mutable record of a collection with an id, a name and an ordered list of item ids. The ids can
 * be given as one comma-separated string, which is split into the list, or handed over as a list,
 * and getItemIdsAsString joins them back with commas.
 */
package com.norvino.list_maker.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

public class CollectionInfo implements TitleItem {
    private String mCollectionId;
    private String mCollectionName;
    private ArrayList<String> mItemIds = new ArrayList<>();

    public CollectionInfo() {
    }

    /**
     * The item ids come as one comma-separated string, e.g. "a,b,c" becomes the list [a, b, c].
     */
    public CollectionInfo(String collectionId, String collectionName, String itemIds) {
        mCollectionId = collectionId;
        mCollectionName = collectionName;
        stringIdsToArray(itemIds);
    }

    public String getCollectionId() {
        return mCollectionId;
    }

    public void setCollectionId(String id) {
        mCollectionId = id;
    }

    public String getCollectionName() {
        return mCollectionName;
    }

    public void setCollectionName(String name) {
        mCollectionName = name;
    }

    public void setItemIds(String itemIds) {
        stringIdsToArray(itemIds);
    }

    /**
     * Keeps the given list itself, so later string-based setItemIds calls clear and refill that
     * same list object.
     */
    public void setItemIds(ArrayList<String> items) {
        mItemIds = items;
    }

    /**
     * Returns an empty string for a null or empty list; otherwise e.g. [a, b] gives "a,b".
     */
    public String getItemIdsAsString() {
        return (mItemIds != null && mItemIds.size() > 0) ? TextUtils.join(",", mItemIds) : "";
    }

    public ArrayList<String> getItemIds() {
        return mItemIds;
    }

    public void addItemId(String id) {
        mItemIds.add(id);
    }

    @Override
    public String title() {
        return getCollectionName();
    }

    /**
     * Clears first so the string replaces the ids instead of adding to them; a null or empty
     * string leaves the list empty, and split drops trailing empty pieces, so "a,b," gives [a, b].
     */
    private void stringIdsToArray(String itemIds) {
        mItemIds.clear();

        if (!TextUtils.isEmpty(itemIds)) {
            String[] ids = itemIds.split(",");
            Collections.addAll(mItemIds, ids);
        }
    }
}
