/*
 * Holds the square icon view and the label text view of an icon-with-label layout, set once by a
 * concrete binding and tracking no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import fenrelia.library.widgets.SquareImageView;

public abstract class IconLabelBaseBinding extends ViewDataBinding {
  @NonNull
  public final SquareImageView icon;

  @NonNull
  public final TextView label;

  protected IconLabelBaseBinding(Object _bindingComponent, View _root, SquareImageView icon,
      TextView label) {
    super(_bindingComponent, _root, 0);
    this.icon = icon;
    this.label = label;
  }
}
