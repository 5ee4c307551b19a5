/*
 * Items exposing an integer id; ConfigItem returns its key here.
 */
package app.listeners;

public interface IdentifiedItem {
    int getId();
}
