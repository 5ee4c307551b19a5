/*
 * Packs and unpacks pixel colors at 4 bits per channel for BitmapCodec format 0, starting after
 * its four-byte header. Pixels go in pairs that share three bytes, one per channel, with the even
 * pixel in the high nibble and the odd pixel in the low nibble.
 */
package encoding;

import android.graphics.Color;

import org.jetbrains.annotations.NotNull;

public final class ColorPacker {
    
    public static void packColors(@NotNull byte[] byteArray, @NotNull int[] colors) {
        int index = 0;
        for (int color : colors) {
            int position = index;
            index++;
            // The even pixel overwrites its three bytes, and the odd pixel then ORs its nibble
            // into them, so the pair must be written in this order.
            if (position % 2 == 0) {
                int byteIndex = (position / 2) * 3 + 4;
                byteArray[byteIndex] = packNibble(Color.red(color), true, null);
                byteArray[byteIndex + 1] = packNibble(Color.green(color), true, null);
                byteArray[byteIndex + 2] = packNibble(Color.blue(color), true, null);
            } else {
                int byteIndex = ((position - 1) / 2) * 3 + 4;
                byteArray[byteIndex] = packNibble(Color.red(color), false, Byte.valueOf(byteArray[byteIndex]));
                byteArray[byteIndex + 1] = packNibble(Color.green(color), false, Byte.valueOf(byteArray[byteIndex + 1]));
                byteArray[byteIndex + 2] = packNibble(Color.blue(color), false, Byte.valueOf(byteArray[byteIndex + 2]));
            }
        }
    }

    private static byte packNibble(int color, boolean high, Byte currentByte) {
        byte byteValue = currentByte != null ? currentByte.byteValue() : (byte) 0;
        
        // Keeps the top 4 bits of the channel: red 0xAB gives 0xA, placed as 0xA0 for a high
        // nibble, and a following red 0x3C turns the byte into 0xA3.
        int nibble = color >> 4;
        if (high) {
            nibble <<= 4;
        }
        return (byte) (byteValue | nibble);
    }

    
    public static void unpackColors(@NotNull byte[] byteArray, @NotNull int[] colors) {
        int index = 0;
        for (int color : colors) {
            int position = index;
            index++;
            if (position % 2 == 0) {
                int byteIndex = (position / 2) * 3 + 4;
                colors[position] = Color.argb(255, unpackNibble(true, byteArray[byteIndex]), unpackNibble(true, byteArray[byteIndex + 1]), unpackNibble(true, byteArray[byteIndex + 2]));
            } else {
                int byteIndex = ((position - 1) / 2) * 3 + 4;
                colors[position] = Color.argb(255, unpackNibble(false, byteArray[byteIndex]), unpackNibble(false, byteArray[byteIndex + 1]), unpackNibble(false, byteArray[byteIndex + 2]));
            }
        }
    }

    private static int unpackNibble(boolean high, byte value) {
        int unsigned = value & 255;
        if (high) {
            unsigned >>= 4;
        }
        int color = unsigned & 15;
        // The nibble comes back as the top 4 bits of the channel with its low bits 0: byte 0xA3
        // yields 0xA0 from the high half and 0x30 from the low half.
        return (color << 4) & 255;
    }
}
