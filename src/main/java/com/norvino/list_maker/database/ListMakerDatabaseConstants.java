/*
 * Names every table and column of the list maker database, together with the column arrays and
 * ORDER BY strings used in queries, in one final class per table. The table classes build their
 * create statements from these column names but keep their own table name strings, so a table
 * renamed here must be renamed there too. The helper's migrations also alter and query tables
 * through these names. Each id column is "_id", the name BaseColumns declares.
 */
package com.norvino.list_maker.database;

import android.provider.BaseColumns;

/**
 *  This class holds all the column information for the database.
 *  Each table has a sub class that implements the BaseColumns interface.
 */

public class ListMakerDatabaseConstants {

    //////////////////////////////
    // Columns Sub Classes    ///
    //////////////////////////////

    public static final class Category implements BaseColumns {

        //Don't allow anyone to create class
        private Category() {
        }

        /**
         * Projection for category queries, covering all three columns the create statement
         * defines, the position one included.
         */
        public static final String[] sColumns = {
                ListMakerDatabaseConstants.Category.sCategoryId,
                ListMakerDatabaseConstants.Category.sCategoryName,
                ListMakerDatabaseConstants.Category.sCategoryPosition
        };

        //Define the table Name
        public static final String sTableName = "category_table";

        //Where clause parameters
        public static final String sCategoryId = "_id";
        public static final String sCategoryName = "category_name";
        /**
         * Added by the version 4 upgrade through ALTER TABLE with default 0, so categories from
         * before it all start at position 0.
         */
        public static final String sCategoryPosition = "position";

        //Sort order parameters
        public static final String sDefaultSortOrder = "_id COLLATE NOCASE ASC";
    }

    public static final class Collection implements BaseColumns {

        //Don't allow anyone to create class
        private Collection() {
        }

        public static final String[] sColumns = {
                ListMakerDatabaseConstants.Collection.sCollectionId,
                ListMakerDatabaseConstants.Collection.sCollectionName,
                ListMakerDatabaseConstants.Collection.sCollectionItemIds,
        };

        //Define the table Name
        public static final String sTableName = "collection_table";

        //Where clause parameters
        public static final String sCollectionId = "_id";
        public static final String sCollectionName = "collection_name";
        /**
         * The collection's items are kept together in this one text column rather than in a table
         * of their own.
         */
        public static final String sCollectionItemIds = "item_ids";

        //Sort order parameters
        public static final String sDefaultSortOrder = "collection_name COLLATE NOCASE ASC";

    }

    public static final class List implements BaseColumns {

        //Don't allow anyone to create class
        private List() {
        }

        /**
         * The four columns the list table had before the version 2 migration. updateListTable
         * reads the old rows with this projection before the table is dropped and recreated, so it
         * must not name list_sorter or list_extra, which the old table lacks.
         */
        public static final String[] sPreUpgradeColumns = {
                ListMakerDatabaseConstants.List.sListId,
                ListMakerDatabaseConstants.List.sListName,
                ListMakerDatabaseConstants.List.sListDate,
                ListMakerDatabaseConstants.List.sListType
        };


        public static final String[] sColumns = {
                ListMakerDatabaseConstants.List.sListId,
                ListMakerDatabaseConstants.List.sListName,
                ListMakerDatabaseConstants.List.sListDate,
                ListMakerDatabaseConstants.List.sListType,
                ListMakerDatabaseConstants.List.sListAttachedSort,
                ListMakerDatabaseConstants.List.sListExtra
        };

        //Define the table name
        public static final String sTableName = "list_table";

        //Where clause parameters
        public static final String sListId = "_id";
        public static final String sListName = "list_name";
        /**
         * Holds epoch milliseconds: the version 2 migration parses the old MM/dd/yy strings and
         * puts the current time in place of any it can't parse.
         */
        public static final String sListDate = "list_date";
        public static final String sListType = "list_type";
        public static final String sListAttachedSort = "list_sorter";
        public static final String sListExtra = "list_extra";

        //Sort order parameter
        public static final String sDefaultSortOrder = "_id COLLATE NOCASE ASC";
        /**
         * Newest date first, with the higher id first among lists on the same date; for example,
         * ids 3 and 5 dated the same day come out as 5 then 3.
         */
        public static final String sDateSortOrder = "list_date DESC, "+sListId+ " DESC";
    }

    public static final class ListItem implements BaseColumns {

        //Don't allow anyone to create class
        private ListItem() {
        }

