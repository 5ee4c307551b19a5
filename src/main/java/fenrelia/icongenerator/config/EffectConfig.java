/*
 * Defines the setting groups that effects are built from: each reports a key through getName and
 * builds its default attributes in its constructor. Toggleable groups carry an enabled flag, which
 * ReflectiveConfig.toJson reads to drop a collected group that is off and off by default.
 * Targetable groups also hold a TargetAttribute built from an int mask. ColorConfig is nested in
 * fills, shadows, glow, texture and chromatic aberration, and StrokeConfig holds its own
 * FillConfig, so settings form a tree of groups.
 */
package fenrelia.icongenerator.config;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import app.icons.ColorsConfig;

/**
 * Base for top-level layer configs such as BackgroundConfig; it adds nothing beyond
 * ReflectiveConfig, so a subclass's JSON is decided entirely by the fields it declares.
 */
public abstract class EffectConfig extends ReflectiveConfig {
    /**
     * Implemented by groups that carry a TargetAttribute; the groups here build it from the
     * constants 1, 0x100, 0x101 or 0x111, whose meaning is left to TargetAttribute.
     */
    public interface Targetable {
        Attributes.TargetAttribute getTarget();
    }

    /**
     * Fill whose two ColorConfigs are keyed color_1 and color_2; type 0, start points 0 and 1 and
     * opacity 1 are fixed defaults, while the starting color comes from the caller.
     */
    public static final class FillConfig extends Attributes {
        private EffectConfig.ColorConfig startColor;
        private EffectConfig.ColorConfig endColor;
        private Attributes.IntAttribute type = new Attributes.IntAttribute("type", 0);
        private Attributes.FloatAttribute startPoint1 = new Attributes.FloatAttribute("startPoint1", 0f);
        private Attributes.FloatAttribute startPoint2 = new Attributes.FloatAttribute("startPoint2", 1f);
        /**
         * Not set here; the constructor assigns it an angle of 0.
         */
        private Attributes.AngleAttribute light;
        private Attributes.FloatAttribute opacity = new Attributes.FloatAttribute("opacity", 1f);

        public Attributes.AngleAttribute getLight() {
            return light;
        }

        public Attributes.FloatAttribute getOpacity() {
            return opacity;
        }

        public Attributes.FloatAttribute getStartPoint1() {
            return startPoint1;
        }

        public Attributes.FloatAttribute getStartPoint2() {
            return startPoint2;
        }

        public EffectConfig.ColorConfig getStartColor() {
            return startColor;
        }

        @NotNull
        public Attributes.IntAttribute getType() {
            return type;
        }

        @Override
        public String getName() {
            return "fill";
        }

        public EffectConfig.ColorConfig getEndColor() {
            return endColor;
        }

        // Callers name these by what they hold.
        public final Attributes.AngleAttribute getAngle() {
            return this.light;
        }

        /**
         * getColor1 and getColorOption return the same startColor object and getColor2 returns
         * endColor, so a write through any name affects the one shared object.
         */
        public final EffectConfig.ColorConfig getColor1() {
            return this.startColor;
        }

        public final EffectConfig.ColorConfig getColor2() {
            return this.endColor;
        }

        public final EffectConfig.ColorConfig getColorOption() {
            return this.startColor;
        }

        /**
         * The same opacity attribute that getOpacity returns.
         */
        public final Attributes.FloatAttribute getAlpha() {
            return this.opacity;
        }

        /**
         * The same initialColor goes into two separate ColorConfig objects, so editing one color
         * later leaves the other as it was.
         */
        FillConfig(int initialColor) {
            this.startColor = new EffectConfig.ColorConfig("color_1", initialColor);
            this.endColor = new EffectConfig.ColorConfig("color_2", initialColor);
            light = new AngleAttribute(0f);
        }
    }

    /**
     * Base for groups that can be switched off; the enabled field is package-visible because
     * ReflectiveConfig reads its value and defaultValue directly.
     */
    public static abstract class ToggleableConfig extends Attributes {
        final Attributes.BooleanAttribute enabled;

        public final boolean isEnabled() {
            // Reads the current value, not the default; toJson looks at both.
            return this.enabled.getValue();
        }

        public final void setEnabled(boolean enabled) {
            this.enabled.setValue(enabled);
        }

        /**
         * Every group in this file that makes no explicit super call starts disabled through this
         * constructor.
         */
        ToggleableConfig() {
            this.enabled = new Attributes.BooleanAttribute("enabled", false);
        }

