/*
 * Mutable description of one tutorial step: an integer id, a class reference, an optional target
 * view id, title, content and button text, a style value, a button click listener and two flags.
 * Only the id, class and target view id come through the constructor; everything else is filled in
 * by setters. hasTargetViewId treats any id above zero as present.
 */
package com.norvino.list_maker.model;

import android.view.View;

public class TutorialModel {

    private int mId;
    private String mTitle;
    private String mContent;
    private String mButtonText;
    /**
     * Declared as a raw Class, so any class can be stored; nothing here checks which one.
     */
    private Class mActivityClass;
    private int mTargetViewId;
    private int mStyle;
    private boolean mForOverflowMenu;
    private boolean mLoadOnlyFromView;
    private View.OnClickListener mButtonOnClickListener;

    /**
     * The load-only-from-view flag is set false explicitly; the overflow-menu flag and style start
     * as false and 0, and the three texts and the listener as null.
     */
    public TutorialModel(int id, Class activityClass, int targetViewId) {
        mId = id;
        mActivityClass = activityClass;
        mTargetViewId = targetViewId;
        mLoadOnlyFromView = false;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public void setButtonText(String buttonText) {
        mButtonText = buttonText;
    }

    public int getTargetViewId() {
        return mTargetViewId;
    }

    public void setTargetViewId(int targetViewId) {
        mTargetViewId = targetViewId;
    }

    public int getStyle() {
        return mStyle;
    }

    public void setStyle(int style) {
        mStyle = style;
    }

    public View.OnClickListener getButtonOnClickListener() {
        return mButtonOnClickListener;
    }

    public void setButtonOnClickListener(View.OnClickListener onClickListener) {
        mButtonOnClickListener = onClickListener;
    }

    public Class getActivityClass() {
        return mActivityClass;
    }

    public void setActivityClass(Class activityClass) {
        mActivityClass = activityClass;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    /**
     * A target id of 0 or any negative number counts as none; e.g. 0 gives false and 5 gives true.
     */
    public boolean hasTargetViewId() {
        return mTargetViewId > 0;
    }

    public boolean isForOverflowMenu() {
        return mForOverflowMenu;
    }

    public void setForOverflowMenu(boolean value) {
        mForOverflowMenu = value;
    }

    public boolean isLoadOnlyFromView() {
        return mLoadOnlyFromView;
    }

    public void setLoadOnlyFromView(boolean value) {
        mLoadOnlyFromView = value;
    }
}
