package fenrelia.iconpackstudio.api;

import r8.b_2;

public final class NameAvailability {
    public static final int $stable = 0;

    @b_2("available")
    private final boolean available;

    /**
     * Immutable holder for a single flag, set once in the constructor.
     */
    public NameAvailability(boolean available) {
        this.available = available;
    }

    public final boolean getAvailable() {
        return this.available;
    }
}
