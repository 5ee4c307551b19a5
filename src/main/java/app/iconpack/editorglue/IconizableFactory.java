/*
 * Rebuilds an Iconizable from a comma-separated string, or from an Intent extra that holds one.
 * The first field is checked for a type marker in this order: app, typed, then folder. Any other
 * marker throws RuntimeException.
 */
package app.iconpack.editorglue;

import android.content.Intent;

import app.icons.AppIconizable;
import app.icons.FolderIconizable;
import app.icons.Iconizable;
import app.icons.TypedIconizable;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class IconizableFactory {
    @NotNull
    public static final Iconizable fromFlattenString(@NotNull String flattenString) {
        Intrinsics.checkNotNullParameter(flattenString, "flattenString");
        boolean isAppIconizable = false;
        boolean isTypedIconizable = false;
        boolean isFolderIconizable = false;

        try {
            // The marker test is a substring match on the first field, so any first field
            // containing "IconAppIconizable" counts.
            isAppIconizable = StringsKt.contains(StringsKt.split(flattenString, new String[]{","}, false, 0).get(0), "IconAppIconizable", false);
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }

        if (isAppIconizable) {
            // Expects marker, package, activity and user id. For example,
            // "IconAppIconizable,com.a,com.a.Main,0" gives AppIconizable("com.a", 0,
            // "com.a.Main"). Fewer than four fields, or a non-numeric user id, throws.
            List parts = StringsKt.split(flattenString, new String[]{","}, false, 0);
            String packageName = (String) parts.get(1);
            String activityName = (String) parts.get(2);
            int userId = Integer.parseInt((String) parts.get(3));
            return new AppIconizable(packageName, userId, activityName);
        }

        try {
            isTypedIconizable = StringsKt.contains(StringsKt.split(flattenString, new String[]{","}, false, 0).get(0), "TypedIconizable", false);
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }

        if (isTypedIconizable) {
            // Reads the second field as the type, so "TypedIconizable,3" gives TypedIconizable(3);
            // a missing or non-numeric second field throws.
            int type = Integer.parseInt((String) StringsKt.split(flattenString, new String[]{","}, false, 0).get(1));
            return new TypedIconizable(type);
        }

        try {
            isFolderIconizable = StringsKt.contains(StringsKt.split(flattenString, new String[]{","}, false, 0).get(0), "FolderIconizable", false);
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }

        if (isFolderIconizable) {
            // The split result is discarded, and a folder iconizable is always built with null,
            // whatever follows the marker.
            StringsKt.split(flattenString, new String[]{","}, false, 0);
            return new FolderIconizable(null);
        }

        throw new RuntimeException("not implemented yet");
    }

    @NotNull
    public static final Iconizable fromIntent(@NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        String flattenString = intent.getStringExtra("iconizable");
        // A missing "iconizable" extra, or one rejected by isBlank, throws instead of being parsed.
        if (flattenString == null || StringsKt.isBlank(flattenString)) {
            throw new RuntimeException("not implemented yet");
        }
        return fromFlattenString(flattenString);
    }
}
