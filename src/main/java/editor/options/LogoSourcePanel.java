/*
 * Builds the tab where the user picks where the logo comes from and how it is composited onto the
 * background. createPreviewView creates two single-selection layouts, one for the source and one
 * for the compositing mode, then adds a size slider and a max-letters slider, keeping the layouts
 * and the letters slider in fields. buildCompositingItems relabels compositing options that do not
 * suit the current background or source. applySliderVisibility shows the letters slider only for
 * the app-name source and relies on createPreviewView having assigned that slider first.
 */
package editor.options;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import fenrelia.customviews.SeekBarWithIconAndSideButton;
import fenrelia.customviews.SingleSelectionItem;
import fenrelia.customviews.SingleSelectionLayout;
import fenrelia.icongenerator.config.BackgroundConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.editor.editingActivity.SingleEditingActivity;
import fenrelia.iconpackstudio.revanced.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.IconPackEditorTab;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LogoSourcePanel extends IconPackEditorTab {

    /**
     * Assigned only in createPreviewView, and applySliderVisibility dereferences it without a
     * check, so updateSliderVisibility must not be called on a panel whose preview view has not
     * been built.
     */
    @Nullable
    private SeekBarWithIconAndSideButton maxLettersSlider;
    /**
     * Both selectors are public, and each call to createPreviewView replaces them with new
     * layouts.
     */
    public SingleSelectionLayout logoSourceSelector;
    public SingleSelectionLayout compositingSelector;


    @Override
    @NotNull
    public final ViewGroup createPreviewView(@NotNull ViewGroup parentView, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener onIconPackConfiChangeListener) {
        Context context = parentView.getContext();

        // LOGO SOURCE (LOGO, LABEL, ecc)
        Context context2 = parentView.getContext();
        SingleSelectionLayout source = new SingleSelectionLayout(context2);
        source.setTitle(R.string.type);
        float dp = Resources.getSystem().getDisplayMetrics().density;
        List<SingleSelectionItem> items = new ArrayList<>();
        // The from-file source is offered only when the view's context is a SingleEditingActivity;
        // any other host gets a list without it.
        if (context instanceof SingleEditingActivity) {
            Drawable it = ((SingleEditingActivity) context).getResources().getDrawable(R.drawable.ic_folder);
            // Item codes do not follow list order: file 4, adaptive 3, not adaptive 2, flat 0, app
            // name 1, other pack 5. setItems later receives getSource(), which can be 4 or 5, so
            // selection goes by these codes, not by position.
            items.add(new SingleSelectionItem(it, 4, R.string.fromFile));
        }
        Drawable it = context.getResources().getDrawable(R.drawable.ic_adaptiveicon);
        items.add(new SingleSelectionItem(it, 3, R.string.source_adaptive_icon));
        it = context.getResources().getDrawable(R.drawable.ic_not_adaptiveicon);
        items.add(new SingleSelectionItem(it, 2, R.string.not_adaptive));
        it = context.getResources().getDrawable(R.drawable.ic_ips_mono);
        items.add(new SingleSelectionItem(it, 0, R.string.source_flat_icon));
        it = context.getResources().getDrawable(R.drawable.ic_text);
        items.add(new SingleSelectionItem(it, 1, R.string.source_app_name));

                items.add(new SingleSelectionItem(context.getResources().getDrawable(R.drawable.ic_external_pack), 5, R.string.otherIconPack));


        // The selection listener receives this panel together with the parent view, config,
        // context and change listener.
        source.setItems(items, iconPackConfig.getLogo().getDesign().getSource(), new LogoSourceSelectionListener(this, parentView, iconPackConfig, context, onIconPackConfiChangeListener));

        // The first layout is stored here before the local source is reused for the compositing
        // layout, so the field keeps the source selector.
        this.logoSourceSelector = source;
        // The compositing choice is keyed by the value from getDesign().getBlendMode(). It must use
        // the same codes (0, 1, 2, 5) as buildCompositingItems.
        Integer blendMode = iconPackConfig.getLogo().getDesign().getBlendMode().getValue();
        context2 = parentView.getContext();
        source = new SingleSelectionLayout(context2);
        source.setTitle(R.string.page_compositing);
        dp = Resources.getSystem().getDisplayMetrics().density;
        Resources res = parentView.getResources();
        // Items are rebuilt from the current config, so their warning labels reflect the
        // background and source at build time.
        items = buildCompositingItems(res, iconPackConfig);
        source.setItems(items, blendMode, new CompositingSelectionListener(iconPackConfig, onIconPackConfiChangeListener));

        this.compositingSelector = source;
        Uri parse = Uri.parse("https://docs.vendor.example/other-products/iconpackstudiofaq/documentation/compositing-options");
        source.setPreviewIcon(parse);
        // Both selectors are inserted before either slider is added.
        EditorViews.insertViewAt(-1, this.logoSourceSelector, parentView);
        EditorViews.setVisible(parentView, true);
        EditorViews.insertViewAt(-1, this.compositingSelector, parentView);
        EditorViews.setVisible(parentView, true);
        // Logo size runs 1 to 150.
        SeekBarWithIconAndSideButton sizeSlider = EditorViews.addAttributeSeekBar(parentView, 1, 150, iconPackConfig.getLogo().getLogoSize(), onIconPackConfiChangeListener);
        sizeSlider.setIconResource(R.drawable.ic_scale);

        // Kept in the field so that applySliderVisibility can show or hide it now and again after
        // later source changes.
        this.maxLettersSlider = EditorViews.addSimpleSeekBar(parentView, 1,
                iconPackConfig.getLogo().getDesign().getMaxLetters(), onIconPackConfiChangeListener);
        maxLettersSlider.setIconResource(R.drawable.ic_text_fields_white_24dp);

        // Runs only after maxLettersSlider is assigned. With source 1 the slider stays visible;
        // with any other source it is set to GONE, so it takes no space in the layout.
        applySliderVisibility(iconPackConfig);
        return parentView;
    }

    /**
     * Static entry point that delegates to buildCompositingItems, so code outside the class can
     * rebuild the compositing list for a changed config.
     */
    public static final LinkedList createCompositingItems(LogoSourcePanel panel, Resources res, IconPackConfig iconPackConfig) {
        return buildCompositingItems(res, iconPackConfig);
    }

    /**
     * Static entry point to applySliderVisibility for a given panel; it has the same precondition
     * that the panel's preview view already exists.
     */
    public static final void updateSliderVisibility(LogoSourcePanel panel, IconPackConfig iconPackConfig) {
        panel.applySliderVisibility(iconPackConfig);
    }

    // The max letters slider is only shown when the logo source is the app label
    private final void applySliderVisibility(IconPackConfig iconPackConfig) {
        // Code 1 is the app-name source.
        if (iconPackConfig.getLogo().getDesign().getSource() == 1) {
            SeekBarWithIconAndSideButton slider = this.maxLettersSlider;
            slider.setVisibility(View.VISIBLE);
        } else {
            SeekBarWithIconAndSideButton slider = this.maxLettersSlider;
            slider.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the same four items in fixed order with codes 0, 1, 2 and 5, and never removes any
     * of them. Options that do not suit the current background or source only get a warning label.
     */
    private static LinkedList buildCompositingItems(Resources res, IconPackConfig activeConfig) {
        BackgroundConfig backgroundProperties = activeConfig.getBackground();
        Float fillAlpha = backgroundProperties.getFill().getAlpha().getValue();
        // The background counts as opaque unless fill alpha is exactly 0; a null alpha also counts
        // as opaque.
        boolean hasOpaqueBackground = !(fillAlpha != null && fillAlpha.floatValue() == 0.0F);
        float height = backgroundProperties.getHeight().getValue().floatValue();
        float width = backgroundProperties.getWidth().getValue().floatValue();
        // The smaller side decides. For example, height 0.5 and width 0.05 give a minimum of 0.05,
        // which is not above 0.1, so the background is not large enough.
        boolean hasLargeBackground = Math.min(height, width) > 0.1F;
        SingleSelectionItem noCompositing =
                new SingleSelectionItem(res.getDrawable(R.drawable.ic_comp_overlay), 0, R.string.over);
        SingleSelectionItem maskedCompositing =
                new SingleSelectionItem(res.getDrawable(R.drawable.ic_comp_masked), 1, R.string.printed);
        SingleSelectionItem shadowCompositing =
                new SingleSelectionItem(res.getDrawable(R.drawable.ic_comp_holed), 2, R.string.engraved);
        SingleSelectionItem overrideCompositing =
                new SingleSelectionItem(res.getDrawable(R.drawable.ic_overwrite), 5, R.string.replace);
        LinkedList<SingleSelectionItem> items = new LinkedList<>();
        items.addAll(kotlin.collections.CollectionsKt.listOf(new SingleSelectionItem[]{noCompositing, maskedCompositing, shadowCompositing, overrideCompositing}));
        boolean allowShadowOption =
                activeConfig.getLogo().getDesign().getSource() == 1 || activeConfig.getLogo().getDesign().getSource() == 0;
        // Source 3, the adaptive-icon source, only relabels the over option; the option stays in
        // the list.
        if (activeConfig.getLogo().getDesign().getSource() == 3) {
            noCompositing.setLabel("Not compatible with adaptive icons");
        }

        // The masked option needs both an opaque and a large background, so failing either check
        // gives it the warning.
        if (!hasOpaqueBackground || !hasLargeBackground) {
            maskedCompositing.setLabel("You need a background to use this blendMode");
        }

        // The engraved option is checked three times. Later checks overwrite earlier labels, so
        // the opaque-background message wins, then the size message, then the source message. For
        // example, source 2 with fill alpha 0 ends with the opaque-background text.
        if (!allowShadowOption) {
            shadowCompositing.setLabel("Engraved option available only with desing LOGO or LABEL");
        }

        if (!hasLargeBackground) {
            shadowCompositing.setLabel("The background is not big enough for this compositing option");
        }

        if (!hasOpaqueBackground) {
            shadowCompositing.setLabel("This option requires a opaque background in order to work");
        }

        return items;
    }

    @Override
    @NotNull
    public final ViewGroup createEditorView(@NotNull ViewGroup contentLayout, @NotNull IconPackConfig iconPackConfig, @NotNull ConfigChangeListener onIconPackConfiChangeListener, @NotNull EditBottomSheet editBottomSheet) {
        return contentLayout;
    }
}
