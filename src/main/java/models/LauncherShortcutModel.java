package models;

/**
 * A shortcut kept by the launcher through LauncherApps; its icon is looked up there.
 */
public final class LauncherShortcutModel implements ItemModel {
}
