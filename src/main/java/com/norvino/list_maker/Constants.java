/*
 * Shared integer codes and string keys used across activities: request codes, numeric list types
 * and check states, origin flags, Intent extra names, date patterns, and two fixed word arrays.
 */
package com.norvino.list_maker;

/**
 * Constants used to perform actions, including activity results, and list types which
 * are saved in the database.
 */
public class Constants {
    /**
     * Request codes for starting activities for a result; the two values must stay distinct.
     */
    public static final int sActionSettings = 1;
    public static final int sActionManageGroup= 2;

    /**
     * The numbers are persisted, so changing one breaks lists already saved. For example,
     * CreateListActivity saves every new list as sRegularList (4) and passes the same 4 on to
     * MakeListActivity.
     */
    public static final int sCategoryList = 1;
    public static final int sListList = 2;
    public static final int sBaseList = 3;
    public static final int sRegularList = 4;
    public static final int sSortingList = 5;
    public static final int sArchivedList = 6;
    /**
     * The two check states are 1 and 2, so neither state is stored as 0.
     */
    public static final int sIsChecked = 1;
    public static final int sIsNotChecked = 2;

    public static final int sFromEdit = 1;
    public static final int sFromSelect = 2;

    /**
     * Keys for extras that a started activity sends back; AutoCompleteManageActivity sets
     * sReturnUpdate to true after it deletes entries.
     */
    public static final String sReturnId = "return_id";
    public static final String sReturnName = "return_name";
    public static final String sReturnUpdate = "return_update";
    /**
     * Keys for extras sent to a started activity. CreateListActivity puts sPassingId and
     * sPassingName as strings and sPassingType as an int, so readers must use the matching getter.
     */
    public static final String sPassingId = "pass_id";
    public static final String sPassingName = "pass_name";
    public static final String sPassingType = "pass_type";
    public static final String sPassingSort = "pass_sort";
    public static final String sPassingDate = "pass_date";
    public static final String sPassingBaseListIds = "base_list_ids";
    public static final String sPassingDeleted = "deleted";
    public static final String sPassingImportData = "data_uri";

    /**
     * Month/day/year patterns: the current one writes a four-digit year, the older one a two-digit
     * year.
     */
    public static final String sFormatDate = "MM/dd/yyyy";
    public static final String sOldFormatDate = "MM/dd/yy";

    /**
     * Six category names, in this fixed order.
     */
    public static final String[] defaultCategories = {
            "Produce",
            "Bakery",
            "Dairy",
            "Meat",
            "Frozen Food",
            "Pharmacy"
        };

    /**
     * Fixed list of common grocery item names, grouped loosely by kind rather than sorted
     * alphabetically.
     */
    public static final String[] sBasicGroceryDictionary = {"Biscuits",
            "Bread",
            "Buns",
            "Hot Dog Buns",
            "Hot Dogs",
            "Hamburger Buns",
            "Rolls",
            "Baking Powder",
            "Baking Soda",
            "Brown Sugar",
            "Brownie Mix",
            "Cake Mix",
            "Cocoa",
            "Cornstarch",
            "Flour",
            "Sugar",
            "Vanilla Extract",
            "Soup",
            "Cream of Mushroom Soup",
            "Cream of Chicken Soup",
            "Cream of Celery Soup",
            "Chicken Noodle Soup",
            "BBQ Sauce",
            "Cooking Spray",
            "Honey",
            "Horseradish",
            "Hot sauce",
            "Jelly",
            "Ketchup",
            "Mayonnaise",
            "Mustard",
            "Olive Oil",
            "Peanut Butter",
            "Salad Dressing",
            "Salsa",
            "Soy Sauce",
            "Vegetable Oil",
            "Worcestershire",
            "Butter",
            "Cheese",
            "Cottage Cheese",
            "Cream",
            "Cream Cheese",
            "Eggs",
            "Milk",
            "Sour Cream",
            "Yogurt",
            "Bottled Water",
            "Coffee",
            "Juice",
            "Soda",
            "Sports Drinks",
            "Tea",
            "French Fries",
            "Frozen Vegetables",
            "Ice Cream",
            "Pizza",
            "Pasta",
            "Rice",
            "Spaghetti Sauce",
            "Ground Beef",
            "Steak",
            "Chicken",
            "Fish",
            "Pork",
            "Apples",
            "Asparagus",
            "Bananas",
            "Berries",
            "Broccoli",
            "Cabbage",
            "Carrots",
            "Cauliflower",
            "Celery",
            "Corn",
            "Garlic",
            "Grapes",
            "Lemons",
            "Lettuce",
            "Limes",
            "Melons",
            "Mushrooms",
            "Nectarines",
            "Strawberries",
            "Raspberries",
            "Onions",
            "Oranges",
            "Peaches",
            "Pears",
            "Plums",
            "Tomatoes"};
}
