/*
 * Holds one feed card's view binding together with a RoundedImageDrawable that is created once per
 * holder and set as the preview image's background, so callers can later give it a bitmap or
 * colors through getCardBackground without replacing the background.
 */
package feedui;

import app.databinding.FeedItemBinding;

import org.jetbrains.annotations.NotNull;

import recyclerviews.BindingViewHolder;

public final class CardViewHolder extends BindingViewHolder<FeedItemBinding> {

    @NotNull
    private final FeedItemBinding binding;

    @NotNull
    private final RoundedImageDrawable cardBackground;

    public CardViewHolder(@NotNull FeedItemBinding feedItemBinding) {
        super(feedItemBinding);
        this.binding = feedItemBinding;
        RoundedImageDrawable roundedImageDrawable = new RoundedImageDrawable();
        this.cardBackground = roundedImageDrawable;
        // The drawable is installed here, before any data is bound, so the preview shows its fill
        // and border while no bitmap is set.
        feedItemBinding.previewImage.setBackground(roundedImageDrawable);
    }

    @NotNull
    public final FeedItemBinding getBinding() {
        return this.binding;
    }

    @NotNull
    public final RoundedImageDrawable getCardBackground() {
        return this.cardBackground;
    }
}
