/*
 * Builds both halves of the texture tab from one TextureConfig. createEditorView fills the button
 * bar with color, target and toggle controls. createPreviewView adds the scale, rotation and
 * opacity sliders with their side toggles, then puts a texture grid on top. The grid and
 * TextureSelectionListener share one convention: a texture's code is its priority modulo the
 * texture count, which is how the stored code is matched back to an item. The opacity slider is
 * handed to the selection listener so that picking a texture moves it.
 */
package fenrelia.iconpackstudio.editor.editingActivity.pageConstructors;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.ViewGroup;

import fenrelia.customviews.SeekBarWithIconAndSideButton;
import fenrelia.customviews.SingleSelectionItem;
import fenrelia.customviews.SingleSelectionLayout;
import fenrelia.icongenerator.config.EffectConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.icongenerator.config.Attributes;
import fenrelia.iconpackstudio.TextureManager;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.revanced.R;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.IconPackEditorTab;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.RandomizeButtonKt;
import app.iconpack.editorglue.PercentProperty;
import app.icons.SortableItem;

/**
 * Editor tab for the texture settings held in config.getGlobal().getTextureOption().
 */
public final class TexturePageConstructor extends IconPackEditorTab {
    @Override
    @Nullable
    public final EffectConfig.ColorConfig getPrimarySetting(@NotNull IconPackConfig config) {
        // This is the same ColorConfig that the color picker in createEditorView edits and that
        // the opacity slider reaches through PercentProperty.ofColor.
        return config.getGlobal().getTextureOption().getColor();
    }

    @Override
    @NotNull
    public final ViewGroup createEditorView(@NotNull ViewGroup bar, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener onIconPackConfiChangeListener, @NotNull EditBottomSheet editBottomSheet) {
        Intrinsics.checkNotNullParameter(bar, "bar");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(onIconPackConfiChangeListener, "onIconPackConfiChangeListener");
        Intrinsics.checkNotNullParameter(editBottomSheet, "editBottomSheet");
        EffectConfig.TextureConfig textureOption = iconPackConfig.getGlobal().getTextureOption();
        EffectConfig.ColorConfig colorOption = textureOption.getColor();
        Intrinsics.checkNotNullExpressionValue(colorOption, "textureOption.colorOption");
        // Controls are appended to the bar in call order: color picker, then target buttons, then
        // toggle. The same bar is returned rather than a new view.
        EditorViews.addColorPickerButton(bar, colorOption, editBottomSheet);
        EditorViews.addTargetButtons(bar, textureOption, onIconPackConfiChangeListener, false);
        EditorViews.addToggleButton(bar, textureOption, onIconPackConfiChangeListener);
        return bar;
    }

