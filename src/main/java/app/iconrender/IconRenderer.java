/*
 * Renders launcher icons in two passes. renderIcon and renderLogo first build a foreground logo
 * bitmap at a working size, then hand it to renderLayers, which draws the configured background
 * shape, applies effects whose target has bit 0 set, merges the logo through composeIcon and adds
 * the drop shadow. Every visual choice comes from an IconPackConfig, and the static create*
 * helpers turn its option groups into parameter objects for the BitmapEffects routines, resolving
 * colours through ColorResolver. Intermediate bitmaps come from BitmapPool and go back to it once
 * their pixels have been drawn elsewhere.
 */
package app.iconrender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.Log;
import android.util.LruCache;

import bitmaps.BitmapPool;
import ea.ColorAdjuster;
import ea.ColorTransform;
import kotlin.jvm.internal.Intrinsics;
import shapes.OvalShape;
import shapes.RegularPolygonShape;
import shapes.ShapeDrawer;
import pixels.PixelBuffer;
import app.icons.FolderIconizable;
import app.icons.Iconizable;
import app.icons.SortableItem;
import kotlin.math.MathKt;
import fenrelia.icongenerator.config.BackgroundConfig;
import fenrelia.icongenerator.config.EffectConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.icongenerator.config.LogoConfig;
import fenrelia.iconpackstudio.TextureManager;
import util.resources.ResourceUtils;
import app.iconpack.appfilter.AppFilterIconProvider;
import app.iconpack.IconProvider;
import kotlin.Unit;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import kotlin.random.XorWowRandom;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IconRenderer {

    /**
     * Supplies resources, palettes, labels and the cache directory to every render step; the
     * static helpers receive it as a parameter instead.
     */
    @NotNull
    private final Context context;
    @Nullable
    private final IconProvider iconProvider;
    /**
     * When this is null, createTexture returns null, so the texture step is handed null
     * parameters.
     */
    @Nullable
    private final TextureSource textureProvider;
    @NotNull
    private final ColorPalette paletteProvider;
    /**
     * One PaintHolder shared with every IconShape and shape drawer created during renders.
     */
    @NotNull
    private final PaintHolder paintCollection;
    /**
     * Set to true by the constructor. While true, both render entry points work at scaleFactor
     * times the requested size and downscale the result at the end.
     */
    private boolean scaleIcons;
    @NotNull
    private final IconRenderer2 logoRenderer;
    @NotNull
    private final ColorAdjuster colorAdjuster;
    /**
     * Working-size multiplier. Example: a 192 px request is rendered at 384 px and then scaled
     * back to 192.
     */
    private final float scaleFactor;

    /**
     * The provider arguments are stored under their wider field types (IconProvider,
     * TextureSource). Only context is null-checked; the other references are kept as given.
     */
    public IconRenderer(@NotNull Context context, @Nullable AppFilterIconProvider iconProvider, @Nullable TextureManager textureProvider, @NotNull ColorPalette paletteProvider) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.iconProvider = iconProvider;
        this.textureProvider = textureProvider;
        this.paletteProvider = paletteProvider;
        this.paintCollection = new PaintHolder();
        this.logoRenderer = new IconRenderer2();
        this.colorAdjuster = new ColorAdjuster();
        this.scaleIcons = true;
        this.scaleFactor = 2.0f;
    }

    /**
     * Builds the background for one icon at size × size pixels and merges the logo into it. bitmap
     * is the coloured logo and bitmap2 its alpha-only copy, both already at size. The order is
     * fixed: shape layers, texture, LUT, perspective, gloss, chromatic aberration, then ambient
     * gradient, inner shadow and stroke merge around the logo composition, whose position depends
     * on the logo blend mode, and finally material edges, glow and drop shadow. Returns the
     * finished base with its alpha mask for the caller to own; the stroke layers made here are
     * released before returning.
     */
    private BitmapPair renderLayers(int size, Iconizable iconizable, Bitmap bitmap, Bitmap bitmap2, IconPackConfig iconPackConfig) {
        EffectConfig.ColorConfig color1Option = iconPackConfig.getBackground().getStroke().getFill().getStartColor();
        Intrinsics.checkNotNullExpressionValue(color1Option, "iconPackConfig.background.stroke.fillOption.color1");
        // The stroke's start colour is resolved once here. IconShape paints the stroke with it
        // under the stroke shader, and material edges reuse it when a stroke is enabled.
        int strokeStartColor = ColorResolver.resolveColor(this.context, iconizable, color1Option, this.paletteProvider);
        EffectConfig.ColorConfig color1Option2 = iconPackConfig.getBackground().getFill().getStartColor();
        Intrinsics.checkNotNullExpressionValue(color1Option2, "iconPackConfig.background.fill.color1");
        // Used below only as the material-edge colour when the stroke is off; the fill itself is
        // painted through fillShader.
        int fillStartColor = ColorResolver.resolveColor(this.context, iconizable, color1Option2, this.paletteProvider);
        EffectConfig.FillConfig fillOption = iconPackConfig.getBackground().getFill();
        Intrinsics.checkNotNullExpressionValue(fillOption, "iconPackConfig.background.fill");
        // createFill resolves both gradient colours, and createFillShader builds a shader spanning
        // size pixels, so it lines up with the shape bitmaps obtained at the same size below.
        Shader fillShader = BitmapEffectsKt.createFillShader(size, createFill(this.context, fillOption, iconizable, this.paletteProvider));
        EffectConfig.FillConfig fillOption2 = iconPackConfig.getBackground().getStroke().getFill();
        Intrinsics.checkNotNullExpressionValue(fillOption2, "iconPackConfig.background.stroke.fillOption");
        Shader strokeShader = BitmapEffectsKt.createFillShader(size, createFill(this.context, fillOption2, iconizable, this.paletteProvider));
        IconShape iconShape = new IconShape(size, fillShader, strokeShader, strokeStartColor, iconPackConfig, this.paintCollection);
        // All four layers come from the same IconShape and share its rotation and offset, so base,
        // mask, stroke and stroke mask line up pixel for pixel. The stroke pair is null when the
        // stroke width is zero or the shape is off, and every later stroke step checks for that.
        Bitmap baseBitmap = iconShape.createBase();
        Bitmap baseMask = iconShape.createBaseMask();
        Bitmap strokeBitmap = iconShape.createStroke();
        Bitmap strokeMask = iconShape.createStrokeMask();
        EffectConfig.TextureConfig textureOption = iconPackConfig.getGlobal().getTextureOption();
        EffectConfig.PerspectiveConfig perspective = iconPackConfig.getBackground().getPerspective();
        EffectConfig.GlossyConfig glossy = iconPackConfig.getGlobal().getGlossy();
        EffectConfig.ChromaticAberrationConfig chromaticAberrationOption = iconPackConfig.getGlobal().getChromaticAberrationOption();
        // Texture goes onto the base before the lighting effects, so those effects shade the
        // textured surface, and the stroke is not textured in this pass. Bit 0 of an effect target
        // selects this background pass; renderLogo tests bit 8 for the logo.
        if (textureOption.isEnabled() && textureOption.getTarget().isFlagBit0Set()) {
            BitmapEffectsKt.applyTexture(baseBitmap, createTexture(this.context, iconizable, textureOption, this.paletteProvider, this.textureProvider));
        }
        // The LUT runs whenever bit 0 of its target is set. Its enabled flag is not tested here
        // but travels inside MaskParams to applyLut. One decoded lookup table serves both base and
        // stroke.
        if (iconPackConfig.getGlobal().getLutOption().getTarget().isFlagBit0Set()) {
            EffectConfig.LutFilterConfig lutOption = iconPackConfig.getGlobal().getLutOption();
            Intrinsics.checkNotNullExpressionValue(lutOption, "iconPackConfig.global.lutOption");
            BitmapEffectsKt.MaskParams lutParams = createLut(this.context, lutOption);
            BitmapEffectsKt.applyLut(baseBitmap, lutParams);
            if (strokeBitmap != null) {
                BitmapEffectsKt.applyLut(strokeBitmap, lutParams);
            }
        }
        // Rotation values are stored as fractions and scaled by 100 to degrees, so 0.15 becomes
        // 15°. The mask is turned by the same angles as the base, so shadows built from it keep
        // matching the tilted shape.
        if (perspective.isEnabled() && perspective.getTarget().isFlagBit0Set()) {
            Float f = perspective.getRotationX().get();
            Intrinsics.checkNotNull(f);
            float fFloatValue = f * 100.0f;
            Float f2 = perspective.getRotationY().get();
            Intrinsics.checkNotNull(f2);
            float fFloatValue2 = f2;
            BitmapEffects.applyCameraRotation(baseBitmap, fFloatValue, fFloatValue2 * 100.0f, 0.0f);
            Float f3 = perspective.getRotationX().get();
            Intrinsics.checkNotNull(f3);
            float fFloatValue3 = f3 * 100.0f;
            Float f4 = perspective.getRotationY().get();
            Intrinsics.checkNotNull(f4);
            BitmapEffects.applyCameraRotation(baseMask, fFloatValue3, f4 * 100.0f, 0.0f);
        }
        // Gloss is sized by createGlossy from the current base width and drawn onto the base only.
        // The stroke is merged later and so carries no gloss.
        if (glossy.isEnabled() && glossy.getTarget().isFlagBit0Set()) {
            EffectConfig.GlossyConfig glossy2 = iconPackConfig.getGlobal().getGlossy();
            Intrinsics.checkNotNullExpressionValue(glossy2, "iconPackConfig.global.glossy");
            BitmapEffectsKt.drawGlossy(baseBitmap, createGlossy(glossy2, iconPackConfig, baseBitmap.getWidth()));
        }
        if (chromaticAberrationOption.isEnabled() && chromaticAberrationOption.getTarget().isFlagBit0Set()) {
            BitmapEffectsKt.applyChromaticAberration(baseBitmap, createChromaticAberration(chromaticAberrationOption));
        }
        // The stroke gets the same perspective and chromatic aberration as the base, so the two
        // stay aligned when merged below; gloss and texture are not applied to it.
        if (strokeBitmap != null) {
            if (perspective.isEnabled() && perspective.getTarget().isFlagBit0Set()) {
                Float f5 = perspective.getRotationX().get();
                Intrinsics.checkNotNull(f5);
                float fFloatValue4 = f5 * 100.0f;
                Float f6 = perspective.getRotationY().get();
                Intrinsics.checkNotNull(f6);
                float fFloatValue5 = f6 * 100.0f;
                BitmapEffects.applyCameraRotation(strokeBitmap, fFloatValue4, fFloatValue5, 0.0f);
            }
            if (chromaticAberrationOption.isEnabled() && chromaticAberrationOption.getTarget().isFlagBit0Set()) {
                BitmapEffectsKt.applyChromaticAberration(strokeBitmap, createChromaticAberration(chromaticAberrationOption));
            }
        }
        // Ambient light angle is light × 100 − 90, so a light value of 0.9 gives 0° and 0 gives
        // −90°. Shape extents are the width and height fractions times the bitmap width, for
        // example 0.8 × 384 = 307.2 px.
        int width = baseBitmap.getWidth();
        EffectConfig.AmbientLightConfig ambientLight = iconPackConfig.getGlobal().getAmbientLight();
        boolean zIsEnabled = ambientLight.isEnabled();
        EffectConfig.ShapeConfig shape = iconPackConfig.getBackground().getShape();
        Float f7 = ambientLight.getLight().get();
        Intrinsics.checkNotNull(f7);
        float angle = f7 * 100.0f - 90.0f;
        Float f8 = iconPackConfig.getBackground().getWidth().get();
        Intrinsics.checkNotNull(f8);
        float widthFactor = f8;
        float widthFloat = width;
        float shapeWidth = widthFactor * widthFloat;
        Float f9 = iconPackConfig.getBackground().getHeight().get();
        Intrinsics.checkNotNull(f9);
        float shapeHeight = f9 * widthFloat;
        Float intensity = ambientLight.getIntensity().get();
        Float opacity = ambientLight.getPaint().get();
        Integer num = ambientLight.getGradientType().get();
        // Gradient type 0 selects a radial gradient; any other value, or null, gives a non-radial
        // one.
        boolean radial = num != null && num.intValue() == 0;
        float halfHeight;
        float halfWidth;
        if (shape.getSides() == 4) {
            // For squares the gradient has to reach the corners along the light direction
            float angleMod = angle % 180;
            double halfSide;
            double projection;
            // Sine is used when the angle lies more than 45° and less than 135° from the axis,
            // cosine otherwise, and the half extent is divided by it. Example: at 45° angleMod is
            // exactly 45, so cosine is used and 150 / cos 45° ≈ 212.1, the half diagonal of a 300
            // px square; at 0° it stays 150. The same projection serves width and height.
            if (Math.abs(angleMod) > 45.0f && Math.abs(angleMod) < 135.0f) {
                halfSide = shapeWidth / 2;
                projection = Math.sin(Math.toRadians(angle));
            } else {
                halfSide = shapeWidth / 2;
                projection = Math.cos(Math.toRadians(angle));
            }
            halfWidth = (float) Math.abs(halfSide / projection);
            double halfSide2;
            double projection2;
            if (Math.abs(angleMod) > 45.0f && Math.abs(angleMod) < 135.0f) {
                halfSide2 = shapeHeight / 2;
                projection2 = Math.sin(Math.toRadians(angle));
            } else {
                halfSide2 = shapeHeight / 2;
                projection2 = Math.cos(Math.toRadians(angle));
            }
            halfHeight = (float) Math.abs(halfSide2 / projection2);
        } else {
            // Every shape other than a square, ovals included, just uses half of each shape
            // extent.
            halfWidth = shapeWidth / 2.0f;
            halfHeight = shapeHeight / 2.0f;
        }
        Intrinsics.checkNotNullExpressionValue(intensity, "radius");
        float intensityValue = intensity;
        Intrinsics.checkNotNullExpressionValue(opacity, "opacity");
        float opacityValue = opacity;
        BitmapEffectsKt.GradientOverlayParams gradientOverlayParams = new BitmapEffectsKt.GradientOverlayParams(zIsEnabled, intensityValue, opacityValue, angle, radial, halfWidth, halfHeight);
        // For any blend mode but 1, the gradient is drawn on background and logo separately, inner
        // shadow and stroke touch only the background, and the logo is composed last. For mode 1
        // the logo is composed first, clipped to the shape, and gradient, inner shadow and stroke
        // then cover logo and background together.
        Integer blendMode = iconPackConfig.getLogo().getVisibility().getBlendMode().get();
        if (blendMode == null || blendMode.intValue() != 1) {
            BitmapEffectsKt.drawGradientOverlay(baseBitmap, gradientOverlayParams);
            // The logo needs its own copy of the ambient gradient here, because in this path it is
            // composed onto an already lit background.
            BitmapEffectsKt.drawGradientOverlay(bitmap, gradientOverlayParams);
            EffectConfig.InnerShadowConfig innerShadowOption = iconPackConfig.getBackground().getInnerShadow();
            Intrinsics.checkNotNullExpressionValue(innerShadowOption, "iconPackConfig.background.innerShadowOption");
            BitmapEffectsKt.applyInnerShadow(baseBitmap, baseMask, strokeBitmap, createShadow(this.context, baseBitmap, innerShadowOption, iconizable, this.paletteProvider));
            if (strokeBitmap != null) {
                BitmapEffectsKt.drawGradientOverlay(strokeBitmap, gradientOverlayParams);
                Integer blendMode2 = iconPackConfig.getBackground().getStroke().blendMode.get();
                // Stroke blend mode 5 first erases the stroke mask from the base with DST_OUT. The
                // stroke drawn next then replaces the fill beneath it instead of blending over it,
                // so a translucent stroke shows what is behind the shape rather than the fill.
                if (blendMode2 != null && blendMode2.intValue() == 5) {
                    Canvas canvas = new Canvas(baseBitmap);
                    Intrinsics.checkNotNull(strokeMask);
                    Paint paint = new Paint();
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    canvas.drawBitmap(strokeMask, 0.0f, 0.0f, paint);
                }
                // After the stroke lands on the base, the shape-only mask goes back to the pool
                // and is rebuilt from the merged base's alpha, so the drop shadow also follows the
                // outer edge of the stroke. extractAlpha gives a new bitmap that does not come
                // from the pool.
                new Canvas(baseBitmap).drawBitmap(strokeBitmap, 0.0f, 0.0f, null);
                BitmapPool.release(baseMask);
                baseMask = baseBitmap.extractAlpha();
                Intrinsics.checkNotNullExpressionValue(baseMask, "baseBitmap.extractAlpha()");
            }
            composeIcon(baseBitmap, baseMask, bitmap, bitmap2, iconPackConfig);
        } else {
            // composeIcon runs first on this path. With mode 1 it clips the logo to baseMask,
            // still the shape-only mask at this point, so the logo stays inside the shape.
            composeIcon(baseBitmap, baseMask, bitmap, bitmap2, iconPackConfig);
            BitmapEffectsKt.drawGradientOverlay(baseBitmap, gradientOverlayParams);
            EffectConfig.InnerShadowConfig innerShadowOption2 = iconPackConfig.getBackground().getInnerShadow();
            Intrinsics.checkNotNullExpressionValue(innerShadowOption2, "iconPackConfig.background.innerShadowOption");
            BitmapEffectsKt.applyInnerShadow(baseBitmap, baseMask, strokeBitmap, createShadow(this.context, baseBitmap, innerShadowOption2, iconizable, this.paletteProvider));
            if (strokeBitmap != null) {
                BitmapEffectsKt.drawGradientOverlay(strokeBitmap, gradientOverlayParams);
                Integer blendMode3 = iconPackConfig.getBackground().getStroke().blendMode.get();
                if (blendMode3 != null && blendMode3.intValue() == 5) {
                    Canvas canvas2 = new Canvas(baseBitmap);
                    Intrinsics.checkNotNull(strokeMask);
                    Paint paint2 = new Paint();
                    paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    canvas2.drawBitmap(strokeMask, 0.0f, 0.0f, paint2);
                }
                new Canvas(baseBitmap).drawBitmap(strokeBitmap, 0.0f, 0.0f, null);
                BitmapPool.release(baseMask);
                baseMask = baseBitmap.extractAlpha();
                Intrinsics.checkNotNullExpressionValue(baseMask, "baseBitmap.extractAlpha()");
            }
        }
        // Stroke layers are released here, after either branch has merged them. strokeMask is
        // non-null whenever strokeBitmap is, because both creators test the same width and shape
        // conditions.
        if (strokeBitmap != null) {
            BitmapPool.release(strokeBitmap);
            BitmapPool.release(strokeMask);
        }
        if (iconPackConfig.getGlobal().getMaterialEdges().getTarget().isFlagBit0Set()) {
            // The bevel takes the stroke's start colour when a stroke is enabled and the fill's
            // start colour otherwise.
            int edgeColor = iconPackConfig.getBackground().getStroke().isEnabled() ? strokeStartColor : fillStartColor;
            EffectConfig.BezelConfig materialEdges = iconPackConfig.getGlobal().getMaterialEdges();
            Intrinsics.checkNotNullExpressionValue(materialEdges, "iconPackConfig.global.materialEdges");
            BitmapEffectsKt.applyMaterialEdges(baseBitmap, createMaterialEdges(materialEdges), edgeColor);
        }
        if (iconPackConfig.getGlobal().getGlow().getTarget().isFlagBit0Set()) {
            EffectConfig.GlowConfig glow = iconPackConfig.getGlobal().getGlow();
            Intrinsics.checkNotNullExpressionValue(glow, "iconPackConfig.global.glow");
            // The background glow passes null as its second bitmap, whereas the logo pass passes
            // its alpha copy.
            BitmapEffectsKt.applyGlow(baseBitmap, null, createGlow(baseBitmap, glow, iconizable));
        }
        EffectConfig.ShadowConfig shadow = iconPackConfig.getBackground().getShadow();
        Intrinsics.checkNotNullExpressionValue(shadow, "iconPackConfig.background.shadow");
        // Drop shadow is the last step. Its shape comes from baseMask, which includes the stroke
        // when one was merged, and its colour, blur and offsets come from createShadow.
        BitmapEffectsKt.applyDropShadow(baseBitmap, baseMask, createShadow(this.context, baseBitmap, shadow, iconizable, this.paletteProvider));
        return new BitmapPair(baseBitmap, baseMask);
    }

    /**
     * Turns a colour option into an ARGB int by its source: 0 takes the stored colour as is, 1
     * picks from the wallpaper palette, 2 asks the iconizable for a colour using the option's
     * strategy, 3 picks from an AccentPalette, and any other source gives grey 0x888888. Palette
     * picks are keyed by the absolute hash code of the iconizable, so items with equal hash codes
     * get the same pick from the same palette.
     */
    public static final class ColorResolver {
        public static int resolveColor(@NotNull Context context, @NotNull Iconizable iconizable, @NotNull EffectConfig.ColorConfig colorOption, @NotNull ColorPalette wallpaperPaletteProvider) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(iconizable, "iconizable");
            Intrinsics.checkNotNullParameter(colorOption, "colorOption");
            Intrinsics.checkNotNullParameter(wallpaperPaletteProvider, "wallpaperPaletteProvider");
            int source = colorOption.getSource();
            if (source != 0) {
                if (source != 1) {
                    if (source != 2) {
                        if (source != 3) {
                            // Fallback alpha is the option's alpha fraction times 255, truncated.
                            // Example: alpha 0.5 gives 127, so the result is 0x7F888888.
                            return (((int) (colorOption.getAlpha() * ((float) 255))) << 24) | 0x888888;
                        }
                        int hashCode = iconizable.hashCode();
                        int iPickColor = new AccentPalette(context).pickColor(Math.abs(hashCode), colorOption.tags.get());
                        float alphaFraction = Color.alpha(iPickColor) / 255.0f;
                        // The transformed colour keeps its RGB bits while its alpha becomes option
                        // alpha × source alpha. Example: a picked alpha of 128 with option alpha
                        // 0.5 gives 0.5 × 0.502 × 255 ≈ 64. Shift binds tighter than & and |, so
                        // the alpha lands in the top byte.
                        return ColorTransform.apply(iPickColor, colorOption) & 0xffffff | (int) (colorOption.getAlpha() * alphaFraction * 255) << 24;
                    }
                    int color = iconizable.getColor(context, colorOption.getStrategy());
                    float alphaFraction2 = Color.alpha(color) / 255.0f;
                    return ColorTransform.apply(color, colorOption) & 0xffffff | (int) (colorOption.getAlpha() * alphaFraction2 * 255) << 24;
                }
                int iPickColor2 = wallpaperPaletteProvider.pickColor(Math.abs(iconizable.hashCode()), colorOption.tags.get());
                float alphaFraction3 = Color.alpha(iPickColor2) / 255.0f;
                return ColorTransform.apply(iPickColor2, colorOption) & 0xffffff | (int) (colorOption.getAlpha() * alphaFraction3 * 255) << 24;
            }
            // Source 0 returns the stored colour unchanged: neither ColorTransform nor the option
            // alpha is applied, and a null stored colour fails the check.
            Integer num = colorOption.getColor().get();
            Intrinsics.checkNotNull(num);
            return num;
        }
    }

    /**
     * Bundles opacity, size and the enabled flag for applyMaterialEdges. Sizes are passed as
     * stored, not scaled by bitmap width.
     */
    private static BitmapEffectsKt.EmbossParams createMaterialEdges(EffectConfig.BezelConfig materialEdges) {
        boolean zIsEnabled = materialEdges.isEnabled();
        Number numC = materialEdges.getPaint().get();
        Intrinsics.checkNotNullExpressionValue(numC, "materialEdges.opacity.get()");
        float fFloatValue = numC.floatValue();
        Number numC2 = materialEdges.getWidth().get();
        Intrinsics.checkNotNullExpressionValue(numC2, "materialEdges.size.get()");
        return new BitmapEffectsKt.EmbossParams(fFloatValue, numC2.floatValue(), zIsEnabled);
    }

    /**
     * Maps the global chromatic-aberration option onto the colour-overlay parameters used by
     * applyChromaticAberration.
     */
    private static BitmapEffectsKt.ColorOverlayParams createChromaticAberration(EffectConfig.ChromaticAberrationConfig chromaticAberrationOption) {
        chromaticAberrationOption.isEnabled();
        // Alpha comes from the colour option's alpha fraction, not from the colour's own alpha
        // byte. The offsets pass through as stored, unlike glow and shadow offsets, which are
        // multiplied by the bitmap width. The enabled flag read above is discarded; callers test
        // it and the target bit before calling.
        float alpha = chromaticAberrationOption.getColor().getAlpha();
        Number numC = chromaticAberrationOption.getColor().getColor().get();
        Intrinsics.checkNotNullExpressionValue(numC, "chromaticAberrationOption.colorOption.color.get()");
        int color = numC.intValue();
        Number numC2 = chromaticAberrationOption.getOffsetX().get();
        Intrinsics.checkNotNullExpressionValue(numC2, "chromaticAberrationOption.offsetX.get()");
        float offsetX = numC2.floatValue();
        Number numC3 = chromaticAberrationOption.getOffsetY().get();
        Intrinsics.checkNotNullExpressionValue(numC3, "chromaticAberrationOption.offsetY.get()");
        return new BitmapEffectsKt.ColorOverlayParams(alpha, offsetX, numC3.floatValue(), color);
    }

    /**
     * Converts a fill option into FillParameters: type, angle (light × 100, so 0.45 gives 45°),
     * opacity, two resolved colours and their start points. Both colours go through ColorResolver,
     * so either can come from a palette or from the iconizable. Every value read here must be
     * non-null or the null checks throw.
     */
    @NotNull
    public static BitmapEffectsKt.FillParameters createFill(@NotNull Context context, @NotNull EffectConfig.FillConfig fillOption, @NotNull Iconizable iconizable, @NotNull ColorPalette wallpaperPaletteProvider) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(iconizable, "iconizable");
        Intrinsics.checkNotNullParameter(wallpaperPaletteProvider, "wallpaperPaletteProvider");
        Integer type = fillOption.getType().get();
        Float f = fillOption.getLight().get();
        Intrinsics.checkNotNull(f);
        float angle = f * 100.0f;
        Float pointer1 = fillOption.getStartPoint1().get();
        Float pointer2 = fillOption.getStartPoint2().get();
        Float alpha = fillOption.getOpacity().get();
        EffectConfig.ColorConfig color1Option = fillOption.getStartColor();
        Intrinsics.checkNotNullExpressionValue(color1Option, "fillOption.color1");
        int startColor = ColorResolver.resolveColor(context, iconizable, color1Option, wallpaperPaletteProvider);
        EffectConfig.ColorConfig color2Option = fillOption.getEndColor();
        Intrinsics.checkNotNullExpressionValue(color2Option, "fillOption.color2");
        int endColor = ColorResolver.resolveColor(context, iconizable, color2Option, wallpaperPaletteProvider);
        Intrinsics.checkNotNullExpressionValue(type, "type");
        int iIntValue = type.intValue();
        Intrinsics.checkNotNullExpressionValue(alpha, "opacity");
        float opacity = alpha.floatValue();
        Intrinsics.checkNotNullExpressionValue(pointer1, "startPoint1");
        float startPoint1 = pointer1.floatValue();
        Intrinsics.checkNotNullExpressionValue(pointer2, "startPoint2");
        return new BitmapEffectsKt.FillParameters(iIntValue, angle, opacity, startColor, startPoint1, endColor, pointer2.floatValue());
    }

    /**
     * The gloss area is the larger of the background width fraction and the logo size fraction,
     * times width: 0.8 and 0.6 on 384 px give 307.2. Height equals width unless the shape is a
     * square (4 sides) or an oval (−1), which use the height fraction instead. The light angle is
     * the gloss light × 100 minus the background rotation, so 0.3 with rotation 0.1 gives 30 − 10
     * = 20°.
     */
    @NotNull
    public static BitmapEffectsKt.GlossyParams createGlossy(@NotNull EffectConfig.GlossyConfig glossyOption, @NotNull IconPackConfig iconPackConfig, int width) {
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        boolean zIsEnabled = glossyOption.isEnabled();
        float rotation = iconPackConfig.getBackground().getRotation().get() * 100.0f;
        Float f = iconPackConfig.getBackground().getWidth().get();
        Intrinsics.checkNotNull(f);
        float fFloatValue2 = f;
        Number numC = iconPackConfig.getLogo().getSize().get();
        Intrinsics.checkNotNullExpressionValue(numC, "iconPackConfig.logo.size.get()");
        float glossScale = Math.max(fFloatValue2, numC.floatValue());
        float widthFloat = width;
        float glossWidth = glossScale * widthFloat;
        float glossHeight;
        if (iconPackConfig.getBackground().getShape().getSides() != 4 && iconPackConfig.getBackground().getShape().getSides() != -1) {
            glossHeight = glossWidth;
        } else {
            Float f2 = iconPackConfig.getBackground().getHeight().get();
            Intrinsics.checkNotNull(f2);
            float fFloatValue3 = f2;
            Number numC2 = iconPackConfig.getLogo().getSize().get();
            Intrinsics.checkNotNullExpressionValue(numC2, "iconPackConfig.logo.size.get()");
            glossHeight = Math.max(fFloatValue3, numC2.floatValue()) * widthFloat;
        }
        Float f3 = glossyOption.getStrength().get();
        Intrinsics.checkNotNull(f3);
        float strength = f3;
        Float f4 = glossyOption.getLight().get();
        Intrinsics.checkNotNull(f4);
        float lightAngle = (f4 * 100.0f) - rotation;
        Float f5 = glossyOption.getPaint().get();
        Intrinsics.checkNotNull(f5);
        return new BitmapEffectsKt.GlossyParams(zIsEnabled, rotation, glossWidth, glossHeight, strength, lightAngle, f5.floatValue());
    }

    /**
     * Glow offsets are fractions of the bitmap width, so 0.02 × 384 = 7.68 px, while the radius
     * passes through as stored. The glow counts as enabled only when the option is on and its
     * colour alpha is not zero, so a fully transparent glow colour switches it off.
     */
    private final GlowParams createGlow(Bitmap bitmap, EffectConfig.GlowConfig glowOption, Iconizable iconizable) {
        int width = bitmap.getWidth();
        EffectConfig.ColorConfig colorOption = glowOption.getColor();
        Intrinsics.checkNotNullExpressionValue(colorOption, "glowOption.colorOption");
        int color = ColorResolver.resolveColor(context, iconizable, colorOption, this.paletteProvider);
        Float f = glowOption.getRadius().get();
        Intrinsics.checkNotNull(f);
        float radius = f;
        Float f2 = glowOption.getOffsetX().get();
        Intrinsics.checkNotNull(f2);
        float offsetX = f2 * width;
        Float f3 = glowOption.getOffsetY().get();
        Intrinsics.checkNotNull(f3);
        return new GlowParams(radius, offsetX, f3 * width, color, glowOption.isEnabled() && glowOption.getColor().getAlpha() != 0.0f);
    }

    /**
     * Both offsets are fractions of the bitmap width, since the bitmaps here are square; −0.05 ×
     * 384 gives −19.2 px, and blur passes through as stored. As with glow, the shadow is enabled
     * only when the option is on and its colour alpha is non-zero. Serves inner and drop shadows
     * for both background and logo.
     */
    @NotNull
    public static ShadowParams createShadow(@NotNull Context context, @NotNull Bitmap baseBitmap, @NotNull EffectConfig.ShadowBaseConfig shadowOption, @NotNull Iconizable iconizable, @NotNull ColorPalette wallpaperPaletteProvider) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(iconizable, "iconizable");
        Intrinsics.checkNotNullParameter(wallpaperPaletteProvider, "wallpaperPaletteProvider");
        EffectConfig.ColorConfig colorOption = shadowOption.getColor();
        float alpha = colorOption.getAlpha();
        Float radius = shadowOption.getBlur().get();
        Intrinsics.checkNotNull(radius);
        float blurRadius = radius;
        float offsetX = shadowOption.getOffsetX().get() * baseBitmap.getWidth();
        Float offY = shadowOption.getOffsetY().get();
        Intrinsics.checkNotNull(offY);
        float offsetY = offY * baseBitmap.getWidth();
        int color = ColorResolver.resolveColor(context, iconizable, colorOption, wallpaperPaletteProvider);
        return new ShadowParams(blurRadius, offsetX, offsetY, color, shadowOption.isEnabled() && alpha != 0.0f);
    }

    /**
     * Draws the background shape layers for one render. The constructor converts the background
     * fractions into pixels, fixes the stroke width and picks the shape drawer; each create method
     * then obtains a fresh size × size pooled bitmap that the caller must release. As a non-static
     * inner class it needs an IconRenderer instance.
     */
    public final class IconShape {
        private final int size;
        @NotNull
        private final Shader fillShader;
        @NotNull
        private final Shader strokeShader;
        private final int strokeColor;
        @NotNull
        private final IconPackConfig config;
        @NotNull
        private final PaintHolder paints;
        /**
         * When false, base and mask come back with nothing drawn on them and both stroke methods
         * return null.
         */
        private final boolean hasShape;
        private int shapeWidth;
        private int shapeHeight;
        private int shapeType;
        private float shapeRadius;
        private float controlPoints;
        private float rotation;
        private float strokeWidth;
        @NotNull
        private final ShapeDrawer shape;

        public IconShape(int size, @NotNull Shader fillShader, @NotNull Shader strokeShader, int strokeColor, @NotNull IconPackConfig iconPackConfig, @NotNull PaintHolder paintCollection) {
            Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
            Intrinsics.checkNotNullParameter(paintCollection, "paintCollection");
            this.size = size;
            this.fillShader = fillShader;
            this.strokeShader = strokeShader;
            this.strokeColor = strokeColor;
            this.config = iconPackConfig;
            this.paints = paintCollection;
            BackgroundConfig background = iconPackConfig.getBackground();
            this.hasShape = background.getShape().isEnabled();
            Float f = background.getWidth().get();
            Intrinsics.checkNotNull(f);
            // Width and height fractions are multiplied by size and truncated: 0.8 × 384 = 307.2
            // becomes 307.
            this.shapeWidth = (int) (f * size);
            Float fC = background.getHeight().get();
            Intrinsics.checkNotNull(fC);
            this.shapeHeight = (int) (fC * size);
            this.shapeType = background.getShape().getSides();
            Number numC = background.getShape().getShapeRadius().get();
            Intrinsics.checkNotNullExpressionValue(numC, "backConfig.shape.radius.get()");
            this.shapeRadius = numC.floatValue();
            Number numC2 = background.getShape().getControlPoint().get();
            Intrinsics.checkNotNullExpressionValue(numC2, "backConfig.shape.controlPoints.get()");
            this.controlPoints = numC2.floatValue();
            Float fC2 = iconPackConfig.getBackground().getRotation().get();
            Intrinsics.checkNotNull(fC2);
            this.rotation = fC2 * 100.0f;
            // Stroke width is the stroke fraction times half the smaller side. Example: a 307 ×
            // 300 shape gives 150, and a fraction of 0.1 gives 15 px. With the stroke disabled the
            // width stays 0 and the stroke methods return null.
            if (iconPackConfig.getBackground().getStroke().isEnabled()) {
                float fMin = Math.min(this.shapeWidth, this.shapeHeight) / 2.0f;
                Float f2 = iconPackConfig.getBackground().getStroke().getWidth().get();
                Intrinsics.checkNotNull(f2);
                this.strokeWidth = f2 * fMin;
            } else {
                this.strokeWidth = 0.0f;
            }
            // Sides −1 selects an OvalShape; any other value builds a RegularPolygonShape that
            // also uses the corner radius and control point.
            this.shape = this.shapeType == -1 ? new OvalShape(size, this.shapeWidth, this.shapeHeight, this.strokeWidth, paintCollection) : new RegularPolygonShape(size, this.shapeType, this.shapeRadius, this.controlPoints, this.shapeWidth, this.shapeHeight, this.strokeWidth, paintCollection);
        }

        /**
         * Paints the filled shape in opaque white on an ARGB_8888 bitmap. FILL_AND_STROKE with a 1
         * px stroke draws the shape slightly larger than the plain fill of createBase.
         */
        @NotNull
        public final Bitmap createBaseMask() {
            int i = this.size;
            Bitmap bitmap = BitmapPool.obtain(i, i, Bitmap.Config.ARGB_8888);
            if (this.hasShape) {
                Canvas canvas = new Canvas(bitmap);
                Paint paint = PaintHolder.createPaint(Color.WHITE);
                paint.setStrokeWidth(1.0f);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                canvas.save();
                float f = this.rotation;
                float f2 = this.size / 2.0f;
                // The canvas rotates about the bitmap centre before translating, so the offset (a
                // fraction of size) applies in the rotated frame and turns with the shape. All
                // four create methods repeat this exact transform; changing one alone would
                // misalign the layers.
                canvas.rotate(f, f2, f2);
                Float fC = this.config.getBackground().getOffset().getX().get();
                Intrinsics.checkNotNull(fC);
                float fFloatValue = fC * this.size;
                Float fC2 = this.config.getBackground().getOffset().getY().get();
                Intrinsics.checkNotNull(fC2);
                canvas.translate(fFloatValue, fC2 * this.size);
                this.shape.drawInset(canvas, paint);
                canvas.restore();
            }
            Intrinsics.checkNotNullExpressionValue(bitmap, "base");
            return bitmap;
        }

        /**
         * Returns null under the same conditions as createStroke, so the two are null together.
         * The outline goes onto an ALPHA_8 bitmap, keeping only coverage, for use as an erase
         * mask.
         */
        @Nullable
        public final Bitmap createStrokeMask() {
            if (this.strokeWidth <= 0.0f || !this.hasShape) {
                return null;
            }
            int i = this.size;
            Bitmap bitmap = BitmapPool.obtain(i, i, Bitmap.Config.ALPHA_8);
            Paint paint = PaintHolder.createPaint(Color.WHITE);
            Intrinsics.checkNotNull(bitmap);
            Canvas canvas = new Canvas(bitmap);
            canvas.save();
            float f = this.rotation;
            float f2 = this.size / 2.0f;
            canvas.rotate(f, f2, f2);
            Float fC = this.config.getBackground().getOffset().getX().get();
            Intrinsics.checkNotNull(fC);
            float fFloatValue = fC * this.size;
            Float fC2 = this.config.getBackground().getOffset().getY().get();
            Intrinsics.checkNotNull(fC2);
            canvas.translate(fFloatValue, fC2 * this.size);
            this.shape.drawOutline(canvas, paint);
            canvas.restore();
            return bitmap;
        }

        /**
         * The fill shader supplies the colour; the white paint only contributes its full alpha, so
         * the fill opacity comes from the shader alone.
         */
        @NotNull
        public final Bitmap createBase() {
            int i = this.size;
            Bitmap bitmap = BitmapPool.obtain(i, i, Bitmap.Config.ARGB_8888);
            if (this.hasShape) {
                Canvas canvas = new Canvas(bitmap);
                Paint paint = PaintHolder.createPaint(Color.WHITE);
                paint.setShader(this.fillShader);
                canvas.save();
                float f = this.rotation;
                float f2 = this.size / 2.0f;
                canvas.rotate(f, f2, f2);
                Float fC = this.config.getBackground().getOffset().getX().get();
                Intrinsics.checkNotNull(fC);
                float fFloatValue = fC * this.size;
                Float fC2 = this.config.getBackground().getOffset().getY().get();
                Intrinsics.checkNotNull(fC2);
                canvas.translate(fFloatValue, fC2 * this.size);
                this.shape.drawInset(canvas, paint);
                canvas.restore();
            }
            Intrinsics.checkNotNullExpressionValue(bitmap, "base");
            return bitmap;
        }

        /**
         * Draws the outline with the stroke shader; the paint is created with the resolved stroke
         * colour first.
         */
        @Nullable
        public final Bitmap createStroke() {
            if (this.strokeWidth <= 0.0f || !this.hasShape) {
                return null;
            }
            int i = this.size;
            Bitmap bitmap = BitmapPool.obtain(i, i, Bitmap.Config.ARGB_8888);
            Paint paint = PaintHolder.createPaint(this.strokeColor);
            paint.setShader(this.strokeShader);
            Intrinsics.checkNotNull(bitmap);
            Canvas canvas = new Canvas(bitmap);
            canvas.save();
            float f = this.rotation;
            float f2 = this.size / 2.0f;
            canvas.rotate(f, f2, f2);
            Float fC = this.config.getBackground().getOffset().getX().get();
            Intrinsics.checkNotNull(fC);
            float fFloatValue = fC * this.size;
            Float fC2 = this.config.getBackground().getOffset().getY().get();
            Intrinsics.checkNotNull(fC2);
            canvas.translate(fFloatValue, fC2 * this.size);
            this.shape.drawOutline(canvas, paint);
            canvas.restore();
            return bitmap;
        }
    }

    /**
     * Scans the first 50 entries of the filter table for the configured code. If none matches, the
     * null check throws. The lookup image is decoded from resources on every call and does not
     * come from BitmapPool.
     */
    @NotNull
    public static BitmapEffectsKt.MaskParams createLut(@NotNull Context context, @NotNull EffectConfig.LutFilterConfig lutOption) {
        Intrinsics.checkNotNullParameter(context, "context");
        LutFilterTable.LutFilter lutFilter = null;
        Integer choice = lutOption.getLutCode().get();
        Intrinsics.checkNotNullExpressionValue(choice, "choice");
        int code = choice.intValue();
        LutFilterTable.LutFilter[] filters = LutFilterTable.getFilters();
        int i = 0;
        while (true) {
            if (i >= 50) {
                break;
            }
            LutFilterTable.LutFilter lutFilter2 = filters[i];
            if (lutFilter2.getCode() == code) {
                lutFilter = lutFilter2;
                break;
            }
            i++;
        }
        Intrinsics.checkNotNull(lutFilter);
        return new BitmapEffectsKt.MaskParams(BitmapFactory.decodeResource(context.getResources(), lutFilter.getDrawableResId()), lutOption.isEnabled());
    }

    /**
     * Returns null when no texture source exists, otherwise the texture bitmap with its colour,
     * scale, rotation and per-texture flags.
     */
    @Nullable
    public static BitmapEffectsKt.TextureParams createTexture(@NotNull Context context, @NotNull Iconizable iconizable, @NotNull EffectConfig.TextureConfig textureOption, @NotNull ColorPalette wallpaperPaletteProvider, @Nullable TextureSource textureProvider) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(iconizable, "iconizable");
        Intrinsics.checkNotNullParameter(wallpaperPaletteProvider, "wallpaperPaletteProvider");
        if (textureProvider == null) {
            return null;
        }
        EffectConfig.ColorConfig colorOption = textureOption.getColor();
        Intrinsics.checkNotNullExpressionValue(colorOption, "textureOption.colorOption");
        int iResolveColor = ColorResolver.resolveColor(context, iconizable, colorOption, wallpaperPaletteProvider);
        int textureCode = textureOption.getTextureCode();
        Boolean invertedTexture = textureOption.inverted.get();
        Intrinsics.checkNotNullExpressionValue(invertedTexture, "textureOption.invertedTexture.get()");
        boolean inverted = invertedTexture;
        // The bitmap is fetched with the inverted flag; the texture entry supplies the filter flag
        // (its isSelected), pinning and a base scale.
        Bitmap bitmap = textureProvider.getBitmap(textureCode, inverted);
        SortableItem texture = textureProvider.getTexture(textureOption.getTextureCode());
        boolean filterBitmap = texture.isSelected;
        boolean pinned = texture.isPinned;
        float scale = texture.scale;
        Float floatValue = textureOption.getScale().get();
        Intrinsics.checkNotNull(floatValue);
        // The option scale is an offset from 1 multiplied by the texture's own scale: option 0.5
        // with texture scale 2 gives 1.5 × 2 = 3.
        float effectiveScale = (floatValue + 1.0f) * scale;
        Boolean randomRotation = textureOption.randomRotation.get();
        Intrinsics.checkNotNullExpressionValue(randomRotation, "textureOption.randomRotation.get()");
        // Random rotation is seeded from the hash code, with hash >> 31 as the second seed word (0
        // for non-negative, −1 for negative hashes), so equal hashes always get the same angle in
        // 0..360. Otherwise the stored rotation × 100 is used as degrees.
        float rotation = randomRotation.booleanValue() ? new XorWowRandom(iconizable.hashCode(), iconizable.hashCode() >> 31).nextFloat() * 360 : textureOption.getRotation().get().floatValue() * 100.0f;
        Intrinsics.checkNotNullExpressionValue(bitmap, "textureBitmap");
        return new BitmapEffectsKt.TextureParams(bitmap, pinned, effectiveScale, iResolveColor, filterBitmap, rotation);
    }

    /**
     * Draws the logo onto output in place. mask is the background alpha, icon the coloured logo
     * and logoAlphaBitmap its alpha copy. The long shadow is drawn first so the logo covers it,
     * then the logo blend mode chooses how the logo meets the background.
     */
    private static void composeIcon(Bitmap output, Bitmap mask, Bitmap icon, Bitmap logoAlphaBitmap, IconPackConfig iconPackConfig) {
        int width = output.getWidth();
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        EffectConfig.LongShadowConfig longShadow = iconPackConfig.getLogo().getLongShadow();
        boolean enabled = longShadow.isEnabled();
        Float f = longShadow.getAngle().get();
        Intrinsics.checkNotNull(f);
        double degrees = f * 100.0f;
        Float f2 = longShadow.getLength().get();
        Intrinsics.checkNotNull(f2);
        double length = f2.floatValue();
        Float opacity = longShadow.getPaint().get();
        Intrinsics.checkNotNullExpressionValue(opacity, "opacity");
        // Long-shadow angle is stored as a fraction scaled by 100 to degrees; length is a fraction
        // of the output width.
        BitmapEffectsKt.TransformParams transformParams = new BitmapEffectsKt.TransformParams(enabled, degrees, length, opacity.floatValue());
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(logoAlphaBitmap, "logoAlphaBitmap");
        if (transformParams.isEnabled()) {
            // Long shadow: a fading gradient masked by the logo repeated along the angle
            Bitmap shadowLayer = BitmapPool.obtain(width, width, Bitmap.Config.ARGB_8888);
            Bitmap trailLayer = BitmapPool.obtain(width, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shadowLayer);
            double radians = Math.toRadians(transformParams.getAngle());
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int center = width / 2;
            float f3 = center;
            // The gradient runs from the centre along the angle, from black at getOpacity alpha to
            // transparent. Sin drives x and cos drives y, so angle 0 points straight down.
            // Example: 90° at length 0.5 on 384 px ends at (384, 192).
            LinearGradient linearGradient = new LinearGradient(f3, f3, (float) ((Math.sin(radians) * width * transformParams.getLength()) + center), (float) ((Math.cos(radians) * width * transformParams.getLength()) + center), ResourceUtils.withAlpha(Color.BLACK, transformParams.getOpacity()), Color.TRANSPARENT, Shader.TileMode.CLAMP);
            paint.setDither(true);
            paint.setShader(linearGradient);
            canvas.drawRect(0.0f, 0.0f, width, width, paint);
            int inset = (width - icon.getWidth()) / 2;
            Canvas canvas2 = new Canvas(trailLayer);
            int width3 = shadowLayer.getWidth();
            // Stamps the logo's alpha once per pixel step along the angle, up to width steps. This
            // builds a solid trail behind the logo. inset centres a logo that is smaller than the
            // output, and is 0 when the sizes match.
            for (int step = 0; step < width3; step++) {
                canvas2.drawBitmap(logoAlphaBitmap, (float) ((Math.sin(radians) * step) + inset), (float) ((Math.cos(radians) * step) + inset), null);
            }
            Paint atopPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Paint multiplyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            multiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            // MULTIPLY keeps the gradient only where the trail has alpha. SRC_ATOP then draws it
            // only where output is already opaque, so the long shadow never reaches beyond the
            // background shape.
            canvas.drawBitmap(trailLayer, 0.0f, 0.0f, multiplyPaint);
            atopPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            new Canvas(output).drawBitmap(shadowLayer, 0.0f, 0.0f, atopPaint);
            BitmapPool.release(shadowLayer);
            BitmapPool.release(trailLayer);
        }
        Paint logoPaint = new Paint();
        Integer blendMode = iconPackConfig.getLogo().getVisibility().getBlendMode().get();
        // Mode 1 clips the logo bitmap itself to the shape mask with DST_IN, changing icon in
        // place before it is drawn.
        if (blendMode != null && blendMode.intValue() == 1) {
            Canvas canvas3 = new Canvas(icon);
            Paint clipPaint = new Paint();
            clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas3.drawBitmap(mask, 0.0f, 0.0f, clipPaint);
        }
        Integer blendMode2 = iconPackConfig.getLogo().getVisibility().getBlendMode().get();
        // Modes 0 and 1 draw normally, 2 and 5 erase, 3 overlays; any other value or null keeps
        // the default paint, which draws source-over.
        if (blendMode2 != null) {
            if (blendMode2.intValue() == 0) {
                logoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            } else if (blendMode2.intValue() == 1) {
                logoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            } else if (blendMode2.intValue() == 2) {
                logoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            } else if (blendMode2.intValue() == 5) {
                logoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            } else if (blendMode2.intValue() == 3) {
                logoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
            }
        }
        Integer blendMode3 = iconPackConfig.getLogo().getVisibility().getBlendMode().get();
        // Mode 5 erases the logo's footprint from the background using the alpha copy, then draws
        // the coloured logo source-over into that hole, so the background never blends into the
        // logo's translucent pixels. Mode 2 only erases, leaving a cut-out.
        if (blendMode3 == null || blendMode3.intValue() != 5) {
            new Canvas(output).drawBitmap(icon, 0.0f, 0.0f, logoPaint);
        } else {
            new Canvas(output).drawBitmap(logoAlphaBitmap, 0.0f, 0.0f, logoPaint);
        }
        Integer blendMode4 = iconPackConfig.getLogo().getVisibility().getBlendMode().get();
        if (blendMode4 != null && blendMode4.intValue() == 5) {
            logoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            new Canvas(output).drawBitmap(icon, 0.0f, 0.0f, logoPaint);
        }
    }

    /**
     * Renders a full icon around a ready-made bitmap. The input is wrapped in a FolderIconizable
     * so palette and colour options resolve against it, drawn centred into a working bitmap and
     * passed to renderLayers as the logo.
     */
    @NotNull
    public final Bitmap renderIcon(@NotNull Bitmap inputIcon, int size, @NotNull IconPackConfig iconPackConfig, @NotNull Typeface typeface) {
        Intrinsics.checkNotNullParameter(inputIcon, "inputIcon");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(typeface, "typeface");
        int scaledSize;
        if (this.scaleIcons) {
            // roundToInt of size × 2, so 192 becomes 384; any request whose working size comes out
            // below 1 throws IllegalArgumentException.
            scaledSize = MathKt.roundToInt(size * this.scaleFactor);
        } else {
            scaledSize = size;
        }
        if (scaledSize < 1) {
            throw new IllegalArgumentException("size must be >= 1");
        }
        FolderIconizable folderIconizable = new FolderIconizable(inputIcon);
        iconPackConfig.getBackground().getShape().getSides();
        Number numC = iconPackConfig.getBackground().getHeight().get();
        Intrinsics.checkNotNullExpressionValue(numC, "iconPackConfig.background.height.get()");
        float fFloatValue = numC.floatValue();
        Number numC2 = iconPackConfig.getBackground().getWidth().get();
        Intrinsics.checkNotNullExpressionValue(numC2, "iconPackConfig.background.width.get()");
        float fMin = Math.min(fFloatValue, numC2.floatValue());
        float sizeFloat = scaledSize;
        // The logo fills 90 % of the smaller background fraction: a min of 0.8 at 384 px gives 0.8
        // × 384 × 0.9 = 276.48, truncated to 276.
        int iconSize = (int) (fMin * sizeFloat * 0.9f);
        Bitmap iconBitmap = Bitmap.createBitmap(scaledSize, scaledSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(iconBitmap);
        // Centres that square: (384 − 276) / 2 = 54 and (276 + 384) / 2 = 330, so the rect runs
        // 54..330 on both axes.
        int start = (int) ((scaledSize - iconSize) / 2.0f);
        int end = (int) ((iconSize + scaledSize) / 2.0f);
        Rect rect = new Rect(start, start, end, end);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        Float f = iconPackConfig.getLogo().getPosition().getX().get();
        Intrinsics.checkNotNull(f);
        float fFloatValue3 = f * sizeFloat;
        Float f2 = iconPackConfig.getLogo().getPosition().getY().get();
        Intrinsics.checkNotNull(f2);
        // The logo position fractions, times the working size, shift the canvas before drawing, so
        // the input lands offset from centre.
        canvas.translate(fFloatValue3, f2 * sizeFloat);
        canvas.drawBitmap(inputIcon, null, rect, paint);
        Intrinsics.checkNotNullExpressionValue(iconBitmap, "iconBitmap");
        // The same bitmap serves as both logo and alpha copy, so mode 5 erases using the coloured
        // image's alpha. Only the first bitmap of the returned pair is kept.
        Bitmap first = renderLayers(scaledSize, folderIconizable, iconBitmap, iconBitmap, iconPackConfig).getFirst();
        if (this.scaleIcons) {
            Bitmap unscaled = first;
            // Filtered downscale to the requested size; the working bitmap goes back to the pool
            // once copied.
            first = Bitmap.createScaledBitmap(first, size, size, true);
            BitmapPool.release(unscaled);
            Intrinsics.checkNotNullExpressionValue(first, "{\n            Bitmap.cre\u2026ze, size, true)\n        }");
        }
        return first;
    }

    /**
     * Builds a logo for the item according to the logo visibility type, applies the logo-pass
     * effects (targets with bit 8 set) to the logo and its alpha copy, then hands both to
     * renderLayers for the background. Returns the finished icon at the requested size.
     */
    @Nullable
    public final Bitmap renderLogo(@NotNull Iconizable iconizable, int size, @NotNull IconPackConfig iconPackConfig, @NotNull Typeface typeface, boolean drawIcons) {
        BitmapPair bitmapPair;
        Intrinsics.checkNotNullParameter(iconizable, "iconizable");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(typeface, "typeface");
        int scaledSize;
        if (this.scaleIcons) {
            scaledSize = MathKt.roundToInt(size * this.scaleFactor);
        } else {
            scaledSize = size;
        }
        if (scaledSize < 1) {
            throw new IllegalArgumentException("size must be >= 1");
        }
        iconizable.toString();
        if (scaledSize == 0) {
            Bitmap bitmapCreateBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(bitmapCreateBitmap, "createBitmap(1, 1, Bitmap.Config.ARGB_8888)");
            Bitmap bitmapCreateBitmap2 = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(bitmapCreateBitmap2, "createBitmap(1, 1, Bitmap.Config.ARGB_8888)");
            bitmapPair = new BitmapPair(bitmapCreateBitmap, bitmapCreateBitmap2);
        } else {
            LogoConfig logoConfig = iconPackConfig.getLogo();
            EffectConfig.ColorConfig color1Option = logoConfig.getFill().getStartColor();
            Intrinsics.checkNotNullExpressionValue(color1Option, "logoConfig.fill.color1");
            // Passed to the pack-icon renderer and used later as the material-edge colour when the
            // logo has no visible stroke.
            int logoColor = ColorResolver.resolveColor(context, iconizable, color1Option, this.paletteProvider);
            float sizeFloat = scaledSize;
            Number numC = logoConfig.getSize().get();
            Intrinsics.checkNotNullExpressionValue(numC, "logoConfig.size.get()");
            // Logo size is its fraction times the working size, at least 1 px: 0.6 × 384 = 230.4.
            float logoSize = Math.max(1.0f, numC.floatValue() * sizeFloat);
            EffectConfig.ColorConfig color1Option2 = iconPackConfig.getBackground().getFill().getStartColor();
            Intrinsics.checkNotNullExpressionValue(color1Option2, "iconPackConfig.background.fill.color1");
            int backgroundColor = ColorResolver.resolveColor(this.context, iconizable, color1Option2, this.paletteProvider);
            int type = logoConfig.getVisibility().getType();
            Bitmap logoBitmap;
            // Visibility type 0 uses the icon provider's pack icon, 1 draws initials, 2 a
            // configured icon, 3 an adaptive icon, 4 the cached temp.png and 5 the package icon;
            // any other type throws.
            if (type == 0) {
                LogoConfig logo0 = iconPackConfig.getLogo();
                Intrinsics.checkNotNullExpressionValue(logo0, "iconPackConfig.logo");
                logoBitmap = this.logoRenderer.renderPackIcon(this.context, iconizable, logoSize, scaledSize, logoColor, backgroundColor, logo0, this.iconProvider);
            } else if (type == 1) {
                // Draws the app's initials as the logo
                Intrinsics.checkNotNullParameter(this.context, "context");
                logoBitmap = BitmapPool.obtain(scaledSize, scaledSize, Bitmap.Config.ARGB_8888);
                Intrinsics.checkNotNull(logoBitmap);
                Canvas canvas = new Canvas(logoBitmap);
                Float f = iconPackConfig.getLogo().getPosition().getX().get();
                Intrinsics.checkNotNull(f);
                float fFloatValue = f * sizeFloat;
                Float f2 = iconPackConfig.getLogo().getPosition().getY().get();
                Intrinsics.checkNotNull(f2);
                canvas.translate(fFloatValue, f2 * sizeFloat);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // Initials are drawn white so the MULTIPLY fill applied later gives exactly the
                // fill colours.
                paint.setColor(Color.WHITE);
                paint.setDither(true);
                Integer letterCount = iconPackConfig.getLogo().getVisibility().getLetterCount().get();
                Intrinsics.checkNotNull(letterCount);
                int iIntValue = letterCount.intValue();
                paint.setTypeface(typeface);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(logoSize);
                String label = iconizable.getLabel(this.context);
                String uppercase = "";
                if (label == null) {
                    label = "";
                }
                // For labels longer than 3 characters and a letter count of 2 or 3, capitals are
                // collected first: "Photo Editor" with count 2 gives "PE". Without enough capitals
                // the whole label is used, so "calculator" ends up as "ca" after the cut below.
                if (label.length() > 3 && iIntValue > 1 && iIntValue <= 3) {
                    for (int i = 0; i < label.length() && uppercase.length() < iIntValue; i++) {
                        if (Character.isUpperCase(label.charAt(i))) {
                            uppercase = new StringBuilder(uppercase).append(label.charAt(i)).toString();
                        }
                    }
                    if (uppercase.length() < iIntValue) {
                        uppercase = label;
                    }
                    if (uppercase.length() < 2) {
                        label = label.substring(0, iIntValue);
                        Intrinsics.checkNotNullExpressionValue(label, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    } else {
                        label = uppercase;
                    }
                }
                // Whatever was chosen is cut to at most letterCount characters; shorter labels are
                // used whole.
                String text = label.substring(0, Math.min(label.length(), iIntValue));
                Intrinsics.checkNotNullExpressionValue(text, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                Rect rect = new Rect();
                paint.getTextBounds("X", 0, 1, rect);
                // "X" is measured at logoSize and the size rescaled so the larger of its height,
                // or count times its width, equals logoSize. Example: logoSize 100 with X at
                // 70 × 60 and 2 letters gives 100 / 120 × 100 ≈ 83.3.
                paint.setTextSize((logoSize / Math.max(rect.height(), rect.width() * iIntValue)) * logoSize);
                paint.getTextBounds("X", 0, 1, rect);
                // Horizontally centred by CENTER alignment; the baseline (X height + size) / 2
                // centres a capital vertically. Example: a 70 px X in 384 px gives baseline 227.
                canvas.drawText(text, sizeFloat / 2.0f, (rect.height() + scaledSize) / 2.0f, paint);
            } else if (type == 2) {
                logoBitmap = this.logoRenderer.renderConfiguredIcon(this.context, iconizable, scaledSize, logoSize, iconPackConfig);
            } else if (type == 3) {
                LogoConfig logo = iconPackConfig.getLogo();
                Intrinsics.checkNotNullExpressionValue(logo, "iconPackConfig.logo");
                logoBitmap = this.logoRenderer.renderAdaptive(logoSize, scaledSize, this.context, iconizable, logo);
            } else if (type == 4) {
                Intrinsics.checkNotNullParameter(this.context, "context");
                logoBitmap = BitmapPool.obtain(scaledSize, scaledSize, Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(logoBitmap);
                Float f3 = iconPackConfig.getLogo().getPosition().getX().get();
                Intrinsics.checkNotNull(f3);
                float fFloatValue2 = f3 * sizeFloat;
                Float f4 = iconPackConfig.getLogo().getPosition().getY().get();
                Intrinsics.checkNotNull(f4);
                canvas2.translate(fFloatValue2, f4 * sizeFloat);
                // Reads temp.png from the cache directory. Any failure is logged and the image
                // skipped, leaving the logo bitmap transparent.
                File file = new File(this.context.getCacheDir(), "temp.png");
                Bitmap tempBitmap;
                try {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    tempBitmap = BitmapFactory.decodeStream(fileInputStream);
                    fileInputStream.close();
                } catch (Exception e) {
                    Log.e("fenrelia.icongenerator.makers.tool", "readBitmapFromFile: " + file.getName() + " not found");
                    tempBitmap = null;
                }
                if (tempBitmap != null) {
                    Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint2.setFilterBitmap(true);
                    // The image is stretched into a centred logoSize square. Example: 384 px with
                    // logoSize 200 gives 92..292.
                    float left = (sizeFloat - logoSize) / 2.0f;
                    float right = (sizeFloat + logoSize) / 2.0f;
                    // Drawn with filtering into a RectF, so the image is stretched to the square
                    // whatever its own aspect ratio.
                    canvas2.drawBitmap(tempBitmap, null, new RectF(left, left, right, right), paint2);
                }
            } else if (type == 5) {
                LogoConfig logo2 = iconPackConfig.getLogo();
                Intrinsics.checkNotNullExpressionValue(logo2, "iconPackConfig.logo");
                logoBitmap = this.logoRenderer.renderPackageIcon(logoSize, scaledSize, this.context, iconizable, logo2);
            } else {
                throw new RuntimeException("Not implemented yet");
            }
            Bitmap logo;
            // The logo is copied into a pooled bitmap with the source's size and config, or a
            // blank working-size one when no logo was produced. Types 1 and 4 drew into pooled
            // bitmaps of their own, so only those sources are released here.
            if (logoBitmap == null) {
                logo = BitmapPool.obtain(scaledSize, scaledSize, Bitmap.Config.ARGB_8888);
            } else {
                logo = BitmapPool.obtain(logoBitmap.getWidth(), logoBitmap.getHeight(), logoBitmap.getConfig());
                new Canvas(logo).drawBitmap(logoBitmap, 0.0f, 0.0f, null);
                if (type == 1 || type == 4) {
                    BitmapPool.release(logoBitmap);
                }
            }
            Intrinsics.checkNotNull(logo);
            // The alpha copy is taken before rotation, and both are then turned about the z axis
            // by the same rotation × 100 degrees so they stay aligned.
            Bitmap logoAlphaBitmap = logo.extractAlpha();
            float logoRotation = logoConfig.getRotation().get() * 100.0f;
            BitmapEffects.applyCameraRotation(logo, 0.0f, 0.0f, logoRotation);
            Intrinsics.checkNotNullExpressionValue(logoAlphaBitmap, "logoAlphaBitmap");
            BitmapEffects.applyCameraRotation(logoAlphaBitmap, 0.0f, 0.0f, logoConfig.getRotation().get() * 100.0f);
            EffectConfig.ColorConfig strokeColorOption = logoConfig.getStroke().getFill().getStartColor();
            Intrinsics.checkNotNullExpressionValue(strokeColorOption, "logoConfig.stroke.fillOption.color1");
            int strokeColor = ColorResolver.resolveColor(this.context, iconizable, strokeColorOption, this.paletteProvider);
            EffectConfig.FillConfig strokeFillOption = logoConfig.getStroke().getFill();
            Intrinsics.checkNotNullExpressionValue(strokeFillOption, "logoConfig.stroke.fillOption");
            BitmapEffectsKt.FillParameters strokeFillParameters = createFill(this.context, strokeFillOption, iconizable, this.paletteProvider);
            // Stroke shader spans the logo width. A second createFill of the same option feeds
            // LayerParams, whose fill visibility gates the stroke below.
            Shader strokeShader = BitmapEffectsKt.createFillShader(logo.getWidth(), strokeFillParameters);
            EffectConfig.StrokeConfig strokeOption = logoConfig.getStroke();
            Intrinsics.checkNotNullExpressionValue(strokeOption, "logoConfig.stroke");
            boolean zIsEnabled = strokeOption.isEnabled();
            Float strokeSize = strokeOption.getWidth().get();
            float fAlpha = strokeOption.getFill().getStartColor().getAlpha();
            EffectConfig.FillConfig strokeFillOption2 = strokeOption.getFill();
            Intrinsics.checkNotNullExpressionValue(strokeFillOption2, "strokeOption.fillOption");
            BitmapEffectsKt.FillParameters strokeFillParameters2 = createFill(this.context, strokeFillOption2, iconizable, this.paletteProvider);
            Intrinsics.checkNotNullExpressionValue(strokeSize, "size");
            float strokeSizeValue = strokeSize;
            BitmapEffectsKt.LayerParams strokeParams = new BitmapEffectsKt.LayerParams(zIsEnabled, strokeSizeValue, fAlpha, strokeFillParameters2);
            Bitmap strokeBitmap;
            // A stroke is drawn only when enabled, wider than 0 and its fill is visible; otherwise
            // strokeBitmap stays null for every later step.
            if (strokeParams.isEnabled() && strokeParams.getWidth() > 0.0f && strokeParams.getFill().isVisible()) {
                strokeBitmap = BitmapPool.obtain(logo.getWidth(), logo.getHeight(), Bitmap.Config.ARGB_8888);
                Intrinsics.checkNotNullExpressionValue(strokeBitmap, "dstBitmap");
                float strokeWidthFactor = strokeParams.getWidth();
                Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeCap(Paint.Cap.ROUND);
                strokePaint.setDither(true);
                strokePaint.setShader(strokeShader);
                Canvas strokeCanvas = new Canvas();
                strokeCanvas.setBitmap(strokeBitmap);
                // Stroke width is a fifth of the canvas width times the factor: 384 / 5 × 0.1 =
                // 7.68 px.
                strokePaint.setStrokeWidth(strokeCanvas.getWidth() / 5.0f * strokeWidthFactor);
                int width = logo.getWidth();
                int height = logo.getHeight();
                int[] pixels = new int[width * height];
                logo.getPixels(pixels, 0, width, 0, 0, width, height);
                int rows = logo.getHeight();
                // Strokes every pixel whose brightness differs from its right or lower neighbour
                for (int y = 0; y < rows; y++) {
                    int columns = logo.getWidth();
                    int x = 0;
                    while (x < columns) {
                        int index = y * width + x;
                        int pixel = pixels[index];
                        x++;
                        int right;
                        // Beyond the last column or row the neighbour is taken as 0, transparent
                        // black, so opaque pixels on the border count as edges.
                        if (x < logo.getWidth()) {
                            right = pixels[index + 1];
                        } else {
                            right = 0;
                        }
                        int nextY = y + 1;
                        int below;
                        if (nextY < logo.getHeight()) {
                            below = pixels[index + width];
                        } else {
                            below = 0;
                        }
                        if (pixel != below || pixel != right) {
                            int red = Color.red(pixel) * 299;
                            int green = Color.green(pixel) * 587 + red;
                            int blue = Color.blue(pixel) * 114 + green;
                            int luminance = Color.alpha(pixel) * blue;
                            int rightRed = Color.red(right) * 299;
                            int rightGreen = Color.green(right) * 587 + rightRed;
                            int rightBlue = Color.blue(right) * 114 + rightGreen;
                            int rightLuminance = Color.alpha(right) * rightBlue;
                            int belowRed = Color.red(below) * 299;
                            int belowGreen = Color.green(below) * 587 + belowRed;
                            int belowBlue = Color.blue(below) * 114 + belowGreen;
                            int abs = Math.abs(luminance - Color.alpha(below) * belowBlue);
                            // Uses the luma weights 299, 587 and 114 times alpha. Example: an
                            // opaque white pixel weighs 255 × 255000 = 65,025,000. With a
                            // transparent right neighbour and an equal lower one, it gets
                            // 65,025,000 / 255000 = 255. Edges on both sides can sum to 510, so
                            // the alpha is capped at 255.
                            strokePaint.setAlpha(Math.min(255, (Math.abs(luminance - rightLuminance) + abs) / 255000));
                            // x was already advanced, so each point lands one pixel right of and
                            // one pixel below the pixel that was tested.
                            strokeCanvas.drawPoint(x, nextY, strokePaint);
                        }
                    }
                }
                Paint clearPaint = new Paint();
                clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                // DST_OUT with the logo erases the stroke wherever the logo is opaque, leaving
                // only the part outside the logo.
                strokeCanvas.drawBitmap(logo, 0.0f, 0.0f, clearPaint);
            } else {
                strokeBitmap = null;
            }
            EffectConfig.FillConfig fillOption = logoConfig.getFill();
            Intrinsics.checkNotNullExpressionValue(fillOption, "logoConfig.fill");
            BitmapEffectsKt.FillParameters fillParameters = createFill(this.context, fillOption, iconizable, this.paletteProvider);
            Canvas fillCanvas = new Canvas(logo);
            Paint fillPaint = new Paint();
            fillPaint.setShader(BitmapEffectsKt.createFillShader(logo.getWidth(), fillParameters));
            // MULTIPLY over the whole canvas tints the logo by the fill while keeping its alpha,
            // so transparent areas stay transparent and white pixels take the fill colour exactly.
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            fillCanvas.drawPaint(fillPaint);
            // Logo-pass LUT, gated by bit 8; the same table is applied to the stroke.
            if (iconPackConfig.getGlobal().getLutOption().getTarget().isFlagBit8Set()) {
                EffectConfig.LutFilterConfig lutOption = iconPackConfig.getGlobal().getLutOption();
                Intrinsics.checkNotNullExpressionValue(lutOption, "iconPackConfig.global.lutOption");
                BitmapEffectsKt.MaskParams lutParams = createLut(this.context, lutOption);
                BitmapEffectsKt.applyLut(logo, lutParams);
                if (strokeBitmap != null) {
                    BitmapEffectsKt.applyLut(strokeBitmap, lutParams);
                }
            }
            // Hue, saturation and value adjustment is limited to types 2 to 5, so pack icons and
            // initials keep their colours.
            if (type == 2 || type == 3 || type == 4 || type == 5) {
                EffectConfig.AdjustmentConfig adjustmentOption = iconPackConfig.getLogo().enabled;
                Intrinsics.checkNotNullExpressionValue(adjustmentOption, "iconPackConfig.logo.adjustmentOption");
                System.currentTimeMillis();
                if (adjustmentOption.isEnabled()) {
                    Intrinsics.checkNotNullExpressionValue(adjustmentOption.hue, "adjustable.hue");
                    // Work is skipped unless at least one of hue, saturation or value is adjusted.
                    boolean adjusted = ColorAdjuster.isAdjusted(adjustmentOption.hue);
                    if (!adjusted) {
                        Intrinsics.checkNotNullExpressionValue(adjustmentOption.saturation, "adjustable.sat");
                        adjusted = ColorAdjuster.isAdjusted(adjustmentOption.saturation);
                    }
                    if (!adjusted) {
                        Intrinsics.checkNotNullExpressionValue(adjustmentOption.value, "adjustable.value");
                        adjusted = ColorAdjuster.isAdjusted(adjustmentOption.value);
                    }
                    if (adjusted) {
                        Bitmap adjustedBitmap = BitmapPool.obtain(logo.getWidth(), logo.getHeight(), logo.getConfig());
                        Intrinsics.checkNotNullExpressionValue(adjustedBitmap, "getBitmap(icon.width, icon.height, icon.config)");
                        PixelBuffer pixelBuffer = new PixelBuffer(logo);
                        pixelBuffer.load(logo);
                        // Hue shift is stored × 100 degrees. Raising to the power 1 leaves each
                        // factor at value + 1, so saturation −0.5 gives a factor of 0.5.
                        float hueShift = adjustmentOption.hue.get() * 100;
                        float saturationFactor = (float) Math.pow(adjustmentOption.saturation.get().floatValue() + 1.0d, 1.0d);
                        float valueFactor = (float) Math.pow(adjustmentOption.value.get().floatValue() + 1.0d, 1.0d);
                        float[] hsv = {0.0f, 0.0f, 0.0f};
                        // Results are cached by ARGB value for up to 40 colours, so repeated
                        // colours skip the HSV round trip.
                        LruCache<Integer, Integer> lruCache = new LruCache<>(40);
                        int[] sourcePixels = pixelBuffer.getPixels();
                        ArrayList<Unit> results = new ArrayList<>(sourcePixels.length);
                        int index = 0;
                        for (int pixel : sourcePixels) {
                            int nextIndex = index + 1;
                            Integer cached = lruCache.get(pixel);
                            int[] targetPixels = pixelBuffer.getPixels();
                            int newColor;
                            if (cached == null) {
                                int iAlpha = Color.alpha(pixel);
                                Color.colorToHSV(pixel, hsv);
                                float fullCircle = 360;
                                // Adding 360 before the modulo keeps the hue in 0..360: 350 with a
                                // shift of 20 gives 730 % 360 = 10.
                                hsv[0] = (hsv[0] + fullCircle + hueShift) % fullCircle;
                                float saturation = hsv[1] * saturationFactor;
                                // Saturation and value are clamped to 0..1 after scaling: 0.8 ×
                                // 0.5 = 0.4 stays, while 0.8 × 1.5 = 1.2 becomes 1.
                                if (saturation < 0.0f) {
                                    saturation = 0.0f;
                                }
                                if (saturation > 1.0f) {
                                    saturation = 1.0f;
                                }
                                hsv[1] = saturation;
                                float value = hsv[2] * valueFactor;
                                if (value < 0.0f) {
                                    value = 0.0f;
                                }
                                if (value > 1.0f) {
                                    value = 1.0f;
                                }
                                hsv[2] = value;
                                // HSVToColor gives an opaque colour, so the source alpha is put
                                // back into the top byte.
                                newColor = Color.HSVToColor(hsv) & 0xffffff | iAlpha << 24;
                                lruCache.put(pixel, newColor);
                            } else {
                                newColor = cached;
                            }
                            targetPixels[index] = newColor;
                            results.add(Unit.INSTANCE);
                            index = nextIndex;
                        }
                        // The adjusted pixels are stored into the new bitmap, which replaces the
                        // logo; the old logo returns to the pool.
                        pixelBuffer.store(adjustedBitmap);
                        BitmapPool.release(logo);
                        logo = adjustedBitmap;
                    }
                }
                System.currentTimeMillis();
            }
            EffectConfig.InnerShadowConfig innerShadow = logoConfig.getInnerShadow();
            Intrinsics.checkNotNullExpressionValue(innerShadow, "logoConfig.innerShadow");
            // Inner shadow uses the logo as its own mask.
            BitmapEffectsKt.applyInnerShadow(logo, logo, null, createShadow(this.context, logo, innerShadow, iconizable, this.paletteProvider));
            // The stroke goes onto both the logo and its alpha copy, so glow and drop shadow later
            // include it. strokeBitmap may be null here, and its alpha comes from the stroke's
            // start colour.
            BitmapEffectsKt.overlayBitmap(logo, strokeBitmap, strokeParams.getAlpha());
            BitmapEffectsKt.overlayBitmap(logoAlphaBitmap, strokeBitmap != null ? strokeBitmap.extractAlpha() : null, strokeParams.getAlpha());
            if (iconPackConfig.getGlobal().getMaterialEdges().getTarget().isFlagBit8Set()) {
                Number numC2 = logoConfig.getStroke().getWidth().get();
                Intrinsics.checkNotNullExpressionValue(numC2, "logoConfig.stroke.size.get()");
                // The bevel uses the stroke colour when the stroke is wider than 0 and its colour
                // is not fully transparent, otherwise the logo colour.
                int edgeColor = numC2.floatValue() > 0.0f && Color.alpha(strokeColor) > 0 ? strokeColor : logoColor;
                EffectConfig.BezelConfig materialEdges = iconPackConfig.getGlobal().getMaterialEdges();
                Intrinsics.checkNotNullExpressionValue(materialEdges, "iconPackConfig.global.materialEdges");
                BitmapEffectsKt.applyMaterialEdges(logo, createMaterialEdges(materialEdges), edgeColor);
            }
            EffectConfig.PerspectiveConfig perspective = iconPackConfig.getBackground().getPerspective();
            // Same perspective angles as the background pass, applied to logo and alpha copy alike
            // so glow and shadow follow the tilt.
            if (perspective.isEnabled() && perspective.getTarget().isFlagBit8Set()) {
                Float f10 = perspective.getRotationX().get();
                Intrinsics.checkNotNull(f10);
                float fFloatValue4 = f10 * 100.0f;
                Float f11 = perspective.getRotationY().get();
                Intrinsics.checkNotNull(f11);
                float fFloatValue5 = f11 * 100.0f;
                BitmapEffects.applyCameraRotation(logo, fFloatValue4, fFloatValue5, 0.0f);
                Float f12 = perspective.getRotationX().get();
                Intrinsics.checkNotNull(f12);
                float fFloatValue6 = f12 * 100.0f;
                Float f13 = perspective.getRotationY().get();
                Intrinsics.checkNotNull(f13);
                BitmapEffects.applyCameraRotation(logoAlphaBitmap, fFloatValue6, f13 * 100.0f, 0.0f);
            }
            if (iconPackConfig.getGlobal().getGlossy().getTarget().isFlagBit8Set()) {
                EffectConfig.GlossyConfig glossy = iconPackConfig.getGlobal().getGlossy();
                Intrinsics.checkNotNullExpressionValue(glossy, "iconPackConfig.global.glossy");
                BitmapEffectsKt.drawGlossy(logo, createGlossy(glossy, iconPackConfig, logo.getWidth()));
            }
            EffectConfig.TextureConfig textureOption = iconPackConfig.getGlobal().getTextureOption();
            if (iconPackConfig.getGlobal().getGlow().getTarget().isFlagBit8Set()) {
                EffectConfig.GlowConfig glow = iconPackConfig.getGlobal().getGlow();
                Intrinsics.checkNotNullExpressionValue(glow, "iconPackConfig.global.glow");
                // Unlike the background pass, glow here receives the alpha copy.
                BitmapEffectsKt.applyGlow(logo, logoAlphaBitmap, createGlow(logo, glow, iconizable));
            }
            EffectConfig.ShadowConfig shadow = iconPackConfig.getLogo().getShadow();
            Intrinsics.checkNotNullExpressionValue(shadow, "iconPackConfig.logo.shadow");
            // Drop shadow shape comes from the alpha copy, which includes stroke, rotation and
            // perspective.
            BitmapEffectsKt.applyDropShadow(logo, logoAlphaBitmap, createShadow(this.context, logo, shadow, iconizable, this.paletteProvider));
            EffectConfig.ChromaticAberrationConfig chromaticAberrationOption = iconPackConfig.getGlobal().getChromaticAberrationOption();
            if (chromaticAberrationOption.isEnabled() && chromaticAberrationOption.getTarget().isFlagBit8Set()) {
                BitmapEffectsKt.applyChromaticAberration(logo, createChromaticAberration(chromaticAberrationOption));
            }
            // Texture comes last in the logo pass, after shadows and aberration, whereas the
            // background pass textures first.
            if (textureOption.isEnabled() && textureOption.getTarget().isFlagBit8Set()) {
                BitmapEffectsKt.applyTexture(logo, createTexture(this.context, iconizable, textureOption, this.paletteProvider, this.textureProvider));
            }
            if (strokeBitmap != null) {
                BitmapPool.release(strokeBitmap);
            }
            bitmapPair = new BitmapPair(logo, logoAlphaBitmap);
        }
        // renderLayers composes the logo onto the background, after which the logo is no longer
        // needed and goes back to the pool.
        BitmapPair composed = renderLayers(scaledSize, iconizable, bitmapPair.getFirst(), bitmapPair.getSecond(), iconPackConfig);
        BitmapPool.release(bitmapPair.getFirst());
        Bitmap first = composed.getFirst();
        // Filtered downscale from the working size; the working bitmap is released once copied.
        if (this.scaleIcons) {
            Intrinsics.checkNotNull(first);
            Bitmap unscaled = first;
            first = Bitmap.createScaledBitmap(first, size, size, true);
            BitmapPool.release(unscaled);
        }
        return first;
    }

    /**
     * Immutable glow settings: radius, pixel offsets, colour and enabled flag. The constructor
     * takes radius, x, y, colour, enabled, an order differing from the field order.
     */
    public static final class GlowParams {
        private final boolean enabled;
        private final int color;
        private final float radius;
        private final float xOffset;
        private final float yOffset;

        public GlowParams(float radius, float xOffset, float yOffset, int color, boolean enabled) {
            this.enabled = enabled;
            this.color = color;
            this.radius = radius;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }

        public final int getColor() {
            return this.color;
        }

        public final float getRadius() {
            return this.radius;
        }

        public final float getXOffset() {
            return this.xOffset;
        }

        public final float getYOffset() {
            return this.yOffset;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            // Compares all five fields; floats go through Float.compare, so NaN equals NaN and 0.0
            // differs from −0.0.
            if (this == other) {
                return true;
            }
            if (!(other instanceof GlowParams)) {
                return false;
            }
            GlowParams glowParams = (GlowParams) other;
            if (this.enabled != glowParams.enabled || this.color != glowParams.color || Float.compare(this.radius, glowParams.radius) != 0) {
                return false;
            }
            if (Float.compare(this.xOffset, glowParams.xOffset) != 0) {
                return false;
            }
            return Float.compare(this.yOffset, glowParams.yOffset) == 0;
        }

        @Override
        public final int hashCode() {
            // Folds the fields with multiplier 31 in the order enabled, colour, radius, x, y,
            // using the same fields as equals, so equal objects hash alike.
            int i = this.enabled ? 1 : 0;
            int i1 = (i != 0 ? 1 : i) * 31;
            return Float.hashCode(this.yOffset) + (((i1 + Integer.hashCode(this.color)) * 31 + Float.hashCode(this.radius)) * 31 + Float.hashCode(this.xOffset)) * 31;
        }

        @Override
        @NotNull
        public final String toString() {
            return "GlowParameters(isEnabled=" + this.enabled + ", color=" + this.color + ", radius=" + this.radius + ", xOffset=" + this.xOffset + ", yOffset="
                    + this.yOffset + ")";
        }
    }

    /**
     * Immutable shadow settings, built by createShadow and used for inner and drop shadows.
     * Constructor order is radius, x, y, colour, enabled.
     */
    public static final class ShadowParams {
        private final boolean enabled;
        private final float radius;
        private final float xOffset;
        private final float yOffset;
        private final int color;

        public ShadowParams(float radius, float xOffset, float yOffset, int color, boolean enabled) {
            this.enabled = enabled;
            this.radius = radius;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
            this.color = color;
        }

        public final int getColor() {
            return this.color;
        }

        public final float getRadius() {
            return this.radius;
        }

        public final float getXOffset() {
            return this.xOffset;
        }

        public final float getYOffset() {
            return this.yOffset;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShadowParams)) {
                return false;
            }
            ShadowParams shadowParams = (ShadowParams) other;
            // Same comparison rules as GlowParams: every field, floats through Float.compare.
            if (this.enabled != shadowParams.enabled) {
                return false;
            }
            if (Float.compare(this.radius, shadowParams.radius) != 0) {
                return false;
            }
            if (Float.compare(this.xOffset, shadowParams.xOffset) != 0) {
                return false;
            }
            if (Float.compare(this.yOffset, shadowParams.yOffset) != 0) {
                return false;
            }
            return this.color == shadowParams.color;
        }

        @Override
        public final int hashCode() {
            // Folds enabled, radius, x, y and colour with multiplier 31; colour is added last.
            int i = this.enabled ? 1 : 0;
            int i1 = (i != 0 ? 1 : i) * 31;
            return Integer.hashCode(this.color) + (((i1 + Float.hashCode(this.radius)) * 31 + Float.hashCode(this.xOffset)) * 31 + Float.hashCode(this.yOffset)) * 31;
        }

        @Override
        @NotNull
        public final String toString() {
            return new StringBuilder().append("ShadowParameters(isEnabled=").append(this.enabled)
                    .append(", radius=").append(this.radius).append(", xOffset=").append(this.xOffset).append(", yOffset=").append(this.yOffset)
                    .append(", color=").append(this.color).append(")").toString();
        }
    }
}
