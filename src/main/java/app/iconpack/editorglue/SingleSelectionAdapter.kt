/*
 * Feeds a spinner from a fixed list of SingleSelectionItem, showing each item's string resource in
 * one inflated layout for the closed spinner and another for the dropdown rows. Recycled views are
 * reused as passed in and only their text is reset.
 */
package app.iconpack.editorglue

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SpinnerAdapter
import android.widget.TextView
import fenrelia.customviews.SingleSelectionItem
import fenrelia.iconpackstudio.revanced.R

class SingleSelectionAdapter(
    private val context: Context,
    private val items: ArrayList<SingleSelectionItem>
) : SpinnerAdapter {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_spinner, null)
        } else {
            view = convertView
        }
        val text = view.findViewById<View>(R.id.text) as TextView
        text.setText(items[position].textResId)
        return view
    }

    /**
     * Observers are ignored, so later changes to the list are not pushed to the spinner.
     */
    override fun registerDataSetObserver(observer: DataSetObserver) {

    }

    /**
     * Reports non-empty even when items has no entries; getCount still returns zero then.
     */
    override fun isEmpty(): Boolean {
        return false
    }

    /**
     * All ids are zero, consistent with hasStableIds returning false.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_spinner, null)
        } else {
            view = convertView
        }
        val text = view.findViewById<View>(R.id.text) as TextView
        text.setText(items[position].textResId)
        return view
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {

    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Returns null for every position, so a selection is only identifiable by its position.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }
}
