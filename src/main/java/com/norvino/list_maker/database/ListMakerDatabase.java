package com.norvino.list_maker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.norvino.list_maker.Constants;
import com.norvino.list_maker.model.AutoCompleteInfo;
import com.norvino.list_maker.model.AutoCompleteModel;
import com.norvino.list_maker.model.CategoryInfo;
import com.norvino.list_maker.model.CollectionInfo;
import com.norvino.list_maker.model.ListInfo;
import com.norvino.list_maker.model.ListItem;
import com.norvino.list_maker.tools.SortOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps one writable SQLiteDatabase. open() must be called before any other method, since
 * mDatabase is unset until then.
 */
public class ListMakerDatabase {
  private final Context mContext;

  private ListMakerDatabaseHelper mHelper;
  private SQLiteDatabase          mDatabase;

  public ListMakerDatabase(Context context) {
    mContext = context;
  }

  /**
   * Builds a new helper on every call. getWritableDatabase can throw SQLException. Returns this so
   * construction and opening can be chained.
   */
  public ListMakerDatabase open() throws SQLException {
    mHelper = new ListMakerDatabaseHelper(mContext);
    mDatabase = mHelper.getWritableDatabase();
    return this;
  }

  /**
   * Closes the helper and with it the database. Call open() again before further use.
   */
  public void close() {
    mHelper.close();
  }

  /**
   * @return an array list with all the rows in the collection table
   */
  public ArrayList<CollectionInfo> getCollections() {
    ArrayList<CollectionInfo> list = new ArrayList<>();

    // sort order
    String sortOrder = "collection_name ASC";

    // run the query
    Cursor cursor = mDatabase.query("collection_table", ListMakerDatabaseConstants.Collection.sColumns, null, null,
        null, null, sortOrder);

    if (cursor != null) {

      if (cursor.moveToFirst()) {
        do {
          // transfer data from cursor to list object (list item)
          CollectionInfo collectionInfo = new CollectionInfo();
          collectionInfo.setCollectionName(cursor.getString(cursor.getColumnIndex("collection_name")));
          collectionInfo.setCollectionId(cursor.getString(cursor.getColumnIndex("_id")));
          collectionInfo.setItemIds(cursor.getString(cursor.getColumnIndex("item_ids")));

          // add the list into the array list
          list.add(collectionInfo);

        } while (cursor.moveToNext());
      }

      // always close the cursor
      cursor.close();
    }

    return list;
  }

  /**
   * gets specific collection
   * 
   * @param collectionId
   *          id to get
   * @return a collection info
   */
  public CollectionInfo getCollection(String collectionId) {
    CollectionInfo collectionInfo = null;
    // selection = where
    String selection = "_id = ?";

    // where args
    String[] selectionArgs = { collectionId };

    // run the query
    Cursor cursor = mDatabase.query("collection_table", ListMakerDatabaseConstants.Collection.sColumns, selection,
        selectionArgs, null, null, null);

    // Returns null when no row matches the id.
    if (cursor != null && cursor.moveToFirst()) {
      collectionInfo = new CollectionInfo();

      collectionInfo.setCollectionName(cursor.getString(cursor.getColumnIndex("collection_name")));
      collectionInfo.setCollectionId(cursor.getString(cursor.getColumnIndex("_id")));
      collectionInfo.setItemIds(cursor.getString(cursor.getColumnIndex("item_ids")));
    }

    // always close the cursor, found or not
    if (cursor != null) {
      cursor.close();
    }

    return collectionInfo;
  }

  /**
   * inserts a new collection
   * 
   * @param collectionInfo
   *          collection to insert
   * @return index of the item that was added
   */
  public long insertNewCollection(CollectionInfo collectionInfo) {
    ContentValues values = new ContentValues();
    values.put("collection_name", collectionInfo.getCollectionName());
    // getLists splices this string verbatim into an IN (...) clause, so it has to stay a
    // comma-separated list of list ids. Returns the new row id, or -1 if the insert fails.
    values.put("item_ids", collectionInfo.getItemIdsAsString());
    return mDatabase.insert("collection_table", null, values);
  }

  /**
   * updates an existing collection
   * 
   * @param collectionInfo
   *          collection containing data
   * @return number of rows affected
   */
  public long updateCollection(CollectionInfo collectionInfo) {
    // A null collection returns 0 without touching the database. Name and item ids are both
    // overwritten.
    if (collectionInfo != null) {
      // item to be updated
      ContentValues values = new ContentValues();

      // put in all the values we may wanna change
      values.put("collection_name", collectionInfo.getCollectionName());
      values.put("item_ids", collectionInfo.getItemIdsAsString());

      String where = "_id = ?";

      String[] whereArgs = { collectionInfo.getCollectionId() };

      return mDatabase.update("collection_table", values, where, whereArgs);
    }
    return 0;
  }

  /**
   * deletes an existing collection
   * 
   * @param collectionId
   *          item to delete
   */
  public void deleteCollection(String collectionId) {
    // A null or empty id is a no-op.
    if (!TextUtils.isEmpty(collectionId)) {
      String where = "_id = ?";

      String[] whereArgs = { String.valueOf(collectionId) };

      mDatabase.delete("collection_table", where, whereArgs);
    }
  }

  /**
   * inserts a new category
   * 
   * @param position
   *          index of where the category is going
   * @param categoryName
   *          name
   * 
   * @return index of the item that was added
   */
  public long insertCategory(String categoryName, int position, Cursor cursor) {
    int i = 0;
    long catId = 0;
    // Shifts and insert share one transaction. An exception rolls back every shift and leaves
    // catId at 0, while a plain insert failure returns -1. The cursor is not closed here; the
    // caller owns it.
    try {
      mDatabase.beginTransaction();

      // update all other items' positions
      if (cursor != null && cursor.moveToPosition(position - 1)) {
        do {
          i++;
          ContentValues values = new ContentValues();

          // put in all the values we may wanna change
          values.put("category_name", cursor.getString(cursor.getColumnIndex("category_name")));
          values.put("position", position + i);

          String where = "_id = ?";

          String[] whereArgs = { cursor.getString(cursor.getColumnIndex("_id")) };
          mDatabase.update("category_table", values, where, whereArgs);
        } while (cursor.moveToNext());
      }

      // insert the category
      ContentValues values = new ContentValues();
      values.put("category_name", categoryName);
      values.put("position", position);
      catId = mDatabase.insert("category_table", null, values);
      mDatabase.setTransactionSuccessful();
    } catch (Exception e) {
      Log.e("Database", "Failed to create category");
    } finally {
      mDatabase.endTransaction();
    }

    return catId;
  }

