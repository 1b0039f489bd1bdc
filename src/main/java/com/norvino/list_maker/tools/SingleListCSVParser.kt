package com.norvino.list_maker.tools

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.Log
import com.norvino.list_maker.Constants
import com.norvino.list_maker.database.ListMakerDatabase
import com.norvino.list_maker.model.CategoryInfo
import com.norvino.list_maker.model.ListItem
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * SingleListCSVParser is a simple utility class to read a CSV file into a list in the database
 * and to write a list's items out to a CSV file.
 */
object SingleListCSVParser {

    /** This is the extension we use for our lists. */
    private const val csvExtension = ".listmaker.csv"

    /** File extension of old ListMaker app */
    private const val oldCsvExtension = ".csv"

    /** Column headers */
    private const val columnName = "List Name"
    private const val columnCategory = "Category Name"
    private const val columnCompleted = "Completed"

    /**
     * The separator is two characters, so a plain comma inside a name stays in one field. Any ".,"
     * inside a value splits it.
     */
    private const val splitIndicator = ".,"

    /**
     * Constructs a list name from a file name string.
     *
     * @param filename File name
     * @return List name
     */
    @JvmStatic
    fun getListNameFromFile(filename: String): String {
        // The new extension is checked first. For example, "Groceries.listmaker.csv" gives
        // "Groceries", and "Groceries.csv" gives "Groceries" too.
        var index = filename.indexOf(csvExtension)
        if (index == -1) {
            index = filename.indexOf(oldCsvExtension)
        }

        // A name that starts with the extension, or has none, gives "".
        return if (index > 0) {
            filename.substring(0, index)
        } else {
            ""
        }
    }

    /**
     * This method will read in a CSV file and attempt to add the items found into a new list. We
     * assume that the columns are:  List Name | Category | Completed
     *
     * @param data Uri of the CSV input file.
     * @return True -> Import successful. False -> Import failed.
     */
    @JvmStatic
    fun importData(context: Context, data: Uri, listId: Long, database: ListMakerDatabase): Boolean {
        var inputStream: InputStream? = null
        var reader: BufferedReader? = null

        try {
            var current = 0

            // Any other scheme leaves reader null, so nothing is read and the result is still
            // true.
            when (data.scheme) {
                ContentResolver.SCHEME_CONTENT -> {
                    // A null stream counts as a failed import.
                    inputStream = context.contentResolver.openInputStream(data) ?: return false
                    reader = BufferedReader(InputStreamReader(inputStream))
                }
                ContentResolver.SCHEME_FILE -> {
                    val file = File(data.path!!)
                    reader = BufferedReader(FileReader(file))
                }
                else -> {
                }
            }

            // Read entire file into ListItems
            reader?.forEachLine { line ->
                // Trailing empty fields are dropped. For example, "Milk.,.," gives ["Milk"], and a
                // blank line gives an empty array that is skipped below.
                val nextLine: Array<String> =
                    line.split(splitIndicator).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Only a first row with exactly four fields sets the list type. A non-integer
                // fourth field is logged and ignored.
                if (current == 0 && nextLine.size == 4) {
                    try {
                        database.updateListType(
                            listId.toString(),
                            nextLine[3].toInt()
                        )
                    } catch (e: Exception) {
                        Log.e("CSVReader", "Unexpected fail when getting list type")
                    }
                }
                // Row 0 is always treated as the header and never inserted.
                if (current > 0 && !nextLine.isEmpty()) {
                    val listItemName = nextLine[0]  // may be ""
                    // Even if listItemName is empty, we save category and completed data in case
                    // user wants to use now or later...
                    val listItemCategoryId =
                        nextLine.getOrNull(1)?.let {
                            database.getIdForCategoryName(it)
                        } ?: "0"
                    val listItemCompleted =
                        nextLine.getOrNull(2)?.toIntOrNull() ?: Constants.sIsNotChecked
                    database.insertNewLisItem(
                        listItemName,
                        listItemCategoryId,
                        listItemCompleted,
                        0,
                        listId
                    )
                }
                // Blank lines are counted too, so the header test depends only on position.
                current += 1
            }

            inputStream?.close()
            reader?.close()

            // Any exception returns false, but items inserted before it remain in the list.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            inputStream?.close()
            reader?.close()
        }

        return false
    }

    /**
     * Convert ArrayList<ListItem> items to a CSV file with filename listName.listmaker.csv
     * @param context The context from where this call is made.
     * @param listName The basename of the file to create.
     * @param listItems The ListItems in the list we are saving to CSV.
     * @return String containing full path to new file
     */
    @JvmStatic
    @Throws(IOException::class)
    fun arrayToCsv(
        context: Context?, listName: String?,
        listItems: ArrayList<ListItem>, database: ListMakerDatabase, listType: Int
    ): String {

        // Earlier temp files are deleted, so a path returned by a previous call may no longer
        // exist.
        Utilities.deleteTempFiles(context)
        val tempFile = Utilities.createTempFile(context, csvExtension, listName)
        val writer = FileWriter(tempFile)

        try {
            // Write headers -- these are the columns previously mentioned
            writer.append(columnName)
            writer.append(splitIndicator)
            writer.append(columnCategory)
            writer.append(splitIndicator)
            writer.append(columnCompleted)

            // Append the list type to the header row for starter lists
            if (listType == Constants.sBaseList) {
                writer.append(splitIndicator)
                writer.append(listType.toString())
            }
            writer.append("\n")

            // Write all the data from the ListItem array to the new CSV.
            val listCategories: List<CategoryInfo> = database.getCategories()
            val categoryMap = listCategories.associateBy { it.categoryId }

            // listItems is ArrayList<ListItem>. Here element is single list item
            listItems.forEach {
                writer.append(it.listItemName)
                writer.append(splitIndicator)
                // A null or unknown category id writes an empty field, which keeps the column
                // count fixed.
                it.listItemCategoryId?.let { itemCategoryId ->
                    writer.append(categoryMap[itemCategoryId]?.categoryName ?: "")
                }
                writer.append(splitIndicator)
                writer.append(it.isChecked.toString())
                writer.append("\n")
            }

            writer.close()

        } catch (e: Exception) {
            Log.e("CSVReader", "Threw exception: $e")
            e.printStackTrace()
            // The caller tells the user the export failed instead of sharing a partial file.
            throw IOException(e)
        } finally {
            writer.close()
        }

        return tempFile.absolutePath
    }
}
