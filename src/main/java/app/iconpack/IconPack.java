package app.iconpack;

import org.jetbrains.annotations.NotNull;

/**
 * The icon pack a shape setting comes from, named by its package; an empty name means this app's
 * own pack.
 */
public final class IconPack {
    @NotNull
    private final String packageName = "";

    @NotNull
    public String getPackageName() {
        return packageName;
    }

    @Override
    @NotNull
    public String toString() {
        return packageName;
    }
}