  public void updateCategoriesOrder(ArrayList<CategoryInfo> categoryInfos) {
    try {
      mDatabase.beginTransaction();

      // Rewrites positions as 1..n in list order. Example: [C, A, B] gives C=1, A=2, B=3. All
      // updates commit together or not at all.
      for (int i = 1; i <= categoryInfos.size(); i++) {
        ContentValues values = new ContentValues();
        values.put("position", i);
        String where = "_id = ?";
        String[] whereArgs = { categoryInfos.get(i - 1).getCategoryId() };
        mDatabase.update("category_table", values, where, whereArgs);
      }

      mDatabase.setTransactionSuccessful();
    } catch (Exception e) {
      Log.e("Database", "Failed to update category");
    } finally {
      mDatabase.endTransaction();
    }
  }

  public void updateListItemAscendingOrder(ArrayList<ListItem> listItems) {
    try {
      mDatabase.beginTransaction();
      // Item positions become 1..n in list order, in one transaction.
      for (int i = 1; i <= listItems.size(); i++) {
        ContentValues values = new ContentValues();
        values.put("position", i);
        String where = "_id = ?";
        String[] whereArgs = { listItems.get(i - 1).getListItemId() };

        mDatabase.update("list_item_name", values, where, whereArgs);
      }

      mDatabase.setTransactionSuccessful();
    } catch (Exception e) {
      Log.e("Database", "Failed to update list item");
    } finally {
      mDatabase.endTransaction();
    }
  }

  public void updateListItemDescendingOrder(ArrayList<ListItem> listItems) {
    try {
      mDatabase.beginTransaction();
      // The first item gets n and the last gets 1. Example: three items get 3, 2, 1. j is
      // decremented only after its value is put.
      int j = listItems.size();
      for (int i = 1; i <= listItems.size(); i++) {
        ContentValues values = new ContentValues();
        values.put("position", j);
        String where = "_id = ?";
        j--;
        String[] whereArgs = { listItems.get(i - 1).getListItemId() };

        mDatabase.update("list_item_name", values, where, whereArgs);
      }

      mDatabase.setTransactionSuccessful();
    } catch (Exception e) {
      Log.e("Database", "Failed to update list item");
    } finally {
      mDatabase.endTransaction();
    }
  }

  /**
   * updates a category with a new position
   * 
   * @param categoryId
   * @param categoryName
   * @param oldPosition
   * @param newPosition
   * 
   * @return the id of the category
   */
  public long updateCategory(String categoryId, String categoryName, int oldPosition, int newPosition, Cursor cursor) {

    // Moves one category from oldPosition to newPosition and shifts the rows in between by one.
    // The cursor must be ordered by position (as from getCategoriesCursor), with positions equal
    // to cursor index + 1, so index startIndex - 1 holds the row at startIndex.
    try {
      mDatabase.beginTransaction();

      // Moving down (to a higher number) shifts the rows in between up by one; moving up shifts
      // them down by one. Example: old 2, new 4 over rows 1..5 gives moved row 4, old 3 to 2, old
      // 4 to 3. Old 4, new 2 gives old 2 to 3, old 3 to 4, moved row 2.
      boolean goDown = oldPosition < newPosition;
      int startIndex = goDown ? oldPosition : newPosition;
      int endIndex = goDown ? newPosition : oldPosition;
      // update all other items' positions
      if (cursor != null && cursor.moveToPosition(startIndex - 1)) {
        int position;
        do {
          ContentValues values = new ContentValues();
          position = cursor.getInt(cursor.getColumnIndex("position"));
          String where = "_id = ?";
          String id = cursor.getString(cursor.getColumnIndex("_id"));
          String[] whereArgs = { id };
          if (categoryId.equals(id)) {
            values.put("category_name", categoryName);
            values.put("position", newPosition);
          } else {
            values.put("position", goDown ? position - 1 : position + 1);
          }

          mDatabase.update("category_table", values, where, whereArgs);
        } while (cursor.moveToNext() && position < endIndex);
      }
      mDatabase.setTransactionSuccessful();
    } catch (Exception e) {
      Log.e("Database", "Failed to create category");
    } finally {
      mDatabase.endTransaction();
    }

    // Returns the given id whether or not the transaction committed. A non-numeric id throws
    // NumberFormatException here, outside the try.
    return Long.parseLong(categoryId);
  }

  /**
   * fix the categories
   * 
   * @param categoryName
   *          category name
   * 
   * @return index of the item that was added
   */
  public long fixCategories(String categoryName) {
    // count ends as the position of the last row in position order, so the new category goes right
    // after it. With no categories it gets position 1. Each existing row's position is written
    // back unchanged.
    int count = 0;
    long catId = 0;
    try {
      mDatabase.beginTransaction();

      // get all categories
      Cursor cursor = getCategoriesCursor();

      if (cursor != null && cursor.moveToFirst()) {
        do {
          ContentValues values = new ContentValues();
          count = cursor.getInt(cursor.getColumnIndex("position"));
          String where = "_id = ?";

          String[] whereArgs = { cursor.getString(cursor.getColumnIndex("_id")) };

          values.put("position", count);
          mDatabase.update("category_table", values, where, whereArgs);
        } while (cursor.moveToNext());
      }
      if (cursor != null) {
        cursor.close();
      }

      // insert the category after the last one
      ContentValues values = new ContentValues();
      values.put("category_name", categoryName);
      values.put("position", count + 1);
      catId = mDatabase.insert("category_table", null, values);
      mDatabase.setTransactionSuccessful();
    } catch (Exception e) {
      Log.e("Database", "Failed to create category");
    } finally {
      mDatabase.endTransaction();
    }

    return catId;
  }

