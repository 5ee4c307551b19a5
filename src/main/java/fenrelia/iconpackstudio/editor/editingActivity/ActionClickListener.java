package fenrelia.iconpackstudio.editor.editingActivity;

import android.view.View;

import kotlinx.coroutines.f_2;

import callbacks.FinishCallback;
import checks.NullChecks;
import scopes.AppScope;

/**
 * One listener serves two buttons, chosen by kind. Kind 0 expects a FinishCallback as the target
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
                FinishCallback onClose = (FinishCallback) this.target;
                int defaultIndex = NavigationView.DEFAULT_INDEX;
                NullChecks.checkParameter(onClose, "$onClose");
                onClose.invoke();
                return;
            }
            default: {
                SingleEditingActivity activity = (SingleEditingActivity) this.target;
                int initialValue = SingleEditingActivity.INITIAL_VALUE;
                NullChecks.checkParameter(activity, "this$0");
                f_2.i(AppScope.INSTANCE, null, null, new SingleEditingActivity$prepareActionBar$1$1(activity, null), 3);
                return;
            }
        }
    }
}