    @Override
    @NotNull
    public final ViewGroup createPreviewView(@NotNull ViewGroup contentLayout, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener onIconPackConfiChangeListener) {
        Intrinsics.checkNotNullParameter(contentLayout, "contentLayout");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(onIconPackConfiChangeListener, "onIconPackConfiChangeListener");
        EffectConfig.TextureConfig textureOption = iconPackConfig.getGlobal().getTextureOption();
        EditorViews.addDivider(contentLayout);
        Attributes.FloatAttribute attribute = textureOption.getScale();
        Intrinsics.checkNotNullExpressionValue(attribute, "textureOption.scale");
        // The scale slider spans -50 to 200 and is bound to the scale attribute. Edits report
        // through the change listener.
        SeekBarWithIconAndSideButton sizeValue = EditorViews.addAttributeSeekBar(contentLayout, -50, 200, attribute, onIconPackConfiChangeListener);
        sizeValue.setIconResource(R.drawable.ic_scale);
        attribute = textureOption.getRotation();
        Intrinsics.checkNotNullExpressionValue(attribute, "textureOption.rotation");
        // The rotation slider spans -180 to 180.
        SeekBarWithIconAndSideButton rotationX = EditorViews.addAttributeSeekBar(contentLayout, -180, 180, attribute, onIconPackConfiChangeListener);
        rotationX.setIconResource(R.drawable.ic_rotate);
        Boolean checked = textureOption.randomRotation.getValue();
        Intrinsics.checkNotNullExpressionValue(checked, "textureOption.randomRotation.get()");
        // The randomize toggle starts from randomRotation. Its callback also gets the rotation
        // slider, and the toggle becomes that slider's side view.
        ViewGroup randomizeRotation = RandomizeButtonKt.createRandomizeButton(contentLayout, checked, R.string.randomize, new RandomRotationCallback(textureOption, rotationX, onIconPackConfiChangeListener));
        rotationX.setSideView(randomizeRotation);
        checked = textureOption.inverted.getValue();
        Intrinsics.checkNotNullExpressionValue(checked, "textureOption.inverted.get()");
        // The invert toggle starts from inverted. It is attached below as the opacity slider's
        // side view, not the rotation slider's.
        ViewGroup invertButton = RandomizeButtonKt.createRandomizeButton(contentLayout, checked, R.string.invert, new InvertChangeCallback(textureOption, onIconPackConfiChangeListener));
        rotationX.setSideView(randomizeRotation);
        // The opacity slider spans 1 to 100 and is bound to the texture color through
        // PercentProperty.ofColor. TextureSelectionListener later sets its progress from a
        // texture's alpha.
        SeekBarWithIconAndSideButton opacity = EditorViews.addSeekBarWithTitle(contentLayout, 1, 100, R.string.opacity, PercentProperty.ofColor(textureOption.getColor().getColor()), onIconPackConfiChangeListener);
        opacity.setIconResource(R.drawable.ic_opacity);
        opacity.setSideView(invertButton);
        Context context = contentLayout.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "contentLayout.context");
        SingleSelectionLayout selectTextureLayout = new SingleSelectionLayout(context);
        selectTextureLayout.setTitle(R.string.page_textures);
        selectTextureLayout.setFormat(SingleSelectionLayout.Format.FORMAT_LARGE);
        float density = Resources.getSystem().getDisplayMetrics().density;
        ArrayList textures = TextureManager.getTextures();
        // textures is a Collection, so collectionSizeOrDefault returns its size and the 10 is not
        // used.
        ArrayList<SingleSelectionItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(textures, 10));
        int index = 0;
        int selectedIndex = -1;
        Iterator iterator = textures.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            // position is the index before the increment. The negative check only fires if the
            // counter overflows past Integer.MAX_VALUE, and then it throws.
            int position = index++;
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            SortableItem texture = (SortableItem) item;
            // Each texture's drawable is loaded from the resource id in its slot field.
            Drawable drawable = ContextCompat.getDrawable(contentLayout.getContext(), texture.slot);
            // Texture preview drawn over a white background
            Drawable[] layers = new Drawable[]{new ColorDrawable(Color.WHITE), drawable};
            Drawable layered = new LayerDrawable(layers);

            // index - 1 equals position, the item's index in the texture list, which is the value
            // TextureSelectionListener passes back to get().
            SingleSelectionItem selectionItem = new SingleSelectionItem(layered, index - 1, 0);
            items.add(selectionItem);
            // The config keeps the code TextureSelectionListener stores, not the index.
            if (texture.priority % textures.size() == textureOption.getTextureCode()) {
                // Example: with 12 textures, a texture of priority 15 has code 3 and is selected
                // when getTextureCode() returns 3. If several items match, the last one wins, and
                // if none match selectedIndex stays -1.
                selectedIndex = index - 1;
            }
        }

        // The item whose code is the current texture code is the initial selection. The opacity
        // slider is passed in so a new texture can reset it to that texture's alpha.
        selectTextureLayout.setItems(items, selectedIndex, new TextureSelectionListener(textureOption, opacity, onIconPackConfiChangeListener));

        // Inserting at index 0 puts the texture grid above the divider and sliders that were added
        // earlier.
        EditorViews.insertViewAt(0, selectTextureLayout, contentLayout);
        return contentLayout;
    }
}
