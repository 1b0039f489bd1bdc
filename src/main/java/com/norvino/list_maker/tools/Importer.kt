/*
 * Runs CSV imports in the background while a loading dialog is shown: each public method launches
 * on the main thread, parses into the shared database on the IO dispatcher, then dismisses the
 * dialog and passes the parser's success flag to onComplete. Opening and closing the database
 * bracket each parse, and dispose cancels any import still in progress.
 */
package com.norvino.list_maker.tools

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.norvino.list_maker.Constants
import com.norvino.list_maker.database.ListMakerDatabase
import com.norvino.list_maker.dialog.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Importer(private val database: ListMakerDatabase) {
    /**
     * The Main dispatcher keeps the dialog calls and onComplete on the UI thread, and the single
     * Job lets dispose cancel every launched import at once.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    fun dispose() {
        scope.cancel()
    }

    fun importList(
        activity: FragmentActivity,
        listName: String,
        filePath: Uri,
        onComplete: (Boolean) -> Unit
    ) {
        scope.launch {
            LoadingDialog.show(activity)
            val result = withContext(Dispatchers.IO) {
                performListImport(activity, listName, filePath)
            }
            LoadingDialog.dismiss()
            onComplete(result)
        }
    }

    private fun performListImport(context: Context, listName: String, filePath: Uri): Boolean {
        var result = false
        database.open()
        // The returned id is the list that the parser attaches every imported row to.
        val newListId = database.insertNewList(
            listName,
            Utilities.getCurrentTime(),
            Constants.sRegularList
        )
        if (SingleListCSVParser.importData(context, filePath, newListId, database)) {
            result = true
        }
        database.close()
        return result
    }

    fun importAppContent(
        activity: FragmentActivity,
        filePath: Uri,
        onComplete: (Boolean) -> Unit
    ) {
        scope.launch {
            LoadingDialog.show(activity)
            val result = withContext(Dispatchers.IO) {
                performAppContentImport(activity, filePath)
            }
            LoadingDialog.dismiss()
            onComplete(result)
        }
    }

    private fun performAppContentImport(
        context: Context,
        filePath: Uri
    ): Boolean {
        var result = true
        database.open()
        // Only a failed parse turns the result false.
        if (!AppContentCSVParser.importData(context, filePath, database)) {
            result = false
        }
        database.close()
        return result
    }
}
