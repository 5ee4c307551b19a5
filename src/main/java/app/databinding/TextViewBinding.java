/*
 * Abstract binding exposing one title TextView in a public final field, with no observable fields
 * tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextViewBinding extends ViewDataBinding {
    public final TextView titleText;

    protected TextViewBinding(Object component, View root, TextView titleText) {
        super(component, root, 0);
        this.titleText = titleText;
    }
}
