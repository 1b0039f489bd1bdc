package com.norvino.list_maker.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.norvino.list_maker.Constants;
import com.norvino.list_maker.database.ListMakerDatabase;
import com.norvino.list_maker.model.ListItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class CSVReader
{
	private static final String kCsvExtension = ".listmaker.csv";
	private static final String kOldCsvExtension = ".csv";
	/**
	 * The separator is the two characters dot and comma, so a plain comma inside a name does not
	 * split a column.
	 */
	private static final String kCsvSplit = ".,";
	private static final String kCsvColumn1 = "List Name";
	private static final String kCsvColumn2 = "Category Name";
	private static final String kCsvColumn3 = "Completed";
	private static final String kNewLine = "\n";

    // Gets the name of the list from a provided file name by cutting the file extension added on export of the file.
    public static String getListNameFromFile(String aFileName)
    {
        int index = aFileName.indexOf(kCsvExtension);
        if (index == -1)
        {
            // Check for the older file extensions.
            index = aFileName.indexOf(kOldCsvExtension);
        }

        // indexOf finds the first match. "Groceries.listmaker.csv" and "Groceries.csv" both give
        // "Groceries". A name with no extension, or one starting with it such as ".csv", gives "".
        if (index > 0)
        {
            return aFileName.substring(0, index);
        }
        else
        {
            return "";
        }
    }

	// Imports a CSV from a content or file URI.
	// Returns the list type read from the header row, 4 if none was given, or -1 if the import failed.
	public static int importData(Context aContext, Uri aUri, long aListId, ListMakerDatabase aDatabase)
	{
        int listTypeToReturn = -1;

        try
        {
            BufferedReader aFileReader;
            InputStream aCsvStream;
            File aFile;

            // Check the type of file input.
            String aUriScheme = aUri.getScheme();
            // A null scheme throws here. Any scheme other than content or file leaves the reader
            // null, so the first readLine throws. Both cases land in the outer catch and return
            // -1.
            switch (aUriScheme)
            {
                case ContentResolver.SCHEME_CONTENT :
                {
                    // Open an input stream for the CSV file.
                    aCsvStream = aContext.getContentResolver().openInputStream(aUri);
                    if (aCsvStream == null)
                    {
                        // File could not be found.
                        return listTypeToReturn;
                    }

                    aFileReader = new BufferedReader(new InputStreamReader(aCsvStream));

                    break;
                }

                case ContentResolver.SCHEME_FILE :
                {
                    // Fetch CSV File.
                    aFile = new File(aUri.getPath());
                    aCsvStream = null;

                    aFileReader = new BufferedReader(new FileReader(aFile));

                    break;
                }

                default :
                {
                    aFileReader = null;
                    aCsvStream = null;

                    break;
                }
            }

            // Read through each line of data and create List Items.
            String aLine;
            int row = 0;
            int theListType = Constants.sRegularList;

            while ((aLine = aFileReader.readLine()) != null) {
                // Get a String array of all the columns in the row.
                String[] theLineData = aLine.split(Pattern.quote(kCsvSplit));

                // Only the header row can carry the list type, and only when it has exactly four
                // columns. If parsing fails, the type stays 4 and the database is not updated.
                if (0 == row) {
                    // If we have 4 columns we are including the list type.
                    if (4 == theLineData.length) {
                        try {
                            // Try and assign the list type to the list type variable.
                            theListType = Integer.parseInt(theLineData[3]);
                            aDatabase.updateListType(String.valueOf(aListId), theListType);
                        } catch (Exception e) {
                            Log.e("CSVReader", "Unexpected fail when getting list type");
                        }
                    }
                }

                // The header row is never stored as an item. Rows with four or more columns are
                // skipped.
                if (row > 0)
                {
                    // Skip the first row as it is the column headers.

                    // Check the number of columns.
                    if (theLineData.length == 1)
                    {
                        // A name-only row gets category id "0" and completed value 2. split drops
                        // trailing empty columns, so "Milk.,.," also arrives here as one column.
                        aDatabase.insertNewLisItem(theLineData[0], "0", Constants.sIsNotChecked, 0, aListId);
                    }

                    else if (theLineData.length == 2)
                    {
                        String theCategoryName = theLineData[1];
                        String aCategoryId = aDatabase.getIdForCategoryName(theCategoryName);

                        // Insert a new list item with the default completed value.
                        aDatabase.insertNewLisItem(theLineData[0], aCategoryId, Constants.sIsNotChecked, 0, aListId);
                    }

                    else if (theLineData.length == 3)
                    {
                        // Attempt to convert the String to an int.
                        int aCompleted;
                        try
                        {
                            // Try and assign the completed value.
                            aCompleted = Integer.parseInt(theLineData[2]);
                        }
                        catch (Exception e)
                        {
                            // An unreadable completed value falls back to 2, the same default as
                            // shorter rows.
                            aCompleted = Constants.sIsNotChecked;
                            Log.e("CSVReader", "Unexpected value in third column");
                        }

                        String theCategoryName = theLineData[1];
                        String aCategoryId = aDatabase.getIdForCategoryName(theCategoryName);

                        // Insert a new list item.
                        aDatabase.insertNewLisItem(theLineData[0], aCategoryId, aCompleted, 0, aListId);
                    }


                }

                row++;
            }

            if (aCsvStream != null)
            {
                aCsvStream.close();
            }

            aFileReader.close();

            // This is reached only if every row was read without an exception. Otherwise -1 is
            // returned.
            listTypeToReturn = theListType;
        }
        catch (Exception anException)
        {
            Log.e("CSVReader", "Failed to import list: " + anException.toString());
        }

        return listTypeToReturn;
	}

	// Converts an ArrayList of ListItem's into a CSV File.
	public static String arrayToCsv(Context aContext, String aFileName, ArrayList<ListItem> aListItems, ListMakerDatabase aDatabase, int listType) throws IOException
	{
		// Delete any previous CSV's
		Utilities.deleteTempFiles(aContext);

		// Generate new CSV file.
        File file = Utilities.createTempFile(aContext, kCsvExtension, aFileName);

		// Get the FileWriter.
		FileWriter aFileWriter = new FileWriter(file);

        // Create CSV file.
		try 
		{
		    
		    // Write header row
		    aFileWriter.append(kCsvColumn1);
		    aFileWriter.append(kCsvSplit);
		    aFileWriter.append(kCsvColumn2);
		    aFileWriter.append(kCsvSplit);
		    aFileWriter.append(kCsvColumn3);
		    // Only list type 3 writes the fourth header column. Any other type is read back by
		    // importData as the default 4.
		    if (Constants.sBaseList == listType) {
                aFileWriter.append(kCsvSplit);
                aFileWriter.append(String.valueOf(listType));
            }
		    aFileWriter.append(kNewLine);
		    
		    // Loop through each list item and write it to the file.
		    for (ListItem aListItem : aListItems)
		    {
		    	// Get the category for the List Item.
		    	String aCategory = aDatabase.getCategoryForId(aListItem.getListItemCategoryId());
		    	
		    	// Add List Name to row.
		    	aFileWriter.append(aListItem.getListItemName());
		    	// A name or category containing ".," would split into extra columns when imported.
		    	aFileWriter.append(kCsvSplit);
		    	
		    	// Add Category Name to row.
		    	aFileWriter.append(aCategory);
		    	aFileWriter.append(kCsvSplit);
		    	
		    	// Add Completed value to row.
		    	aFileWriter.append(String.valueOf(aListItem.getIsChecked()));
		    	aFileWriter.append(kNewLine);
		    	
		    }

		    // Close file writer.
		    aFileWriter.close();
		} 
		catch (Exception anException)
		{
			Log.e("CSVReader", "Threw exception: " + anException.toString());
		    anException.printStackTrace();
		    // A failed write is reported, never returned as the path of a partial file.
		    throw new IOException(anException);
		}
		finally
		{
			aFileWriter.close();
		}

        return file.getAbsolutePath();

		
	}
}
