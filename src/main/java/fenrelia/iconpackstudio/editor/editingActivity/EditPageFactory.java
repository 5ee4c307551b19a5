/*
 * Builds the editor's option pages as three lists of BindingViewModel items, returned in the order
 * logo, background, effects, the same order EditingAdapter.getPageTitle uses for its pager titles.
 * Each item pairs a localized label, an icon drawable and a panel class. Items that edit part of
 * the settings are also given the sub-config object that the matching IconPackConfig getter
 * returns. Many items also get a condition object or a flag. checkColorValue is a separate helper
 * that only walks the logo fill's color.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import android.content.Context;

import fenrelia.icongenerator.config.BackgroundConfig;
import fenrelia.icongenerator.config.GlobalConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.icongenerator.config.LogoConfig;
import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.editor.editingActivity.pageConstructors.OptionLutOptionPage;
import fenrelia.iconpackstudio.editor.editingActivity.pageConstructors.TexturePageConstructor;
import fenrelia.iconpackstudio.revanced.R;

import java.util.ArrayList;
import java.util.List;

import editor.options.AltShadowPanel;
import editor.options.AbstractShadowSection;
import editor.options.BackgroundPanel;
import editor.options.BackgroundPanel2;
import editor.options.CompositingOptions;
import editor.options.EffectPanel;
import editor.options.FillSection;
import editor.options.GlossySection;
import editor.options.GradientPanel;
import editor.options.LogoFillSection;
import editor.options.LogoOffsetPanel;
import editor.options.LogoSourcePanel;
import editor.options.OffsetPanel;
import editor.options.PerspectivePanel;
import editor.options.ShadowPanel;
import editor.options.ShadowPanel2;
import editor.options.ShadowSection;
import editor.options.ShapePanel;
import editor.options.StrokeOptions;
import editor.options.LogoAdjustmentPanel;
import options.BindingViewModel;
import options.ColorEditPageItem;
import options.ConfigEditPageItem;

final class EditPageFactory {
    /**
     * Strings come from the context returned by AppContext.Companion.getInstance(), so the method
     * takes only the config and needs no Activity or view.
     */
    static ArrayList<List<BindingViewModel>> buildPageGroups(IconPackConfig config) {
        final Context context = AppContext.Companion.getInstance();

        // The outer list holds one inner list per pager page, and its indexes 0, 1 and 2 line up
        // with the logo, background and FXs titles in EditingAdapter.
        ArrayList<List<BindingViewModel>> pageLists = new ArrayList<>();

        final LogoConfig logoConfig = config.getLogo();
        ArrayList<BindingViewModel> groupOptions = new ArrayList<>();
        // Design and move are plain BindingViewModel entries with no config object and no
        // condition.
        groupOptions.add(new BindingViewModel(
                context.getString(R.string.page_design),
                R.drawable.ic_lg_edit_design,
                LogoSourcePanel.class));

        groupOptions.add(new BindingViewModel(
                context.getString(R.string.page_move),
                R.drawable.ic_lg_edit_move,
                LogoOffsetPanel.class));

        // Fill and stroke use ColorEditPageItem with a color-fill config. For the stroke, that is
        // the fill nested inside the stroke config, not the stroke config itself.
        final BindingViewModel logoFillModel =
                new ColorEditPageItem(
                        context.getString(R.string.page_fill),
                        LogoFillSection.class,
                        R.drawable.ic_fill_logo_bg,
                        logoConfig.getFill());
        // Each conditional logo item gets its own new condition object, all built from the same
        // config.
        logoFillModel.setCondition(new StyleNotTwoCondition(config));
        groupOptions.add(logoFillModel);

        final BindingViewModel logoStrokeModel =
                new ColorEditPageItem(context.getString(R.string.page_stroke),
                        StrokeOptions.class,
                        R.drawable.ic_stroke_logo_bg,
                        logoConfig.getStroke().getFill());
        logoStrokeModel.setCondition(new StyleNotThreeCondition(config));
        groupOptions.add(logoStrokeModel);

        final BindingViewModel logoOuterShadowModel =
                new ConfigEditPageItem(context.getString(R.string.page_shadow),
                        AbstractShadowSection.class, R.drawable.ic_lg_edit_shadow, logoConfig.getShadow());
        logoOuterShadowModel.setCondition(new ValidatedNotThreeCondition(config));
        groupOptions.add(logoOuterShadowModel);

        final BindingViewModel logoInnerShadowModel =
                new ConfigEditPageItem(context.getString(R.string.page_inner_shadow),
                        ShadowSection.class, R.drawable.ic_lg_edit_inshadow, logoConfig.getInnerShadow());
        logoInnerShadowModel.setCondition(new LoadedNotThreeCondition(config));
        groupOptions.add(logoInnerShadowModel);

        final BindingViewModel longShadowModel =
                new ConfigEditPageItem(context.getString(R.string.page_long_shadow),
                        EffectPanel.class, R.drawable.ic_lg_edit_longshadow, logoConfig.getLongShadow());
        longShadowModel.setCondition(new SavedNotThreeCondition(config));
        groupOptions.add(longShadowModel);


        // Unlike its neighbours, this item gets the field logoConfig.enabled as its config value
        // rather than a getter result.
        final BindingViewModel colorAdjustmentModel =
                new ConfigEditPageItem(context.getString(R.string.adjustment),
                        LogoAdjustmentPanel.class, R.drawable.ic_lg_edit_coloradjust, logoConfig.enabled);
        colorAdjustmentModel.setCondition(new StyleOneOfFourCondition(config));
        // Only this item and the filter item in the effects group carry a tag.
        colorAdjustmentModel.setTag("colorAdjustment");
        groupOptions.add(colorAdjustmentModel);


        // The logo list is finished here. groupOptions is then pointed at a fresh list, so this
        // one is not changed again.
        pageLists.add(groupOptions);

        BackgroundConfig bgConfig = config.getBackground();
        groupOptions = new ArrayList<>();

        // One condition instance is shared by the resize, stroke, outer-shadow and inner-shadow
        // items and wrapped by the fill's CombinedCondition, so any state it keeps is common to
        // all of them.
        ColorPaletteEnabledCondition colorPaletteEnabledCondition = new ColorPaletteEnabledCondition(config);

        // Shape is the only background entry that gets no condition.
        groupOptions.add(new BindingViewModel(
                context.getString(R.string.page_shape),
                R.drawable.ic_bg_edit_shape,
                ShapePanel.class));

        final BindingViewModel bgResizeModel =
                new BindingViewModel(
                        context.getString(R.string.page_resize),
                        R.drawable.ic_bg_edit_resize,
                        BackgroundPanel.class);
        bgResizeModel.setCondition(colorPaletteEnabledCondition);
        groupOptions.add(bgResizeModel);

        final BindingViewModel bgFillModel =
                new ColorEditPageItem(
                        context.getString(R.string.page_fill),
                        FillSection.class,
                        R.drawable.ic_fill_bg,
                        bgConfig.getFill());
        bgFillModel.setCondition(new CombinedCondition(colorPaletteEnabledCondition, config));
        groupOptions.add(bgFillModel);

        final BindingViewModel bgStrokeModel = new ColorEditPageItem(context.getString(R.string.page_stroke),
                CompositingOptions.class, R.drawable.ic_stroke_bg, bgConfig.getStroke().getFill());
        bgStrokeModel.setCondition(colorPaletteEnabledCondition);
        groupOptions.add(bgStrokeModel);

        final BindingViewModel bgOuterShadowModel = new ConfigEditPageItem(context.getString(R.string.page_shadow),
                AltShadowPanel.class, R.drawable.ic_bg_edit_shadow, bgConfig.getShadow());
        bgOuterShadowModel.setCondition(colorPaletteEnabledCondition);
        groupOptions.add(bgOuterShadowModel);

        final BindingViewModel bgInnerShadowModel = new ConfigEditPageItem(context.getString(R.string.page_inner_shadow),
                ShadowPanel2.class, R.drawable.ic_bg_edit_in_shadow, bgConfig.getInnerShadow());
        bgInnerShadowModel.setCondition(colorPaletteEnabledCondition);
        // The inner-shadow item first receives the shared condition and then a DelegatingCondition
        // built around that same instance.
        DelegatingCondition bgInnerShadowCondition = new DelegatingCondition(colorPaletteEnabledCondition);
        bgInnerShadowModel.setCondition(bgInnerShadowCondition);
        groupOptions.add(bgInnerShadowModel);
        pageLists.add(groupOptions);

        // Effects items take their settings from the global config, except perspective, which
        // reads the background config.
        GlobalConfig fxsConfig = config.getGlobal();
        groupOptions = new ArrayList<>();

        // Glossy and ambient light are the only effects items that don't get setFlag().
        groupOptions.add(new ConfigEditPageItem(
                context.getString(R.string.page_glossy), GlossySection.class,
                R.drawable.ic_glossy, fxsConfig.getGlossy()));

        groupOptions.add(new ConfigEditPageItem(
                context.getString(R.string.page_ambient_light), GradientPanel.class, R.drawable.ic_fill_light
                , fxsConfig.getAmbientLight()));

        // Texture and filter call config.getGlobal() again instead of using fxsConfig.
        final BindingViewModel textureModel = new ConfigEditPageItem(context.getString(R.string.page_textures),
                TexturePageConstructor.class, R.drawable.ic_texture, config.getGlobal().getTextureOption());
        textureModel.setFlag();
        groupOptions.add(textureModel);

        final BindingViewModel materialEdgesModel = new ConfigEditPageItem(context.getString(R.string.page_material_edges),
                BackgroundPanel2.class, R.drawable.ic_border_white_24dp, fxsConfig.getMaterialEdges());
        materialEdgesModel.setFlag();
        groupOptions.add(materialEdgesModel);

        final BindingViewModel logoGlowFxModel =
                new ConfigEditPageItem(
                        context.getString(R.string.page_glow),
                        ShadowPanel.class,
                        R.drawable.ic_glow_logo, fxsConfig.getGlow());
        logoGlowFxModel.setFlag();
        groupOptions.add(logoGlowFxModel);

        final BindingViewModel offsetFxModel =
                new ConfigEditPageItem(
                        context.getString(R.string.page_chromatic_aberration),
                        OffsetPanel.class,
                        R.drawable.ic_fx_edit_chromatic, fxsConfig.getChromaticAberration());
        offsetFxModel.setFlag();
        groupOptions.add(offsetFxModel);


        // This item sits in the effects list although its setting is the background's perspective.
        final BindingViewModel perspectiveModel = new ConfigEditPageItem(
                context.getString(R.string.page_perspective),
                PerspectivePanel.class,
                R.drawable.ic_perspective, config.getBackground().getPerspective());

        perspectiveModel.setFlag();
        groupOptions.add(perspectiveModel);
        final BindingViewModel filterModel =
                new ConfigEditPageItem(context.getString(R.string.page_filter), OptionLutOptionPage.class,
                        R.drawable.ic_fx_filters, config.getGlobal().getLutOption());

        filterModel.setFlag();
        filterModel.setTag("LtuFilter");
        groupOptions.add(filterModel);
        pageLists.add(groupOptions);

        // The result holds 8 logo items, 6 background items and 8 effects items, each list in
        // insertion order.
        return pageLists;
    }

    /**
     * Reads the logo's color value; the result is not used.
     */
    static void checkColorValue(IconPackConfig config) {
        // If get() yields null, intValue() throws NullPointerException. Otherwise the unboxed
        // value is discarded, so the reads along the chain are the call's only effect.
        config.getLogo().getFill().getColorOption().getColor().get().intValue();
    }
}
