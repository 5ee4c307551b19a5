/*
 * Two singleton modes, Draft and Publish, that the upload activities compare against their
 * INSTANCE fields. The public constructor ignores its int argument and only chains to the private
 * one.
 */
package fenrelia.iconpackstudio.editor.uploadActivity;

import org.jetbrains.annotations.NotNull;

public abstract class PublishMode {
    private PublishMode() {
    }

    public PublishMode(int NONE) {
        this();
    }

    public static final class Draft extends PublishMode {
        @NotNull
        public static final Draft INSTANCE = new Draft();

        private Draft() {
            super(0);
        }
    }

    public static final class Publish extends PublishMode {
        @NotNull
        public static final Publish INSTANCE = new Publish();

        private Publish() {
            super(0);
        }
    }
}
