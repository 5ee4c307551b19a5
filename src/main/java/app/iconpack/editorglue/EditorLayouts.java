/*
 * Bundles the five containers of the editor screen, meaning the preview, controls, navigation,
 * left and right areas, so they can be passed around as one value. The containers are set once in
 * the constructor and the getters return the same references each time.
 */
package app.iconpack.editorglue;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import fenrelia.iconpackstudio.editor.editingActivity.NavigationView;

import org.jetbrains.annotations.NotNull;

public final class EditorLayouts {
    @NotNull
    private final ViewGroup previewContainer;
    @NotNull
    private final ViewGroup controlsContainer;
    @NotNull
    private final NavigationView navigationView;
    @NotNull
    private final ViewGroup leftContainer;
    @NotNull
    private final ViewGroup rightContainer;

    public EditorLayouts(@NotNull LinearLayout previewContainer, @NotNull LinearLayout controlsContainer, @NotNull NavigationView navigationView, @NotNull LinearLayout leftContainer, @NotNull LinearLayout rightContainer) {
        this.previewContainer = previewContainer;
        this.controlsContainer = controlsContainer;
        this.navigationView = navigationView;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
    }

    @NotNull
    public final ViewGroup getPreviewContainer() {
        return this.previewContainer;
    }

    @NotNull
    public final ViewGroup getControlsContainer() {
        return this.controlsContainer;
    }

    @NotNull
    public final ViewGroup getRightContainer() {
        return this.rightContainer;
    }

    @NotNull
    public final ViewGroup getLeftContainer() {
        return this.leftContainer;
    }

    @NotNull
    public final NavigationView getNavigationView() {
        return this.navigationView;
    }
}