        /**
         * Only ShapeConfig passes true; StrokeConfig passes false, which gives the same result as
         * the no-arg constructor.
         */
        ToggleableConfig(boolean enabled) {
            this.enabled = new Attributes.BooleanAttribute("enabled", enabled);
        }
    }

    /**
     * Outline settings: width defaults to 0.1 and blendMode to 0, and the stroke has its own fill,
     * separate from the background fill.
     */
    public static final class StrokeConfig extends EffectConfig.ToggleableConfig {
        final Attributes.FloatAttribute width;
        final EffectConfig.FillConfig fill;
        public final Attributes.IntAttribute blendMode;

        public final EffectConfig.FillConfig getFill() {
            return this.fill;
        }

        @Override
        public String getName() {
            return "stroke";
        }

        // Callers name these by what they hold.
        public final Attributes.FloatAttribute getSize() {
            return this.width;
        }

        /**
         * getSize and getWidth return the same width attribute.
         */
        public final Attributes.FloatAttribute getWidth() {
            return this.width;
        }

        StrokeConfig() {
            super(false);
            this.width = new Attributes.FloatAttribute("width", 0.1f);
            // Color.WHITE is opaque white, so both stroke fill colors start white.
            this.fill = new EffectConfig.FillConfig(Color.WHITE);
            this.blendMode = new Attributes.IntAttribute("blendMode", 0);
        }
    }

    /**
     * Starts disabled; its width defaults to 0.04 and its target mask to 0x101, the same mask as
     * texture and glow.
     */
    public static final class BezelConfig extends EffectConfig.ToggleableConfig implements EffectConfig.Targetable {
        final Attributes.OpacityAttribute paint;
        final Attributes.FloatAttribute width;
        final TargetAttribute target;

        public final Attributes.OpacityAttribute getPaint() {
            return this.paint;
        }

        @Override
        public String getName() {
            return "bezel";
        }

        public final Attributes.FloatAttribute getWidth() {
            return this.width;
        }

        @Override
        public final Attributes.TargetAttribute getTarget() {
            return this.target;
        }

        BezelConfig() {
            this.paint = new Attributes.OpacityAttribute();
            this.width = new Attributes.FloatAttribute("width", 0.04f);
            this.target = new Attributes.TargetAttribute(0x101);
        }

    }

    /**
     * One of the few toggleable groups here without a target. Its angle starts at +0.45, while
     * glossy and ambient light use -0.45.
     */
    public static final class LongShadowConfig extends EffectConfig.ToggleableConfig {
        final Attributes.AngleAttribute angle;
        final Attributes.RadiusAttribute length;
        final OpacityAttribute paint;

        public final Attributes.AngleAttribute getAngle() {
            return this.angle;
        }

        @Override
        public String getName() {
            return "longShadow";
        }

        public final Attributes.RadiusAttribute getLength() {
            return this.length;
        }

        public final Attributes.OpacityAttribute getPaint() {
            return this.paint;
        }

        LongShadowConfig() {
            this.paint = new Attributes.OpacityAttribute();
            // A length of 1 stored in a RadiusAttribute, the same attribute type used for blur and
            // corner radii.
            this.length = new RadiusAttribute(1f);
            this.angle = new Attributes.AngleAttribute(0.45f);
        }
    }

    public static final class GlossyConfig extends EffectConfig.ToggleableConfig implements EffectConfig.Targetable {
        final Attributes.OpacityAttribute paint;
        final Attributes.RadiusAttribute strength;
        final Attributes.AngleAttribute light;
        final TargetAttribute target;

        public final Attributes.AngleAttribute getLight() {
            return this.light;
        }

        @Override
        public String getName() {
            return "glossy";
        }

        @Override
        public final TargetAttribute getTarget() {
            return this.target;
        }

        public final Attributes.OpacityAttribute getPaint() {
            return this.paint;
        }

        public final Attributes.RadiusAttribute getStrength() {
            return this.strength;
        }

        // Callers name these by what they hold.
        public final Attributes.AngleAttribute getAngle() {
            return this.light;
        }

        /**
         * getAngle, getRadius and getOpacity return the same objects as getLight, getStrength and
         * getPaint.
         */
        public final Attributes.RadiusAttribute getRadius() {
            return this.strength;
        }

        public final Attributes.OpacityAttribute getOpacity() {
            return this.paint;
        }

