/*
 * Holds the import button and the preview container of an import layout. A concrete binding
 * locates them and passes them in. The 0 passed to ViewDataBinding means no observable fields are
 * tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImportBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView importButton;

  @NonNull
  public final LinearLayout previewContainer;

  protected ImportBaseBinding(Object _bindingComponent, View _root, TextView importButton,
      LinearLayout previewContainer) {
    super(_bindingComponent, _root, 0);
    this.importButton = importButton;
    this.previewContainer = previewContainer;
  }
}
