package equalizer;

/**
 * Maps one ARGB colour to another, as an equalizer preset does.
 */
public interface ColorFilter {
    int apply(int color);
}