        public static final String[] sColumns = {
                ListMakerDatabaseConstants.ListItem.sListItemId,
                ListMakerDatabaseConstants.ListItem.sListItemName,
                ListMakerDatabaseConstants.ListItem.sListItemPosition,
                ListMakerDatabaseConstants.ListItem.sListItemCategory,
                ListMakerDatabaseConstants.ListItem.sListItemListId,
                ListMakerDatabaseConstants.ListItem.sListItemIsChecked
        };

        //Define the table name
        public static final String sTableName = "list_item_name";

        //Where clause parameters
        public static final String sListItemId = "_id";
        public static final String sListItemName = "item_name";
        /**
         * Added by the version 5 upgrade with default 0, so items from before it all share
         * position 0.
         */
        public static final String sListItemPosition = "position";
        /**
         * The category is stored under the column name item_date. ListItemTable and the version 3
         * migration both reach it only through this constant.
         */
        public static final String sListItemCategory = "item_date";
        public static final String sListItemListId = "list_id";
        public static final String sListItemIsChecked = "item_is_checked";

        //Sort order parameters
        public static final String sDefaultSortOrder = "_id COLLATE NOCASE ASC";
        /**
         * Case-insensitive name order, also reused as the last key of sCategoryOrder.
         */
        public static final String sAlphaOrder = ListItem.sListItemName + " collate nocase asc";

        /**
         * Three keys: first a computed flag that is 1 where the category equals 0 and 0 elsewhere,
         * which puts category-0 items after all others; then category ascending; then name. Items
         * in categories 2, 0 and 1 therefore come out as 1, 2, 0.
         */
        public static final String sCategoryOrder = "case when " +
                ListMakerDatabaseConstants.ListItem.sListItemCategory +
                " = 0 then 1 else 0 end," +
                ListMakerDatabaseConstants.ListItem.sListItemCategory + " asc, " + ListItem.sAlphaOrder;
    }

    /**
     * The table and its name column share the string auto_item_name. AutoCompleteItemTable makes
     * that column unique with ON CONFLICT REPLACE, so inserting a name that is already stored
     * replaces its row.
     */
    public static final class AutoCompleteItem implements BaseColumns {

        //Don't allow anyone to create class
        private AutoCompleteItem() {
        }

        public static final String[] sColumns = {
                ListMakerDatabaseConstants.AutoCompleteItem.sAutoItemId,
                ListMakerDatabaseConstants.AutoCompleteItem.sAutoItemName,
                ListMakerDatabaseConstants.AutoCompleteItem.sAutoItemCategory
        };

        //Define the table name
        public static final String sTableName = "auto_item_name";

        //Where clause parameters
        public static final String sAutoItemId = "_id";
        public static final String sAutoItemName = "auto_item_name";
        public static final String sAutoItemCategory = "auto_item_category";

    }

    public static final class SortList implements BaseColumns {

        //Don't allow anyone to create class
        private SortList() {
        }

        /**
         * Only an id and a name; unlike List, no date or type is kept.
         */
        public static final String[] sColumns = {
                ListMakerDatabaseConstants.SortList.sListId,
                ListMakerDatabaseConstants.SortList.sListName
        };

        //Define the table name
        public static final String sTableName = "sort_list_table";

        //Where clause parameters
        public static final String sListId = "_id";
        public static final String sListName = "list_name";

        //Sort order parameter
        public static final String sDefaultSortOrder = "_id COLLATE NOCASE ASC";
    }

    public static final class SortListItem implements BaseColumns {

        //Don't allow anyone to create class
        private SortListItem() {
        }

        public static final String[] sColumns = {
                ListMakerDatabaseConstants.SortListItem.sListItemId,
                ListMakerDatabaseConstants.SortListItem.sListItemCategoryId,
                ListMakerDatabaseConstants.SortListItem.sListItemPosition,
                ListMakerDatabaseConstants.SortListItem.sListItemListId
        };

        //Define the table name
        public static final String sTableName = "sort_list_item_name";

        //Where clause parameters
        public static final String sListItemId = "_id";
        public static final String sListItemCategoryId = "item_category_id";
        public static final String sListItemPosition = "item_position";
        public static final String sListItemListId = "list_id";

        //Sort order parameters
        public static final String sDefaultSortOrder = "_id COLLATE NOCASE ASC";
    }

    //////////////////////
    // Info constants
    //////////////////////

    public static final String sDatabase = "list_maker_database";
}
