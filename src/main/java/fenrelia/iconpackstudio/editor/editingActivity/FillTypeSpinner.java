/*
 * AppCompatSpinner subtype that adds no behavior of its own. The two-argument constructor
 * delegates with defStyleAttr 0, so no default style attribute is applied, and the caller must
 * attach any adapter or listener.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FillTypeSpinner extends AppCompatSpinner {
   public FillTypeSpinner(@NotNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public FillTypeSpinner(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
   }
}
