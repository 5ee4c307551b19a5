/*
 * Base for a publish dialog binding. It holds four option buttons (12, 16 and 24 bit and
 * original), an icon pack name field, a preview image and the publish button.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fenrelia.library.widgets.RoundedImageView2;

public abstract class PublishDialogBinding extends ViewDataBinding {
    public final Button btn12bit;
    public final Button btn16bit;
    public final Button btn24bit;
    public final Button btnOriginal;
    public final TextView iconNameEdit;
    public final RoundedImageView2 preview;
    public final TextView publishButton;

    /**
     * The four Button parameters run from 12-bit to original and are passed by position, so
     * swapping two still compiles but misbinds them.
     */
    protected PublishDialogBinding(Object _bindingComponent, View _root,
            Button btn12bit, Button btn16bit, Button btn24bit, Button btnOriginal,
            TextView iconNameEdit, RoundedImageView2 preview, TextView publishButton) {
        super(_bindingComponent, _root, 0);
        this.btn12bit = btn12bit;
        this.btn16bit = btn16bit;
        this.btn24bit = btn24bit;
        this.btnOriginal = btnOriginal;
        this.iconNameEdit = iconNameEdit;
        this.preview = preview;
        this.publishButton = publishButton;
    }
}
