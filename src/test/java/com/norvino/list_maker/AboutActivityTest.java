/*
 * Builds AboutActivity from an explicit intent through Robolectric and checks that its about_text
 * view shows exactly the string held in AboutActivity.mAboutText.
 */
package com.norvino.list_maker;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The about screen, opened by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheAboutText() {
        Intent about = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class);
        // setup() runs create, start and resume, so the layout is inflated and the text set before
        // the view is looked up.
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals(AboutActivity.mAboutText, ((TextView) screen.findViewById(R.id.about_text)).getText().toString());
    }
}
