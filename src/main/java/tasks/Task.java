/*
 * Base for schedulable work with a name, a daemon flag, a time value and at most one owning queue,
 * with execute supplied by subclasses. The queue is bound once through setQueue and never cleared
 * there; toString returns the name.
 */
package tasks;

import okhttp3.internal.concurrent.TaskQueue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Task {
    private final boolean daemon;
    @Nullable
    private TaskQueue queue;
    @NotNull
    private final String name; // not null
    private long time;

    public final boolean isDaemon() {
        return this.daemon;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    public final long getTime() {
        return this.time;
    }

    @Nullable
    public final TaskQueue getQueue() {
        return this.queue;
    }

    public final void setQueue(@NotNull TaskQueue queue) {
        // Assigning the same queue again is a no-op; a different queue after one is set throws
        // IllegalStateException.
        if (this.queue != queue) {
            if (!(this.queue == null)) {
                throw new IllegalStateException("task is in multiple queues".toString());
            } else {
                this.queue = queue;
            }
        }
    }

    public abstract long execute();

    public final void setTime(long time) {
        this.time = time;
    }

    @Override
    @NotNull
    public final String toString() {
        return this.name;
    }

    public Task(@NotNull String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
        // Time starts at -1 until setTime is called.
        this.time = -1L;
    }
}
