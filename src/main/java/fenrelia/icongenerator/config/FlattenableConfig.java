/*
 * Marker base whose JSON keys ReflectiveConfig merges into the parent object instead of nesting
 * them.
 */
package fenrelia.icongenerator.config;

public abstract class FlattenableConfig<T> implements JsonConfig {
}
