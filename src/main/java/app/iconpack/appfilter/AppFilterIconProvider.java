/*
 * Maps app components to drawable resources of an installed icon pack and loads those drawables
 * from the pack's resources. The constructor gets the pack's Resources, then parses
 * "whicons_appfilter" and afterwards "patch_appfilter" into one shared map. Each file is read as a
 * compiled XML resource when one exists, or else from a raw resource. Each map key is a component
 * string exactly as written in the filter file, and its value is a drawable name. A later entry
 * with the same key replaces the earlier one, so patch entries override the main file. getInstance
 * keeps one cached instance, getDrawable reads the static available flag, and getIconResourceId
 * turns an app's package and activity into a resource id.
 */
package app.iconpack.appfilter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.iconpack.IconProvider;

public final class AppFilterIconProvider implements IconProvider {
    private String packageName = "";
    private final Context context;
    private Resources resources;
    private static AppFilterIconProvider instance;
    private static boolean available;
    /**
     * Keys are the filter file's "component" values, and values are its "drawable" names; an item
     * missing either attribute stores a null key or value.
     */
    private HashMap componentDrawables = new HashMap();
    /**
     * Resource ids resolved from iconback attribute values, where a name that is not found is
     * stored as 0; the list is replaced at each iconback tag, so the last tag's ids remain.
     */
    private ArrayList<Integer> iconBackIds;


    private AppFilterIconProvider(Context context, String packageName) {
        this.packageName = packageName;
        this.context = context;
        try {
            this.resources = context.getPackageManager().getResourcesForApplication(packageName);
        } catch (Exception e) {
            Log.e("XMLParser", "No resources for package " + packageName);
            return;
        }
        String errorString = "collectInfo: error while trying parsing appfilter.xml";
        String accessErrorString = "collectInfo:  error while accessing appfilter.xml";
        // getIdentifier returns 0 when the pack has no compiled XML resource by this name, which
        // sends parsing to the raw-resource branch.
        int id = resources.getIdentifier("whicons_appfilter", "xml", this.packageName);
        boolean success = true;
        XmlPullParser parser;
        InputStream inputStream = null;
        // A filter file that cannot be opened marks the provider unavailable and skips the rest
        parsing:
        {
            if (id != 0) {
                parser = resources.getXml(id);
            } else {
                try {
                    int idRaw = resources.getIdentifier("whicons_appfilter", "raw", this.packageName);
                    // If the raw resource is also missing, idRaw is 0 and openRawResource throws,
                    // which the catch below turns into an unavailable provider.
                    inputStream = resources.openRawResource(idRaw);
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    parser = factory.newPullParser();
                    parser.setInput(inputStream, "UTF-8");
                } catch (Exception e) {
                    Log.e("XMLParser", accessErrorString, e);
                    success = false;
                    close(null, inputStream);
                    break parsing;
                }
            }
            try {
                parseAppFilter(parser);
            } catch (Exception e) {
                Log.e("XMLParser", errorString, e);
            } finally {
                close(parser, inputStream);
                // Clearing the stream matters when the patch comes from compiled XML: the later
                // close then gets null and does not close the main file's stream a second time.
                inputStream = null;
            }

            // Patch entries go into the same map after the main file's entries, so a patch entry
            // with the same component key replaces the main one.
            id = resources.getIdentifier("patch_appfilter", "xml", this.packageName);
            if (id != 0) {
                parser = resources.getXml(id);
            } else {
                try {
                    int idRaw = resources.getIdentifier("patch_appfilter", "raw", this.packageName);
                    inputStream = resources.openRawResource(idRaw);
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    parser = factory.newPullParser();
                    parser.setInput(inputStream, "UTF-8");
                } catch (Exception e) {
                    // The patch file is optional: without it the main file's entries stay in use.
                    Log.e("XMLParser", accessErrorString, e);
                    close(null, inputStream);
                    break parsing;
                }
            }
            try {
                parseAppFilter(parser);
            } catch (Exception e) {
                Log.e("XMLParser", errorString, e);
            } finally {
                close(parser, inputStream);
            }
        }

        // Only a failure to open the main file makes this false; a parse error keeps whatever
        // entries were read before it, and the flag stays true.
        available = success;
    }