  /**
   * deletes an existing category
   * 
   * @param categoryId
   *          item to delete
   * @return number of rows affected
   */
  public long deleteCategory(String categoryId) {
    long result = 0;
    // A null id returns 0 without starting a transaction.
    if (categoryId != null) {
      try {
        mDatabase.beginTransaction();

        boolean deletedItem = false;

        // sort order
        String sortOrder = "position asc";

        // get all categories
        Cursor cursor = mDatabase.query("category_table", ListMakerDatabaseConstants.Category.sColumns, null, null,
            null, null, sortOrder);

        if (cursor != null && cursor.moveToFirst()) {
          do {
            String sortId = cursor.getString(cursor.getColumnIndex("_id"));

            // Every category after the deleted one moves up one, so positions stay gapless. The
            // flag is set after this check, so the deleted row itself is not shifted. Example:
            // deleting B from A1, B2, C3 leaves C at 2.
            if (deletedItem) {
              // update the index
              int index = cursor.getInt(cursor.getColumnIndex("position"));

              ContentValues values = new ContentValues();
              values.put("position", index - 1);
              String where = "_id = ?";

              String[] whereArgs = { sortId };
              mDatabase.update("category_table", values, where, whereArgs);
            }

            if (sortId.equals(categoryId)) {
              deletedItem = true;
            }

          } while (cursor.moveToNext());
        }
        if (cursor != null) {
          cursor.close();
        }

        // delete the category
        // string where
        String where = "_id = ?";

        String[] whereArgs = { categoryId };

        result = mDatabase.delete("category_table", where, whereArgs);

        // UNCATEGORIZE list items
        ContentValues cv = new ContentValues();
        cv.put("item_date", "0");
        String[] args = { categoryId };
        mDatabase.update("list_item_name", cv, "item_date = ?", args);

        mDatabase.setTransactionSuccessful();
      } catch (Exception e) {
        Log.e("Database", "Failed to create category");
      } finally {
        mDatabase.endTransaction();
      }
    }

    return result;
  }

  public String getCategoryForId(String categoryId) {
    String categoryName = "";

    // A null id is looked up as "0". When no row matches, the name stays "".
    if (categoryId == null)
      categoryId = "0";

    // query
    String selection = "_id = ?";
    String[] selectionArgs = { categoryId };
    Cursor categoryCursor = mDatabase.query("category_table", ListMakerDatabaseConstants.Category.sColumns, selection,
        selectionArgs, null, null, null);

    if (categoryCursor != null) {
      if (categoryCursor.moveToFirst()) {
        categoryName = categoryCursor.getString(categoryCursor.getColumnIndex("category_name"));
      }

      categoryCursor.close();
    }

    return categoryName;

  }

  public String getIdForCategoryName(String categoryName) {
    String categoryId = "";
    // A null or empty name returns "" without touching the database.
    if (!TextUtils.isEmpty(categoryName)) {
      // query
      String selection = "category_name = ?";
      String[] selectionArgs = { categoryName };

      Cursor categoryCursor = mDatabase.query("category_table", ListMakerDatabaseConstants.Category.sColumns,
          selection, selectionArgs, null, null, null);

      if (categoryCursor != null) {
        if (categoryCursor.moveToFirst()) {
          categoryId = categoryCursor.getString(categoryCursor.getColumnIndex("_id"));
        }

        categoryCursor.close();
      }

      if (TextUtils.isEmpty(categoryId)) {
        // An unknown name is created at the end (count + 1) with no shifting, since the cursor is
        // null. A failed insert gives "0" or "-1" instead of "".
        categoryId = String.valueOf(this.insertCategory(categoryName, this.getCategoryCount() + 1, null));
      }
    }

    return categoryId;
  }

  public int getCategoryCount() {
    Cursor categoryCursor = mDatabase.query("category_table", ListMakerDatabaseConstants.Category.sColumns, null,
        null, null, null, null);

    if (categoryCursor != null) {
      int count = categoryCursor.getCount();
      categoryCursor.close();
      return count;
    }
    return 0;
  }

  /**
   * @return an array list with all the rows in the category table
   */
  public ArrayList<CategoryInfo> getCategories() {
    ArrayList<CategoryInfo> list = new ArrayList<>();

    // run the query
    Cursor cursor = mDatabase
        .query("category_table", ListMakerDatabaseConstants.Category.sColumns, null, null, null, null, null);

    if (cursor != null) {

      if (cursor.moveToFirst()) {
        do {
          // transfer data from cursor to list object (list item)
          CategoryInfo categoryInfo = new CategoryInfo();
          categoryInfo.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
          categoryInfo.setCategoryId(cursor.getString(cursor.getColumnIndex("_id")));
          categoryInfo.setCategoryPosition(cursor.getInt(cursor.getColumnIndex("position")));

          // add the list into the array list
          list.add(categoryInfo);

        } while (cursor.moveToNext());
      }

      // always close the cursor
      cursor.close();
    }

    return list;
  }

  /**
   * @return an array list with all the rows in the category table
   */
  public ArrayList<CategoryInfo> getSortedCategories() {
    ArrayList<CategoryInfo> list = new ArrayList<>();

    String sortOrder = "position asc";
    // run the query
    Cursor cursor = mDatabase
        .query("category_table", ListMakerDatabaseConstants.Category.sColumns, null, null, null, null, sortOrder);

    if (cursor != null) {

      if (cursor.moveToFirst()) {
        do {
          // transfer data from cursor to list object (list item)
          CategoryInfo categoryInfo = new CategoryInfo();
          categoryInfo.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
          categoryInfo.setCategoryId(cursor.getString(cursor.getColumnIndex("_id")));
          categoryInfo.setCategoryPosition(cursor.getInt(cursor.getColumnIndex("position")));

          // add the list into the array list
          list.add(categoryInfo);

        } while (cursor.moveToNext());
      }

      // always close the cursor
      cursor.close();
    }

    return list;
  }

  /**
   * update all categories without position
   */
  public void updateCategoriesWithPosition() {
    ArrayList<CategoryInfo> categoryInfos = this.getCategories();

    // Only rows with position 0 are given one. i still advances past rows that already have a
    // position. Example: positions [0, 5, 0] become [1, 5, 3]. No transaction, so a failure
    // partway leaves earlier updates in place.
    if (categoryInfos != null && categoryInfos.size() > 0) {
      int i = 1;
      for (CategoryInfo categoryInfo : categoryInfos) {
        // update all without position
        if (categoryInfo.getCategoryPosition() == 0) {
          ContentValues values = new ContentValues();
          values.put("position", i);
          String where = "_id = ?";

          String[] whereArgs = { categoryInfo.getCategoryId() };
          mDatabase.update("category_table", values, where, whereArgs);
        }

        i++;
      }
    }
  }

