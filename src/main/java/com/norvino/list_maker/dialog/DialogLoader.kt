/*
 * Builds and shows MaterialDialog popups from string and array resources: a text input,
 * single-choice lists, messages with an optional cancel, a color chooser and a drag-to-sort list.
 * Each entry point creates a fresh dialog, configures it and shows it. It hands the user's choice
 * back only through the callback it was given, so callers keep no dialog reference and the methods
 * share no state.
 */
package com.norvino.list_maker.dialog

import android.content.Context
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.colorChooser
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.list.listItems
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.norvino.list_maker.R
import com.norvino.list_maker.base_classes.SortableAdapter

object DialogLoader {

    /**
     * The OK handler looks the field up again when pressed, so onAccept receives the text as
     * edited rather than inputText. inputType takes android.text.InputType flags.
     */
    @JvmStatic
    @JvmOverloads
    fun showInput(context: Context, @StringRes title: Int, @StringRes hint: Int,
                  inputText: String? = null, inputType: Int, onAccept: (String) -> Unit) {
        MaterialDialog(context).apply {
            title(title)
            positiveButton(R.string.ok) { dialog ->
                val textView = dialog.getCustomView().findViewById<TextView>(R.id.input_text_view)
                onAccept(textView.text.toString())
            }
            negativeButton(R.string.action_cancel)
            // customView has to come before the getCustomView lookups that follow, since they
            // search the layout it inflates.
            customView(R.layout.input)
            val inputView = getCustomView().findViewById<MaterialAutoCompleteTextView>(R.id.input_text_view)
            val textLayout = getCustomView().findViewById<TextInputLayout>(R.id.input_text_layout)
            textLayout.setHint(hint)
            // A null inputText leaves the field empty.
            inputView.setText(inputText)
            inputView.setInputType(inputType)
            show()
        }
    }

    /**
     * onItemSelected receives the position of the tapped entry within the string array.
     */
    @JvmStatic
    fun showList(context: Context, @StringRes title: Int, @ArrayRes optionsArrayRes: Int,
                 onItemSelected: (Int) -> Unit) {
        MaterialDialog(context).apply {
            title(title)
            listItems(res = optionsArrayRes) { _, index, _ ->
                onItemSelected(index)
            }
        }.show()
    }

    /**
     * Works like the array-resource overload but takes runtime strings; position 0 is the first
     * element of options.
     */
    @JvmStatic
    fun showList(context: Context, @StringRes title: Int, options: List<String>,
                 onItemSelected: (position: Int) -> (Unit)) {
        MaterialDialog(context).apply {
            title(title)
            listItems(items = options) { _, index, _ ->
                onItemSelected(index)
            }
        }.show()
    }

    /**
     * showCancelOption defaults to true only when onPositiveClicked is given. For example,
     * show(ctx, t, c) shows OK alone, while show(ctx, t, c, r) shows OK and Cancel.
     */
    @JvmStatic
    @JvmOverloads
    fun show(context: Context,
             @StringRes title: Int,
             @StringRes content: Int,
             onPositiveClicked: Runnable? = null,
             showCancelOption: Boolean = onPositiveClicked != null) {
        MaterialDialog(context)
            .title(title)
            .message(content)
            .positiveButton(R.string.ok) {
                onPositiveClicked?.run()
            }.apply {
                if (showCancelOption) {
                    negativeButton(R.string.action_cancel)
                }
            }.show()
    }

    @JvmStatic
    @JvmOverloads
    fun show(context: Context,
             @StringRes title: Int,
             content: String,
             onPositiveClicked: Runnable? = null,
             showCancelOption: Boolean = onPositiveClicked != null) {
        // The named text argument is needed here because message's first positional parameter is a
        // string resource id.
        MaterialDialog(context)
            .title(title)
            .message(text = content)
            .positiveButton(R.string.ok) {
                onPositiveClicked?.run()
            }.apply {
                if (showCancelOption) {
                    negativeButton(R.string.action_cancel)
                }
            }.show()
    }

    @JvmStatic
    fun showColorPicker(context: Context, @StringRes title: Int, colors: List<Int>, selectedColor: Int,
                        onPositiveClicked: (Int) -> Unit) {
        MaterialDialog(context).apply {
            title(title)
            positiveButton(R.string.select)
            negativeButton(R.string.action_cancel)
            // colorChooser expects an IntArray. selectedColor is a color value to preselect, not
            // an index into colors, and the callback receives the picked color value.
            colorChooser(colors = colors.toIntArray(),
                initialSelection = selectedColor) { _, color -> onPositiveClicked(color) }
        }.show()
    }

    /**
     * Shows the adapter's rows on activity_sorting_list_view to be dragged by their handles;
     * Done hands the new order on through onDone.
     */
    @JvmStatic
    fun showSortable(context: Context, @StringRes title: Int, adapter: SortableAdapter<*>, onDone: Runnable) {
        MaterialDialog(context).apply {
            title(title)
            customView(R.layout.activity_sorting_list_view)
            // Dragging is attached to the list found in the custom layout before the dialog shows.
            // onDone takes no arguments, so the resulting order has to be read from the adapter.
            adapter.attachDragging(getCustomView().findViewById(R.id.activity_sorting_list_view))
            positiveButton(R.string.action_done) { onDone.run() }
            negativeButton(R.string.action_cancel)
        }.show()
    }
}
