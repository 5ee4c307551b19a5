package duration;

/**
 * Holder whose field DurationKt reads so that this class is initialized before a duration is encoded.
 */
final class DurationState {
    static int value;
}
