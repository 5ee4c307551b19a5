package tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Wraps a block as a daemon task that runs it once per execute.
 */
public final class ActionTask extends Task {
    final Function0 action;

    @Override
    public final long execute() {
        action.invoke();
        return -1L;
    }

    public ActionTask(Function0<Unit> action, String name) {
        super(name, true);
        this.action = action;
    }
}
