package com.norvino.list_maker;

import android.app.Application;

import com.norvino.list_maker.tools.Preferences;

/**
 * Hands Preferences its context before the first activity reads a setting.
 */
public class ListMakerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Preferences.init(this);
    }
}
