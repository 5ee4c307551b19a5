/*
 * Reads three system accent colors into an ordered map at construction and serves them through
 * ColorPalette. filterColors maps requested keys to stored colors, pickColor draws one of those
 * with a random generator seeded from its argument, and getColorPairs lists the whole map.
 */
package app.iconrender;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.random.XorWowRandom;

import org.jetbrains.annotations.NotNull;

/**
 * Palette of system accent colors under the keys primary, secondary and tertiary. Below API 31 it
 * stays empty, so every pick falls back to Color.GRAY.
 */
public final class AccentPalette implements ColorPalette {
   /**
    * Insertion order is kept, so pairs come out as primary, secondary, tertiary.
    */
   @NotNull
   private final LinkedHashMap colorsByKey = new LinkedHashMap();

   public AccentPalette(@NotNull Context context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      this.colorsByKey.clear();
      // The system_accent color resources exist only from API 31 (S) on.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
         this.colorsByKey.put("primary", context.getColor(android.R.color.system_accent1_500));
         this.colorsByKey.put("secondary", context.getColor(android.R.color.system_accent2_500));
         this.colorsByKey.put("tertiary", context.getColor(android.R.color.system_accent3_500));
      }

   }

   @Override
   public final int pickColor(int seed, @NotNull List<String> colorKeys) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(colorKeys, "colorKeys");
      ArrayList<Integer> colors = this.filterColors(colorKeys);
      // A fixed seed gives the same pick for the same filtered list, because XorWowRandom(seed,
      // seed >> 31) sign-extends the int seed into the generator's two seed words. A key requested
      // twice adds its color twice, which makes that color more likely.
      return !colors.isEmpty() ? ((Number) kotlin.collections.CollectionsKt.random(colors, new XorWowRandom(seed, seed >> 31))).intValue() : Color.GRAY;
   }

   @Override
   @NotNull
   public final List<Pair<String, Integer>> getColorPairs() {
      return kotlin.collections.MapsKt.toList(this.colorsByKey);
   }

   @Override
   @NotNull
   public final ArrayList<Integer> filterColors(@NotNull List<String> colorKeys) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(colorKeys, "colorKeys");
      ArrayList<Integer> colors = new ArrayList<>();
      // An empty request falls back to the ten default keys, keys missing from the map are
      // skipped, and the result keeps the request order.
      Iterable<String> keys = colorKeys.isEmpty() ? ColorKeys.getDefaultKeys() : colorKeys;
      Iterator<String> iterator = keys.iterator();

      while(iterator.hasNext()) {
         String key = iterator.next();
         Integer color = (Integer)this.colorsByKey.get(key);
         if (color != null) {
            colors.add(color);
         }
      }

      return colors;
   }
}
