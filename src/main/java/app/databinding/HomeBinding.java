/*
 * Abstract base that keeps public final references to seven views of one layout, assigned once by
 * the constructor. It declares no binding methods of its own, so a concrete subclass must supply
 * the view lookup and the rebind methods that ViewDataBinding requires.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import fenrelia.iconpackstudio.editor.homeActivity.RainbowView;
import fenrelia.library.compat.view.TextViewCompat;

public abstract class HomeBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final LinearLayout linearLayout;
    public final ConstraintLayout constraintLayout;
    /**
     * Typed as TextViewCompat rather than a plain TextView, so callers get that class's methods
     * without a cast.
     */
    public final TextViewCompat leftText;
    public final TextViewCompat rightText;
    public final RainbowView rainbowView;
    public final CoordinatorLayout coordinatorLayout;

    protected HomeBinding(Object _bindingComponent, View _root,
            ImageView imageView, LinearLayout linearLayout, ConstraintLayout constraintLayout,
            TextViewCompat leftText, TextViewCompat rightText, RainbowView rainbowView,
            CoordinatorLayout coordinatorLayout) {
        // 0 observed local fields: ViewDataBinding sets up no field listeners for this binding.
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.constraintLayout = constraintLayout;
        this.leftText = leftText;
        this.rightText = rightText;
        this.rainbowView = rainbowView;
        this.coordinatorLayout = coordinatorLayout;
    }
}
