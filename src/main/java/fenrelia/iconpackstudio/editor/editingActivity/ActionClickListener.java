package fenrelia.iconpackstudio.editor.editingActivity;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener serves two buttons, chosen by kind. Kind 0 expects a Function0 as the target
 * and every other kind expects a SingleEditingActivity. A target that doesn't match its kind fails
 * with ClassCastException on click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Function0 onClose = (Function0) this.target;
                Intrinsics.checkNotNullParameter(onClose, "$onClose");
                onClose.invoke();
                return;
            }
            default: {
                SingleEditingActivity activity = (SingleEditingActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.saveAndReturnIcon();
                return;
            }
        }
    }
}
