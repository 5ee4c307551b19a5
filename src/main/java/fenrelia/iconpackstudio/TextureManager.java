/*
 * Holds a catalog of texture entries, each with a number and two drawable resources, and turns
 * them into cached bitmaps for rendering. The constructor appends the entries to a static list
 * that getTexture and getTextures read. The shared instance is stored with setInstance and read
 * with getInstance, which returns null until it is set. getBitmap looks an entry up by code, picks
 * its plain or inverted drawable, decodes it and caches the result for the life of the object.
 */
package fenrelia.iconpackstudio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import app.iconrender.TextureSource;

import app.icons.SortableItem;

import androidx.appcompat.content.res.AppCompatResources;

import fenrelia.iconpackstudio.revanced.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextureManager implements TextureSource {
    @NotNull
    public static final Companion Companion = new Companion();
    @Nullable
    private static TextureManager instance;
    @NotNull
    private ArrayList cache = new ArrayList();

    /**
     * Cache key is the pair (code, inverted). Entries are never evicted, and the scan is linear.
     * Because the method is synchronized, the lookup and the add cannot interleave between
     * threads.
     */
    @Nullable
    public final synchronized Bitmap getBitmap(int code, boolean inverted) {
        int size = this.cache.size();

        for (int i = 0; i < size; ++i) {
            if (((TextureManager.CachedBitmap) this.cache.get(i)).getCode() == code && ((TextureManager.CachedBitmap) this.cache.get(i)).isInverted() == inverted) {
                // Returns the stored Bitmap object itself, so every caller asking for the same key
                // shares one bitmap.
                return ((TextureManager.CachedBitmap) this.cache.get(i)).getBitmap();
            }
        }

        // An unknown code makes getTexture throw, which leaves this method before anything is
        // cached.
        SortableItem texture = this.getTexture(code);
        int resId;
        // false loads the plain drawable (slot) and true the inverted one (column).
        if (!inverted) {
            resId = texture.slot;
        } else {
            resId = texture.column;
        }

        Bitmap bitmap;
        try {
            // decodeResource returns null for resources it cannot decode as an image, such as
            // vector drawables; the null check then throws, and the catch draws the drawable into
            // a 512 by 512 ARGB bitmap instead. If the drawable cannot be loaded either, a blank
            // transparent bitmap is cached.
            bitmap = BitmapFactory.decodeResource(AppContext.getInstance().getResources(), resId);
            Intrinsics.checkNotNullExpressionValue(bitmap, "decodeResource(AppContext.getInstance().resources, resid)");
        } catch (Exception e) {
            Drawable drawable = AppCompatResources.getDrawable(AppContext.getInstance(), resId);
            bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(512, 512, Bitmap.Config.ARGB_8888)");
            Canvas canvas = new Canvas(bitmap);
            if (drawable != null) {
                drawable.setBounds(0, 0, 512, 512);
            }

            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        // Decoded and fallback bitmaps are both cached, so each (code, inverted) pair is resolved
        // only once.
        this.cache.add(new TextureManager.CachedBitmap(code, inverted, bitmap));
        return bitmap;
    }


    /**
     * Registers 21 entries numbered 0 to 20, where each resource name is one higher than the
     * number, so entry 16 uses texture17 and texture17_i. Entries 16 to 19 come first, then 0 to
     * 15, then 20. textures is static, so every construction appends another 21 entries, and
     * getTexture returns the first match for a code.
     */
    public TextureManager() {
        SortableItem texture17 = new SortableItem(16, R.drawable.texture17, R.drawable.texture17_i);
        texture17.isPinned = true;
        texture17.isSelected = true;
        texture17.scale = 0.75F;
        textures.add(texture17);
        SortableItem texture18 = new SortableItem(17, R.drawable.texture18, R.drawable.texture18_i);
        texture18.isPinned = true;
        texture18.isSelected = true;
        textures.add(texture18);
        SortableItem texture19 = new SortableItem(18, R.drawable.texture19, R.drawable.texture19_i);
        texture19.isPinned = true;
        texture19.isSelected = true;
        textures.add(texture19);
        SortableItem texture20 = new SortableItem(19, R.drawable.texture20, R.drawable.texture20_i);
        texture20.isPinned = true;
        texture20.isSelected = true;
        texture20.scale = 0.75F;
        textures.add(texture20);
        SortableItem texture01 = new SortableItem(0, R.drawable.texture01, R.drawable.texture01_i);
        texture01.isSelected = true;
        textures.add(texture01);
        textures.add(new SortableItem(1, R.drawable.texture02, R.drawable.texture02_i));
        textures.add(new SortableItem(2, R.drawable.texture03, R.drawable.texture03_i));
        SortableItem texture04 = new SortableItem(3, R.drawable.texture04, R.drawable.texture04_i);
        texture04.isSelected = true;
        texture04.setAlpha(0.5F);
        textures.add(texture04);
        SortableItem texture05 = new SortableItem(4, R.drawable.texture05, R.drawable.texture05_i);
        texture05.isSelected = true;
        texture05.setAlpha(0.9F);
        textures.add(texture05);
        SortableItem texture06 = new SortableItem(5, R.drawable.texture06, R.drawable.texture06_i);
        texture06.isSelected = true;
        texture06.setAlpha(0.8F);
        textures.add(texture06);
        SortableItem texture07 = new SortableItem(6, R.drawable.texture07, R.drawable.texture07_i);
        texture07.isSelected = true;
        textures.add(texture07);
        SortableItem texture08 = new SortableItem(7, R.drawable.texture08, R.drawable.texture08_i);
        texture08.isSelected = true;
        texture08.setAlpha(0.7F);
        textures.add(texture08);
        SortableItem texture09 = new SortableItem(8, R.drawable.texture09, R.drawable.texture09_i);
        texture09.isSelected = true;
        texture09.setAlpha(0.9F);
        textures.add(texture09);
        SortableItem texture10 = new SortableItem(9, R.drawable.texture10, R.drawable.texture10_i);
        texture10.isSelected = true;
        texture10.isPinned = true;
        texture10.scale = 2.0F;
        texture10.setAlpha(0.75F);
        textures.add(texture10);
        SortableItem texture11 = new SortableItem(10, R.drawable.texture11, R.drawable.texture11_i);
        texture11.isSelected = true;
        texture11.isPinned = true;
        texture11.scale = 2.0F;
        texture11.setAlpha(0.75F);
        textures.add(texture11);
        SortableItem texture12 = new SortableItem(11, R.drawable.texture12, R.drawable.texture12_i);
        texture12.isSelected = true;
        texture12.isPinned = true;
        texture12.scale = 2.0F;
        texture12.setAlpha(0.75F);
        textures.add(texture12);
        SortableItem texture13 = new SortableItem(12, R.drawable.texture13, R.drawable.texture13_i);
        texture13.isSelected = true;
        textures.add(texture13);
        SortableItem texture14 = new SortableItem(13, R.drawable.texture14, R.drawable.texture14_i);
        texture14.isSelected = true;
        textures.add(texture14);
        textures.add(new SortableItem(14, R.drawable.texture15, R.drawable.texture15_i));
        textures.add(new SortableItem(15, R.drawable.texture16, R.drawable.texture16_i));
        SortableItem texture21 = new SortableItem(20, R.drawable.texture21, R.drawable.texture21_i);
        texture21.isSelected = true;
        textures.add(texture21);
    }

    /**
     * Returns null until setInstance has been called.
     */
    public static final TextureManager getInstance() {
        return instance;
    }

    public static final void setInstance(TextureManager manager) {
        instance = manager;
    }

    @NotNull
    public final SortableItem getTexture(int code) {
        Iterator<SortableItem> iterator = textures.iterator();

        SortableItem found;
        while (true) {
            if (iterator.hasNext()) {
                SortableItem texture = iterator.next();
                if (texture.priority != code) {
                    continue;
                }

                found = texture;
                break;
            }

            found = null;
            break;
        }

        if (found != null) {
            return found;
        } else {
            throw new RuntimeException("texture code not found. Is it a config version mismatch?");
        }
    }

    /**
     * Returns the shared list itself, not a copy, so changes made by callers affect later
     * getTexture lookups.
     */
    public static final ArrayList getTextures() {
        return textures;
    }

    @NotNull
    private static final ArrayList<SortableItem> textures = new ArrayList<>();

    /**
     * inverted holds the value passed to getBitmap. It is part of the cache key.
     */
    public static final class CachedBitmap {
        private final int code;
        private final boolean inverted;
        @NotNull
        private final Bitmap bitmap;


        @NotNull
        public final Bitmap getBitmap() {
            return this.bitmap;
        }

        public final boolean isInverted() {
            return this.inverted;
        }

        public final int getCode() {
            return this.code;
        }

        public CachedBitmap(int code, boolean inverted, @NotNull Bitmap bitmap) {
            this.code = code;
            this.inverted = inverted;
            this.bitmap = bitmap;
        }
    }

    public static final class Companion {
    }

}
