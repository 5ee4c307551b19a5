/*
 * Builds the compositing page for the background stroke. createPreviewView fills the content area
 * with a two-choice selector, then a divider, then sliders for stroke size and stroke colour
 * opacity. createEditorView adds a fill-editor button and an on/off toggle for the same stroke to
 * the toolbar, and getSecondarySetting exposes that stroke's fill. Every method reads its state
 * from the IconPackConfig passed in. No edits are kept on the tab itself: each control reports
 * changes through the ConfigChangeListener it is given.
 */
package editor.options;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.IconPackEditorTab;
import app.iconpack.editorglue.PercentProperty;

import kotlin.jvm.internal.Intrinsics;
import fenrelia.customviews.SeekBarWithIconAndSideButton;
import fenrelia.customviews.SingleSelectionItem;
import fenrelia.customviews.SingleSelectionLayout;
import fenrelia.icongenerator.config.Attributes;
import fenrelia.icongenerator.config.BackgroundConfig;
import fenrelia.icongenerator.config.EffectConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.revanced.R;

import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CompositingOptions extends IconPackEditorTab {

    @NotNull
    @Override
    public ViewGroup createPreviewView(@NotNull ViewGroup contentLayout,
                                                               @NotNull IconPackConfig iconPackConfig,
                                                               @NotNull ConfigChangeListener onIconPackConfiChangeListener) {
        Intrinsics.checkNotNullParameter(contentLayout, "contentLayout");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(onIconPackConfiChangeListener, "onIconPackConfiChangeListener");
        EffectConfig.FillConfig strokeFill;
        Integer blendMode;
        float minSize;


        BackgroundConfig strokeOwner = iconPackConfig.getBackground();
        // The stroke fill is captured here but used only at the end, where the opacity slider
        // binds to this fill's first colour.
        strokeFill = strokeOwner.getStroke().getFill();
        // The stroke's current blend mode is the value handed to the selector as its current
        // choice. The later not-null check throws if this value is null.
        blendMode = iconPackConfig.getBackground().getStroke().blendMode.get();

        Context context = contentLayout.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "contentLayout.context");
        SingleSelectionLayout singleSelectionLayout = new SingleSelectionLayout(context);
        singleSelectionLayout.setTitle(R.string.page_compositing);
        Resources res = contentLayout.getResources();
        Intrinsics.checkNotNullExpressionValue(res, "res");
        BackgroundConfig background = iconPackConfig.getBackground();
        Float opacity = background.getFill().getOpacity().get();
        Number value = background.getHeight().get();
        Intrinsics.checkNotNullExpressionValue(value, "backgroundProperties.height.get()");
        float backgroundHeight = value.floatValue();
        Number value2 = background.getWidth().get();
        Intrinsics.checkNotNullExpressionValue(value2, "backgroundProperties.width.get()");
        float backgroundWidth = value2.floatValue();
        minSize = Math.min(backgroundHeight, backgroundWidth);

        Drawable drawable = res.getDrawable(R.drawable.ic_comp_overlay);
        // Each item pairs an icon and a label with a value: 0 for the "over" choice and 5 for the
        // "replace" choice. The blend mode is passed to setItems alongside these values.
        SingleSelectionItem singleSelectionItem = new SingleSelectionItem(drawable, 0, R.string.over);
        Drawable drawable2 = res.getDrawable(R.drawable.ic_comp_holed);
        SingleSelectionItem singleSelectionItem2 = new SingleSelectionItem(drawable2, 5, R.string.replace);


        // The fixed pair built by listOf is copied into a mutable LinkedList before it is handed
        // to the layout.
        LinkedList<SingleSelectionItem> items = new LinkedList<SingleSelectionItem>();
        java.util.List itemList = kotlin.collections.CollectionsKt.listOf(
                new SingleSelectionItem[]{singleSelectionItem, singleSelectionItem2});
        items.addAll(itemList);
        // When the logo layer type equals 3, the first item keeps its value, but its label is
        // overwritten with a compatibility notice.
        if (iconPackConfig.getLogo().getLayer().getType() == 3) {
            singleSelectionItem.setLabel("Not compatible with adaptive icons");
        }

        Intrinsics.checkNotNullExpressionValue(blendMode, "blendMode");
        // Selection changes go to a ColorSelectionListener that holds both the config and the
        // change listener.
        singleSelectionLayout.setItems(items, blendMode,
                new ColorSelectionListener(iconPackConfig, onIconPackConfiChangeListener));

        Uri previewLink = Uri.parse("https://docs.example/other-products/" +
                "iconpackstudiofaq/documentation/compositing-options");
        Intrinsics.checkNotNullExpressionValue(previewLink, "parse(\"https://docs.exam…ion/compositing-options\")");
        singleSelectionLayout.setPreviewIcon(previewLink);

        // The selector is placed into the content area first, and a divider then separates it from
        // the stroke sliders appended below.
        EditorViews.insertViewAt(-1, singleSelectionLayout, contentLayout);
        EditorViews.addDivider(contentLayout);
        //Stroke thickness

        SeekBarWithIconAndSideButton thickness;


        background = iconPackConfig.getBackground();
        Attributes.FloatAttribute size = background.getStroke().getSize();
        Intrinsics.checkNotNullExpressionValue(size, "background.stroke.size");
        // The stroke size slider runs from 1 to 50 here, which is half the maximum that
        // StrokeOptions allows for the logo stroke.
        thickness = EditorViews.addAttributeSeekBar(contentLayout, 1, 50, size, onIconPackConfiChangeListener);
        thickness.setIconResource(R.drawable.ic_thickness);
        thickness.setLabelResource(R.string.thickness);

        //Stroke opacity

        SeekBarWithIconAndSideButton opacityBar;


        // Opacity is a percent view over the stroke fill's first colour, obtained through
        // PercentProperty.ofColor. The slider range is limited to 1 to 100.
        PercentProperty prop = PercentProperty.ofColor(strokeFill.getColor1().getColor());
        opacityBar = EditorViews.addSeekBarWithTitle(contentLayout, 1, 100,
                R.string.opacity, prop, onIconPackConfiChangeListener);
        opacityBar.setIconResource(R.drawable.ic_opacity);
        return contentLayout;
    }

    /**
     * The toolbar gets a fill-editor button followed by a toggle bound to the background stroke
     * config, and the bar passed in is returned.
     */
    @NotNull
    @Override
    public ViewGroup createEditorView(@NotNull ViewGroup bar, @NotNull IconPackConfig iconPackConfig,
                                      @NotNull ConfigChangeListener onIconPackConfiChangeListener,
                                      @NotNull EditBottomSheet editBottomSheet) {
        Intrinsics.checkNotNullParameter(bar, "bar");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(onIconPackConfiChangeListener, "onIconPackConfiChangeListener");
        Intrinsics.checkNotNullParameter(editBottomSheet, "editBottomSheet");
        BackgroundConfig background = iconPackConfig.getBackground();


        // fails fast when the stroke config is missing
        background.getStroke().getClass();
        EditorViews.addFillEditorButton(bar, editBottomSheet);

        EffectConfig.StrokeConfig stroke = background.getStroke();
        Intrinsics.checkNotNullExpressionValue(stroke, "background.stroke");
        EditorViews.addToggleButton(bar, stroke, onIconPackConfiChangeListener);

        return bar;
    }

    /**
     * Returns the background stroke fill, reached by the same path as the fill whose first colour
     * the opacity slider edits.
     */
    @Nullable
    @Override
    public EffectConfig.FillConfig getSecondarySetting(@NotNull IconPackConfig config) {
        return config.getBackground().getStroke().getFill();
    }
}
