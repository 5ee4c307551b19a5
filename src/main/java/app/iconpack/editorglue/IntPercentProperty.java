package app.iconpack.editorglue;

import fenrelia.icongenerator.config.Attributes;

/**
 * Uses the int attribute's value directly as the percentage with no scaling, unlike the float
 * version, which multiplies by 100.
 */
final class IntPercentProperty extends PercentProperty {
    final Attributes.IntAttribute setting;

    IntPercentProperty(Attributes.IntAttribute intAttribute) {
        this.setting = intAttribute;
    }

    @Override
    public final int getStartPercent() {
        return setting.getValue();
    }

    @Override
    public final int getEndPercent() {
        // The attribute's default value serves as the end percentage.
        return setting.getDefaultValue();
    }

    @Override
    public final void setPercent(int percent) {
        setting.setValue(percent);
    }
}
