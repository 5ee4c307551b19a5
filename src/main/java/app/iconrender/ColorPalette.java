/*
 * Contract for keyed color sources: filter keys to colors, pick one color by seed, or list every
 * key and color pair.
 */
package app.iconrender;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public interface ColorPalette {
   int pickColor(int seed, @NotNull List<String> colorKeys);

   @NotNull
   List<Pair<String, Integer>> getColorPairs();

   @NotNull
   ArrayList<Integer> filterColors(@NotNull List<String> colorKeys);
}
