/*
 * Condition that forwards every isSatisfied call to the wrapped condition and returns its answer
 * unchanged.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import options.Condition;

final class DelegatingCondition implements Condition {
    final Condition delegate;

    DelegatingCondition(Condition condition) {
        this.delegate = condition;
    }

    @Override
    public final boolean isSatisfied() {
        return this.delegate.isSatisfied();
    }
}
