package fenrelia.iconpackstudio.editor.uploadActivity;

import android.view.View;

import androidx.lifecycle.Observer;

import app.databinding.FeedDetailsBinding;

/**
 * Observer that hides the loading and share layouts and shows the error layout
 * when the observed flag is true.
 */
final class LoadingVisibilityObserver implements Observer {

    final FeedDetailsBinding binding;

    LoadingVisibilityObserver(FeedDetailsBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onChanged(Object value) {
        // The value must be a Boolean. A null throws NullPointerException on unboxing, and another
        // type throws ClassCastException.
        int isLoading= (Boolean) value ? 1 : 0;
        // A false value changes nothing, and all three layouts keep their current visibility.
        if (isLoading != 0) {
            binding.errorLayout.setVisibility(View.VISIBLE);
            binding.shareLayout.setVisibility(View.INVISIBLE);
            binding.loadingLayout.setVisibility(View.INVISIBLE);
        }
    }
}
