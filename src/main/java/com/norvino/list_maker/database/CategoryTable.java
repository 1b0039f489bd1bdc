package com.norvino.list_maker.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * This class holds all the SqlLite table information for the category table
 * 
 */

public class CategoryTable {

	/**** Database Constants ****/

	/*** The Name for the category table ***/
	private static final String kTableName = "category_table";

	/*** The statement to create the category table ***/
	private static final String kTableCreate =
			"create table " + kTableName + "(" +
					ListMakerDatabaseConstants.Category.sCategoryId + " integer primary key autoincrement, " +
					ListMakerDatabaseConstants.Category.sCategoryName + " text, " +
					ListMakerDatabaseConstants.Category.sCategoryPosition + " integer " +
					");";


	/********************
	 * Database call backs
	 ********************/

	/***
	 * Is called from ListMakerDatabaseHelper when creating the table
	 * @param database is the database being used by table
	 */

	public static void onCreate(SQLiteDatabase database) {

		try {
			// The table is created with the position column already in place, so a fresh install
			// never needs the version 4 ALTER. Failures are printed and otherwise ignored.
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

		// Drops and recreates the table, which discards all categories and their positions.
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
			// Without this mark, endTransaction rolls back the drop.
			if (success) {
				database.setTransactionSuccessful();
			}
			database.endTransaction();
		}
	}

}
