/*
 * Callback that editor controls use to report changes to the icon pack config or to request a
 * preview refresh.
 */
package app.iconpack.editorglue;

public interface ConfigChangeListener {
    void onConfigChanged();

    void onPreviewUpdated();
}