  /**
   * Ordered by position, which insertCategory and updateCategory rely on. The caller must close
   * the cursor.
   */
  public Cursor getCategoriesCursor() {
    // sort order
    String sortOrder = "position asc";

    // run the query
    Cursor cursor = mDatabase
        .query("category_table", ListMakerDatabaseConstants.Category.sColumns, null, null, null, null, sortOrder);

    return cursor;
  }

  /**
   * inserts a new list
   * 
   * @param listName
   *          name (obvious)
   * @param listDate
   *          date in timestamp format
   * @return index of the list that was added
   */
  public long insertNewList(String listName, long listDate, int type) {
    ContentValues values = new ContentValues();
    values.put("list_name", listName);
    values.put("list_date", listDate);
    values.put("list_type", type);
    return mDatabase.insert("list_table", null, values);
  }

  /**
   * @param listId
   *          the id of the list in the database
   * @return a list
   */
  public ListInfo getList(String listId) {
    ListInfo listInfo = new ListInfo();

    // string where
    String where = "_id = ?";

    // where args
    String[] whereArgs = { listId };

    // sort order
    String sortOrder = "list_date DESC, _id DESC";

    // run the query
    Cursor cursor = mDatabase.query("list_table", ListMakerDatabaseConstants.List.sColumns, where, whereArgs, null,
        null, sortOrder);

    // When no row matches, an empty ListInfo is returned, never null.
    if (cursor != null && cursor.moveToFirst()) {
      // transfer data from cursor to list object (list)
      listInfo.setListId(cursor.getString(cursor.getColumnIndex("_id")));
      listInfo.setListName(cursor.getString(cursor.getColumnIndex("list_name")));
      listInfo.setListDate(cursor.getLong(cursor.getColumnIndex("list_date")));
      listInfo.setAttachedSort(cursor.getString(cursor.getColumnIndex("list_sorter")));
    }

    // close cursor, found or not
    if (cursor != null) {
      cursor.close();
    }

    return listInfo;
  }

  /**
   * @return an array list with all the rows in the list table
   */
  public ArrayList<ListInfo> getLists(int listType, SortOptions sortOption) {
    ArrayList<ListInfo> list = new ArrayList<>();

    String[] selectionArgs = { String.valueOf(Constants.sIsNotChecked), String.valueOf(listType) };

    // ItemCount counts each list's items whose item_is_checked is 2, the same value
    // getActiveListItems selects. Only the ORDER BY text is concatenated, and it comes from
    // getListOrderBy's fixed strings.
    String query = "SELECT List._id,List.list_name,List.list_date,List.list_sorter,(SELECT COUNT(Items._id) FROM "
        + "list_item_name as Items where Items.list_id = List._id AND item_is_checked = ?"
        + ") AS ItemCount FROM list_table AS List WHERE List.list_type = ?"
        + " ORDER BY " + this.getListOrderBy(sortOption);
    
    // run the query;
    Cursor cursor = mDatabase.rawQuery(query, selectionArgs);

    if (cursor != null) {

      if (cursor.moveToFirst()) {
        do {
          // transfer data from cursor to list object (list item)
          ListInfo listInfo = new ListInfo();
          listInfo.setListId(cursor.getString(cursor.getColumnIndex("_id")));
          listInfo.setListName(cursor.getString(cursor.getColumnIndex("list_name")));
          listInfo.setListDate(cursor.getLong(cursor.getColumnIndex("list_date")));
          listInfo.setAttachedSort(cursor.getString(cursor.getColumnIndex("list_sorter")));
          // Index 4 is ItemCount, the fifth selected column. Reordering the SELECT list breaks
          // this read.
          listInfo.setItemCount(cursor.getInt(4));

          // add the list into the array list
          list.add(listInfo);

        } while (cursor.moveToNext());
      }

      // always close the cursor
      cursor.close();
    }

    return list;
  }
  
  private String getListOrderBy(SortOptions sortOption) {
    String sortOrder = null;
    // A null option throws NullPointerException at the switch. _id is the tiebreaker, so lists
    // with equal dates or names keep a fixed order.
    switch (sortOption) {
    case OLDEST_NEWEST:
      sortOrder = "List.list_date ASC, List._id ASC";
      break;

    case ALPHABETICAL:
      sortOrder = "List.list_name ASC, List._id ASC";
      break;

    // default is newest to oldest sorting
    default:
      sortOrder = "List.list_date DESC, List._id DESC";
      break;
    }
    
    return sortOrder;
  }

  /**
   * @return an array list with all the rows in the list table
   */
  public ArrayList<ListInfo> getLists(int listType, String collectionId, SortOptions sortOption) {
    ArrayList<ListInfo> list = new ArrayList<>();

    CollectionInfo collectionInfo = getCollection(collectionId);
    // An unknown collection id yields an empty list without running the list query.
    if (collectionInfo != null) {
      String collectionString = collectionInfo.getItemIdsAsString();

      String[] selectionArgs = { String.valueOf(Constants.sIsNotChecked), String.valueOf(listType) };

      // The collection's id string is spliced verbatim into the IN (...) clause, so it has to be a
      // comma-separated list of list ids.
      String query = "SELECT List._id,List.list_name,List.list_date,List.list_sorter,(SELECT COUNT(Items._id) FROM "
          + "list_item_name as Items where Items.list_id = List._id AND item_is_checked = ?"
          + ") AS ItemCount FROM list_table AS List WHERE List.list_type = ? and _id in (" + collectionString
          + ") ORDER BY " + this.getListOrderBy(sortOption);
      
      // run the query;
      Cursor cursor = mDatabase.rawQuery(query, selectionArgs);

      if (cursor != null) {

        if (cursor.moveToFirst()) {
          do {
            // transfer data from cursor to list object (list item)
            ListInfo listInfo = new ListInfo();
            listInfo.setListId(cursor.getString(cursor.getColumnIndex("_id")));
            listInfo.setListName(cursor.getString(cursor.getColumnIndex("list_name")));
            listInfo.setListDate(cursor.getLong(cursor.getColumnIndex("list_date")));
            listInfo.setAttachedSort(cursor.getString(cursor.getColumnIndex("list_sorter")));
            listInfo.setItemCount(cursor.getInt(4));

            // add the list into the array list
            list.add(listInfo);

          } while (cursor.moveToNext());
        }

        // always close the cursor
        cursor.close();
      }
    }

    return list;
  }

