/*
 * Groups the global effect sections under the name "global" and creates each section once with the
 * instance. The field names do not match the section types they hold: opacity holds the chromatic
 * aberration section, color the ambient light, target the gloss, background the bezel, badge the
 * LUT filter, overlayColor the glow and tint the texture. Getters under both kinds of name return
 * the same objects, so a change made through one is seen through the others.
 */
package fenrelia.icongenerator.config;

public final class GlobalConfig extends EffectConfig {
    public final ChromaticAberrationConfig getOpacity() {
        return this.opacity;
    }

    public final AmbientLightConfig getColor() {
        return this.color;
    }

    public final GlossyConfig getTarget2() {
        return this.target;
    }

    @Override
    public final String getName() {
        return "global";
    }

    public final GlowConfig getOverlayColor() {
        return this.overlayColor;
    }

    public final LutFilterConfig getBadge() {
        return this.badge;
    }

    public final BezelConfig getBackground() {
        return this.background;
    }

    public final TextureConfig getTint() {
        return this.tint;
    }

    // The renderer and the editor call the sections by these names.
    public final TextureConfig getTextureOption() {
        return this.tint;
    }

    public final GlossyConfig getGlossy() {
        return this.target;
    }

    public final ChromaticAberrationConfig getChromaticAberration() {
        return this.opacity;
    }

    public final ChromaticAberrationConfig getChromaticAberrationOption() {
        return this.opacity;
    }

    public final LutFilterConfig getLutOption() {
        return this.badge;
    }

    public final BezelConfig getMaterialEdges() {
        return this.background;
    }

    public final BezelConfig getBezel() {
        return this.background;
    }

    public final GlowConfig getGlow() {
        return this.overlayColor;
    }

    public final AmbientLightConfig getAmbientLight() {
        return this.color;
    }

    private GlossyConfig target = new GlossyConfig();
    private AmbientLightConfig color = new AmbientLightConfig();
    private BezelConfig background = new BezelConfig();
    private LutFilterConfig badge = new LutFilterConfig();
    /**
     * The initial color evaluates to 0x6600FFFF: 102 in the top byte and 0xFFFF in the low bits.
     */
    private GlowConfig overlayColor = new GlowConfig(102 << 24 | 0xFFFF);
    private ChromaticAberrationConfig opacity = new ChromaticAberrationConfig();
    private TextureConfig tint = new TextureConfig();
}
