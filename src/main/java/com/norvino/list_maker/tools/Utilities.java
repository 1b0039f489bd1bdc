package com.norvino.list_maker.tools;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.norvino.list_maker.R;
import com.norvino.list_maker.model.TitleItem;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * This is the utilities class which will be used for those methods that can be run from different
 * classes and activities and most of them return a value. These are methods that do not have anything
 * in common except functionality. Therefore the utilities class is the place to declare these
 * methods in a static manner.
 */
public class Utilities {
    // this static field is initialized at the beginning of the app usage with a pattern that will
    // be used by every method that needs to turn some data into the format
    private static final SimpleDateFormat mDateFormatter = new SimpleDateFormat("MM/dd/yy", Locale.getDefault());
    /**
     * One shared generator serves every generateRandomInt call.
     */
    private static final Random kRandom = new Random();

    /**
     * Converts the system time to a Date in MM/dd/yy format.
     *
     * @param timeInMillis time in milliseconds
     * @return  the formatted string representing the date
     */
    public static String getFormattedDate(long timeInMillis) {
        // Currently this function just creates a Date object with the given time and returns the
        // result of the static DateFormatter to which this method has access.
        Date date = new Date(timeInMillis);
        // The pattern and the default locale are fixed when the class loads. The same
        // SimpleDateFormat instance serves every caller, and SimpleDateFormat is not meant for use
        // by several threads at once.
        return mDateFormatter.format(date);
    }

    /**
     * Gets the system time and returns it as a long.
     * @return current system time
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Sets the text in TextView as black and removes the paint_flags for strikeThrough text
     * @param textView the recipient of the method call(object modified)
     */
    public static void setTextViewBlackWithoutStrikeThrough(TextView textView) {
        textView.setTextColor(Color.BLACK);
        // Only the strike-through bit is cleared; the other paint flags are kept.
        textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Sets the text in TextView as gray and adds the paint flag for strikeThrough text
     * @param textView the recipient of the method call(object modified)
     */
    public static void setTextViewGrayWithStrikeThrough(TextView textView) {
        textView.setTextColor(Color.GRAY);
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Hides the keyboard.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is taken from the decor view's root, so this works whichever view has
        // focus; flag 0 means no extra hide conditions.
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * <p>This method creates a the file in the cache directory at external location. </p>
     *
     * @param context  an instance of the calling activity(usually)
     * @param fileType the extension of the file(e.g. .elspkg, .csv...)
     * @param fileName the name(title) of the file to be created in cache
     * @return the file in the local cache directory
     * @throws IOException
     */
    public static File createTempFile(Context context, String fileType, String fileName) throws IOException {
        //create file at cache external
        File externalCacheDir = context.getExternalCacheDir();
        // Only spaces become underscores, and fileType is appended as given, dot included. Name "
        // My List " with ".csv" gives "My_List.csv".
        File directory = new File(externalCacheDir, fileName.trim().replace(' ','_') + fileType);

        // the created file is returned
        if (!directory.exists())
            directory.createNewFile();

        return directory;
    }

    /**
     * This method deletes all the files in the cache. Can be any file. It does not check to see if it is an .elspkg
     */
    public static void deleteTempFiles(Context context) {
        String[] files;
        File externalCacheDir = null;

        // Any exception, including a missing cache directory, is only logged. Files that fail to
        // delete are skipped without notice.
        try{
            //get the path to the files
            externalCacheDir = context.getExternalCacheDir();

            //if there is a cache directory
            if(externalCacheDir.isDirectory()) {
                //fetch the names of the cached files
                files = externalCacheDir.list();
                for (int i = 0; i < files.length; i++)
                    new File(externalCacheDir, files[i]).delete();
            }
        } catch (Exception e) {
            Log.e("Utilities", "Failed to delete file in cache");
        }
    }

    /**
     * This method will be used exclusively for the purpose of determining the real file name. Often
     * when importing a file it will give it a weird name that has no relation to the file name.
     *
     * @param context the caller action that will allow this method to get fileName
     * @param uri     the uri of the file the user wants to import into the app(instead of open)
     * @return the name of the file pointed to by the uri
     */
    public static String getFileNameFromUri(Context context, Uri uri) {
        // The result stays "" for any scheme other than content or file, and whenever the lookup
        // throws.
        String result = "";
        try{
            String scheme = uri.getScheme();

            // look at the content to determine the file name and return it
            // this is need when the import is out of the app
            if ("content".equals(scheme)) {
                // A null projection asks the provider for all columns; only DISPLAY_NAME is read
                // from the first row.
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                cursor.moveToFirst();
                result = cursor.getString(nameIndex);
                cursor.close();
            }
            //this file name is used when the import is from a file manager
            else if ("file".equals(scheme)) {
                File file = new File(uri.getPath());
                result = file.getName();
            }
        }catch(Exception e){
            Log.e("Utilities", "Failed to import file");
        }
        return result;
    }

    /**
     * This method determines the name of the list. The name is based on the file name, with
     * underscores replaced by spaces.
     *
     * @param context an instance of the class that calls the method
     * @param uri     the file in question(the file pointed by the uri)
     * @return the name of the list that comes from different file formats
     */
    public static String getListNameFromUri(Context context, Uri uri) {
        String listName = "";
        String filePath = getFileNameFromUri(context, uri);

        // file name might be empty
        if(!TextUtils.isEmpty(filePath)){

            listName = SingleListCSVParser.getListNameFromFile(filePath);
            // Underscores left in the parsed name become spaces, the reverse of what
            // createTempFile does to file names.
            listName = listName.replace('_', ' ');
        }

        return listName;
    }

    public static int generateRandomInt(int inferior, int superior) {
        // Both bounds are inclusive: (3, 5) calls nextInt(3) and returns 3, 4 or 5. Superior must
        // be at least inferior, or nextInt throws IllegalArgumentException.
        return inferior + kRandom.nextInt((superior - inferior) + 1);
    }

    /**
     * Defines the sides for slide up motion animation.
     */
    public static void slideUpTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.up_slide_in, R.anim.up_slide_out);
    }

