/*
 * Holds the image view and name text view of an icon preview layout. The constructor takes the
 * root first and the binding component last, the reverse of the other base bindings here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconPreviewBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView ipName;

  @NonNull
  public final ImageView preview;

  protected IconPreviewBaseBinding(View _root, ImageView preview, TextView ipName,
      Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.ipName = ipName;
    this.preview = preview;
  }
}