  public long updateAttachedSortingList(String id, String sort) {
    if (id != null) {
      ContentValues values = new ContentValues();
      values.put("list_sorter", sort);
      // string where
      String where = "_id = ?";
      String[] whereArgs = { id };

      return mDatabase.update("list_table", values, where, whereArgs);
    }
    return 0;
  }

  public long updateListType(String id, int type) {
    if (id != null) {
      ContentValues values = new ContentValues();
      values.put("list_type", type);
      // string where
      String where = "_id = ?";
      String[] whereArgs = { id };

      return mDatabase.update("list_table", values, where, whereArgs);
    }
    return 0;
  }

  public long updateList(String listId, String listName, long listDate) {
    if (listId != null) {
      ContentValues values = new ContentValues();

      // An empty name or a date of 0 or less leaves that column unchanged. With neither given,
      // ContentValues is empty, which SQLiteDatabase.update rejects with IllegalArgumentException.
      if (!TextUtils.isEmpty(listName)) {
        values.put("list_name", listName);
      }

      if (listDate > 0) {
        values.put("list_date", listDate);
      }

      // string where
      String where = "_id = ?";

      String[] whereArgs = { listId };

      return mDatabase.update("list_table", values, where, whereArgs);
    }
    return 0;
  }

  public long archiveList(String listId) {
    if (listId != null) {
      ContentValues values = new ContentValues();
      // deleteArchivedLists deletes by this same list_type value, and unarchiveList sets it back
      // to 4.
      values.put("list_type", Constants.sArchivedList);

      // string where
      String where = "_id = ?";

      String[] whereArgs = { listId };

      return mDatabase.update("list_table", values, where, whereArgs);
    }
    return 0;
  }

  public long unarchiveList(String listId) {
    if (listId != null) {
      ContentValues values = new ContentValues();
      values.put("list_type", Constants.sRegularList);

      // string where
      String where = "_id = ?";

      String[] whereArgs = { listId };

      return mDatabase.update("list_table", values, where, whereArgs);
    }
    return 0;
  }

  /**
   * deletes an existing list
   * 
   * @param listId
   *          list to delete
   * @return number of rows affected
   */
  public long deleteList(String listId) {
    if (listId != null) {
      // string where
      String where = "_id = ?";

      String[] whereArgs = { listId };

      // Removes only the list row; its items are removed separately with deleteListItemsInList.
      return mDatabase.delete("list_table", where, whereArgs);
    }
    return 0;
  }

  public long deleteArchivedLists() {
    // string where
    String where = "list_type = ?";

    // Must match the list_type that archiveList writes.
    String[] whereArgs = { String.valueOf(Constants.sArchivedList) };

    return mDatabase.delete("list_table", where, whereArgs);
  }

  public boolean addTemplatesToList(String listId, String listIds) {
    // get list items where these items are the template
    String sQuery = "list_id in (" + listIds + ")";
    // run the query
    Cursor cursor = mDatabase.query("list_item_name", ListMakerDatabaseConstants.ListItem.sColumns, sQuery, null,
        null, null, null);

    // Copies each template item's name, category id and checked value into listId; position is not
    // copied. Returns true when there is nothing to copy. Returns false on an exception, after the
    // rollback leaves no partial copy.
    if (cursor != null && cursor.moveToFirst()) {
      try {
        mDatabase.beginTransaction();

        do {
          // add the item to the new list
          ContentValues values = new ContentValues();
          values.put("list_id", listId);
          values.put("item_name", cursor.getString(cursor.getColumnIndex("item_name")));
          values.put("item_date", cursor.getString(cursor.getColumnIndex("item_date")));
          values.put("item_is_checked",
              cursor.getInt(cursor.getColumnIndex("item_is_checked")));
          mDatabase.insert("list_item_name", null, values);

        } while (cursor.moveToNext());

        mDatabase.setTransactionSuccessful();
      } catch (Exception e) {
        Log.e("Database", "failed to insert template items: " + e.toString());
        return false;

      } finally {
        mDatabase.endTransaction();
        cursor.close();
      }
    } else if (cursor != null) {
      cursor.close();
    }

    return true;
  }

  /**
   * inserts a new list item
   * 
   * @param listItemName
   *          name (obvious)
   * @param parentListId
   *          id of the parent list
   * @return index of the list that was added
   */
  public long insertNewLisItem(String listItemName, String itemCategoryId, int isChecked, int position, long parentListId) {
    ContentValues values = new ContentValues();
    // Names are trimmed before storing, and a null name throws NullPointerException. item_date
    // receives the category id.
    values.put("item_name", listItemName.trim());
    values.put("item_date", itemCategoryId);
    values.put("list_id", parentListId);
    values.put("item_is_checked", isChecked);
    values.put("position", position);
    return mDatabase.insert("list_item_name", null, values);
  }

  public long insertNewLisItem(ListItem listItem, long parentListId) {
    ContentValues values = new ContentValues();
    // Same as the other overload, with values taken from the ListItem.
    values.put("item_name", listItem.getListItemName().trim());
    values.put("item_date", listItem.getListItemCategoryId());
    values.put("list_id", parentListId);
    values.put("item_is_checked", listItem.getIsChecked());
    values.put("position", listItem.getPosition());
    return mDatabase.insert("list_item_name", null, values);
  }

  /**
   * @return an array list with all the rows in the list item table
   */
  public ArrayList<ListItem> getListItems() {
    ArrayList<ListItem> list = new ArrayList<>();

    // run the query
    Cursor cursor = mDatabase.query("list_item_name", ListMakerDatabaseConstants.ListItem.sColumns, null, null, null,
        null, null);

    if (cursor != null) {

      if (cursor.moveToFirst()) {
        do {
          // transfer data from cursor to list object (list item)
          ListItem listItem = new ListItem();
          listItem.setListItemId(cursor.getString(cursor.getColumnIndex("_id")));
          listItem.setListItemName(cursor.getString(cursor.getColumnIndex("item_name")));
          listItem.setListItemCategoryId(cursor.getString(cursor.getColumnIndex("item_date")));
          listItem.setIsChecked(cursor.getInt(cursor.getColumnIndex("item_is_checked")));
          listItem.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
          listItem.setListId(cursor.getString(cursor.getColumnIndex("list_id")));

          // add the list into the array list
          list.add(listItem);

        } while (cursor.moveToNext());
      }

      // always close the cursor
      cursor.close();
    }

    return list;
  }

