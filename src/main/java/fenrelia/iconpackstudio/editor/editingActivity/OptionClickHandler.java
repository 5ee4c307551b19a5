/*
 * Click listener for one adapter row that passes the bound option and its position to the
 * adapter's listener. The listener is read at click time through OptionsAdapter.getListener and
 * must be set by then, since no null check is made.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import android.view.View;

import options.BindingViewModel;

final class OptionClickHandler implements View.OnClickListener {
    final OptionsAdapter adapter;
    final BindingViewModel option;
    final int position;

    OptionClickHandler(OptionsAdapter adapter, BindingViewModel option, int position) {
        this.adapter = adapter;
        this.option = option;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        OptionsAdapter.getListener(adapter).onOptionClick(option, position);
    }
}
