/*
 * Gson-mapped reply carrying one boolean, read from the JSON key "available" and exposed through
 * getAvailable.
 */
package fenrelia.iconpackstudio.api;

import com.google.gson.annotations.SerializedName;

public final class NameAvailability {
    @SerializedName("available")
    private final boolean available;

    public NameAvailability(boolean available) {
        this.available = available;
    }

    public final boolean getAvailable() {
        return this.available;
    }
}