  /**
   * @param listId
   *          id of the list to get items from
   * @return an array list with all the items in list id
   */
  public ArrayList<ListItem> getActiveListItems(String listId, String sortOrder) {
    ArrayList<ListItem> list = new ArrayList<>();

    // query
    String sQuery = "list_id = ? and item_is_checked = ?";
    String[] selectionArgs = { listId, String.valueOf(Constants.sIsNotChecked) };

    // The caller's order is a raw SQL fragment appended after the checked column. Example:
    // "item_name asc" gives "item_is_checked desc, item_name asc". All rows here share one checked
    // value, so the caller's part decides the order.
    sortOrder = "item_is_checked desc" + (TextUtils.isEmpty(sortOrder) ? "" : ", " + sortOrder);

    // run the query
    Cursor cursor = mDatabase.query("list_item_name", ListMakerDatabaseConstants.ListItem.sColumns, sQuery,
        selectionArgs, null, null, sortOrder);

    if (cursor != null) {

      if (cursor.moveToFirst()) {
        do {
          // transfer data from cursor to list object (list item)
          ListItem listItem = new ListItem();
          listItem.setListItemId(cursor.getString(cursor.getColumnIndex("_id")));
          listItem.setListItemName(cursor.getString(cursor.getColumnIndex("item_name")));
          listItem.setListItemCategoryId(cursor.getString(cursor.getColumnIndex("item_date")));
          listItem.setIsChecked(cursor.getInt(cursor.getColumnIndex("item_is_checked")));
          listItem.setPosition(cursor.getInt(cursor.getColumnIndex("position")));

          // add the list into the array list
          list.add(listItem);

        } while (cursor.moveToNext());
      }

      // always close the cursor
      cursor.close();
    }

    return list;
  }

  public ArrayList<ListItem> getActiveListItemsForCategory(String listId) {
    ArrayList<ListItem> list = new ArrayList<>();

    // query w/ raw sql instead
    String[] selectionArgs = { listId, String.valueOf(Constants.sIsNotChecked) };

    // item._id is aliased as itemId because the join with * yields two _id columns, and
    // getColumnIndex("_id") could pick the category's. The LEFT JOIN keeps items with no matching
    // category.
    String sqlQuery = "SELECT item._id as itemId, * FROM list_item_name item LEFT JOIN "
        + "category_table cat ON item.item_date = cat._id WHERE "
        + "list_id = ? and item_is_checked = ?" 
        + " and item._id IS NOT NULL ORDER BY (item_date"
        + " = 0) asc, cat.position asc, item_name collate nocase asc";

    // run the query
    Cursor cursor = mDatabase.rawQuery(sqlQuery, selectionArgs);

    if (cursor != null) {

      if (cursor.moveToFirst()) {
        do {
          // transfer data from cursor to list object (list item)
          ListItem listItem = new ListItem();
          listItem.setListItemId(cursor.getString(cursor.getColumnIndex("itemId")));
          listItem.setListItemName(cursor.getString(cursor.getColumnIndex("item_name")));
          listItem.setListItemCategoryId(cursor.getString(cursor.getColumnIndex("item_date")));
          listItem.setIsChecked(cursor.getInt(cursor.getColumnIndex("item_is_checked")));

          // add the list into the array list
          list.add(listItem);

        } while (cursor.moveToNext());
      }

      // always close the cursor
      cursor.close();
    }

    return list;
  }

  public ArrayList<ListItem> getCompletedListItems(String listId, String sortOrder) {
    ArrayList<ListItem> list = new ArrayList<>();

    // query
    String sQuery = "list_id = ? and item_is_checked = ?";
    String[] selectionArgs = { listId, String.valueOf(Constants.sIsChecked) };

    // Same as getActiveListItems, for rows whose item_is_checked is 1.
    sortOrder = "item_is_checked desc" + (TextUtils.isEmpty(sortOrder) ? "" : ", " + sortOrder);

    // run the query
    Cursor cursor = mDatabase.query("list_item_name", ListMakerDatabaseConstants.ListItem.sColumns, sQuery,
        selectionArgs, null, null, sortOrder);

    if (cursor != null) {

      if (cursor.moveToFirst()) {
        do {
          // transfer data from cursor to list object (list item)
          ListItem listItem = new ListItem();
          listItem.setListItemId(cursor.getString(cursor.getColumnIndex("_id")));
          listItem.setListItemName(cursor.getString(cursor.getColumnIndex("item_name")));
          listItem.setListItemCategoryId(cursor.getString(cursor.getColumnIndex("item_date")));
          listItem.setIsChecked(cursor.getInt(cursor.getColumnIndex("item_is_checked")));

          // add the list into the array list
          list.add(listItem);

        } while (cursor.moveToNext());
      }

      // always close the cursor
      cursor.close();
    }

    return list;
  }

  public ArrayList<ListItem> getCompletedListItemsForCategory(String listId) {
    ArrayList<ListItem> list = new ArrayList<>();

    // query w/ raw sql instead
    String[] selectionArgs = { listId, String.valueOf(Constants.sIsChecked) };

    // Same ordering as getActiveListItemsForCategory, for rows whose item_is_checked is 1.
    // Position is not read into the items here.
    String sqlQuery = "SELECT item._id as itemId, * FROM list_item_name item LEFT JOIN "
        + "category_table cat ON item.item_date = cat._id WHERE "
        + "list_id = ? and item_is_checked = ?" + " and item._id IS NOT NULL ORDER BY ("
        + "item_date = 0) asc, cat.position"
        + " asc, item_name collate nocase asc";

    // run the query
    Cursor cursor = mDatabase.rawQuery(sqlQuery, selectionArgs);

    if (cursor != null) {

      if (cursor.moveToFirst()) {
        do {
          // transfer data from cursor to list object (list item)
          ListItem listItem = new ListItem();
          listItem.setListItemId(cursor.getString(cursor.getColumnIndex("itemId")));
          listItem.setListItemName(cursor.getString(cursor.getColumnIndex("item_name")));
          listItem.setListItemCategoryId(cursor.getString(cursor.getColumnIndex("item_date")));
          listItem.setIsChecked(cursor.getInt(cursor.getColumnIndex("item_is_checked")));

          // add the list into the array list
          list.add(listItem);

        } while (cursor.moveToNext());
      }

      // always close the cursor
      cursor.close();
    }

    return list;
  }

