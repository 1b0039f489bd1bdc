/*
 * Tests database rules directly on a database opened before each test and closed after it. Group
 * positions stay a gapless run starting at 1 through inserts, moves, deletes and repairs. A
 * collection filters lists both by its item ids and by list type.
 */
package com.norvino.list_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.model.CategoryInfo;
import com.norvino.list_maker.model.CollectionInfo;
import com.norvino.list_maker.model.ListInfo;
import com.norvino.list_maker.tools.SortOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The database rules the jobs rest on: group positions and collection filters. */
@RunWith(RobolectricTestRunner.class)
public class ListMakerDatabaseTest {

    private ListMakerDatabase database;

    @Before
    public void open() {
        database = AppDriver.database();
    }

    @After
    public void close() {
        database.close();
    }

    private List<String> groups() {
        List<String> groups = new ArrayList<>();
        for (CategoryInfo category : database.getSortedCategories()) {
            // Each entry joins the name and the position, such as "A1", so one comparison checks
            // both order and numbering.
            groups.add(category.getCategoryName() + category.getCategoryPosition());
        }
        return groups;
    }

    private long insertAt(String name, int position) {
        // insertCategory takes a cursor over the current groups, and the cursor is closed here
        // once it has been used.
        Cursor cursor = database.getCategoriesCursor();
        long id = database.insertCategory(name, position, cursor);
        cursor.close();
        return id;
    }

    @Test
    public void groupPositionsStayInOrderOnInsertMoveAndDelete() {
        long a = insertAt("A", 1);
        insertAt("B", 2);
        long c = insertAt("C", 3);
        // Inserting D at 2 pushes B and C down by one: A1, D2, B3, C4.
        insertAt("D", 2);
        assertEquals(List.of("A1", "D2", "B3", "C4"), groups());

        Cursor cursor = database.getCategoriesCursor();
        // Moving C from 4 to 1 shifts the groups that were at 1 to 3 down by one.
        database.updateCategory(String.valueOf(c), "C", 4, 1, cursor);
        cursor.close();
        assertEquals(List.of("C1", "A2", "D3", "B4"), groups());

        // Apple is put in group A, and after A is deleted the first active item of list 1 is
        // expected to have group id "0".
        database.insertNewLisItem("Apple", String.valueOf(a), 2, 0, 1);
        database.deleteCategory(String.valueOf(a));
        assertEquals(List.of("C1", "D2", "B3"), groups());
        assertEquals("0", database.getActiveListItems("1", null).get(0).getListItemCategoryId());

        // fixCategories appends E after the three remaining groups, at position 4.
        database.fixCategories("E");
        assertEquals(List.of("C1", "D2", "B3", "E4"), groups());
    }

    @Test
    public void aCollectionShowsOnlyItsListsOfTheAskedType() {
        database.insertNewList("Kept", 1, 4);
        database.insertNewList("Other", 2, 4);
        long archived = database.insertNewList("Archived", 3, 4);
        database.archiveList(String.valueOf(archived));
        // Mine's item ids name list 1, which is Kept, and the archived list, but not Other.
        database.insertNewCollection(new CollectionInfo(null, "Mine", "1," + archived));

        // Type 4 leaves out the archived member, type 6 returns only that member, and an unknown
        // collection id returns nothing.
        List<ListInfo> lists = database.getLists(4, "1", SortOptions.NEWEST_OLDEST);
        assertEquals(1, lists.size());
        assertEquals("Kept", lists.get(0).getListName());
        assertEquals("Archived", database.getLists(6, "1", SortOptions.NEWEST_OLDEST).get(0).getListName());
        assertTrue(database.getLists(4, "99", SortOptions.NEWEST_OLDEST).isEmpty());
    }
}
