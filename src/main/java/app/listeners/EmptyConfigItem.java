/*
 * Item with no backing config whose id is fixed at -1.
 */
package app.listeners;

public final class EmptyConfigItem implements IdentifiedItem {
    @Override
    public final int getId() {
        return -1;
    }
}
