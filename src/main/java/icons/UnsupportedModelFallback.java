package icons;

/**
 * Marks the place where an item kind without an icon loader is reached.
 */
public final class UnsupportedModelFallback {
}
