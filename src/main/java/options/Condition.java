package options;

/**
 * A test on the current config that decides whether an editor page can be used.
 */
public interface Condition {
    boolean isSatisfied();
}