        GlossyConfig() {
            this.paint = new Attributes.OpacityAttribute();
            // Strength starts negative, at -0.5; the target mask 0x111 matches the one the LUT
            // filter uses.
            this.strength = new Attributes.RadiusAttribute(-0.5f);
            this.light = new Attributes.AngleAttribute(-0.45f);
            this.target = new Attributes.TargetAttribute(0x111);
        }

    }

    public static final class PerspectiveConfig extends EffectConfig.ToggleableConfig implements EffectConfig.Targetable {
        final Attributes.FloatAttribute rotationX;
        final Attributes.FloatAttribute rotationY;
        final TargetAttribute target;

        public final Attributes.FloatAttribute getRotationX() {
            return this.rotationX;
        }

        @Override
        public String getName() {
            return "perspective";
        }

        @Override
        public final TargetAttribute getTarget() {
            return this.target;
        }

        public final Attributes.FloatAttribute getRotationY() {
            return this.rotationY;
        }

        /**
         * The only public constructor among these groups; both rotations start at 0 with target
         * mask 1.
         */
        public PerspectiveConfig() {
            this.rotationX = new Attributes.FloatAttribute("rotationX", 0f);
            this.rotationY = new Attributes.FloatAttribute("rotationY", 0f);
            this.target = new Attributes.TargetAttribute(1);
        }
    }

    public static final class ChromaticAberrationConfig extends EffectConfig.ToggleableConfig implements EffectConfig.Targetable {
        final EffectConfig.ColorConfig color;
        /**
         * Not final, unlike target in most other groups, so code in this package can replace the
         * attribute.
         */
        TargetAttribute target;
        final Attributes.FloatAttribute offsetX;
        final Attributes.FloatAttribute offsetY;

        public final EffectConfig.ColorConfig getColor() {
            return this.color;
        }

        @Override
        public String getName() {
            return "chromaticAberration";
        }

        @Override
        public final TargetAttribute getTarget() {
            return this.target;
        }

        public final Attributes.FloatAttribute getOffsetX() {
            return this.offsetX;
        }

        public final Attributes.FloatAttribute getOffsetY() {
            return this.offsetY;
        }

        /**
         * Defaults to opaque red with offsets 0.6 and 0.5, targeted with mask 0x100.
         */
        ChromaticAberrationConfig() {
            this.color = new EffectConfig.ColorConfig("color", Color.RED);
            this.target = new Attributes.TargetAttribute(0x100);
            this.offsetX = new Attributes.FloatAttribute("offsetX", 0.6f);
            this.offsetY = new Attributes.FloatAttribute("offsetY", 0.5f);
        }
    }

    public static final class TextureConfig extends EffectConfig.ToggleableConfig implements EffectConfig.Targetable {
        final Attributes.IntAttribute textureCode;
        final Attributes.FloatAttribute rotation;
        final Attributes.FloatAttribute scale;
        TargetAttribute target;
        EffectConfig.ColorConfig color;
        public Attributes.BooleanAttribute inverted;
        public Attributes.BooleanAttribute randomRotation;

        public final EffectConfig.ColorConfig getColor() {
            return this.color;
        }

        @Override
        public String getName() {
            return "texture";
        }

        @Override
        public final TargetAttribute getTarget() {
            return this.target;
        }

        public final Attributes.FloatAttribute getRotation() {
            return this.rotation;
        }

        public final Attributes.FloatAttribute getScale() {
            return this.scale;
        }

        /**
         * Unwraps the int so callers read the code directly; setTextureCode writes through the
         * same attribute.
         */
        public final int getTextureCode() {
            return this.textureCode.getValue();
        }

        public final void setTextureCode(int code) {
            this.textureCode.setValue(code);
        }

        TextureConfig() {
            this.textureCode = new Attributes.IntAttribute("textureCode", 0);
            this.rotation = new Attributes.FloatAttribute("rotation", 0f);
            // Scale starts at 0, unlike the other float defaults in this group's siblings, which
            // are mostly non-zero.
            this.scale = new Attributes.FloatAttribute("scale", 0f);
            this.target = new Attributes.TargetAttribute(0x101);
            // For example, 0.2f * 255 truncates to 51, and 51 << 24 gives 0x33000000: alpha 51 of
            // 255 with zero RGB, which is black at about 20 percent.
            this.color = new EffectConfig.ColorConfig("color", (int) (Math.abs(0.2f) * 255) << 24);
            this.inverted = new Attributes.BooleanAttribute("inverted", false);
            this.randomRotation = new Attributes.BooleanAttribute("randomRotation", false);
        }
    }

