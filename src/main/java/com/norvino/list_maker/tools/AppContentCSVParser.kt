/*
 * Exports regular lists, their items, categories and collection memberships to a CSV temp file,
 * and imports such files back into the database. Fields are separated by ".," rather than commas,
 * and all of a list's collection names share one field, joined by "#_-_#". On import, the public
 * importData reads rows into ImportItem records. The private overload then groups them per list,
 * inserts each list with its items, and saves the collections last. Export writes one row per
 * item, or a shorter row for a list without items, in the column order the importer reads.
 */
package com.norvino.list_maker.tools

import android.content.Context
import android.net.Uri
import android.util.Log
import com.norvino.list_maker.Constants
import com.norvino.list_maker.database.ListMakerDatabase
import com.norvino.list_maker.model.CollectionInfo
import com.norvino.list_maker.model.ListItem
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object AppContentCSVParser {

    private const val columnListId = "ListId"
    private const val columnListName = "ListName"
    private const val columnItem = "ItemName"
    private const val columnCategory = "Category"
    private const val columnCompleted = "Completed"
    private const val columnCollection = "Collection"

    /**
     * A two-character separator, so plain commas inside names stay intact; String.split treats it
     * as literal text, not as a regex.
     */
    private const val splitIndicator = ".,"
    /**
     * Joins several collection names inside the single Collection field, for example
     * "Home#_-_#Work".
     */
    private const val collectionSeparator = "#_-_#"

    /**
     * Serves both as the suffix of exported temp files and as the test in isAppContent.
     */
    private const val csvExtension = ".listmakercontent.csv"

    @JvmStatic
    fun isAppContent(fileName: String): Boolean {
        return fileName.endsWith(csvExtension)
    }

    /**
     * One parsed row. itemName is null when the row describes a list with no items, and completed
     * is null when that field is missing or not an integer.
     */
    private data class ImportItem(
        val listId: String,
        val listName: String,
        val collectionNames: List<String>,
        val itemName: String?,
        val categoryName: String?,
        val completed: Int?
    )

    @JvmStatic
    fun importData(context: Context, data: Uri, database: ListMakerDatabase): Boolean {
        val importItems = mutableListOf<ImportItem>()
        try {
            var inputStream: InputStream? = null
            val br = when (data.scheme) {
                "content" -> {
                    inputStream = context.contentResolver.openInputStream(data)
                    if (inputStream == null) {
                        return false
                    }
                    BufferedReader(InputStreamReader(inputStream))
                }
                "file" -> {
                    val inputFile = File(data.path!!)
                    BufferedReader(FileReader(inputFile))
                }
                else -> null
            }
            var lineNumber = 0
            // For example, "7.,Groceries.,Home#_-_#Work.,Milk.,Dairy.,1" gives collections [Home,
            // Work], item Milk, category Dairy and completed 1. dropLastWhile strips trailing
            // empty fields, so "7.,Groceries.," keeps only two fields, and getOrElse/getOrNull
            // fill in the rest.
            br?.forEachLine { line ->
                val arrLine = line.split(splitIndicator).dropLastWhile { it.isEmpty() }.toTypedArray()
                // The first line holds the column headers
                if (lineNumber > 0) {
                    if (arrLine.isNotEmpty()) {
                        val importItem = ImportItem(
                            arrLine[0], // ListID
                            arrLine[1], // List name
                            arrLine.getOrElse(2) { "" }.split(collectionSeparator).filter { it.isNotEmpty() },
                            arrLine.getOrNull(3), // Item
                            arrLine.getOrNull(4), // Category
                            arrLine.getOrNull(5)?.toIntOrNull(), // Completed
                        )
                        importItems.add(importItem)
                    }
                }
                lineNumber++
            }
            inputStream?.close()
            br?.close()
        } catch (e: Exception) {
            Log.e("CSVReader", "Failed to import list: $e")
        }
        importData(importItems, database)
        return importItems.isNotEmpty()
    }

    /**
     * Each distinct ListId plus ListName pair becomes a newly inserted list; the CSV ListId only
     * groups rows and is not reused as the database id. Collections are loaded once, changed in
     * memory and saved after all lists, so a collection named by several lists collects all of
     * their new ids.
     */
    private fun importData(items: List<ImportItem>, database: ListMakerDatabase) {
        val collections = database.getCollections().toMutableList()
        items.groupBy { "${it.listId} ${it.listName}" }.forEach { (_, groupedItems) ->
            val list = groupedItems.first()
            val listId = database.insertNewList(list.listName, Utilities.getCurrentTime(), Constants.sRegularList)
            list.collectionNames.forEach { collectionName ->
                val collection = collections.firstOrNull { it.collectionName == collectionName }
                if (collection == null) {
                    // An unknown name creates a collection with a null id, which marks it for
                    // insertion below; later lists naming it find it in the same in-memory list.
                    collections.add(CollectionInfo(null, collectionName, listId.toString()))
                } else {
                    collection.itemIds.add(listId.toString())
                }
            }
            groupedItems.forEach { item ->
                if (item.itemName == null) { return@forEach }
                var categoryId = if (item.categoryName.isNullOrEmpty()) { null } else {
                    database.getIdForCategoryName(item.categoryName)
                }
                // A blank category name, or one the database has no id for, falls back to "0".
                if (categoryId == null) { categoryId = "0" }
                database.insertNewLisItem(item.itemName, categoryId, item.completed ?: 0, 0, listId)
            }
        }
        // Every loaded collection is written back, not only the changed ones.
        collections.forEach {
            if (it.collectionId == null) {
                database.insertNewCollection(it)
            } else {
                database.updateCollection(it)
            }
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun arrayToCsv(context: Context?, database: ListMakerDatabase): String? {
        Utilities.deleteTempFiles(context)
        var file: String? = null
        var writer: FileWriter? = null
        try {
            val tempFile = Utilities.createTempFile(context, csvExtension, "AppContent")
            writer = FileWriter(tempFile)
            writer.append(columnListId).append(splitIndicator)
            writer.append(columnListName).append(splitIndicator)
            writer.append(columnCollection).append(splitIndicator)
            writer.append(columnItem).append(splitIndicator)
            writer.append(columnCategory).append(splitIndicator)
            writer.append(columnCompleted)
            writer.append("\n")

            // Only regular lists are exported, alphabetically. Items and categories are indexed up
            // front, so each list costs map lookups rather than queries.
            val lists = database.getLists(Constants.sRegularList, SortOptions.ALPHABETICAL)
            val collections = database.getCollections()
            val items = database.getListItems().groupBy { it.listId }
            val categories = database.getCategories().associateBy { it.categoryId }
            for (list in lists) {
                // A list belongs to every collection whose itemIds contains its id.
                val collectionNames = collections.filter { it.itemIds.contains(list.listId) }
                    .joinToString(separator = collectionSeparator) { it.collectionName }
                // A list with no items still gets a row, so importing recreates it empty; the row
                // ends after the Collection field.
                if (items[list.listId] == null || items[list.listId] == listOf<ListItem>()) {
                    writer.append(list.listId).append(splitIndicator)
                    writer.append(list.listName).append(splitIndicator)
                    writer.append(collectionNames)
                    writer.append("\n")
                    continue
                }
                for (item in items[list.listId]!!) {
                    writer.append(list.listId).append(splitIndicator)
                    writer.append(list.listName).append(splitIndicator)
                    writer.append(collectionNames).append(splitIndicator)
                    writer.append(item.listItemName).append(splitIndicator)
                    // An item with no category, or whose id has no matching category, gets an
                    // empty field, which the importer maps to "0".
                    val categoryName = item.listItemCategoryId?.let { categories[it] }?.categoryName ?: ""
                    writer.append(categoryName).append(splitIndicator)
                    writer.append(item.isChecked.toString())
                    writer.append("\n")
                }
            }
            writer.close()
            file = tempFile.absolutePath
        } catch (e: Exception) {
            Log.e("CSVReader", "Threw exception: $e")
            e.printStackTrace()
        } finally {
            writer?.close()
        }
        return file
    }
}
