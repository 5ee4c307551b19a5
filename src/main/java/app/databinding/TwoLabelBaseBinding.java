/*
 * Base binding that keeps a title and a subtitle TextView as public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoLabelBaseBinding
        extends ViewDataBinding {

    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Title comes first, then subtitle. Both are TextViews, so swapped arguments still compile.
     */
    protected TwoLabelBaseBinding(Object bindingComponent, View root,
                                  TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
