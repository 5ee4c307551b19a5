package fenrelia.iconpackstudio.editor.editingActivity;

import androidx.viewpager.widget.ViewPager;

import checks.NullChecks;
import app.iconpack.editorglue.EditorViewModel;

public final class SingleEditingPageListener extends ViewPager.SimpleOnPageChangeListener {
    final SingleEditingActivity activity;

    SingleEditingPageListener(SingleEditingActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the newly selected pager position to the view model.
     */
    @Override
    public final void d(final int pos) {
        EditorViewModel viewModel = SingleEditingActivity.getViewModel(this.activity);
        // viewModel must be set before pager callbacks arrive. A null is reported as uninitialized
        // instead of being dereferenced.
        if (viewModel == null) {
            NullChecks.throwUninitialized("viewModel");
            throw null;
        }

        viewModel.setSelectedIndex(pos);
    }
}
