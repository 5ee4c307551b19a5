/*
 * Writes integers as fixed-width base-83 text over an 83-character alphabet.
 */
package encoding;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class Base83 {

    @NotNull
    private static final char[] ALPHABET;

    static {
        String charsetOne = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#$%*+,-.:;=?@[]^_{|}~";
        char[] carray = charsetOne.toCharArray();
        Intrinsics.checkNotNullExpressionValue(carray, "this as java.lang.String).toCharArray()");
        ALPHABET = carray;
    }

    /**
     * Fills output[offset] through output[offset + length - 1] with the lowest length digits, most
     * significant first, and drops any higher digits. With value 84 and length 2, both digits are
     * 1, giving "11".
     */
    public static final void encodeBase83(long value, int length, @NotNull char[] output, int offset) {
        int digit = 1;
        for (int i = 1; i <= length; i++) {
            int charIndex = (int) ((value / digit) % 83);
            output[(offset + length) - i] = ALPHABET[charIndex];
            digit *= 83;
        }
    }
}
