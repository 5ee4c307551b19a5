/*
 * Loads one preset from a JSON asset into an IconPackConfig and keeps the preset's title, failing
 * the construction when the preset cannot be parsed. The preset file name then identifies the
 * preset in the "slips" URIs it builds for library and template previews. generatePreview renders
 * bitmaps from the loaded config through an IconMaker, which it creates only when first needed.
 */
package fenrelia.iconpackstudio.editor.libraryActivity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import app.icons.AppIconizable;
import app.icons.Iconizable;
import app.icons.TypedIconizable;

import app.iconpack.HomeActivityRef;

import kotlin.jvm.internal.Intrinsics;

import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.IconMaker;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class IconPackRepository {
   /**
    * Used as the PARAMETER_FILENAME query value in both preview URIs.
    */
   private final String presetFileName;
   public IconPackConfig config;
   String iconPackName;
   /**
    * Null until the first generatePreview call.
    */
   private IconMaker iconMaker;

   /**
    * Reads the preset from the "presets" asset folder.
    */
   public IconPackRepository(String presetFileName) {
      this("presets", presetFileName);
   }

   public IconPackRepository(String basePath, String presetFileName) {
      new Pair<>("fenrelia.iconpackstudio", HomeActivityRef.className);
      new Pair<>("fenrelia.iconpackstudio", "fenrelia.iconpackstudio.sampleActivityIPSLogo");
      this.presetFileName = presetFileName;
      // A read failure is only printed here, and the constructor goes on to parse whatever text it
      // has.
      String jsonString = "";

      try {
         InputStream inputStream = AppContext.getInstance().getAssets().open(basePath + "/" + presetFileName);
         if (inputStream != null) {
            jsonString = IOUtils.toString(inputStream, Charset.forName("UTF-8"));
            inputStream.close();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

      Intrinsics.checkNotNullParameter(jsonString, "jsonString");

      IconPackConfig loadedAllConfigs = null;

      JSONObject jsonObject;
      // A JSON error is logged and leaves the config null, which the check below turns into a
      // RuntimeException. After construction, config is therefore non-null.
      try {
         jsonObject = new JSONObject(jsonString);
         loadedAllConfigs = new IconPackConfig();
         loadedAllConfigs.fromJson(jsonObject);
      } catch (JSONException e) {
         Log.e("IconPackRepository", "load: unable to load string config ", e.fillInStackTrace());
         loadedAllConfigs = null;
      }


      this.config = loadedAllConfigs;
      if (this.config == null) {
         throw new RuntimeException("Unable to load preset");
      } else {
         this.iconPackName = this.config.getTitle();
      }
   }

   public Uri getLibraryPreviewUri() {
      android.net.Uri.Builder builder = new android.net.Uri.Builder();
      builder.scheme("slips");
      builder.authority("fenrelia.iconpackstudio");
      builder.appendQueryParameter("PARAMETER_FILENAME", this.presetFileName);
      builder.path("library_preview");
      return builder.build();
   }

   /**
    * Same as the library URI, but with the template_preview path and an extra iconizable parameter
    * set to the icon's cache key.
    */
   public Uri getTemplatePreviewUri(AppIconizable iconizable) {
      android.net.Uri.Builder builder = new android.net.Uri.Builder();
      builder.scheme("slips");
      builder.authority("fenrelia.iconpackstudio");
      builder.appendQueryParameter("PARAMETER_FILENAME", this.presetFileName);
      builder.appendQueryParameter("iconizable", iconizable.getCacheKey());
      builder.path("template_preview");
      return builder.build();
   }

    /**
     * Passing a null library flag throws NullPointerException when it is unboxed.
     */
    public Bitmap generatePreview(Boolean library, Iconizable iconizable) {
      if (this.iconMaker == null) {
         this.iconMaker = IconMaker.getInstance(AppContext.getInstance());
      }

      // Sizes come from the system display density. At density 2.0 the full size is 144 px and the
      // small size is 96 px.
      int size = (int)(72.0F * Resources.getSystem().getDisplayMetrics().density);
      // The library preview draws typed icon 1 in the top-right corner and typed icon 0 in the
      // bottom-left corner. At 144/96 px these are the rectangles (48,0,144,96) and (0,48,96,144).
      // They overlap in the middle, where icon 0, drawn second, covers icon 1. An icon that comes
      // back null is skipped, and its area stays transparent.
      if (library) {
         // Library preview: two smaller icons placed in opposite corners
         int smallSize = (int)(48.0F * Resources.getSystem().getDisplayMetrics().density);
         int offsetSmall = (int)(0.0F * Resources.getSystem().getDisplayMetrics().density);
         Bitmap bitmap0 = iconMaker.generateIconForIconizable(0, new TypedIconizable(0), smallSize, config);
         Bitmap bitmap1 = iconMaker.generateIconForIconizable(0, new TypedIconizable(1), smallSize, config);
         Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
         if (bitmap1 != null) {
            new Canvas(bitmap).drawBitmap(bitmap1, null,
                    new RectF(size - smallSize,
                            offsetSmall,
                            size,
                            smallSize), null);

         }
         if (bitmap0 != null) {
            new Canvas(bitmap).drawBitmap(bitmap0, null,
                    new RectF(offsetSmall,
                            size - smallSize,
                            smallSize,
                            size), null);
         }
         return bitmap;
      } else {
         // Any other preview renders the given icon at the full size.
         return iconMaker.generateIconForIconizable(0, iconizable,  size, config);
      }

   }
}
