package app.iconrender;

import android.graphics.Bitmap;

import app.icons.SortableItem;

/**
 * Gives the renderer a texture's bitmap and its settings by texture code.
 */
public interface TextureSource {
    Bitmap getBitmap(int code, boolean inverted);

    SortableItem getTexture(int code);
}
