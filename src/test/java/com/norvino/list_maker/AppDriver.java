package com.norvino.list_maker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.tools.Preferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * Drives the app the way a user does: starts it from the splash, follows the screens it opens,
 * and taps rows, menus and dialog buttons.
 */
final class AppDriver {

    private AppDriver() {
    }

    /** Runs the splash of a first start and returns the main screen it opens. */
    static MainListActivity startApp() throws Exception {
        // Each test gets new app folders, but FileProvider keeps the folders it saw first.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (Preferences.getAppVersion() != 2.1f) {
            Thread.sleep(10);
        }
        wait(3000);
        return openNext(splash, MainListActivity.class);
    }

    /** Starts the screen that from just opened, as Android would. */
    static <T extends Activity> T openNext(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static ListMakerDatabase database() {
        return new ListMakerDatabase(RuntimeEnvironment.getApplication()).open();
    }

    static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    static void tapRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        idle();
    }

    static String rowText(ListView list, int position, int textViewId) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textViewId)).getText().toString();
    }

    /** Drags a finger from (x, y) to (x + dx, y + dy) over view, then lets the animations end. */
    static void drag(View view, float x, float y, float dx, float dy) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 50, MotionEvent.ACTION_MOVE,
                    x + dx * step / 4, y + dy * step / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 250, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        wait(1000);
    }

    /** Swipes the row at position across the list. */
    static void swipeRow(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        drag(list, 10, row.getTop() + row.getHeight() / 2f, list.getWidth() * 0.8f, 0);
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void pickOption(int index) {
        ((PlainListDialogAdapter) DialogListExtKt.getListAdapter(dialog())).itemClicked(index);
        idle();
    }

    static void pressOk() {
        DialogActionExtKt.getActionButton(dialog(), WhichButton.POSITIVE).performClick();
        idle();
    }
}
