/*
 * Holds two immutable strings, a title and a subtitle, set once in the constructor and read
 * through getters; the constructor itself does no null check.
 */
package app.editor.ui;

import org.jetbrains.annotations.NotNull;

public final class TextPair {
    @NotNull
    private final String title;
    @NotNull
    private final String subtitle;

    public TextPair(@NotNull String title, @NotNull String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final String getSubtitle() {
        return this.subtitle;
    }
}
