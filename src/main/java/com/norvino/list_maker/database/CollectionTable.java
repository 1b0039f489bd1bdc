package com.norvino.list_maker.database;

import android.database.sqlite.SQLiteDatabase;

/**
 *  This class holds all the SqlLite table information for the Collection table
 */
public class CollectionTable {

    //////////////////////
    // Data Constants
    //////////////////////

    /***
     * The Name for the collection table
     */
    private static final String kTableName = "collection_table";

    /***
     * The statement to create the collection table
     */
    private static final String kTableCreate =
            "create table " + kTableName + "(" +
                    ListMakerDatabaseConstants.Collection.sCollectionId + " integer primary key autoincrement, " +
                    ListMakerDatabaseConstants.Collection.sCollectionName + " text, " +
                    ListMakerDatabaseConstants.Collection.sCollectionItemIds + " text);";

    //////////////////////
    // Database calls
    //////////////////////

    /***
     * Is called from ListMakerDatabaseHelper when creating the table
     * @param database is the database being used by table
     */

    public static void onCreate(SQLiteDatabase database) {

        try {
            // A collection's item ids are kept together in one text column. Failures, such as the
            // table already existing, are printed and ignored.
            database.execSQL(kTableCreate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * Is called from ListMakerDatabaseHelper when upgrading the table
     * @param database is the database being used by table
     * @param oldVersion
     * @param newVersion
     */

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        // Every collection row is lost here. The helper's version 6 step calls onCreate, not this
        // method.
        if (newVersion > oldVersion) {
            boolean success = true;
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
            // Only a failed DROP clears success, because onCreate catches its own errors.
            if (success) {
                database.setTransactionSuccessful();
            }
            database.endTransaction();
        }
    }
}