  public ArrayList<String> getAllItemNames() {
    ArrayList<String> items = new ArrayList<>();

    // add the basic grocery dictionary to the list
    Collections.addAll(items, Constants.sBasicGroceryDictionary);

    Cursor cursor = mDatabase.query("list_item_name", ListMakerDatabaseConstants.ListItem.sColumns, null, null, null,
        null, null);

    if (cursor != null) {
      if (cursor.moveToFirst()) {
        do {
          // add item name to list if its not empty and not already there
          String itemName = cursor.getString(cursor.getColumnIndex("item_name"));
          if (!TextUtils.isEmpty(itemName) && !items.contains(itemName)) {
            items.add(itemName);
          }
        } while (cursor.moveToNext());
      }

      cursor.close();
    }

    return items;
  }

  /**
   * updates an existing list item
   * 
   * @param listItemId
   *          id of the item to edit
   * @param itemName
   *          new name
   * @param itemCategoryId
   *          new category id
   * @return number of rows affected
   */
  public long updateListItem(String listItemId, String itemName, String itemCategoryId) {
    // A null id returns 0. A null name throws on trim.
    if (listItemId != null) {
      // item to be updated
      ContentValues values = new ContentValues();

      // put in all the values we may wanna change
      values.put("item_name", itemName.trim());
      values.put("item_date", itemCategoryId);

      String where = "_id = ?";

      String[] whereArgs = { listItemId };

      return mDatabase.update("list_item_name", values, where, whereArgs);
    }

    return 0;
  }

  /**
   * update list item status
   * 
   * @param listItemId
   *          id of the item to edit
   * @param status
   *          new status
   * @return number of rows affected
   */
  public long updateListItemCheckedStatus(String listItemId, int status) {
    if (listItemId != null) {
      // item to be updated
      ContentValues values = new ContentValues();

      // put in all the values we may wanna change
      values.put("item_is_checked", status);

      String where = "_id = ?";

      String[] whereArgs = { listItemId };

      return mDatabase.update("list_item_name", values, where, whereArgs);
    }
    return 0;
  }

  /**
   * deletes an existing item list
   * 
   * @param listItemId
   *          item to delete
   * @return number of rows affected
   */
  public long deleteListItem(String listItemId) {

    if (listItemId != null) {
      // string where
      String where = "_id = ?";

      String[] whereArgs = { listItemId };

      return mDatabase.delete("list_item_name", where, whereArgs);
    }

    return 0;
  }

  /**
   * deletes all list items in list id
   * 
   * @param listId
   *          id of the list that contains those items
   * @return number of rows affected
   */
  public long deleteListItemsInList(String listId) {

    if (listId != null) {
      // string where
      String where = "list_id = ?";

      String[] whereArgs = { listId };

      return mDatabase.delete("list_item_name", where, whereArgs);
    }

    return 0;
  }

  /**
   * deletes all list items in list id
   * 
   * @param listId
   *          id of the list that contains those items
   * @return number of rows affected
   */
  public long deleteListItemsInList(long listId) {
    // An id of 0 or less is a no-op returning 0.
    if (listId > 0) {
      // string where
      String where = "list_id = ?";

      String[] whereArgs = { Long.toString(listId) };

      return mDatabase.delete("list_item_name", where, whereArgs);
    }

    return 0;
  }

  /**
   * inserts a new auto complete item
   * 
   * @param autoCompleteName
   *          name
   * @param autoCompleteCategoryId
   *          the category id
   * @return index of the autocomplete that was added
   */
  public long insertNewAutoItem(String autoCompleteName, String autoCompleteCategoryId) {
    ContentValues values = new ContentValues();
    // The name is trimmed; the category id may be null.
    values.put("auto_item_name", autoCompleteName.trim());
    values.put("auto_item_category", autoCompleteCategoryId);

    return mDatabase.insert("auto_item_name", null, values);
  }

  /**
   * insert items from String list
   * 
   * @param items
   *          list o' items
   */
  public void bulkInsertAutoItems(String[] items) {
    // All names go in as one transaction, all or nothing. Unlike insertNewAutoItem, names are not
    // trimmed and get no category.
    try {
      mDatabase.beginTransaction();
      // loop through list of items
      for (String item : items) {
        // add the item name
        ContentValues values = new ContentValues();
        values.put("auto_item_name", item);

        mDatabase.insert("auto_item_name", null, values);
      }

      mDatabase.setTransactionSuccessful();
    } catch (Exception e) {
      Log.e("Database", "Failed to insert list of items");
    } finally {
      mDatabase.endTransaction();
    }
  }

  /**
   * updates an existing autocomplete item
   * 
   * @param autoItemId
   *          id of the item to edit
   * @param autoItemName
   *          new name
   * @param autoItemCategory
   *          new category id
   * @return number of rows affected
   */
  public long updateAutoCompleteItem(int autoItemId, String autoItemName, String autoItemCategory) {
    // Negative ids are ignored and return 0. The name is stored untrimmed here.
    if (autoItemId >= 0) {
      // item to be updated
      ContentValues values = new ContentValues();

      // put in all the values we may wanna change
      values.put("auto_item_name", autoItemName);
      values.put("auto_item_category", autoItemCategory);

      String where = "_id = ?";

      String[] whereArgs = { Integer.toString(autoItemId) };

      return mDatabase.update("auto_item_name", values, where, whereArgs);
    }
    return 0;
  }

  /**
   * deletes an existing autocomplete item
   * 
   * @param autoItemId
   *          item to delete
   * @return number of rows affected
   */
  public long deleteAutoCompleteItem(int autoItemId) {

    if (autoItemId >= 0) {
      // string where
      String where = "_id = ?";

      String[] whereArgs = { Integer.toString(autoItemId) };

      return mDatabase.delete("auto_item_name", where, whereArgs);
    }
    return 0;
  }

