/*
 * Reads a JSON file through the content resolver, builds an IconPackConfig from it and names the
 * result with a unique name derived from its title. A read error or malformed JSON is logged and
 * yields null instead of an exception.
 */
package fenrelia.iconpackstudio;

import android.net.Uri;
import android.util.Log;

import fenrelia.icongenerator.config.IconPackConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.internal.Intrinsics;

import org.apache.commons.io.IOUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class IconPackConfigImporter {

    /**
     * Imports a pack from a URI pointing to a packed {@link IconPackConfig} json file.
     *
     * @param fileUri The URI of the exported config file
     * @return the imported IconPackConfig, or null if it could not be read
     */
    public static @Nullable
    IconPackConfig importFromUri(@NotNull Uri fileUri) {
        Intrinsics.checkNotNullParameter(fileUri, "fileUri");
        IconPackConfig config = null;
        InputStream inputStream = null;

        try {
            inputStream = AppContext.getInstance().getContentResolver().openInputStream(fileUri);
            // openInputStream may return null, in which case nothing is read and null is returned.
            if (inputStream != null) {
                String exportedString = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(exportedString, "json");
                IconPackConfig iconPackConfig = null;
                try {
                    JSONObject jsonObject = new JSONObject(exportedString);
                    iconPackConfig = new IconPackConfig();
                    // A JSONException from parsing or from fromJson discards the partly filled
                    // config.
                    iconPackConfig.fromJson(jsonObject);
                } catch (JSONException e) {
                    Log.e("IconPackRepository", "load: unable to load string config ", e.fillInStackTrace());
                    iconPackConfig = null;
                }

                config = iconPackConfig;
                if (config != null) {
                    AppUtils.IconPackNameValidator nameValidator = new AppUtils.IconPackNameValidator(AppContext.getInstance());
                    String iconPackTitle = config.getTitle();
                    // The validator receives the title and its result becomes the name. The title
                    // itself stays unchanged.
                    config.setName(nameValidator.getUniqueName(iconPackTitle));
                }
                inputStream.close();
            }
        } catch (IOException e) {
            Log.e("IconPackConfigUtils", "getIconPackFromUri:  error while importing " + fileUri, e);
        } finally {
            // Closes again after the explicit close, or after an IOException skipped it.
            // closeQuietly accepts null and an already closed stream.
            IOUtils.closeQuietly(inputStream);
        }
        return config;
    }
}
