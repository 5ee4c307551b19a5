/*
 * Holds a fixed list of sixteen Android package names, built once when the class loads.
 * getFileManagerPackages returns that same list instance on every call, typed as a raw List.
 */
package app.iconpack;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class FileManagerPackages {
    @NotNull
    private static final List<String> fileManagerPackages = kotlin.collections.CollectionsKt.listOf(new String[]{
            "com.google.android.apps.nbu.files", "pl.solidexplorer2", "com.estrongs.android.pop", "com.mobisystems.fileman",
            "com.metago.astro", "nextapp.fx", "com.ghisler.android.TotalCommander", "com.amaze.filemanager",
            "com.lonelycatgames.Xplore", "com.speedsoftware.rootexplorer", "com.mixplorer.silver",
            "com.sec.android.app.myfiles", "com.lge.filemanager", "com.mi.android.globalFileexplorer",
            "com.oneplus.filemanager", "com.sonyericsson.extras.liveware.extension.filepicker"});

    /**
     * Callers all share one instance, so treat it as read-only.
     */
    public static final List getFileManagerPackages() {
        return fileManagerPackages;
    }
}
