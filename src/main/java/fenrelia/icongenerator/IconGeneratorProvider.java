/*
 * Content provider that renders icons on request and hands them back as files. onCreate registers
 * the icon path under the package's iconprovider authority, clears the icons cache folder and
 * builds the app's IconMaker by reflection, failing startup if none can be made. query parses a
 * config from the first selection argument, picks a rendering call by config type, saves the
 * result as a PNG in the icons folder and returns a one-row cursor holding that file's content URI
 * and the config. openFile serves those files, an input name opened for writing and an output name
 * read-only, with getIconFile keeping every name inside the folder.
 */
package fenrelia.icongenerator;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.iconrender.IconFactory;

import app.icons.AppConfig;
import app.icons.BaseConfig;
import app.icons.CategoryConfig;
import app.icons.ShortcutConfig;

import graphics.StatusPaint;

import bitmaps.BitmapPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Objects;

public class IconGeneratorProvider extends ContentProvider {
    /**
     * query fills these by looking up their indices, fileuri at 0 and config at 1.
     */
    private static final String[] columns = {"fileuri", "config"};
    private UriMatcher uriMatcher;

    /**
     * Set once in onCreate, which throws if it stays null, so the other methods can rely on it.
     */
    private IconFactory iconMaker;
    /**
     * Base app cache directory; getIconFile adds the icons subfolder below it.
     */
    private File cacheDir;

    @Override
    public final boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        String authority = getContext().getPackageName() + ".iconprovider";
        uriMatcher.addURI(authority, "icon/", 1);
        // Both patterns map to code 1; query strings take no part in matching, so the
        // icon?output=name URIs built by query match too.
        uriMatcher.addURI(authority, "icon/*", 1);

        if (getContext() == null) {
            Log.wtf("IconGeneratorProvider", "Context is null");
            return false;
        }

        Context ct = getContext();

        // drops the icons generated in previous runs
        File cacheDir = new File(ct.getCacheDir(), "icons");
        File[] files = cacheDir.listFiles();
        if (files != null) {
            int count = files.length;

            for (int i = 0; i < count; ++i) {
                File f = files[i];
                f.delete();
            }

        }

