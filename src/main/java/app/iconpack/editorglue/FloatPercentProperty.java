/*
 * Shows a float attribute as a whole-number percentage by multiplying by 100.
 */
package app.iconpack.editorglue;

import fenrelia.icongenerator.config.Attributes;

final class FloatPercentProperty extends PercentProperty {
    final Attributes.FloatAttribute setting;


    FloatPercentProperty(Attributes.FloatAttribute setting) {
        this.setting = setting;
    }

    @Override
    public final int getStartPercent() {
        // The cast truncates, for example 0.257 becomes 25.7 and then 25.
        return (int) (setting.getValue() * 100);
    }

    @Override
    public final int getEndPercent() {
        return (int) (setting.getDefaultValue() * 100);
    }

    @Override
    public final void setPercent(int percent) {
        // Divides by 100 to store the percentage as a float, for example 25 becomes 0.25.
        setting.setValue(percent / 100f);
    }
}
