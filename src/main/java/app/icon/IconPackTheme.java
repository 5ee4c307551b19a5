/*
 * Resolves themed app icons from an installed icon pack. The constructor gets the pack's
 * Resources, and loadAppFilter reads an optional shader.xml and appfilter.xml into a
 * component-to-drawable map plus iconback, iconmask, iconupon, scale and adaptive settings.
 * getDrawable looks an app's component string up in that map and returns the pack's drawable. When
 * there is none, it returns the app's own icon composed with the pack's back, mask and upon
 * layers, or a plain or white-backed app icon. getInstance keeps one shared instance and rebuilds
 * it when another pack name is asked for, while the static parseThemeItems lists the drawables a
 * pack offers by scanning its item tags.
 */
package app.icon;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import app.drawables.LayeredDrawable;

import fenrelia.iconpackstudio.iconcreator.LogoPickerActivity;
import fenrelia.iconretrieving.libraries.IconUtils;
import fenrelia.library.models.AppModel;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads the resources and appfilter.xml of an installed icon pack
 * to provide themed app icons.
 */
@Deprecated
public final class IconPackTheme {
    /**
     * Single shared instance; getInstance replaces it whenever the requested pack name differs
     * from its packageName.
     */
    private static IconPackTheme instance;

    /**
     * Tries the pack drawable first, then the composed or plain app icon; the result is null if no
     * pack drawable is found and the app icon lookup also yields null.
     */
    public Drawable getDrawable(AppModel appModel) {
        String componentName = "";
        Drawable drawable = null;
        if(appModel instanceof AppModel) {
            // The key must match an appfilter component attribute exactly, e.g. package
            // com.example and activity com.example.Main give
            // ComponentInfo{com.example/com.example.Main}.
            componentName = "ComponentInfo{"+appModel.getPackageName()+"/"+appModel.getActivityName()+"}";
        }

        int idDrawable = 0;
        // An app missing from the map, or mapped to a name that is not a pack drawable, leaves
        // idDrawable at 0 and goes straight to the fallbacks.
        String drawableName = (String)componentMap.get(componentName);
        if(drawableName != null) {
            idDrawable = resources.getIdentifier(drawableName, "drawable", packageName);
        }

        if(idDrawable != 0) {
            try {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // Asks for twice the screen density so a higher-resolution variant is chosen when
                // the pack has one, e.g. a 420 dpi screen requests 840 dpi.
                drawable = resources.getDrawableForDensity(idDrawable, dm.densityDpi *2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Retries at the default density only if the density-specific load threw.
            if(drawable == null) {
                try {
                    drawable = resources.getDrawable(idDrawable);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

        }
        // On API 26+ an adaptive pack icon is returned wrapped in a LayeredDrawable; any other
        // non-null pack drawable is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable instanceof AdaptiveIconDrawable ) {
            return new LayeredDrawable((AdaptiveIconDrawable) drawable);
        } else if(drawable == null) {
            // The pack counts as shaped when it defines at least one iconback, an iconmask or an
            // iconupon, and only then is the app icon composed with those layers.
            boolean shaped =
                    (iconBacks != null && iconBacks.size() != 0)
                            || iconMaskId > 0
                            || iconUponId > 0;
            if(shaped) {
                Drawable background = null;
                Drawable mask = null;
                Drawable upon = null;

                // Loads the app's own icon; layered icons are rendered to a bitmap
                drawable = IconUtils.INSTANCE.getAppIcon(context, appModel, true, true);
                if (drawable instanceof LayeredDrawable) {
                    // Renders at the icon's intrinsic width, or at 384 pixels when that width is 0
                    // or negative, as it is for a drawable without an intrinsic size.
                    final int size = drawable.getIntrinsicWidth() < 1 ? 384
                            : drawable.getIntrinsicWidth();
                    Bitmap art = IconBitmaps.renderShaped(context, size,
                            (LayeredDrawable) drawable);
                    // The rendered bitmap replaces the layered icon before shading and
                    // compositing.
                    drawable = new BitmapDrawable(context.getResources(), art);
                }

                if(drawable != null) {
                    // The shader from shader.xml is applied first; a null result or an
                    // OutOfMemoryError keeps the unshaded icon.
                    if(iconShader != null) {
                        try {
                            BitmapDrawable result = IconShaders.applyShader(drawable, iconShader);
                            if(result!=null) {
                                drawable = result;
                            }
                        } catch (OutOfMemoryError e) {
                            e.fillInStackTrace();
                        }
                    }

                    int hash = appModel.hashCode();
                    if(iconBacks != null && iconBacks.size() != 0) {
                        // Math.abs of the remainder always gives an index in range, e.g. hash -7
                        // with 3 backs gives -7 % 3 = -1, then index 1.
                        hash = Math.abs(hash%iconBacks.size());
                        try {
                            background = resources.getDrawable(iconBacks.get(hash));
                        } catch (Resources.NotFoundException e) {
                            try {
                                // If that back is missing, tries the next one, wrapping to index 0
                                // after the last; a second miss leaves the icon without a
                                // background.
                                background = resources.getDrawable(iconBacks.get((hash +1)% iconBacks.size()));
                            } catch (Resources.NotFoundException e2) {
                                background = null;
                            }
                        }
                    }
                    // Mask and upon ids stay 0 when the pack lacks those tags.
                    if(iconMaskId != 0) {
                        mask = resources.getDrawable(iconMaskId);
                    }
                    if(iconUponId != 0) {
                        upon = resources.getDrawable(iconUponId);
                    }
                    // The scale is 0.75 unless the appfilter scale tag set another value.
                    drawable = new IconComposite(drawable, background, upon, mask, scale);
                }
            } else if(appModel instanceof AppModel) {
                // With no pack icon and no layers, adaptiveIcons decides how the app icon is
                // loaded; it comes from the appfilter config tag or from the probe in
                // loadAppFilter.
                if(!adaptiveIcons) {
                    drawable = IconUtils.INSTANCE.getAppIcon(context, appModel, false, false);
                } else {
                    drawable = IconUtils.INSTANCE.getAppIcon(context, appModel, true, true);
                    if(drawable instanceof BitmapDrawable) {
                        final InsetDrawable renderedIcon;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // On API 26+ the inset is a fraction of the bounds on each side; older
                            // APIs get a pixel inset, e.g. a 192 px icon is inset by 48 px.
                            renderedIcon = new InsetDrawable(drawable, 0.25f);
                        } else {
                            renderedIcon = new InsetDrawable(drawable, (int) (drawable.getIntrinsicWidth() * 0.25f));
                        }
                        // Places the inset bitmap over a white ColorDrawable inside a
                        // LayeredDrawable.
                        drawable = new LayeredDrawable(new ColorDrawable(Color.WHITE), renderedIcon, 0f, null, 12);
                    }
                }
            }
        }

        return drawable;
    }



    /**
     * Pairs a drawable name from the pack's XML with its resolved non-zero resource id; only
     * parseXmlItems creates these.
     */
    public static final class ThemeItem {
        public String drawableName;
        public int resourceId;
        ThemeItem(String drawableName, int resourceId) {
            this.drawableName =drawableName;
            this.resourceId = resourceId;
        }
    }

    /**
     *
     * @param activity activity used to show errors and to read fallback assets
     * @param themeResources the theme package's resources
     * @param themePackage package name of the theme
     * @return a list of available items
     */
    public static ArrayList parseThemeItems(LogoPickerActivity activity, Resources themeResources, String themePackage) {
        ArrayList result = null;
        try {
            // Tries drawable.xml, then appfilter.xml, then drawable.xml with fromActivity, and
            // returns the first non-null list, so an empty list from an earlier step still ends
            // the search. A FileNotFoundException moves on silently, while other exceptions are
            // logged first.
            result = parseXmlItems(activity, themeResources, themePackage, "drawable", false);
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            Log.e("ApexThemeSingleton", "Can't parse "+themePackage, e.fillInStackTrace());

        }
        if(result != null) return result;


        try {
            result = parseXmlItems(activity, themeResources, themePackage, "appfilter", false);
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            Log.e("ApexThemeSingleton", "Can't parse "+themePackage, e.fillInStackTrace());
        }
        if(result != null) return result;


        try {
            result = parseXmlItems(activity, themeResources, themePackage, "drawable", true);
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            Log.e("ApexThemeSingleton", "Can't parse "+themePackage, e.fillInStackTrace());
        }
        return  result;
    }

    /**
     * Holds one resource id per iconback attribute; an id is 0 when its name is not found in the
     * pack.
     */
    private ArrayList<Integer> iconBacks;
    private int iconMaskId;
    private int iconUponId;

    private String packageName = "";
    /**
     * Passed to IconComposite; the first attribute of an appfilter scale tag replaces it.
     */
    private float scale = 0.75f;
    /**
     * Maps appfilter component strings to drawable names; either side is null when an item lacks
     * that attribute.
     */
    private HashMap componentMap = new HashMap();
    private IconShaders.ShaderBuffers iconShader;
    /**
     * Set by the appfilter config tag, and set to true by the probe in loadAppFilter when it finds
     * an adaptive drawable.
     */
    private boolean adaptiveIcons = false;
    /**
     * Stays null if the package lookup throws, in which case loadAppFilter never runs.
     */
    private Resources resources;

    private Context context;

    /**
     * Refuses an Activity because the object is kept in the static instance. Loads the pack's
     * resources and then its filter, and logs a warning if either step throws.
     */
    private IconPackTheme(Context context, String themePackage) {
        super();
        if (context instanceof Activity) {
            throw new RuntimeException("This could cause leaks! use app context");
        }
        this.context = context;
        this.packageName = themePackage;
        try {
            resources = context.getPackageManager()
                    .getResourcesForApplication(themePackage);
            loadAppFilter();
        } catch (Exception e) {
            Log.w("ApexThemeSingleton", "No resources for package " + themePackage);
        }
    }

    /**
     * Synchronized so concurrent callers share one instance; asking for another pack discards the
     * current one and parses the new pack.
     */
    public static synchronized IconPackTheme getInstance(Context context, String theme) {
        if(instance == null || !theme.equals(instance.packageName)) {
            instance = new IconPackTheme(context, theme);
        }
        return instance;
    }


    /**
     * Parse drawable.xml or appfilter.xml to know which drawable are available.
     */
    private static ArrayList parseXmlItems(LogoPickerActivity activity, Resources themeResources, String themePackage, String fileName, boolean fromActivity) throws IOException, XmlPullParserException {
        ArrayList result = new ArrayList();
        XmlPullParser xpp = null;
        // Prefers the compiled res/xml resource named fileName; otherwise it parses the
        // drawable.xml asset, taken from the pack or, with fromActivity, from the activity's own
        // assets.
        int drawableResource = themeResources.getIdentifier(fileName, "xml", themePackage);
        if(drawableResource != 0) {
            xpp = themeResources.getXml(drawableResource);
        } else {
            try {
                InputStream ims;
                if(fromActivity) {
                    AssetManager assetManager = activity.getResources().getAssets();
                    ims = assetManager.open("drawable.xml");
                } else {
                    AssetManager assetManager = themeResources.getAssets();
                    ims = assetManager.open("drawable.xml");
                }
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                xpp = factory.newPullParser();
                xpp.setInput(ims, "UTF-8");
            } catch (FileNotFoundException e) {
                // Rethrown so parseThemeItems can move on to its next candidate without logging.
                throw e;
            } catch (XmlPullParserException e) {
                Log.e("ApexThemeSingleton", "parseAll: error 201", e);
                // The toast is shown only on the main looper; other threads get just the log entry
                // and a null result.
                if(Looper.myLooper() == Looper.getMainLooper()) {
                    Toast.makeText(activity, "Error 201", Toast.LENGTH_SHORT).show();
                }
                return null;
            } catch (Exception e) {
                Log.e("ApexThemeSingleton", "Can't parse theme " + themePackage, e);

                return null;
            }
        }
        String name = null;
        int event;
        event = xpp.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                name = xpp.getName();
                // Lists only item tags whose drawable attribute resolves to a pack drawable; all
                // other tags are dropped.
                if (name.equals("item")) {
                    String drawableName = xpp.getAttributeValue(null, "drawable");
                    if (drawableName != null) {
                        int resId = themeResources.getIdentifier(drawableName, "drawable", themePackage);
                        if(resId != 0) {
                            result.add(new ThemeItem(drawableName, resId));
                        }
                    }
                }
            }
            event = xpp.next();
        }
        return result;
    }


