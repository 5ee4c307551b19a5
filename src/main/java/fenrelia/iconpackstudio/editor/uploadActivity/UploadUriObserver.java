package fenrelia.iconpackstudio.editor.uploadActivity;

import android.net.Uri;
import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.databinding.FeedDetailsBinding;

/**
 * Observer that runs once the upload result is available:
 * hides loading, shows the share layout, and passes the uri on to
 * {@link UploadFragment2#onUploadResult}.
 */
final class UploadUriObserver implements Observer {

    final BottomSheetDialog dialog;
    final UploadFragment2            fragment;
    final FeedDetailsBinding    binding;

    UploadUriObserver(FeedDetailsBinding binding, UploadFragment2 fragment, BottomSheetDialog dialog) {
        this.binding = binding;
        this.fragment = fragment;
        this.dialog = dialog;

    }

    @Override
    public void onChanged(Object raw) {
        // A null value passes this cast and reaches onUploadResult as null.
        Uri uri = (Uri) raw;
        // 4 is View.INVISIBLE, so the loading layout keeps its space. The layouts switch before
        // the result is handed off.
        binding.loadingLayout.setVisibility(View.INVISIBLE);
        binding.shareLayout.setVisibility(View.VISIBLE);
        UploadFragment2.onUploadResult(fragment, binding, dialog, uri);
    }
}
