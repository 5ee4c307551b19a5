/*
 * A string value that can be read directly, fetched as a Task, or refreshed.
 */
package app.sync;

import com.google.android.gms.tasks.Task;

public interface ValueSource {
    String getValue();

    Task<String> fetchValueAsync();

    void refresh();
}
