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
        // Both dragging and settling hide the keyboard, so a fling does too.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            ViewExtKt.hideKeyboard(recyclerView);
        }
    }
}
