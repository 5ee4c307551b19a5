package adapters;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Setters the bindings call to write bound values into their views.
 */
public final class BindingAdapters {

    private BindingAdapters() {
    }

    /**
     * Writes the text only when it differs from what the view already shows (null counts as
     * empty), so a rebind with an unchanged value keeps the cursor, the selection and the layout.
     */
    public static void setText(TextView view, CharSequence text) {
        if (TextUtils.equals(text == null ? "" : text, view.getText())) {
            return;
        }
        view.setText(text);
    }
}
