package com.norvino.list_maker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.tools.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void firstStartFillsTheDatabaseAndOpensTheMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (Preferences.getAppVersion() != 2.1f) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainListActivity.class.getName(), next.getComponent().getClassName());

        MainListActivity main = Robolectric.buildActivity(MainListActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView lists = main.findViewById(R.id.list_view);
        StringBuilder screen = new StringBuilder("Main screen:\n");
        Spinner spinner = main.findViewById(R.id.app_tool_bar_spinner);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            screen.append("  spinner: ").append(spinner.getAdapter().getItem(i)).append('\n');
        }
        for (int i = 0; i < lists.getAdapter().getCount(); i++) {
            android.view.View row = lists.getAdapter().getView(i, null, lists);
            screen.append("  list: ").append(((TextView) row.findViewById(R.id.list_view_item_name)).getText())
                    .append(" (").append(((TextView) row.findViewById(R.id.list_view_item_count)).getText()).append(")\n");
        }
        System.out.println(screen);

        ListMakerDatabase database = new ListMakerDatabase(main).open();
        assertEquals(6, database.getSortedCategories().size());
        assertEquals(1, database.getLists(4, Preferences.getListSortOption()).size());
        database.close();
    }
}
