package ui

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton

/**
 * Makes the radio buttons found under [root] one group, even when they sit in different parents:
 * checking one unchecks the others and reports the checked button.
 */
class CheckGroup(root: View) {
    private val buttons = ArrayList<RadioButton>()
    private var listener: ((CompoundButton) -> Unit)? = null

    init {
        collect(root)
        for (button in buttons) {
            button.setOnCheckedChangeListener { checkedButton, isChecked ->
                if (isChecked) {
                    for (other in buttons) {
                        if (other !== checkedButton) other.isChecked = false
                    }
                    listener?.invoke(checkedButton)
                }
            }
        }
    }

    fun setOnCheckedChangeListener(listener: (CompoundButton) -> Unit) {
        this.listener = listener
    }

    private fun collect(view: View) {
        if (view is RadioButton) {
            buttons.add(view)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
    }
}
