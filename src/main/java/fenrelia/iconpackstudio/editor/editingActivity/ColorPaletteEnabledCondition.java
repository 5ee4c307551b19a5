/*
 * Condition that is true exactly when the background shape of the held config is enabled, read
 * afresh on each call so later edits to the config count.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import fenrelia.icongenerator.config.IconPackConfig;
import options.Condition;

final class ColorPaletteEnabledCondition implements Condition {
    final IconPackConfig config;

    ColorPaletteEnabledCondition(IconPackConfig iconPackConfig) {
        this.config = iconPackConfig;
    }

    @Override
    public final boolean isSatisfied() {
        return this.config.getBackground().getShape().isEnabled();
    }
}