    /**
     * Shares all its fields with ShadowConfig and differs only in key and defaults.
     */
    public static final class InnerShadowConfig extends EffectConfig.ShadowBaseConfig {
        @Override
        public String getName() {
            return "innerShadow";
        }

        InnerShadowConfig() {
            // Arguments are blur 0.2, alpha 0.4 and offsetY 0.01; 0.4 * 255 truncates to 102,
            // giving the color 0x66000000.
            super(0.2f, 0.4f, 0.01f);
        }
    }

    public static final class AmbientLightConfig extends EffectConfig.ToggleableConfig {
        final Attributes.OpacityAttribute paint;
        final Attributes.RadiusAttribute intensity;
        final Attributes.AngleAttribute light;
        final Attributes.IntAttribute gradientType;

        public final Attributes.AngleAttribute getLight() {
            return this.light;
        }

        @Override
        public String getName() {
            return "ambientLight";
        }

        public final Attributes.IntAttribute getGradientType() {
            return this.gradientType;
        }

        /**
         * Declared as FloatAttribute, though the field is an OpacityAttribute, so OpacityAttribute
         * must be a FloatAttribute subtype.
         */
        public final Attributes.FloatAttribute getPaint() {
            return this.paint;
        }

        public final Attributes.RadiusAttribute getIntensity() {
            return this.intensity;
        }

        AmbientLightConfig() {
            this.paint = new Attributes.OpacityAttribute();
            // Intensity starts at 0 and gradientType at 0.
            this.intensity = new Attributes.RadiusAttribute(0f);
            this.light = new Attributes.AngleAttribute(-0.45f);
            this.gradientType = new Attributes.IntAttribute("gradientType", 0);
        }
    }

    public static final class LutFilterConfig extends EffectConfig.ToggleableConfig implements EffectConfig.Targetable {
        final Attributes.IntAttribute lutCode;
        final TargetAttribute target;

        public final Attributes.IntAttribute getLutCode() {
            return this.lutCode;
        }

        @Override
        public String getName() {
            return "lutFilter";
        }

        @Override
        public final TargetAttribute getTarget() {
            return this.target;
        }

        LutFilterConfig() {
            // The attribute key is the lowercase lutcode, which differs from the field name
            // lutCode.
            this.lutCode = new Attributes.IntAttribute("lutcode", 0);
            this.target = new Attributes.TargetAttribute(0x111);
        }
    }

    /**
     * A color setting with its own key, passed in by the owner, so two colors in one group can use
     * distinct keys such as color_1 and color_2. Besides the ARGB value it holds int codes for
     * source, strategy and filter, all starting at 0.
     */
    public static final class ColorConfig extends Attributes {
        final Attributes.IntAttribute source;
        private final Attributes.ColorAttribute color;
        final Attributes.IntAttribute strategy;
        private final String name;
        /**
         * Public and final, so callers can reach the tags but cannot swap the ColorsConfig object.
         */
        public final ColorsConfig tags;
        final Attributes.IntAttribute filter;

        public final Attributes.ColorAttribute getColor() {
            return this.color;
        }

        public final int getFilter() {
            return this.filter.getValue();
        }

        public final int getSource() {
            return this.source.getValue();
        }

        public final int getStrategy() {
            return this.strategy.getValue();
        }

        public final float getAlpha() {
            // Color.alpha takes the top byte of the ARGB int; for example 0x66000000 gives 102,
            // and 102 / 255 is 0.4.
            return (float) Color.alpha(this.color.getValue()) / 255f;
        }

        public final void setFilter(int filter) {
            this.filter.setValue(filter);
        }

        public final void setSource(int source) {
            this.source.setValue(source);
        }

        public final void setStrategy(int strategy) {
            this.strategy.setValue(strategy);
        }

        @Override
        public String getName() {
            // The key given by the owning group, not a fixed string.
            return this.name;
        }

        ColorConfig(String name, @ColorInt int color) {
            this.name = name;
            this.source = new Attributes.IntAttribute("source", 0);
            this.color = new Attributes.ColorAttribute(color);
            this.strategy = new Attributes.IntAttribute("strategy", 0);
            // Immutable list of the default tags
            String[] tagNames = {"primary"};
            ArrayList<String> tagList = new ArrayList<>(1);
            // Copies each name into the list and fails fast on a null entry; with one name the
            // result is the single tag primary.
            for (int i = 0; i < 1; i++) {
                String tagName = tagNames[i];
                Objects.requireNonNull(tagName);
                tagList.add(tagName);
            }
            // The unmodifiable view keeps the default tag list from being changed through
            // ColorsConfig.
            List<String> defaultTags = Collections.unmodifiableList(tagList);
            this.tags = new ColorsConfig(defaultTags);
            this.filter = new Attributes.IntAttribute("filter", 0);
        }
    }

