/*
 * Mutable record describing one list: its id, name, a date held as a long, an attached sort value
 * kept as a string, and an item count. With no declared constructor, a new instance has null
 * strings and zero numbers until the setters fill them in.
 */
package com.norvino.list_maker.model;

public class ListInfo {

  private String mListId;
  private String mListName;
  private long mListDate;
  private String mAttachedSort;
  private int mItemCount;

    public String getListId() {
        return mListId;
    }

    public void setListId(String listId) {
        mListId = listId;
    }

    public String getListName() {
        return mListName;
    }

    public void setListName(String listName) {
        mListName = listName;
    }

    public long getListDate() {
        return mListDate;
    }

    public void setListDate(long listDate) {
        mListDate = listDate;
    }

    public String getAttachedSort() {
        return mAttachedSort;
    }

    public void setAttachedSort(String attachedSort) {
        mAttachedSort = attachedSort;
    }

    public int getItemCount() {
        return mItemCount;
    }

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }
}
