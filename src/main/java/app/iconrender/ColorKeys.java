/*
 * Supplies the fixed, ordered list of ten color keys that AccentPalette.filterColors uses when it
 * is given an empty key list.
 */
package app.iconrender;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ColorKeys {
   @NotNull
   private static final List<String> defaultKeys = kotlin.collections.CollectionsKt.listOf(new String[]{"dominant", "vibrant", "vibrantLight", "vibrantDark", "muted", "mutedLight", "mutedDark", "primary", "secondary", "tertiary"});

   @NotNull
   public static final List<String> getDefaultKeys() {
      return defaultKeys;
   }
}
