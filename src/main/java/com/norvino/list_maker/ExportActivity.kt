/*
 * Exports the app's stored lists as a CSV file and offers it through a share chooser. The export
 * menu action launches exportData in a main-thread coroutine scope. exportData shows a loading
 * dialog, then on the IO dispatcher has AppContentCSVParser write the CSV from the activity's
 * database, wraps the path in a FileProvider URI and starts an ACTION_SEND chooser. A null path or
 * an IOException shows a toast instead. The scope and the database are both closed in onDestroy.
 */
package com.norvino.list_maker

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.norvino.list_maker.base_classes.ListMakerBaseActivity
import com.norvino.list_maker.database.ListMakerDatabase
import com.norvino.list_maker.dialog.LoadingDialog
import com.norvino.list_maker.tools.AppContentCSVParser
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExportActivity : ListMakerBaseActivity() {
    /**
     * Runs on the main dispatcher, so the LoadingDialog calls in exportData happen on the UI
     * thread.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)
    /**
     * Opened on first use, which is either the first export or onDestroy.
     */
    private val database by lazy { ListMakerDatabase(this).open() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.export_activity)

        setupToolbar()

        setToolbarTitle(getString(R.string.export_lists))

        val troubleshootingInfo = findViewById<TextView>(R.id.export_troubleshooting_info)
        // Lets links inside the troubleshooting text respond to taps.
        troubleshootingInfo.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onDestroy() {
        // An export still waiting to run is dropped with the screen. One already in its IO step
        // finishes that step, but the dismiss after it is skipped.
        scope.cancel()
        database.close()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean  {
        menuInflater.inflate(R.menu.export_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_export) {
            // Each tap launches its own coroutine in scope.
            scope.launch {
                exportData()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private suspend fun exportData() {
        LoadingDialog.show(this, getString(R.string.exporting_your_data))

        // withContext suspends until the block ends, so the dialog is dismissed only after the CSV
        // work and the share step.
        withContext(Dispatchers.IO) {
            try {
                val csvFilePath = AppContentCSVParser.arrayToCsv(applicationContext, database)
                if (csvFilePath != null)  {
                    val csvFile = File(csvFilePath)
                    // The authority must match a FileProvider declared under the package name plus
                    // ".provider".
                    val csvUri = FileProvider.getUriForFile(this@ExportActivity, applicationContext.packageName + ".provider", csvFile)

                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_list_message))
                    intent.putExtra(Intent.EXTRA_STREAM, csvUri)
                    // The MIME type decides which apps the chooser lists as targets.
                    intent.type = "application/csv"

                    // A chooser is shown rather than a default handler.
                    startActivity(Intent.createChooser(intent, resources.getText(R.string.export_lists)))
                }
                else showFailedMessage()
            }
            catch (e: IOException) {
                showFailedMessage()
            }
        }

        // Back on the main dispatcher. This line also runs after a failure that was handled with a
        // toast.
        LoadingDialog.dismiss()
    }

    // Called from the IO dispatcher, so the toast is posted to the UI thread
    private fun showFailedMessage() {
        runOnUiThread {
            Toast.makeText(this, R.string.failed_export_data, Toast.LENGTH_LONG).show()
        }
    }
}
