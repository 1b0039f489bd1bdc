package com.norvino.list_maker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 *  This class helps open, create, and upgrade the database file.
 *
 */

public class ListMakerDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Only the version 4 upgrade step sets this, and this class never resets it. Being static, it
     * can be read without a helper instance.
     */
    public static boolean mJustUpdatedToV4 = false;

    //Database Version
    public static final int kDatabaseVersion = 6;

    ////////////////////////////////
    // Data members
    ////////////////////////////////

    private ArrayList<ContentValues> mListValues;


    ////////////////////////////////
    // Constructor
    ////////////////////////////////

    public ListMakerDatabaseHelper(Context context) {
        // Passing kDatabaseVersion makes SQLiteOpenHelper call onCreate on a new install and
        // onUpgrade when an older file is opened. Raising it needs a matching case in onUpgrade.
        super(context, ListMakerDatabaseConstants.sDatabase, null, kDatabaseVersion);
        mListValues = new ArrayList<ContentValues>();
    }

    ////////////////////////////////
    // Database Callbacks
    ////////////////////////////////

    /**
     * onCreate is called when the database is created
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        // A fresh install runs only these creates and never the upgrade steps, so each create
        // statement must already hold the latest columns.
        CategoryTable.onCreate(database);
        CollectionTable.onCreate(database);
        ListTable.onCreate(database);
        ListItemTable.onCreate(database);
        SortListTable.onCreate(database);
        SortListItemTable.onCreate(database);
        AutoCompleteItemTable.onCreate(database);
    }

    /**
     * The onUpgrade method is called when the database version has changed.
     *
     * Each version step between the old and the new version is applied in order,
     * so it handles incremental changes.
     */

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        if (newVersion > oldVersion) {
            // One transaction covers every step. The table classes open nested transactions, and
            // if any of them is left unmarked, this outer one rolls back at endTransaction.
            database.beginTransaction();
            // Steps run from oldVersion + 1 up to newVersion, so upgrading from 3 to 6 runs cases
            // 4, 5 and 6 in that order. The i++ in the switch advances the loop, and values with
            // no case are skipped.
            for (int i = oldVersion + 1; i <= newVersion;) {
                switch (i++) {
                    case 2:
                        //Migrate information from list_table into a list value so it can be reinserted onto the table.
                        updateListTable(database, oldVersion, newVersion);
                        continue;
                    case 3 :
                        // Add auto item list for auto completion
                        AutoCompleteItemTable.onCreate(database);
                        // Existing list item names seed the auto-complete table right after it is
                        // created.
                        updateAutoListItem(database);
                        continue;
                    case 4 :
                        // Add a position in category table for ordering the categories
                        database.execSQL("ALTER TABLE " + ListMakerDatabaseConstants.Category.sTableName +
                                " ADD COLUMN " + ListMakerDatabaseConstants.Category.sCategoryPosition +
                                " INTEGER DEFAULT 0");
                        // Set flags so when this database opens it can update position based off name
                        mJustUpdatedToV4 = true;
                        // Existing categories all get position 0 from the column default. The flag
                        // records that real positions are still to be assigned.
                        continue;
                    case 5 :
                        // Add new column for position in the list item table to order the items
                        database.execSQL("ALTER TABLE " + ListMakerDatabaseConstants.ListItem.sTableName +
                                " ADD COLUMN " + ListMakerDatabaseConstants.ListItem.sListItemPosition +
                                " INTEGER DEFAULT 0");
                        // Existing list items get position 0 from the column default.
                        continue;
                    case 6 :
                        //Add new table for collection information
                        CollectionTable.onCreate(database);
                        continue;
                }
            }

            database.setTransactionSuccessful();
            database.endTransaction();
        } else {
            onCreate(database);
        }
    }
    ////////////////////////////////
    // Database Helpers
    ////////////////////////////////

    /*** When the table is upgraded to version 2 this method gets
     * all the information in the old list table and migrates it into a list
     * of content values, recreates the table, and then inserts all
     * the old values into the new table.
     *
     * The old date strings are converted to milliseconds; if a date
     * can't be parsed the current time is used.
     */

    private void updateListTable(SQLiteDatabase database, int oldVersion, int newVersion) {

        // The old table is read with the pre-version-2 columns, since the new ones do not exist
        // yet.
        Cursor tempCursor = database.query(ListMakerDatabaseConstants.List.sTableName, ListMakerDatabaseConstants.List.sPreUpgradeColumns, null, null, null, null,
                null);
        mListValues = new ArrayList<ContentValues>();

        // Taken once, so every unreadable date in this run gets the same time.
        long currentTime = System.currentTimeMillis();

        if (tempCursor != null) {
            if (tempCursor.moveToFirst()) {
                try {
                    database.beginTransaction();
                    // Old dates are text in MM/dd/yy form. The US locale fixes parsing regardless
                    // of device language. Results are in the device's time zone, and a two-digit
                    // year is placed within 80 years before to 20 years after now.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);
                    do {
                        //Create the ContentValues and get the necessary info
                        ContentValues tempValues = new ContentValues();
                        int tempId = tempCursor.getInt(tempCursor.getColumnIndex(ListMakerDatabaseConstants.List.sListId));
                        tempValues.put(ListMakerDatabaseConstants.List.sListId, tempId);
                        String tempName = tempCursor.getString(tempCursor.getColumnIndex(ListMakerDatabaseConstants.List.sListName));
                        tempValues.put(ListMakerDatabaseConstants.List.sListName, tempName);
                        int tempType = tempCursor.getInt(tempCursor.getColumnIndex(ListMakerDatabaseConstants.List.sListType));
                        tempValues.put(ListMakerDatabaseConstants.List.sListType, tempType);

                        //We have to format the date also
                        try {
                            String tempDate = tempCursor.getString(tempCursor.getColumnIndex(ListMakerDatabaseConstants.List.sListDate));
                            // A null date is left out, so the reinserted row has no date.
                            if (tempDate != null) {
                                tempValues.put(ListMakerDatabaseConstants.List.sListDate, dateFormat.parse(tempDate).getTime());
                            }
                        } catch (Exception e) {
                            // Any parse failure stores the current time instead.
                            tempValues.put(ListMakerDatabaseConstants.List.sListDate, currentTime);
                            Log.e("Helper", "failed: " + e.toString());
                        }
                        mListValues.add(tempValues);
                    } while (tempCursor.moveToNext());
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    Log.e("Helper", "failed outside: " + e.toString());
                } finally {
                    database.endTransaction();
                    tempCursor.close();
                }
            } else {
                tempCursor.close();
            }
        }

        // This must come after the rows are buffered, because it drops the list table and
        // recreates it with the new columns.
        ListTable.onUpgrade(database, oldVersion, newVersion);

        if (mListValues.size() > 0) {
            //Put the old values back into the upgraded table
            for (ContentValues temp : mListValues) {
                // Rows keep their original _id, so list items still point at the same lists. The
                // new list_sorter and list_extra columns stay null.
                database.insert(ListMakerDatabaseConstants.List.sTableName, null, temp);
            }
        }
    }

    /**
     * Copies every list item's name and category into the auto-complete table inside its own
     * nested transaction.
     */
    private void updateAutoListItem(SQLiteDatabase database) {
        try {
            database.beginTransaction();
            Cursor tempCursor = database.query(ListMakerDatabaseConstants.ListItem.sTableName,
                                               new String[]{ListMakerDatabaseConstants.ListItem.sListItemName, ListMakerDatabaseConstants.ListItem.sListItemCategory},
                                               null , null, null, null, null);
            
            if(tempCursor != null && tempCursor.moveToFirst()){
                do{
                    ContentValues tempValues = new ContentValues();
                    tempValues.put(ListMakerDatabaseConstants.AutoCompleteItem.sAutoItemName, 
                            tempCursor.getString(tempCursor.getColumnIndex(ListMakerDatabaseConstants.ListItem.sListItemName)));
                    
                    tempValues.put(ListMakerDatabaseConstants.AutoCompleteItem.sAutoItemCategory, 
                            tempCursor.getInt(tempCursor.getColumnIndex(ListMakerDatabaseConstants.ListItem.sListItemCategory)));

                    // Because of the unique name constraint, a name that is already present
                    // replaces the earlier row, so the last item with that name wins.
                    database.insert(ListMakerDatabaseConstants.AutoCompleteItem.sTableName, null, tempValues);

                }while(tempCursor.moveToNext());
            }
            if (tempCursor != null) {
                tempCursor.close();
            }
            // This is also reached when the cursor is null or empty, which leaves the table empty.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("DatabaseHelper", "Failed to update auto list item");
        } finally {
            //Close the database transaction
            database.endTransaction();
        }
    }
}
