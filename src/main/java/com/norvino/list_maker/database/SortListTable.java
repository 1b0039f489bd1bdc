/*
 * Defines a SQLite table of list names keyed by an autoincrement id, and builds or rebuilds it.
 * onCreate runs the create statement and only prints a failure. onUpgrade drops and recreates the
 * table in one transaction when the version rises, which discards every stored name.
 */
package com.norvino.list_maker.database;

import android.database.sqlite.SQLiteDatabase;

public class SortListTable {

    private static final String kTableName = "sort_list_table";

    private static final String kTableCreate =
            "create table " + kTableName + "(_id integer primary key autoincrement, list_name text );";

    public static void onCreate (SQLiteDatabase database) {
        try {
            database.execSQL(kTableCreate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onUpgrade (SQLiteDatabase database, int oldVersion, int newVersion) {
        // An equal or lower new version leaves the table and its rows untouched.
        if (newVersion > oldVersion) {
            boolean successUpgrade = true;
            database.beginTransaction ();
            try {
                database.execSQL ("DROP TABLE IF EXISTS " + kTableName);
                onCreate (database);
            } catch (Exception e) {
                successUpgrade = false;
                e.printStackTrace ();
            }
            // Without setTransactionSuccessful, endTransaction rolls the drop back, so a failed
            // drop keeps the old table.
            if (successUpgrade)
                database.setTransactionSuccessful ();
            database.endTransaction ();
        }
    }
}
