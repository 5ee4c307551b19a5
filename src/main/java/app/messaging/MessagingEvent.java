package app.messaging;

import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.messaging.reporting.MessagingClientEvent;

/**
 * Wrapper around a {@link MessagingClientEvent}.
 */
public final class MessagingEvent {
    static {
        new Builder().build();
    }

    private final MessagingClientEvent event;

    /**
     * Package-private, so callers outside the package go through the Builder.
     */
    MessagingEvent(MessagingClientEvent event) {
        this.event = event;
    }

    /**
     * @return Builder for {@link MessagingEvent}
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    @Protobuf
    public MessagingClientEvent getEvent() {
        return event;
    }

    /**
     * Builder for {@link MessagingEvent}.
     */
    public static final class Builder {
        /**
         * Stays null until setEvent is called, so an unset builder yields an event of null.
         */
        private MessagingClientEvent event = null;

        Builder() {
        }

        /**
         * @return MessagingEvent
         */
        public MessagingEvent build() {
            // Each call wraps the event set at that time. The builder can be reused.
            return new MessagingEvent(event);
        }

        /**
         * @param event Set event in {@link MessagingEvent}.
         */
        public void setEvent(MessagingClientEvent event) {
            this.event = event;
        }
    }
}
