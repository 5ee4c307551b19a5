package duration;

/**
 * Holder whose field DurationKt reads, beside DurationState, before a duration is encoded.
 */
final class DurationCheck {
    static int value;
}
