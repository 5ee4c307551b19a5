/*
 * Holds the five views of a preview card that callers fill directly: the authorName and
 * iconPackName texts, the instructionDescr text, and the previewImage and qrCodeImage images. No
 * variables are bound.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PreviewCardBinding extends ViewDataBinding {

    @NonNull
    public final TextView authorName;
    @NonNull
    public final TextView iconPackName;
    @NonNull
    public final TextView instructionDescr;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final ImageView qrCodeImage;

    /**
     * The last parameter is named qrCode but is stored in qrCodeImage. The subclass must pass the
     * views in exactly this order.
     */
    protected PreviewCardBinding(@Nullable final Object bindingComponent, @NonNull final View root, final android.widget.TextView authorName, final android.widget.TextView iconPackName, final android.widget.TextView instructionDescr, final android.widget.ImageView previewImage, final android.widget.ImageView qrCode) {
        super(bindingComponent, root, 0);
        this.authorName = authorName;
        this.iconPackName = iconPackName;
        this.instructionDescr = instructionDescr;
        this.previewImage = previewImage;
        this.qrCodeImage = qrCode;
    }
}
