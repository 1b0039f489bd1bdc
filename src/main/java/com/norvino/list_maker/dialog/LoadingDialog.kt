/*
 * Shows a non-cancellable, bottom-anchored progress dialog with optional text that can be set to
 * become cancellable after a delay. The companion's show packs the arguments, closes any earlier
 * dialog and keeps a weak reference, so dismiss can close it without holding the fragment.
 * onCreateView refreshes that reference, reads the arguments and posts a main-thread runnable that
 * makes the dialog cancellable, and onDismiss removes that runnable.
 */
package com.norvino.list_maker.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.norvino.list_maker.R
import java.lang.ref.WeakReference

class LoadingDialog: DialogFragment() {

    /**
     * Bound to the main looper, so the delayed cancel switch runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var loader: ProgressBar
    private lateinit var loadingTextView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.loading_dialog, container)
        // Back presses and outside taps are ignored until the delayed runnable runs.
        isCancelable = false
        // A dialog restored with a recreated activity is a new instance, so dismiss must reach it.
        LoadingDialog.dialog = WeakReference(this)
        // With the default of 5 the runnable fires after 5 * 1000 = 5000 ms. Without the argument
        // this yields null and the dialog stays non-cancellable.
        getCancellableAfterSeconds()?.let { duration ->
            handler.postDelayed(allowCancellableRunnable, duration * 1000L)
        }

        loadingTextView = view.findViewById(R.id.saving_text)
        loader = view.findViewById(R.id.saving_progress_spinner)

        loadingTextView.text = getLoadingText() ?: ""

        dialog?.window?.run {
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.6f)
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Drops the pending runnable so it cannot fire after dismissal.
        handler.removeCallbacks(allowCancellableRunnable)
        super.onDismiss(dialog)
    }

    companion object {
        private var dialog: WeakReference<LoadingDialog>? = null

        fun show(activity: FragmentActivity, text: String? = null, cancellableAfterSeconds: Int? = 5) {
            // Only one loading dialog is kept; an earlier one is closed first, even if state is
            // already saved.
            dialog?.get()?.dismissAllowingStateLoss()
            val newDialog = LoadingDialog()
            val args = Bundle()
            text?.let { args.putString("text", it) }
            cancellableAfterSeconds?.let { args.putInt("cancellableAfterSeconds", it) }
            newDialog.arguments = args
            newDialog.show(activity.supportFragmentManager, "loading tag")
            // The fragment transaction commits later, so the reference is set here as well as in
            // onCreateView.
            dialog = WeakReference(newDialog)
        }

        fun dismiss() {
            // Exceptions from dismissing are only logged, so callers can call dismiss
            // unconditionally.
            try {
                dialog?.get()?.dismissAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dialog?.clear()
            dialog = null
        }

        private fun LoadingDialog.getLoadingText(): String? {
            return requireArguments().getString("text", "")
        }

        // -1 marks that no delay was given
        private fun LoadingDialog.getCancellableAfterSeconds(): Int? {
            // Passing null puts no key, so getInt returns -1 and this yields null.
            return requireArguments().getInt("cancellableAfterSeconds", -1).takeIf { it != -1 }
        }
    }

    /**
     * Initialized at construction, before onCreateView posts it.
     */
    private val allowCancellableRunnable = Runnable {
        isCancelable = true
    }
}
