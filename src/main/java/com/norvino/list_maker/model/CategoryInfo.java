/*
 * Mutable record of a category with an id, a name and an integer position. As a TitleItem its
 * title is the name, and toString returns the same name, so anything that prints the object shows
 * the category name.
 */
package com.norvino.list_maker.model;

public class CategoryInfo implements TitleItem {

    private String mCategoryId;
    private String mCategoryName;
    private int mCategoryPosition;

    /**
     * Leaves the id and name null and the position 0 until the setters fill them, so title and
     * toString return null until then.
     */
    public CategoryInfo() {
    }

    public CategoryInfo(String categoryId, String categoryName, int position) {
        mCategoryId = categoryId;
        mCategoryName = categoryName;
        mCategoryPosition = position;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String id) {
        mCategoryId = id;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String name) {
        mCategoryName = name;
    }

    public int getCategoryPosition() {
        return mCategoryPosition;
    }

    public void setCategoryPosition(int pos) {
        mCategoryPosition = pos;
    }

    @Override
    public String title() {
        return mCategoryName;
    }

    @Override
    public String toString() {
        return mCategoryName;
    }
}
