/*
 * Horizontal row view that inflates the color_button layout into itself and shows a color by
 * tinting its colorCircle image. Padding of 4dp, a selector background and minimum sizes of 32dp
 * wide by 56dp tall are set in code. The padding and background run after the superclass
 * constructor has read the XML attributes, so they replace any given there.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenrelia.iconpackstudio.revanced.R;

import kotlin.jvm.internal.Intrinsics;

import util.resources.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ColorPickerButton extends LinearLayout {
   @NotNull
   private final ImageView colorCircle;

   public ColorPickerButton(@NotNull Context context, @Nullable AttributeSet attrs) {
      // Goes through the mask constructor with mask 4; since 4 & 2 is 0, attrs are kept and
      // defStyleAttr becomes 0.
      this(context, attrs, 4, 0);
   }

   public ColorPickerButton(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
      LayoutInflater.from(context).inflate(R.layout.color_button, this, true);
      View view = this.findViewById(R.id.colorCircle);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.colorCircle)");
      this.colorCircle = (ImageView)view;
      view = this.findViewById(R.id.index);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.index)");
      TextView index = (TextView)view;
      float paddingDp = 4.0F;
      int padding = ResourceUtils.dpToPx(paddingDp);
      this.setOrientation(LinearLayout.HORIZONTAL);
      this.setPadding(padding, padding, padding, padding);
      this.setBackgroundResource(R.drawable.bg_fx_selector);
   }

   public final void setColor(int color) {
      // MULTIPLY scales each channel of the image by the color's channel, so white parts take on
      // the color exactly and darker parts darken it.
      this.colorCircle.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
   }

   @Override
   protected final int getSuggestedMinimumHeight() {
      float heightDp = 56.0F;
      return ResourceUtils.dpToPx(heightDp);
   }

   @Override
   protected final int getSuggestedMinimumWidth() {
      float widthDp = 32.0F;
      return ResourceUtils.dpToPx(widthDp);
   }

   // bit 2 of the mask drops the given attributes
   public ColorPickerButton(Context context, AttributeSet attrs, int defaultsMask, int marker) {
      this(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
   }
}
