/*
 * Forwards each page selection of the editor's ViewPager to the activity's EditorViewModel as its
 * selected index.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;
import app.iconpack.editorglue.EditorViewModel;

public final class SingleEditingPageListener extends ViewPager.SimpleOnPageChangeListener {
    final SingleEditingActivity activity;

    SingleEditingPageListener(SingleEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(final int pos) {
        EditorViewModel viewModel = this.activity.getViewModel();
        // A null view model throws UninitializedPropertyAccessException, so the activity must set
        // it before any page is selected.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        viewModel.setSelectedIndex(pos);
    }
}