        this.cacheDir = getContext().getCacheDir();
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }


        try {
            // The factory must be a class named IconMaker in the app's own package that implements
            // IconFactory; a failed cast is caught like any other exception.
            Class<?> iconMakerClass = Class.forName(getContext().getPackageName() + ".IconMaker");
            Method iconMakerInitMethod = iconMakerClass.getMethod("getInstance", Context.class);
            // invoke ignores its receiver only for a static method, so passing the Class object
            // works only if getInstance is static.
            iconMaker = (IconFactory) iconMakerInitMethod.invoke(iconMakerClass,
                    getContext().getApplicationContext());
        } catch (Exception e) {
            Log.w("IconGeneratorProvider", "initMakers: unable to init iconMaker as singleton", e.fillInStackTrace());
        }

        // This runs even after a successful first attempt: a no-argument getInstance replaces the
        // earlier result, and on failure the earlier instance stays because the assignment is
        // never reached.
        try {
            Class<?> iconMakerClass = Class.forName(getContext().getPackageName() + ".IconMaker");
            Method iconMakerInitMethod = iconMakerClass.getMethod("getInstance");
            iconMaker = (IconFactory) iconMakerInitMethod.invoke(iconMakerClass);
        } catch (Exception e) {
            Log.w("IconGeneratorProvider", "initMakers: unable to init iconMaker as singleton", e.fillInStackTrace());
        }

        // Constructors are tried only when both getInstance attempts left nothing, first the
        // no-argument one, then one taking the application context.
        if (iconMaker == null) {
            try {
                Class<?> iconMakerClass = Class.forName(getContext().getPackageName() + ".IconMaker");
                iconMaker = (IconFactory) iconMakerClass.newInstance();
            } catch (Exception e) {
                Log.w("IconGeneratorProvider", "initMakers: unable to init iconMaker", e.fillInStackTrace());
            }
        }

        if (iconMaker == null) {
            try {
                Class<?> iconMakerClass = Class.forName(getContext().getPackageName() + ".IconMaker");
                Constructor<?> constructor = iconMakerClass.getConstructor(Context.class);
                iconMaker = (IconFactory) constructor.newInstance(getContext().getApplicationContext());
            } catch (Exception e) {
                Log.w("IconGeneratorProvider", "initMakers: unable to init iconMaker", e.fillInStackTrace());
            }
        }

        if (iconMaker == null) {
            throw new RuntimeException("Cannot instantiate the IconMaker!");
        }

        new StatusPaint().highlight();

        return true;
    }

    @Nullable
    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Objects.toString(uri);
        File outputFile;

        int queryType = uriMatcher.match(uri);
        if (queryType != 1) {
            return null;
        } else {

            // The config string must come as the first selection argument, so selectionArgs must
            // be non-null and non-empty.
            BaseConfig cfg = BaseConfig.parseConfig(selectionArgs[0]);

            MatrixCursor mc = new MatrixCursor(columns, 1);
            String[] row = new String[2];
            Bitmap b = null;


            if (cfg instanceof AppConfig) {
                AppConfig appConfig = (AppConfig) cfg;
                if (appConfig.getPackageName() == null) {
                    b = null;
                } else {
                    // isBubble chooses getHomeScreenAppIcon, which also receives the action and
                    // the whole config, over getDrawerAppIcon.
                    if (cfg.isBubble()) {
                        b = iconMaker.getHomeScreenAppIcon(appConfig.getAction(), appConfig.getPackageName(),
                                appConfig.getActivityName(), appConfig.getUserId(), (int) appConfig.getSize(), appConfig);
                    } else {
                        b = iconMaker.getDrawerAppIcon(appConfig.getPackageName(), appConfig.getActivityName(), appConfig.getUserId(),
                                (int) appConfig.getSize());
                    }

                }
            } else if (cfg instanceof ShortcutConfig) {
                ShortcutConfig shortcutConfig = (ShortcutConfig) cfg;

                // The source icon must already exist under the name input plus hashKey, written
                // through openFile with that name as its input query parameter.
                outputFile = getIconFile("input" + shortcutConfig.hashKey());
                // retrieving the input icon
                Bitmap inputIcon = null;
                try (FileInputStream inputStream = new FileInputStream(outputFile)) {
                    inputIcon = BitmapFactory.decodeStream(inputStream);
                } catch (Exception e) {
                    // Read or decode failures are only logged, leaving inputIcon null for the
                    // checks below.
                    e.printStackTrace();
                }
                // Action 9 goes to getFolderIcon even when inputIcon is null; any other action
                // needs the input file and throws without it.
                if (shortcutConfig.getAction() == 9) {
                    b = iconMaker.getFolderIcon(inputIcon, (int) shortcutConfig.getSize(), shortcutConfig);
                } else if (inputIcon == null) {
                    throw new RuntimeException("input file not found");
                } else {

                    if (cfg.isBubble()) {
                        b = iconMaker.getHomeScreenShortcutIcon(shortcutConfig.getAction(), shortcutConfig.getIntent(), inputIcon,
                                shortcutConfig.getUserId(), (int) shortcutConfig.getSize(), shortcutConfig);
                    } else {
                        b = iconMaker.getDrawerShortcutIcon(shortcutConfig.getIntent(), inputIcon,
                                shortcutConfig.getUserId(), (int) shortcutConfig.getSize());
                    }
                }
            } else if (cfg instanceof CategoryConfig) {
                // Config types other than these three leave b null, which later produces an empty
                // fileuri.
                b = iconMaker.getCategoryIcon(((CategoryConfig) cfg).getCategoryName());
            }

            // A random number in [0, 9) is appended so repeated requests for one config get
            // different names: key k with random 3.5 becomes k3.5.
            outputFile = getIconFile(cfg.hashKey() + (Math.random() * 9.0D));
            boolean fileCreated;
            if (b == null) {
                fileCreated = false;
            } else {
                try (FileOutputStream stream = new FileOutputStream(outputFile)) {
                    // PNG is lossless, so compress ignores the quality argument 0.
                    b.compress(Bitmap.CompressFormat.PNG, 0, stream);
                    // Registered only after a successful write; onCreate also clears the folder on
                    // the next start.
                    outputFile.deleteOnExit();
                    fileCreated = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    fileCreated = false;
                }
            }

            BitmapPool.release(b);
            String fileUri;
            if (fileCreated) {
                Context context = getContext();
                String outputName = outputFile.getName();

                fileUri = Uri.withAppendedPath(Uri.parse("content://" + context.getPackageName() + ".iconprovider"), "icon")
                        .buildUpon().appendQueryParameter("output", outputName).build().toString();
            } else {
                fileUri = "";
            }

            row[mc.getColumnIndex("config")] = selectionArgs[0];

            row[mc.getColumnIndex("fileuri")] = fileUri;
            mc.addRow(row);

            return mc;
        }
    }

    /**
     * Resolves a name inside cacheDir/icons, creating the folder on demand, and rejects any name
     * whose canonical path leaves it: ../x resolves to cache/x and throws
     * IllegalArgumentException. I/O errors while resolving become RuntimeException.
     */
    private File getIconFile(String iconFileName) {
        File iconDirectory = new File(cacheDir, "icons");
        if (!iconDirectory.exists()) {
            iconDirectory.mkdirs();
        }
        File file = new File(iconDirectory, iconFileName);

        try {
            String filePath = file.getCanonicalPath();
            String path = iconDirectory.getCanonicalPath();
            // the file must stay inside the icon directory
            if (!filePath.equals(path) && !filePath.startsWith(path + File.separator)) {
                Log.e("IconGeneratorProvider", "getIconFile: wrong path");
                throw new IllegalArgumentException();
            }
            return file;
        } catch (IllegalArgumentException wrongPath) {
            throw new IllegalArgumentException();
        } catch (IOException ioException) {
            throw new RuntimeException(ioException);
        }
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection,
                            @Nullable String[] selectionArgs) {
        // Reports zero rows and changes nothing; in this class icons are removed only by the
        // cleanup in onCreate and by deleteOnExit.
        return 0;
    }

    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        // Only code 1 has a MIME type; any other URI is rejected instead of answered with null.
        switch (this.uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.item/vnd.fenrelia.icongenerator.provider.icon";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Nullable
    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public final ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode)
            throws FileNotFoundException {
        if (this.uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        } else {
            String inputFileName = uri.getQueryParameter("input");
            String outputFileName = uri.getQueryParameter("output");
            File file;
            int fileMode;
            // input wins when both parameters are present; the mode argument is not consulted, and
            // the parameter alone decides access.
            if (inputFileName != null) {
                file = this.getIconFile(inputFileName);
                // Read-write with create, so a client can write a new source icon for a later
                // shortcut query.
                fileMode = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE;
            } else {
                if (outputFileName == null) {
                    throw new IllegalArgumentException("Unknown URI " + uri);
                }

                file = this.getIconFile(outputFileName);
                fileMode = ParcelFileDescriptor.MODE_READ_ONLY;
            }

            // ParcelFileDescriptor.open throws FileNotFoundException when the file cannot be
            // opened, for example an output name that was never written.
            return ParcelFileDescriptor.open(file, fileMode);
        }
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values,
                            @Nullable String selection, @Nullable String[] selectionArgs) {
        // Updates change nothing and report zero rows.
        return 0;
    }
}
