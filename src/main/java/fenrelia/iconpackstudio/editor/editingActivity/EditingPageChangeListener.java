/*
 * Copies each newly selected ViewPager page position into the activity's view model as its
 * selected index. If the view model is not yet set, the Kotlin intrinsic throws
 * UninitializedPropertyAccessException, and the throw null after it is never reached.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import androidx.viewpager.widget.ViewPager;

import app.iconpack.editorglue.EditorViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class EditingPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final EditingActivity activity;

    EditingPageChangeListener(EditingActivity editingActivity) {
        this.activity = editingActivity;
    }

    @Override
    public final void onPageSelected(int tabId) {
        EditorViewModel viewModel = this.activity.getViewModel();
        if (viewModel != null) {
            viewModel.setSelectedIndex(tabId);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
