package duration;

/**
 * Holder whose field c_2 reads, beside DurationState, before a duration is encoded.
 */
final class DurationCheck {
    static int value;
}
