/*
 * Builds and drives a toggle button whose label colour and selected flag follow a boolean held in
 * a shared Ref. createRandomizeButton inflates it and attaches a kind 0 ActionClickListener, whose
 * clicks call toggleAndNotify to flip the Ref, restyle the button and then report the new value.
 */
package app.iconpack.editorglue

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import fenrelia.iconpackstudio.revanced.R
import kotlin.jvm.internal.Ref
import util.resources.resolveThemeAttribute

fun toggleAndNotify(
    currentValue: Ref.BooleanRef,
    randomizeButton: ViewGroup,
    onCheckedChangeListener: (Boolean) -> Unit,
    parentView: ViewGroup
) {
    // The Ref outlives each click, so successive clicks alternate: false, true, false.
    currentValue.element = !currentValue.element
    updateButtonColor(parentView, randomizeButton, currentValue.element)
    onCheckedChangeListener(currentValue.element)
}

fun createRandomizeButton(
    parentView: ViewGroup,
    checked: Boolean,
    @StringRes labelResId: Int,
    onCheckedChangeListener: (Boolean) -> Unit
): ViewGroup {
    val currentValue = Ref.BooleanRef()
    currentValue.element = checked
    val randomizeButton =
        LayoutInflater.from(parentView.context).inflate(R.layout.randomize_button, parentView, false) as ViewGroup
    randomizeButton.findViewById<TextView>(R.id.label)!!.setText(labelResId)
    updateButtonColor(parentView, randomizeButton, checked)
    randomizeButton.setOnClickListener(
        ActionClickListener(
            currentValue,
            randomizeButton,
            onCheckedChangeListener,
            parentView
        )
    )
    return randomizeButton
}

/**
 * High emphasis colour when selected, mid emphasis otherwise, resolved from the parent view's
 * theme.
 */
private fun updateButtonColor(parentView: ViewGroup, button: ViewGroup, selected: Boolean) {
    val color = if (selected) {
        resolveThemeAttribute(parentView.context, R.attr.colorHighEmphasis)
    } else {
        resolveThemeAttribute(parentView.context, R.attr.colorMidEmphasis)
    }
    button.findViewById<TextView>(R.id.label)!!.setTextColor(color)
    button.isSelected = selected
}
