/*
 * Connects class-loader patching hooks to DexLibraryInstaller and DexZipLoader, and supplies this
 * class as the makePathElements implementation. installZip passes two fresh instances, built with
 * variants 1 and 0, to DexZipLoader.loadZip along with the string "zip".
 */
package play.core.service;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

final class DexPatcher implements ZipPatchHook, PathElementsMaker, PatcherHook {
  @Override
  public final void installLibraries(ClassLoader classLoader, HashSet extractedDexes) {
    DexLibraryInstaller.install(classLoader, extractedDexes, new DexZipLoader(1));
  }

  @Override
  public final boolean installZip(ClassLoader classLoader, File zipFile, File extractedDexesDir, boolean injectOdex) {
    return DexZipLoader.loadZip(classLoader, zipFile, extractedDexesDir, injectOdex, new DexPatcher(1), "zip", new DexPatcher(0));
  }

  // Invokes makePathElements reflectively on the given object.
  @Override
  public final Object[] makePathElements(Object loaderObject, ArrayList files, File optimizedDirectory, ArrayList suppressedExceptions) {
    // The arguments follow the method name as class and value pairs (List, File, List). The result
    // is cast to Object[], which throws ClassCastException for any other type.
    return (Object[]) com.google.android.play.core.internal.d_2.g(loaderObject, "makePathElements", List.class, files, File.class, optimizedDirectory, List.class, suppressedExceptions);
  }

  public DexPatcher(int variant) {
    this.variant = variant;
  }

  public final int variant;
}
