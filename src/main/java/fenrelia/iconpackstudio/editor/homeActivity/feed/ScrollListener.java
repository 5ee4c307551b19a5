package fenrelia.iconpackstudio.editor.homeActivity.feed;

import androidx.recyclerview.widget.RecyclerView;

import fenrelia.library.utils.ViewExtKt;

import org.jetbrains.annotations.NotNull;

import runtime.Intrinsics;

public final class ScrollListener extends RecyclerView.p_2 {
    ScrollListener() {}

    // Hides the keyboard once the list leaves the idle scroll state.
    @Override
    public final void a(int newState, @NotNull RecyclerView recyclerView) {
        Intrinsics.f(recyclerView, "recyclerView");
        // 0 is RecyclerView's idle state. Both dragging and settling hide the keyboard, so a fling
        // does too.
        if (newState != 0) {
            ViewExtKt.hideKeyboard(recyclerView);
        }
    }
}
