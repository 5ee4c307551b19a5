/*
 * Lets Picasso render icon previews on demand for URIs whose scheme is slips. load uses a static
 * UriMatcher to sort each URI by authority and path into one of three cases: a single app icon
 * drawn with an icon pack config, a preview of a saved library folder, or a template preview for
 * one icon. Query parameters carry the inputs for each case. Any URI the matcher does not know, or
 * a case that yields no bitmap, ends in a logged error and a null result.
 */
package app.iconpack;

import android.content.Context;
import android.content.UriMatcher;
import android.graphics.Bitmap;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import app.icons.AppIconizable;
import app.icons.Iconizable;
import app.iconpack.editorglue.IconizableFactory;

import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.IconMaker;
import fenrelia.iconpackstudio.IconPacksRepository;
import fenrelia.iconpackstudio.editor.libraryActivity.IconPackRepository;

public final class IconPackRequestHandler extends RequestHandler {

    /**
     * Matches nothing by default, so paths outside the three below return NO_MATCH and skip every
     * case.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);


    static {
        uriMatcher.addURI(
                "fenrelia.iconpackstudio", "preview", 1);
        uriMatcher.addURI(
                "fenrelia.iconpackstudio", "library_preview", 2);
        uriMatcher.addURI(
                "fenrelia.iconpackstudio", "template_preview", 3);
    }


    private IconMaker iconMaker;


    public IconPackRequestHandler() {
        Context appContext = AppContext.getInstance();
        // The IconMaker is fetched once and reused for every app icon preview.
        iconMaker = IconMaker.getInstance(appContext);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        // Only the scheme is checked here; authority and path are left to the matcher in load.
        return "slips".equals(data.uri.getScheme());
    }

    /**
     * Builds the app icon specified
     *
     * @param request
     * @param networkPolicy this param is ignored
     * @return {@link Bitmap} of requested icon
     */
    @Override
    public Result load(Request request, int networkPolicy) {
        Bitmap output = null;
        switch (uriMatcher.match(request.uri)) {
            case 1:
                final String configJson = request.uri.getQueryParameter("ipConfig");
                final String packageName = request.uri.getQueryParameter("packageName");
                final String activityName = request.uri.getQueryParameter("activityName");
                final String userIdStr = request.uri.getQueryParameter("userId");
                final String desiredSizeStr = request.uri.getQueryParameter("size");

                // A missing userId becomes -1 and a missing size becomes 256. A non-numeric value
                // throws NumberFormatException, e.g. size=abc, while size=128 gives 128.
                final int userId = userIdStr == null ?
                        -1 :
                        Integer.valueOf(userIdStr);
                final int desiredSize = desiredSizeStr == null ?
                        256 :
                        Integer.valueOf(desiredSizeStr);

                // Without ipConfig the current saved config is used. The chosen config is kept
                // local to this preview load.
                final IconPackConfig iconPackConfig = configJson == null ?
                        AppContext.getInstance()
                                .getSaveData().getIconPackConfig() :
                        IconPacksRepository.getOrCreateConfig(null, configJson);

                // packageName and activityName are passed on as null when absent from the query.
                output = iconMaker.generateIconForIconizable(0,
                        new AppIconizable(packageName, userId, activityName),
                        desiredSize, iconPackConfig);
                break;

            case 2:
                final String specificLibraryDirname = request.uri.getQueryParameter("PARAMETER_FILENAME");
                final IconPackRepository repository = new IconPackRepository(specificLibraryDirname);
                // A library preview passes TRUE and no iconizable. The template case below passes
                // FALSE with an iconizable decoded from the iconizable parameter, and looks under
                // the templates folder.
                output = repository.generatePreview(Boolean.TRUE, null);
                break;

            case 3:
                final String folderName = request.uri.getQueryParameter("PARAMETER_FILENAME");
                final String iconizableStr = request.uri.getQueryParameter("iconizable");
                final Iconizable iconizable = IconizableFactory.fromFlattenString(iconizableStr);
                final IconPackRepository repo = new IconPackRepository("templates", folderName);
                output = repo.generatePreview(Boolean.FALSE, iconizable);
                break;
        }

        // Unmatched URIs also arrive here with output still null.
        if (output == null) {
            Log.e("SLIconRequestHandler", "load: output is null");
            return null;
        }

        // Results are reported to Picasso as loaded from disk.
        return new Result(output, Picasso.LoadedFrom.DISK);
    }
}
