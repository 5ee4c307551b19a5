/*
 * Groups the logo sections and the size and rotation attributes under the name "logo". Several
 * getters return the same object, so editing through any of them changes the shared section. The
 * fill is the exception: it depends on the design section's type and may come back as a temporary
 * object. The size defaults to 0.7 and the rotation to 0.
 */
package fenrelia.icongenerator.config;

import android.graphics.Color;

public final class LogoConfig extends EffectConfig {
    public final DesignConfig getVisibility() {
        return this.visibility;
    }

    public final LongShadowConfig getShape() {
        return this.shape;
    }

    public final FillConfig getAlignment() {
        // A visibility type of 2 yields a new white FillConfig on every call. Changes made to that
        // object never reach the stored alignment.
        if (this.visibility.getType() == 2) {
            return new FillConfig(Color.WHITE);
        }
        return this.alignment;
    }

    @Override
    public final String getName() {
        return "logo";
    }

    public final InnerShadowConfig getSkew() {
        return this.skew;
    }

    public final OffsetConfig getPosition() {
        return this.position;
    }

    public final Attributes.FloatAttribute getRotationAngle() {
        return this.rotationAngle;
    }

    public final ShadowConfig getPadding() {
        return this.padding;
    }

    public final Attributes.FloatAttribute getSizeFactor() {
        return this.sizeFactor;
    }

    public final StrokeConfig getTint() {
        return this.tint;
    }

    // The renderer and the editor call the sections by these names.
    public final FillConfig getFill() {
        // Goes through getAlignment rather than the field, so it follows the same type-2 rule.
        return getAlignment();
    }

    public final Attributes.FloatAttribute getSize() {
        return this.sizeFactor;
    }

    public final Attributes.FloatAttribute getLogoSize() {
        return this.sizeFactor;
    }

    public final DesignConfig getDesign() {
        return this.visibility;
    }

    public final DesignConfig getLayer() {
        return this.visibility;
    }

    public final DesignConfig getModeOption() {
        return this.visibility;
    }

    /**
     * Returns the IntAttribute in the design section's type field itself, so setting a value on it
     * changes that section.
     */
    public final Attributes.IntAttribute getStyle() {
        return this.visibility.type;
    }

    public final StrokeConfig getStroke() {
        return this.tint;
    }

    public final LongShadowConfig getLongShadow() {
        return this.shape;
    }

    public final InnerShadowConfig getInnerShadow() {
        return this.skew;
    }

    public final ShadowConfig getShadow() {
        return this.padding;
    }

    public final ShadowConfig getAbstractShadow() {
        return this.padding;
    }

    public final OffsetConfig getOffsetOption() {
        return this.position;
    }

    public final Attributes.FloatAttribute getRotation() {
        return this.rotationAngle;
    }

    {
        // created before the other configs; the instance is not kept
        new ExtraConfig();
    }

    private LongShadowConfig shape = new LongShadowConfig();
    private FillConfig alignment = new FillConfig(Color.WHITE);
    private ShadowConfig padding = new ShadowConfig();
    private InnerShadowConfig skew = new InnerShadowConfig();
    private StrokeConfig tint = new StrokeConfig();
    private DesignConfig visibility = new DesignConfig();
    private OffsetConfig position = new OffsetConfig();
    /**
     * Public and mutable, unlike the other sections, so callers can read or replace it directly.
     */
    public AdjustmentConfig enabled = new AdjustmentConfig();
    /**
     * Stored under the key "size" with a default of 0.7. The getters getSizeFactor, getSize and
     * getLogoSize all return this same attribute.
     */
    private Attributes.FloatAttribute sizeFactor = new Attributes.FloatAttribute("size", 0.7F);
    final Attributes.FloatAttribute rotationAngle = new Attributes.FloatAttribute("rotation", 0.0F);
}
