/*
 * Tests exporting all lists to a CSV file and importing files that reach MainListActivity as VIEW
 * intents. Export and import work off the main thread. So waitForStartedActivity and waitForImport
 * move Robolectric's main looper forward by 10 ms and also sleep 10 ms of real time, again and
 * again, until a result appears. exportAllLists stores lists, items and collections, runs the
 * export from ExportActivity's menu, and returns the shared file. The tests then read that file
 * and import it back, import a one-list file, and leave an export before it ends.
 */
package com.norvino.list_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.dialog.LoadingDialog;
import com.norvino.list_maker.model.CollectionInfo;
import com.norvino.list_maker.model.ListInfo;
import com.norvino.list_maker.tools.SortOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

/** Exporting all lists, and opening exported files with the app. */
@RunWith(RobolectricTestRunner.class)
public class ExportImportTest {

    /** Lets the main looper and the background import or export run until a screen is started. */
    private static Intent waitForStartedActivity() throws InterruptedException {
        // Gives up after 500 rounds, about 5 seconds of real sleeping plus 5 seconds of looper
        // time.
        for (int i = 0; i < 500; i++) {
            AppDriver.wait(10);
            // The application shadow records activities started from any context in the app; each
            // call takes the next one off the queue.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing was started");
    }

    /** Opens the file with the app, the way Android delivers a VIEW intent to MainListActivity. */
    private static MainListActivity openWithApp(File file) {
        // Uri.fromFile gives a file: URI, which the import reads straight from disk.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        MainListActivity main = Robolectric.buildActivity(MainListActivity.class, view).setup().get();
        AppDriver.idle();
        return main;
    }

    private static File exportAllLists() throws Exception {
        MainListActivity main = AppDriver.startApp();
        ListMakerDatabase database = AppDriver.database();
        // Adds a Dairy item to the tutorial list (id 1), so that list has an item with a group.
        database.insertNewLisItem("Milk", database.getIdForCategoryName("Dairy"), 2, 7, 1);
        long empty = database.insertNewList("Empty", 1, 4);
        database.insertNewCollection(new CollectionInfo(null, "Home", "1"));
        // Home holds only the tutorial list; Weekly holds the tutorial list and Empty, so one list
        // is in two collections.
        database.insertNewCollection(new CollectionInfo(null, "Weekly", "1," + empty));
        database.insertNewList("Loose", 2, 4);
        // Loose stays in no collection; Solo is in none either, but has a Bakery item.
        long solo = database.insertNewList("Solo", 3, 4);
        database.insertNewLisItem("Bagels", database.getIdForCategoryName("Bakery"), 2, 0, solo);
        database.close();

        AppDriver.menu(main, R.id.action_export);
        ExportActivity screen = AppDriver.openNext(main, ExportActivity.class);
        AppDriver.menu(screen, R.id.action_export);
        // The started activity is a chooser; the send intent it wraps carries the file as a
        // FileProvider content URI under the package name plus ".provider".
        Intent share = waitForStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri csv = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(screen.getPackageName() + ".provider", csv.getAuthority());
        File file = new File(screen.getExternalCacheDir(), "AppContent.listmakercontent.csv");
        assertTrue(csv.getPath().endsWith(file.getName()));
        return file;
    }

    @Test
    public void exportsAllListsAndImportsThemBack() throws Exception {
        File file = exportAllLists();
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        // Every field except the last ends in a period, the separator form the importer reads
        // back.
        assertEquals("ListId.,ListName.,Collection.,ItemName.,Category.,Completed", lines.get(0));
        // Empty has no items, so its line ends after its collection field.
        assertEquals("2.,Empty.,Weekly", lines.get(1));
        // A list in two collections joins their names with "#_-_#" in one field.
        assertTrue(lines.contains("1.,Tutorial List.,Home#_-_#Weekly.,Milk.,Dairy.,2"));

        // A list with no collection and no items ends with an empty collection field.
        assertTrue(lines.contains("3.,Loose.,"));

        MainListActivity main = openWithApp(file);
        // Confirms the import dialog that opening the file shows.
        AppDriver.pressOk();
        // Four lists existed and four are read from the file, so eight must be stored.
        waitForImport(main, 8);
        ListMakerDatabase database = AppDriver.database();
        List<ListInfo> lists = database.getLists(4, SortOptions.ALPHABETICAL);
        // Each name appears twice, so the import adds copies next to the existing lists instead of
        // replacing them.
        assertEquals(List.of("Empty", "Empty", "Loose", "Loose", "Solo", "Solo", "Tutorial List", "Tutorial List"),
                lists.stream().map(ListInfo::getListName).collect(Collectors.toList()));
        String importedSolo = lists.get(5).getListId();
        assertEquals("Bakery", database.getCategoryForId(
                database.getActiveListItems(importedSolo, null).get(0).getListItemCategoryId()));
        // Takes the tutorial copy whose id is not 1, that is, the imported one.
        String importedTutorial = lists.get(7).getListId().equals("1") ? lists.get(6).getListId() : lists.get(7).getListId();
        assertEquals("Dairy", database.getCategoryForId(
                database.getActiveListItems(importedTutorial, "position asc").get(5).getListItemCategoryId()));
        // Four lists in Weekly means the two lists exported under it were added to the existing
        // collection of that name, beside its two originals.
        assertEquals(4, database.getLists(4, database.getCollections().get(1).getCollectionId(),
                SortOptions.ALPHABETICAL).size());
        database.close();
    }

    /** Waits until the lists are in and the import's loading overlay has closed, so every item is in too. */
    private static void waitForImport(MainListActivity main, int lists) throws InterruptedException {
        // Unlike waitForStartedActivity, this returns quietly after about 5 seconds, and the
        // asserts that follow report any shortfall.
        for (int i = 0; i < 500; i++) {
            AppDriver.wait(10);
            ListMakerDatabase database = AppDriver.database();
            int count = database.getLists(4, SortOptions.NEWEST_OLDEST).size();
            database.close();
            // The loading overlay is a fragment tagged "loading tag"; it closes only after the
            // whole import has finished.
            if (count >= lists && main.getSupportFragmentManager().findFragmentByTag("loading tag") == null) {
                return;
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void importsASingleListFileUnderTheNameGiven() throws Exception {
        AppDriver.startApp();
        // The single-list file name uses an underscore and the ".listmaker.csv" ending; the dialog
        // offers "Camping trip" from it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camping_trip.listmaker.csv");
        // A header and two rows: Tent active in Gear, and Map completed with an empty group field.
        Files.write(file.toPath(), List.of("List Name.,Category Name.,Completed", "Tent.,Gear.,2", "Map.,.,1"));

        MainListActivity main = openWithApp(file);
        EditText name = AppDriver.dialog().findViewById(R.id.input_text_view);
        assertEquals("Camping trip", name.getText().toString());
        name.setText("");
        AppDriver.pressOk();
        // An empty name is refused with a toast and nothing is imported.
        assertEquals(main.getString(R.string.list_name_required), ShadowToast.getTextOfLatestToast());

        // Opening the file again shows a new name dialog, once more filled with the proposed name.
        main = openWithApp(file);
        AppDriver.pressOk();
        Intent opened = waitForStartedActivity();
        assertEquals(MakeListActivity.class.getName(), opened.getComponent().getClassName());
        // The import opens MakeListActivity with the list's name and id as extras.
        assertEquals("Camping trip", opened.getStringExtra(Constants.sPassingName));
        ListMakerDatabase database = AppDriver.database();
        String listId = opened.getStringExtra(Constants.sPassingId);
        assertEquals("Gear", database.getCategoryForId(database.getActiveListItems(listId, null).get(0).getListItemCategoryId()));
        assertEquals("Map", database.getCompletedListItems(listId, null).get(0).getListItemName());
        database.close();

        File other = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(other.toPath(), List.of("hello"));
        openWithApp(other);
        // A file without a supported ending is refused with a toast.
        assertEquals(main.getString(R.string.unsupported_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExportLeftBeforeItEndsSharesNothingAndItsOverlayStillCloses() throws Exception {
        MainListActivity main = AppDriver.startApp();
        AppDriver.menu(main, R.id.action_export);
        ActivityController<ExportActivity> screen =
                Robolectric.buildActivity(ExportActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Throwable[] crash = new Throwable[1];
        // Catches any exception that reaches this thread while the screen is torn down during the
        // export, so it can be asserted as absent.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        shadowOf(screen.get()).clickMenuItem(R.id.action_export);
        // Destroys ExportActivity before the background export can finish.
        screen.pause().stop().destroy();
        AppDriver.wait(1000);
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertNull(crash[0]);
        // The interrupted export must not start the share chooser.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The overlay comes back with a recreated screen, and closing it reaches that copy.
        screen = Robolectric.buildActivity(ExportActivity.class).setup();
        // Shows the overlay on a fresh screen with no export running, to test the overlay alone.
        LoadingDialog.Companion.show(screen.get(), "Exporting", 5);
        AppDriver.idle();
        // Recreating the activity restores the overlay fragment on the new instance.
        screen.recreate();
        AppDriver.idle();
        FragmentManager fragments = screen.get().getSupportFragmentManager();
        assertNotNull(fragments.findFragmentByTag("loading tag"));
        // The static dismiss must reach the fragment on the recreated instance, not the destroyed
        // one.
        LoadingDialog.Companion.dismiss();
        AppDriver.idle();
        assertNull(fragments.findFragmentByTag("loading tag"));
    }
}
