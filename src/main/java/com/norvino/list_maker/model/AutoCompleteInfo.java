/*
 * Holds a list of strings and a string-to-string map that travel together; the constructor takes
 * both, and each can later be read or swapped on its own through its getter and setter.
 */
package com.norvino.list_maker.model;

import java.util.ArrayList;
import java.util.Map;

public class AutoCompleteInfo {

    private ArrayList<String> mAutoCompleteList;
    private Map<String, String> mCategoryMap;

    /**
     * Stores the references given rather than copies, so later changes the caller makes to the
     * list or map show through the getters.
     */
    public AutoCompleteInfo(ArrayList<String> autoCompleteList, Map<String, String> categoryMap) {
        mAutoCompleteList = autoCompleteList;
        mCategoryMap = categoryMap;
    }

    public ArrayList<String> getAutoCompleteList() {
        return mAutoCompleteList;
    }

    public void setAutoCompleteList(ArrayList<String> autoCompleteList) {
        mAutoCompleteList = autoCompleteList;
    }

    public Map<String, String> getCategoryMap() {
        return mCategoryMap;
    }

    public void setCategoryMap(Map<String, String> categoryMap) {
        mCategoryMap = categoryMap;
    }
}
