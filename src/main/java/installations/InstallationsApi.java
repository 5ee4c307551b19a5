/*
 * Asynchronous contract: getId gives a String Task, getAuthToken an untyped Task.
 */
package installations;

import com.google.android.gms.tasks.Task;

public interface InstallationsApi {

    Task<String> getId();

    Task getAuthToken();

}
