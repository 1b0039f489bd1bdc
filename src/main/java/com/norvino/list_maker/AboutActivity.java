/*
 * Shows a fixed help text about the app: onCreate inflates the about layout and puts the
 * hard-coded mAboutText string into its text view.
 */
package com.norvino.list_maker;

import android.os.Bundle;
import android.widget.TextView;

import com.norvino.list_maker.base_classes.ListMakerBaseActivity;

public class AboutActivity extends ListMakerBaseActivity {

    /**
     * Kept as a code literal rather than a string resource, so it is not picked up by resource
     * translation.
     */
    public static final String mAboutText = "List Maker is a light weight app. It is designed to help you keep track of your lists and view your list items in the order you want to. To start simply click on Create a List. Then enter the name of your list and items. Select which category you want to assign an item, and if the category isn't there you can create your own. Once your list is saved you can view it by clicking on View Lists from the main menu and selecting your list. To modify a list instead of viewing it, press on the list name until a menu appears giving you the option to do so. Under settings you can create a base list to build your other lists from. You can also edit your categories and create the order to sort your lists by.";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        // setContentView must run first, or findViewById finds no view to set the text on.
        final TextView aboutText = findViewById(R.id.about_text);
        aboutText.setText(mAboutText);
    }
}
