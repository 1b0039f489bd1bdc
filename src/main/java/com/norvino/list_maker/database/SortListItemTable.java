/*
 * Defines a SQLite table holding an item category id, an item position and a list id per row, and
 * builds or rebuilds it. onCreate runs the create statement and only prints a failure. When the
 * version rises, onUpgrade drops and recreates the table inside one transaction, so its existing
 * rows are discarded.
 */
package com.norvino.list_maker.database;

import android.database.sqlite.SQLiteDatabase;

public class SortListItemTable {

	private static final String kTableName = "sort_list_item_name";

	private static final String kTableCreate =
			"create table " + kTableName + "(_id integer primary key autoincrement, item_category_id text" +
					", item_position integer, list_id text );";

	public static void onCreate (SQLiteDatabase database) {
		try {
			database.execSQL(kTableCreate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onUpgrade (SQLiteDatabase database, int oldVersion, int newVersion) {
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
			// The transaction is committed only if the drop did not throw; otherwise
			// endTransaction rolls it back and the old table stays.
			if (successUpgrade)
				database.setTransactionSuccessful ();
			database.endTransaction ();
		}
	}
}