    public static final class GlowConfig extends EffectConfig.ToggleableConfig implements EffectConfig.Targetable {
        final EffectConfig.ColorConfig color;
        final Attributes.RadiusAttribute radius;
        TargetAttribute target;
        final Attributes.FloatAttribute offsetY;
        final Attributes.FloatAttribute offsetX;

        public final EffectConfig.ColorConfig getColor() {
            return this.color;
        }

        @Override
        public String getName() {
            return "glow";
        }

        @Override
        public final TargetAttribute getTarget() {
            return this.target;
        }

        public final Attributes.FloatAttribute getOffsetX() {
            return this.offsetX;
        }

        public final Attributes.FloatAttribute getOffsetY() {
            return this.offsetY;
        }

        public final Attributes.RadiusAttribute getRadius() {
            return this.radius;
        }

        /**
         * Only glow takes its color from the caller; its radius starts at 0.4 and both offsets at
         * 0.
         */
        GlowConfig(@ColorInt int color) {
            this.color = new EffectConfig.ColorConfig("color", color);
            this.radius = new Attributes.RadiusAttribute(0.4f);
            this.target = new Attributes.TargetAttribute(0x101);
            this.offsetY = new Attributes.FloatAttribute("offsetY", 0f);
            this.offsetX = new Attributes.FloatAttribute("offsetX", 0f);
        }
    }

    /**
     * Shared base for drop and inner shadows. The constructor's float order is blur, alpha,
     * offsetY, and offsetX always starts at 0.
     */
    public static abstract class ShadowBaseConfig extends EffectConfig.ToggleableConfig {
        final EffectConfig.ColorConfig color;
        final Attributes.FloatAttribute offsetX;
        final Attributes.FloatAttribute offsetY;
        final Attributes.RadiusAttribute blur;

        public final EffectConfig.ColorConfig getColor() {
            return this.color;
        }

        public final Attributes.FloatAttribute getOffsetX() {
            return this.offsetX;
        }

        public final Attributes.FloatAttribute getOffsetY() {
            return this.offsetY;
        }

        public final Attributes.RadiusAttribute getBlur() {
            return this.blur;
        }

        // Callers name these by what they hold.
        public final EffectConfig.ColorConfig getColorOption() {
            return this.color;
        }

        /**
         * getColorOption and getRadius return the same objects as getColor and getBlur.
         */
        public final Attributes.RadiusAttribute getRadius() {
            return this.blur;
        }

        ShadowBaseConfig(float blur, float alpha, float offsetY) {
            this.blur = new Attributes.RadiusAttribute(blur);
            this.offsetX = new Attributes.FloatAttribute("offsetX", 0f);
            this.offsetY = new Attributes.FloatAttribute("offsetY", offsetY);
            // setAlphaComponent replaces the alpha byte of opaque black and requires 0 to 255. So
            // alpha must lie in 0 to 1; for example 0.2 * 255 truncates to 51, giving 0x33000000.
            this.color = new EffectConfig.ColorConfig("color", ColorUtils.setAlphaComponent(0xFF000000, (int) (alpha * 255)));
        }
    }

    public static final class ShadowConfig extends EffectConfig.ShadowBaseConfig {
        @Override
        public String getName() {
            return "shadow";
        }

        ShadowConfig() {
            // Blur 0.02, alpha 0.2 and offsetY 0.02: a small, light shadow below the shape.
            super(0.02f, 0.2f, 0.02f);
        }
    }

    /**
     * Not toggleable, so toJson never drops it when it is collected; its two attributes are keyed
     * dX and dY.
     */
    public static final class OffsetConfig extends Attributes {
        final Attributes.FloatAttribute offsetX;
        final Attributes.FloatAttribute offsetY;

        @Override
        public String getName() {
            return "offset";
        }

        // Callers name these by what they hold.
        public final Attributes.FloatAttribute getX() {
            return this.offsetX;
        }

        public final Attributes.FloatAttribute getY() {
            return this.offsetY;
        }

        /**
         * getX and getOffsetX, like getY and getOffsetY, return the same attributes.
         */
        public final Attributes.FloatAttribute getOffsetX() {
            return this.offsetX;
        }

        public final Attributes.FloatAttribute getOffsetY() {
            return this.offsetY;
        }

