package com.norvino.list_maker.database;

import android.database.sqlite.SQLiteDatabase;

/**
 *  This class holds all the SqlLite table information for auto completing edit text
 *  
 *  You are required to specify the Table Name and Create information
 */

public class AutoCompleteItemTable {

    /////////////////
    // Data Members
    /////////////////

    /***
     * The Name for the auto complete item table
     */
    private static final String kTableName = "auto_item_name";

    /***
     * The statement to create the auto complete item table
     */
    private static final String kTableCreate =
            "create table " + kTableName + "(" +
                    ListMakerDatabaseConstants.AutoCompleteItem.sAutoItemId + " integer primary key autoincrement, " +
                    ListMakerDatabaseConstants.AutoCompleteItem.sAutoItemName + " text, " +
                    ListMakerDatabaseConstants.AutoCompleteItem.sAutoItemCategory + " text, " +
                    "UNIQUE(" + ListMakerDatabaseConstants.AutoCompleteItem.sAutoItemName + ") ON CONFLICT REPLACE);";

    /////////////////
    // Database call backs
    /////////////////

    /***
     * Is called from ListMakerDatabaseHelper when creating the table
     * @param database is the database being used by table
     */
    public static void onCreate(SQLiteDatabase database) {
        try {
            // The UNIQUE name constraint uses ON CONFLICT REPLACE, so inserting a name that
            // already exists replaces that row instead of failing. Errors here, such as the table
            // already existing, are only printed.
            database.execSQL(kTableCreate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Is called from ListMakerDatabaseHelper when upgrading the table
     *
     * @param database is the database being used by table
     * @param oldVersion is the current database version
     * @param newVersion is the version that will be set
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        // Dropping the table discards every auto-complete entry. Nothing is copied across.
        if (newVersion > oldVersion) {
            boolean success = true;
            // If this runs nested in another transaction and is not marked successful, the outer
            // transaction also rolls back when it ends.
            database.beginTransaction();
            try {
                //Drop the table
                database.execSQL("DROP TABLE IF EXISTS " + kTableName);
                //In with the new
                onCreate(database);
            } catch (Exception e) {
                success = false;
                e.printStackTrace();
            }
            // onCreate catches its own errors, so only a failed DROP leaves success false and
            // rolls the drop back.
            if (success) {
                database.setTransactionSuccessful();
            }
            database.endTransaction();
        }
    }

}
