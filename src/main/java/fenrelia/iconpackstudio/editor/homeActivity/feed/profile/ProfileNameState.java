/*
 * Lists the states of the typed profile name that ProfileEditorViewModel posts: available,
 * checking, empty and unchanged.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed.profile;

import org.jetbrains.annotations.NotNull;

public abstract class ProfileNameState {

    /**
     * Three states are stateless singletons reached through INSTANCE, so observers can compare
     * them by identity.
     */
    public static final class NameAvailable extends ProfileNameState {

        @NotNull
        public static final NameAvailable INSTANCE = new NameAvailable();

        private NameAvailable() {
        }
    }

    public static final class NameChecking extends ProfileNameState {

        @NotNull
        public static final NameChecking INSTANCE = new NameChecking();

        private NameChecking() {
        }
    }

    /**
     * The only state with data: the view model builds a new one on each blank name, carrying the
     * message to show.
     */
    public static final class NameEmpty extends ProfileNameState {

        @NotNull
        private final String message;

        public NameEmpty(@NotNull String message) {
            this.message = message;
        }

        @NotNull
        public final String getMessage() {
            return this.message;
        }
    }

    public static final class NameUnchanged extends ProfileNameState {

        @NotNull
        public static final NameUnchanged INSTANCE = new NameUnchanged();

        private NameUnchanged() {
        }
    }
}