  /**
   * @return the item names of the autocomplete item table and their category ids
   */
  public AutoCompleteInfo getAutoCompleteInfo() {
    ArrayList<String> items = new ArrayList<>();
    Map<String, String> itemCategoryMap = new HashMap<>();

    // run the query
    Cursor cursor = mDatabase.query("auto_item_name", ListMakerDatabaseConstants.AutoCompleteItem.sColumns, null,
        null, null, null, "auto_item_name asc");

    if (cursor != null) {
      if (cursor.moveToFirst()) {
        do {
          String itemName = cursor.getString(cursor.getColumnIndex("auto_item_name"));
          String autoItemCategory = cursor.getString(cursor.getColumnIndex("auto_item_category"));

          items.add(itemName);

          // Items with a null category appear in the list but not in the map. A repeated name
          // keeps the category of the last row in name order.
          if (autoItemCategory != null) {
            itemCategoryMap.put(itemName, autoItemCategory);
          }
        } while (cursor.moveToNext());
      }

      cursor.close();
    }

    // create an AutocompleteInfo object with the data
    AutoCompleteInfo info = new AutoCompleteInfo(items, itemCategoryMap);

    return info;
  }

  /**
   * @return an array list with all the rows in the autocomplete item table
   */
  public ArrayList<AutoCompleteModel> getAutoCompleteModels() {
    ArrayList<AutoCompleteModel> list = new ArrayList<>();

    // run the query
    Cursor autoCompleteCursor = mDatabase.query("auto_item_name",
        ListMakerDatabaseConstants.AutoCompleteItem.sColumns, null, null, null, null, "auto_item_name asc");

    if (autoCompleteCursor != null) {
      // loop through the cursor
      if (autoCompleteCursor.moveToFirst()) {
        do {
          int id = autoCompleteCursor.getInt(autoCompleteCursor.getColumnIndex("_id"));
          String itemName = autoCompleteCursor.getString(autoCompleteCursor.getColumnIndex("auto_item_name"));
          String autoItemCategoryId = autoCompleteCursor.getString(autoCompleteCursor
              .getColumnIndex("auto_item_category"));

          String autoItemCategoryName = null;
          // get category name from category id
          if (autoItemCategoryId != null) {
            autoItemCategoryName = this.getCategoryForId(autoItemCategoryId);
          }

          list.add(new AutoCompleteModel(id, itemName, autoItemCategoryName));

        } while (autoCompleteCursor.moveToNext());
      }

      autoCompleteCursor.close();
    }

    return list;
  }

  /**
   * inserts a new sort list
   * 
   * @param listName
   *          name (obvious)
   * @return index of the sort list that was added
   */
  public long insertNewSortList(String listName) {
    ContentValues values = new ContentValues();
    values.put("list_name", listName);
    return mDatabase.insert("sort_list_table", null, values);
  }

  /**
   * @return an array list with all the rows in the sort list table
   */
  public ArrayList<ListInfo> getSortLists() {
    ArrayList<ListInfo> list = new ArrayList<>();

    String sortOrder = "_id COLLATE NOCASE ASC";

    // run the query
    Cursor cursor = mDatabase.query("sort_list_table", ListMakerDatabaseConstants.SortList.sColumns, null, null, null,
        null, sortOrder);

    if (cursor != null) {

      if (cursor.moveToFirst()) {
        do {
          // transfer data from cursor to list object (list item)
          ListInfo listInfo = new ListInfo();
          listInfo.setListId(cursor.getString(cursor.getColumnIndex("_id")));
          listInfo.setListName(cursor.getString(cursor.getColumnIndex("list_name")));

          // add the list into the array list
          list.add(listInfo);

        } while (cursor.moveToNext());
      }

      // always close the cursor
      cursor.close();
    }

    return list;
  }

  public long updateSortList(String id, String listName) {
    if (id != null) {
      ContentValues values = new ContentValues();
      values.put("list_name", listName);

      // string where
      String where = "_id = ?";

      String[] whereArgs = { id };

      return mDatabase.update("sort_list_table", values, where, whereArgs);
    }
    return 0;
  }

  /**
   * deletes an existing sort list
   * 
   * @param listId
   *          sort list to delete
   * @return number of rows affected
   */
  public long deleteSortList(String listId) {
    if (listId != null) {
      // string where
      String where = "_id = ?";

      String[] whereArgs = { listId };

      return mDatabase.delete("sort_list_table", where, whereArgs);
    }
    return 0;
  }

  /**
   * inserts a new sort list item
   * 
   * @param categoryId
   *          id of the category
   * @param position
   *          position of the category in the sort list
   * @param parentListId
   *          id of the parent sort list
   * @return index of the sort list item that was added
   */
  public long insertNewSortLisItemt(String categoryId, int position, long parentListId) {
    ContentValues values = new ContentValues();
    values.put("item_category_id", categoryId);
    values.put("item_position", position);
    values.put("list_id", parentListId);
    return mDatabase.insert("sort_list_item_name", null, values);
  }

  /**
   * @param listId
   *          id of the sort list to get items from
   * @return the category ids of the sort list keyed by position
   */
  public SparseArray<String> getSortListItems(String listId) {
    // query
    String sQuery = "list_id = ?";
    String[] selectionArgs = { listId };

    SparseArray<String> list = new SparseArray<>();

    // run the query
    Cursor cursor = mDatabase.query("sort_list_item_name", ListMakerDatabaseConstants.SortListItem.sColumns, sQuery,
        selectionArgs, null, null, null);

    if (cursor != null) {

      if (cursor.moveToFirst()) {
        do {
          // Keyed by item_position. If two rows share a position, the later row read wins. Returns
          // an empty array when the sort list has no items.
          list.put(cursor.getInt(cursor.getColumnIndex("item_position")),
              cursor.getString(cursor.getColumnIndex("item_category_id")));
        } while (cursor.moveToNext());
      }

      // always close the cursor
      cursor.close();
    }

    return list;
  }

  /**
   * deletes all sort list items in sort list id
   * 
   * @param listId
   *          id of the sort list that contains those items
   * @return number of rows affected
   */
  public long deleteSortListItemsInSortList(String listId) {
    if (listId != null) {
      // string where
      String where = "list_id = ?";

      String[] whereArgs = { listId };

      return mDatabase.delete("sort_list_item_name", where, whereArgs);
    }

    return 0;
  }

}
