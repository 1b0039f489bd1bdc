package com.norvino.list_maker.database;

import android.database.sqlite.SQLiteDatabase;

/**
 *  This class holds all the SqlLite table information for the list table
 */

public class ListTable {

	/////////////////////
	// Data Elements
	/////////////////////

	/** The Name for the list table **/
	private static final String kTableName = "list_table";

	/** The statement to create the list table **/
	private static final String kTableCreate =
			"create table " + kTableName + "(" +
					ListMakerDatabaseConstants.List.sListId + " integer primary key autoincrement, " +
					ListMakerDatabaseConstants.List.sListName + " text, " +
					ListMakerDatabaseConstants.List.sListDate + " integer, " +
					ListMakerDatabaseConstants.List.sListAttachedSort + " text, " +
					ListMakerDatabaseConstants.List.sListType + " integer, " +
					ListMakerDatabaseConstants.List.sListExtra + " text " +
					");";

	/////////////////////
	// Database Calls
	/////////////////////

	/**
	 * Is called from ListMakerDatabaseHelper when creating the table
	 * @param database
	 */

	public static void onCreate(SQLiteDatabase database) {
		try {
			// Dates are stored as integers, which updateListTable fills with milliseconds.
			// Failures are printed and ignored.
			database.execSQL(kTableCreate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Is called from ListMakerDatabaseHelper when upgrading the table
	 * @param database
	 * @param oldVersion
	 * @param newVersion
	 */

	public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Dropping loses every list. updateListTable buffers the rows before calling this and
		// reinserts them afterwards.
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
			// An unmarked transaction rolls back the drop when it ends.
			if (success) {
				database.setTransactionSuccessful();
			}
			database.endTransaction();
		}
	}
}