    /**
     * Fills the shader, the component map and the layer settings, then probes for adaptive icons.
     * A shader failure is logged and loading goes on, but an appfilter failure returns before the
     * probe.
     */
    private void loadAppFilter() {
        XmlPullParser xpp = null;

        try {
            int shaderRes = resources.getIdentifier("shader", "xml", packageName);
            xpp = null;
            if(shaderRes != 0) {
                xpp = resources.getXml(shaderRes);
            }
            // parseShader receives null when the pack has no shader.xml.
            iconShader = IconShaders.parseShader((XmlResourceParser) xpp);
        } catch (Exception e1) {
            Log.w("ApexThemeSingleton", "Icon shader available but unreadable", e1);
        }

        int resourceId = resources.getIdentifier("appfilter", "xml", packageName);
        InputStream ims = null;
        // Same order as parseXmlItems: compiled xml resource first, then the appfilter.xml asset.
        // A pack with neither returns here with an empty map.
        if(resourceId != 0) {
            xpp = resources.getXml(resourceId);
        }
        else {
            try {
                AssetManager assetManager = resources.getAssets();
                ims = assetManager.open("appfilter.xml");
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                xpp = factory.newPullParser();
                xpp.setInput(ims, "UTF-8");
            } catch (FileNotFoundException e) {
                return;
            } catch (Exception e) {
                Log.e("ApexThemeSingleton", "collectInfo:  error while accessing appfilter.xml", e);

                return;
            }
        }

        try {
            parseAppFilter(xpp);
        } catch (Exception e) {
            Log.e("ApexThemeSingleton", "collectInfo: error while trying parsing appfilter.xml", e);
            return;
        } finally {
            // Closes the resource parser or the asset stream, whichever branch opened it, even
            // when parsing threw.
            if (xpp instanceof XmlResourceParser) ((XmlResourceParser) xpp).close();
            if (ims != null) try { ims.close(); } catch (IOException ignored) { }
        }

        // Check for at most 5 drawables if one is an AdaptiveIconDrawable
        int checks = 0;
        Iterator iterator = componentMap.keySet().iterator();
        // Probes at most the first five map entries, and skipped entries count toward the five.
        // The first adaptive drawable sets adaptiveIcons to true, even when a config tag set it to
        // false.
        while(iterator.hasNext() && checks++ <5) {
            String id = (String) componentMap.get(iterator.next());
            if(id == null) continue;
            int idDrawable = resources.getIdentifier(id, "drawable", packageName);
            if(idDrawable ==0) continue;
            // Low density is enough because only the drawable's type is checked.
            Drawable originalIcon = resources.getDrawableForDensity(idDrawable, DisplayMetrics.DENSITY_LOW);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if(originalIcon instanceof AdaptiveIconDrawable) {
                    adaptiveIcons = true;
                    break;
                }
            }
        }

    }

    /**
     * Visits each start tag once; tag names match ignoring case but attribute names match exactly,
     * and tags without attributes are skipped.
     */
    private void parseAppFilter(XmlPullParser xpp) throws IOException, XmlPullParserException {
        int event;
        event = xpp.getEventType();

        while (event != XmlPullParser.END_DOCUMENT) {
            if (event != XmlPullParser.START_TAG) {
                event = xpp.next();
                continue;
            }
            if (xpp.getAttributeCount() > 0) {

                if (xpp.getName().equalsIgnoreCase("item")) {
                    String compName = null;
                    String drawName = null;

                    for (int i = 0; i < xpp.getAttributeCount(); i++) {
                        String attr = xpp.getAttributeName(i);
                        if (attr.equals("component"))
                            compName = xpp.getAttributeValue(i);
                        else if (attr.equals("drawable"))
                            drawName = xpp.getAttributeValue(i);
                    }

                    // A later item with the same component replaces the earlier drawable name.
                    componentMap.put(compName, drawName);
                }

                if (xpp.getName().equalsIgnoreCase("scale")) {
                    // Reads the first attribute whatever its name, e.g. factor="0.8" sets 0.8; an
                    // unparsable value throws, which ends the parse and skips the adaptive probe.
                    scale = Float.parseFloat(xpp.getAttributeValue(0));
                }

                if (xpp.getName().equalsIgnoreCase("config")) {
                    for (int i = 0; i < xpp.getAttributeCount(); i++) {
                        String attr = xpp.getAttributeName(i);
                        if (attr.equals("adaptive")) {
                            adaptiveIcons = Boolean.parseBoolean(xpp.getAttributeValue(i));
                        }
                    }
                }

                if (xpp.getName().equalsIgnoreCase("iconback")) {
                    // Each iconback tag replaces the list, and every attribute value counts as a
                    // back name, e.g. img1, img2 and img3 give three ids.
                    iconBacks = new ArrayList<>();
                    int i = 0;
                    while(i< xpp.getAttributeCount()) {
                        String drawName = xpp.getAttributeValue(i);
                        if(drawName != null) {
                            int iconBackId = resources.getIdentifier(
                                    drawName, "drawable", packageName);
                            iconBacks.add(iconBackId);
                        }
                        i++;
                    }

                }

                if (xpp.getName().equalsIgnoreCase("iconmask")) {
                    // Uses only the first attribute; a later iconmask tag overrides an earlier
                    // one.
                    String drawName = xpp.getAttributeValue(0);
                    if(drawName != null) {
                        iconMaskId = resources.getIdentifier(
                                drawName, "drawable", packageName);
                    }
                }

                if (xpp.getName().equalsIgnoreCase("iconupon")) {
                    // Uses only the first attribute; a later iconupon tag overrides an earlier
                    // one.
                    String drawName = xpp.getAttributeValue(0);
                    if(drawName != null) {
                        iconUponId = resources.getIdentifier(
                                drawName, "drawable", packageName);
                    }
                }

            }


            event = xpp.next();
        }
    }
}