        OffsetConfig() {
            this.offsetX = new Attributes.FloatAttribute("dX", 0f);
            this.offsetY = new Attributes.FloatAttribute("dY", 0f);
        }
    }

    /**
     * Its three public attributes are keyed hue, sat and val, all starting at 0.
     */
    public static final class AdjustmentConfig extends EffectConfig.ToggleableConfig {
        public Attributes.FloatAttribute hue;
        public Attributes.FloatAttribute saturation;
        public Attributes.FloatAttribute value;

        @Override
        public String getName() {
            return "adjustment";
        }

        AdjustmentConfig() {
            this.hue = new Attributes.FloatAttribute("hue", 0f);
            this.saturation = new Attributes.FloatAttribute("sat", 0f);
            this.value = new Attributes.FloatAttribute("val", 0f);
        }
    }

    public static final class DesignConfig extends Attributes {
        final Attributes.StringAttribute text;
        final Attributes.IntAttribute type;
        final Attributes.IntAttribute maxLetters;
        final Attributes.IntAttribute blendMode;

        public final Attributes.IntAttribute getBlendMode() {
            return this.blendMode;
        }

        public final Attributes.StringAttribute getText() {
            return this.text;
        }

        public final Attributes.IntAttribute getMaxLetters() {
            return this.maxLetters;
        }

        @Override
        public String getName() {
            return "design";
        }

        public final int getType() {
            return this.type.getValue();
        }

        public final void setBlendMode(int mode) {
            this.blendMode.setValue(mode);
        }

        public final void setText(String txt) {
            // Assigns the attribute's value field directly, where the other setters here call
            // setValue.
            this.text.value = txt;
        }

        public final void setType(int t) {
            this.type.setValue(t);
        }

        // Callers name these by what they hold.
        public final int getSource() {
            // Returns the type value, exactly as getType does; getModeAttribute below exposes the
            // same type attribute.
            return this.type.getValue();
        }

        public final Attributes.IntAttribute getModeAttribute() {
            return this.type;
        }

        /**
         * Returns the blendMode attribute, not a color; setMode writes the same blendMode as
         * setBlendMode.
         */
        public final Attributes.IntAttribute getColor() {
            return this.blendMode;
        }

        public final void setMode(int mode) {
            this.blendMode.setValue(mode);
        }

        /**
         * getAlpha and getLetterCount both return maxLetters, which defaults to 2.
         */
        public final Attributes.IntAttribute getAlpha() {
            return this.maxLetters;
        }

        public final Attributes.IntAttribute getLetterCount() {
            return this.maxLetters;
        }

        /**
         * The same text attribute that getText returns.
         */
        public final Attributes.StringAttribute getPackageNameIcon() {
            return this.text;
        }

        DesignConfig() {
            this.type = new Attributes.IntAttribute("type", 0);
            this.maxLetters = new Attributes.IntAttribute("maxLetters", 2);
            this.blendMode = new Attributes.IntAttribute("blendMode", 0);
            // Built with no key or default argument, unlike the other attributes here.
            this.text = new Attributes.StringAttribute();
        }
    }

    public static final class ShapeConfig extends EffectConfig.ToggleableConfig {
        final Attributes.FloatAttribute controlPoint;
        final Attributes.RadiusAttribute cornerRadius;
        final Attributes.IntAttribute sides;

        public final Attributes.FloatAttribute getControlPoint() {
            return this.controlPoint;
        }

        @Override
        public String getName() {
            return "shape";
        }

        public final Attributes.RadiusAttribute getCornerRadius() {
            return this.cornerRadius;
        }

        // Callers name these by what they hold.
        public final Attributes.RadiusAttribute getShapeRadius() {
            // The same attribute as getCornerRadius.
            return this.cornerRadius;
        }

        /**
         * Unwraps the side count; getSidesProperty gives the attribute itself for callers that
         * need to write it.
         */
        public final int getSides() {
            return this.sides.getValue();
        }

        public final Attributes.IntAttribute getSidesProperty() {
            return this.sides;
        }

        ShapeConfig() {
            // The only group enabled by default. Because toJson skips only a group whose value and
            // default are both false, a shape is still written after being switched off.
            super(true);
            this.sides = new Attributes.IntAttribute("sides", 4);
            this.cornerRadius = new Attributes.RadiusAttribute(0.4f);
            // Defaults are four sides, corner radius 0.4 and control point 0.5.
            this.controlPoint = new Attributes.FloatAttribute("controlPoint", 0.5f);
        }
    }
}