    /**
     * An exact key such as "ComponentInfo{com.a/com.a.Main}" is tried first. Otherwise the first
     * key found that contains "{com.a/" is used, which among several activities of one package
     * depends on HashMap iteration order. The result is 0 when nothing matches or the pack lacks
     * the drawable name.
     */
    public int getIconResourceId(String pkg, String actName) {
        int id = 0;
        String component = "ComponentInfo{" + pkg + "/" + actName + "}";
        String drawable = (String) componentDrawables.get(component);

        if (drawable == null) {
            // The braces and slash keep package "com.a" from matching a key for "com.ab", because
            // "{com.a/" does not occur in "ComponentInfo{com.ab/...}".
            String half = "{" + pkg + "/";
            Iterator iterator = componentDrawables.keySet().iterator();

            while (iterator.hasNext()) {
                String s = (String) iterator.next();
                // The null check skips the null key left by an item that had no component
                // attribute.
                if (s != null && s.contains(half)) {
                    drawable = (String) componentDrawables.get(s);
                    break;
                }
            }
        }

        if (drawable != null)
            id = resources.getIdentifier(drawable, "drawable", packageName);

        return id;
    }

    /**
     * A new provider is built only when the package name differs from the cached one; a call with
     * the same package but another Context gets the cached instance with its first Context.
     */
    public static synchronized AppFilterIconProvider getInstance(Context context, String packageName) {
        if (instance == null || !packageName.equals(instance.packageName))
            instance = new AppFilterIconProvider(context, packageName);
        return instance;
    }

    /**
     * Walks every parse event until the end of the document. Tag names match "item" and "iconback"
     * in any letter case, but attribute names must be exactly "component" and "drawable".
     */
    private void parseAppFilter(XmlPullParser parser) throws IOException, XmlPullParserException {

        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
            if (eventType == XmlPullParser.START_TAG) {
                String component;
                int attrIndex;
                // Tags without attributes, such as a root element, are passed over entirely.
                if (parser.getAttributeCount() > 0) {
                    if (parser.getName().equalsIgnoreCase("item")) {
                        component = null;
                        String drawable = null;

                        for (attrIndex = 0; attrIndex < parser.getAttributeCount(); ++attrIndex) {
                            String attr = parser.getAttributeName(attrIndex);
                            if (attr.equals("component"))
                                component = parser.getAttributeValue(attrIndex);
                            else if (attr.equals("drawable"))
                                drawable = parser.getAttributeValue(attrIndex);
                        }
                        componentDrawables.put(component, drawable);
                    }

                    // Every attribute value of an iconback tag is treated as a drawable name,
                    // whatever the attribute is called.
                    if (parser.getName().equalsIgnoreCase("iconback")) {
                        iconBackIds = new ArrayList<>();
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            String icon = parser.getAttributeValue(i);
                            if (icon != null) {
                                int resId = resources.getIdentifier(icon, "drawable", packageName);
                                iconBackIds.add(resId);
                            }

                        }
                    }

                    if (parser.getName().equalsIgnoreCase("iconback")) {

                        this.iconBackIds = new ArrayList();

                        for (int i = 0; i < parser.getAttributeCount(); ++i) {
                            String icon = parser.getAttributeValue(i);
                            Log.e("XMLParser", "passo 2");
                            if (icon != null) {
                                int resId = this.resources.getIdentifier(icon, "drawable", this.packageName);
                                this.iconBackIds.add(resId);
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * Only parsers from Resources.getXml are XmlResourceParser and need closing; for factory
     * parsers only the stream is closed, and an IOException on close is ignored.
     */
    private static void close(XmlPullParser parser, InputStream inputStream) {
        if (parser instanceof XmlResourceParser)
            ((XmlResourceParser) parser).close();
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns null when the provider is unavailable, when no mapping exists, or when the resource
     * cannot be loaded at either density.
     */
    @Override
    public Drawable getDrawable(String packageName, String activityName) {
        if (!available)
            return null;
        int id = getIconResourceId(packageName, activityName);
        Drawable drawable = null;
        if (id == 0)
            return null;
        try {
            // Tries xxxhdpi first, then the default density if that fails or yields nothing.
            drawable = resources.getDrawableForDensity(id, DisplayMetrics.DENSITY_XXXHIGH);
        } catch (Exception e) {
        }
        // Only Resources.NotFoundException is caught here, unlike the catch-all around the density
        // lookup.
        try {
            if (drawable == null)
                drawable = resources.getDrawable(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
        return drawable;
    }

}
