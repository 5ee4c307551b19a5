package models;

/**
 * An item kind that has no original icon to load.
 */
public final class UnsupportedItemModel implements ItemModel {
}
