/*
 * Relative layout that inflates navigation_view through data binding, with this view as parent, so
 * the inflated layout becomes its child. It exposes two hooks: a title string set on the bound
 * label and a click action on the bound icon image. Both constructors repeat the same inflation,
 * so any change to it must be made in each.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.revanced.R;

import app.databinding.ImageTextBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class NavigationView extends RelativeLayout {
   @NotNull
   private final ImageTextBinding binding;

   public NavigationView(@NotNull Context context, @NotNull AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(attrs, "attrs");
      ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), R.layout.navigation_view, this, true, null);
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(LayoutInflater.f\u2026igation_view, this, true)");
      // The cast requires the navigation_view layout to generate ImageTextBinding; a layout with
      // another binding class would fail here with ClassCastException.
      this.binding = (ImageTextBinding)inflated;
   }

   public NavigationView(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(attrs, "attrs");
      ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), R.layout.navigation_view, this, true, null);
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(LayoutInflater.f\u2026igation_view, this, true)");
      this.binding = (ImageTextBinding)inflated;
   }

   public final void setOnButtonClickListener(@NotNull Function0<Unit> listener) {
      // Replaces any earlier click listener on the icon, since a view holds only one
      // OnClickListener at a time.
      this.binding.iconImage.setOnClickListener(new ActionClickListener(listener, 0));
   }

   public final void setTitle(@NotNull String title) {
      this.binding.labelText.setText(title);
   }
}