    /**
     * Defines the side for the slide down motion animation.
     */
    public static void slideDownTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.down_slide_in, R.anim.down_slide_out);
    }

    /**
     * Defines the animation when the activity will shown and switched off using the right transition.
     */
    public static void slideToRightTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
    }

    /**
     * Defines the left transition for showing the activity and returning to parent activity.
     */
    public static void slideToLeftTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
    }

    /**
     * This method will search a list for an title that satisfies the parameter name. This method was
     * created for specific usage of our Items and List objects. Those two objects have titles in
     * the name field. Therefore this method can be implemented for Items and for List objects.
     *
     * @param items    the list to search the title in for the given item
     * @param itemName the name of the item you are looking for
     * @return the first item with the title that is equal to title
     */
    public static <Item extends TitleItem> Item getItemWithTitle(List<Item> items, String itemName) {
        Item foundItem = null;
        // check for the perfect match(same case of letters)
        for(Item item : items) {
            // An exact match wins even when an earlier item would match loosely: for "Milk ",
            // "Milk" and a search for "Milk", the second item is returned.
            if(item.title().equals(itemName)) {
                foundItem = item;
                break;
            }
        }
        // if the exact title is not found, let's lower cap everything and letting for white spaces
        if(foundItem == null) {
            for (Item item : items) {
                // The fallback ignores surrounding spaces and case, using the default locale's
                // lowercase rules. It returns the first such match in list order.
                if (item.title().trim().toLowerCase().equals(itemName.trim().toLowerCase())) {
                    foundItem = item;
                    break;
                }
            }
        }
        // null if nothing is found
        return foundItem;
    }
}
