/*
 * Holds one background layer's settings, reported under the key "background". There is no toJson
 * or fromJson here: ReflectiveConfig finds these fields by reflection, including private and final
 * ones. Each child's JSON key therefore comes from its own getName, not from the Java field name.
 */
package fenrelia.icongenerator.config;

public final class BackgroundConfig extends EffectConfig {
    public FillConfig getFill() {
        return fill;
    }

    public PerspectiveConfig getPerspective() {
        return perspective;
    }

    public ShadowConfig getShadow() {
        return shadow;
    }

    public InnerShadowConfig getInnerShadow() {
        return innerShadow;
    }

    public ShapeConfig getShape() {
        return shape;
    }

    public StrokeConfig getStroke() {
        return stroke;
    }

    public Attributes.FloatAttribute getWidth() {
        return width;
    }

    public Attributes.FloatAttribute getHeight() {
        return height;
    }

    public Attributes.FloatAttribute getRotation() {
        return rotation;
    }

    public OffsetConfig getOffset() {
        return offset;
    }

    /**
     * FillConfig's constructor copies this one ARGB value into both of its colors, so the
     * background fill's two colors start out equal.
     */
    private FillConfig fill = new FillConfig(0xFF6C8690);
    private PerspectiveConfig perspective = new PerspectiveConfig();
    private ShadowConfig shadow = new ShadowConfig();
    private InnerShadowConfig innerShadow = new InnerShadowConfig();
    private ShapeConfig shape = new ShapeConfig();
    private StrokeConfig stroke = new StrokeConfig();

    /**
     * Unlike the sub-configs above, these three are final, so callers change their values without
     * replacing the attribute objects.
     */
    private final Attributes.FloatAttribute width = new Attributes.FloatAttribute("width", 0.94f);
    private final Attributes.FloatAttribute height = new Attributes.FloatAttribute("height", 0.94f);
    private final Attributes.FloatAttribute rotation = new Attributes.FloatAttribute("rotation", 0f);

    private OffsetConfig offset = new OffsetConfig();

    @Override
    public String getName() {
        return "background";
    }
}
