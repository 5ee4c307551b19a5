/*
 * Applies a chosen texture. It looks up the item at the selected index in
 * TextureManager.getTextures(), stores its code in the config, moves the opacity slider to that
 * texture's alpha, and then notifies the change listener.
 */
package fenrelia.iconpackstudio.editor.editingActivity.pageConstructors;

import fenrelia.customviews.SeekBarWithIconAndSideButton;
import fenrelia.customviews.SingleSelectionItem;
import fenrelia.icongenerator.config.EffectConfig;
import fenrelia.iconpackstudio.TextureManager;

import kotlin.jvm.internal.Intrinsics;
import app.iconpack.editorglue.ConfigChangeListener;
import app.icons.SortableItem;

public final class TextureSelectionListener implements SingleSelectionItem.SelectionListener {
    final EffectConfig.TextureConfig option;
    final SeekBarWithIconAndSideButton slider;
    final ConfigChangeListener listener;

    @Override
    public final void onItemSelected(final int value) {
        // value is an index into the texture list. An index outside the list throws
        // IndexOutOfBoundsException.
        Object selected = TextureManager.getTextures().get(value);
        Intrinsics.checkNotNullExpressionValue(selected, "TEXTURE_DATAS[value]");
        SortableItem texture = (SortableItem) selected;
        // This is the formula TexturePageConstructor uses to find the initial selection, so the
        // stored code maps back to this item. Priority 15 among 12 textures stores 3.
        option.setTextureCode(texture.priority % TextureManager.getTextures().size());
        // Alpha is scaled to a percentage and truncated, so an alpha of 0.5 gives progress 50.
        slider.setProgress((int)(texture.getAlpha() * 100.0F));
        // The listener is told last, after both the config and the slider have been updated.
        listener.onConfigChanged();
    }

    TextureSelectionListener(EffectConfig.TextureConfig option, SeekBarWithIconAndSideButton slider, ConfigChangeListener listener) {
        this.option = option;
        this.slider = slider;
        this.listener = listener;
    }
}
