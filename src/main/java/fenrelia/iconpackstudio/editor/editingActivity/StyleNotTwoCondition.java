/*
 * Condition that holds while the logo style value is anything but 2; a style of 3, for example,
 * satisfies it.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import fenrelia.icongenerator.config.IconPackConfig;
import options.Condition;

final class StyleNotTwoCondition implements Condition {
    final IconPackConfig config;

    StyleNotTwoCondition(IconPackConfig iconPackConfig) {
        this.config = iconPackConfig;
    }

    @Override
    public final boolean isSatisfied() {
        return this.config.getLogo().getStyle().getValue() != 2;
    }
}
