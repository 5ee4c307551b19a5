package fenrelia.iconpackstudio.editor.homeActivity.feed;

import androidx.recyclerview.widget.RecyclerView;

import fenrelia.library.utils.ViewExtKt;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    ScrollListener() {}

    // Hides the keyboard once the list leaves the idle scroll state.
    @Override
    public final void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // 0 is RecyclerView's idle state. Both dragging and settling hide the keyboard, so a fling
        // does too.
        if (newState != 0) {
            ViewExtKt.hideKeyboard(recyclerView);
        }
    }
}
