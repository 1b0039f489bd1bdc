package com.norvino.list_maker.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the SQLite table information for list items. list_id links each item to its list, and the
 * category is stored in the column named by sListItemCategory.
 */
public class ListItemTable {

	/////////////////////
	//Data Members
	/////////////////////

	/*** The Name for the list item table ***/
	private static final String kTableName = "list_item_name";

	/*** The statement to create the list item table ***/
	private static final String kTableCreate = 
			"create table " + kTableName + "(" + 
					ListMakerDatabaseConstants.ListItem.sListItemId + " integer primary key autoincrement, " + 
					ListMakerDatabaseConstants.ListItem.sListItemName + " text, " + 
					ListMakerDatabaseConstants.ListItem.sListItemCategory + " text, " + 
					ListMakerDatabaseConstants.ListItem.sListItemPosition + " integer, " + 
					ListMakerDatabaseConstants.ListItem.sListItemIsChecked + " integer, " + 
					ListMakerDatabaseConstants.ListItem.sListItemListId + " text " + 
					");";

	/////////////////////
	//Database CallBacks
	//
	//Information on callbacks is given
	//below when they are used
	/////////////////////

	/***
	 * Is called from ListMakerDatabaseHelper when creating the table
	 * @param database is the database being used by table
	 */

	public static void onCreate(SQLiteDatabase database) {

		try {
			// Failures are printed and ignored.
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

		// Drops all list items. Nothing in this method copies them across.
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
			// Leaving the transaction unmarked rolls back the drop when endTransaction runs.
			if (success) {
				database.setTransactionSuccessful();
			}
			database.endTransaction();
		}
	}

}
