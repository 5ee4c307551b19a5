/*
 * Formatting helpers for task logging: one writes a fine-level line naming the queue, a padded
 * message and the task, the other turns a nanosecond duration into a rounded, fixed-width string
 * in seconds, milliseconds or microseconds.
 */
package tasks;

import java.util.Arrays;
import java.util.logging.Logger;

import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;

import org.jetbrains.annotations.NotNull;

public final class TaskLogger {
    public static final void logTask(Task task, TaskQueue queue, String message) {
        Logger logger = TaskRunner.Companion.getLogger();
        String queueName = queue.getName$okhttp();
        Object[] args = new Object[]{message};
        // Left-aligns the message in 22 characters so task names line up in the log.
        String paddedMessage = String.format("%-22s", Arrays.copyOf(args, args.length));
        logger.fine(queueName + " " + paddedMessage + ": " + task.getName());
    }

    @NotNull
    public static final String formatDuration(long duration) {
        StringBuilder builder;
        // Each branch rounds half away from zero by adding or subtracting half a unit before
        // truncating division; e.g. 1,500,000 gives (1,500,000 + 500,000) / 1,000,000 = 2 ms, and
        // -1,500,000 gives -2 ms.
        if (duration <= -999500000L) {
            builder = (new StringBuilder()).append((duration - 500000000) / 1000000000).append(" s ");
        } else if (duration <= -999500L) {
            builder = (new StringBuilder()).append((duration - 500000) / 1000000).append(" ms");
        } else if (duration <= 0L) {
            builder = (new StringBuilder()).append((duration - 500) / 1000).append(" \u00b5s");
        } else if (duration < 999500L) {
            builder = (new StringBuilder()).append((duration + 500) / 1000).append(" \u00b5s");
        } else if (duration < 999500000L) {
            builder = (new StringBuilder()).append((duration + 500000) / 1000000).append(" ms");
        } else {
            builder = (new StringBuilder()).append((duration + 500000000) / 1000000000).append(" s ");
        }

        // Right-aligns the result in six characters, so "2 ms" becomes "  2 ms".
        return String.format("%6s", Arrays.copyOf(
                new Object[]{builder.toString()}, 1));
    }
}
