/*
 * Holds a single constant tag string, "IpsCloudApi".
 */
package fenrelia.iconpackstudio.api;

import org.jetbrains.annotations.NotNull;

public final class IpsCloudApiKt {
   @NotNull
   private static final String TAG = "IpsCloudApi";
}
