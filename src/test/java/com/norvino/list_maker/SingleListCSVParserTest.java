/*
 * Writes a list to a .listmaker.csv file and imports it into a new list. The round trip must keep
 * names with commas, group ids, checked state and the list type. List names are read from both
 * file extensions.
 */
package com.norvino.list_maker;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.model.ListItem;
import com.norvino.list_maker.tools.SingleListCSVParser;
import com.norvino.list_maker.tools.SortOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** The header and separator rules of a shared .listmaker.csv file. */
@RunWith(RobolectricTestRunner.class)
public class SingleListCSVParserTest {

    @Test
    public void aStarterListSurvivesTheRoundTripWithCommasGroupsAndItsType() throws Exception {
        ListMakerDatabase database = AppDriver.database();
        String group = database.getIdForCategoryName("Spices");
        ArrayList<ListItem> items = new ArrayList<>();
        items.add(new ListItem("Salt, coarse", group));
        ListItem pepper = new ListItem("Pepper", "0");
        pepper.setIsChecked(1);
        items.add(pepper);
        // arrayToCsv returns the file path; the space in the name becomes an underscore, and type
        // 3 is written into the file.
        String path = SingleListCSVParser.arrayToCsv(RuntimeEnvironment.getApplication(), "My starter", items, database, 3);
        assertEquals("My_starter.listmaker.csv", new File(path).getName());

        long listId = database.insertNewList("Imported", 1, 4);
        // The import target starts as a type 4 list and takes the file's type 3, so getLists(3)
        // finds it.
        SingleListCSVParser.importData(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(path)), listId, database);
        assertEquals("Imported", database.getLists(3, SortOptions.NEWEST_OLDEST).get(0).getListName());
        String id = String.valueOf(listId);
        ListItem salt = database.getActiveListItems(id, null).get(0);
        // The comma inside the name is kept and not split into a new field.
        assertEquals("Salt, coarse", salt.getListItemName());
        assertEquals(group, salt.getListItemCategoryId());
        // Pepper, checked when exported, comes back completed; Salt keeps its Spices group id.
        assertEquals("Pepper", database.getCompletedListItems(id, null).get(0).getListItemName());
        database.close();
    }

    @Test
    public void listNamesComeFromEitherExtension() {
        assertEquals("Groceries", SingleListCSVParser.getListNameFromFile("Groceries.listmaker.csv"));
        assertEquals("Old list", SingleListCSVParser.getListNameFromFile("Old list.csv"));
        // A name with neither extension gives an empty string.
        assertEquals("", SingleListCSVParser.getListNameFromFile("notes.txt"));
    }
}
