/*
 * Condition that is true when the logo style value is 2, 3, 4 or 5; values such as 1 or 6 make it
 * false. The value is read once per call.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import fenrelia.icongenerator.config.IconPackConfig;
import options.Condition;

final class StyleOneOfFourCondition implements Condition {
    final IconPackConfig config;

    StyleOneOfFourCondition(IconPackConfig iconPackConfig) {
        this.config = iconPackConfig;
    }

    @Override
    public final boolean isSatisfied() {
        int value = this.config.getLogo().getStyle().getValue();
        return value == 3 || value == 2 || value == 5 || value == 4;
    }
}
