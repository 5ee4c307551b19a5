package models;

/**
 * An item a launcher shows (an app, a shortcut...) whose original icon can be loaded.
 */
public interface ItemModel {
}
