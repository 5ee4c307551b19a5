package fenrelia.icongenerator.config;

/**
 * A single setting stored under one key. It is flattened into its parent's JSON object, and
 * get()/set() read and write its value.
 */
public abstract class BaseConfig<T> extends FlattenableConfig<T> {
    public abstract T getValue();

    public abstract void setValue(T value);

    public final T get() {
        return getValue();
    }

    public final void set(T value) {
        setValue(value);
    }
}
