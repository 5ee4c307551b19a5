/*
 * Condition that holds while the held config's logo style value is anything but 3, read on each
 * call so later style changes count.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import fenrelia.icongenerator.config.IconPackConfig;
import options.Condition;

final class StyleNotThreeCondition implements Condition {
    final IconPackConfig config;

    StyleNotThreeCondition(IconPackConfig iconPackConfig) {
        this.config = iconPackConfig;
    }

    @Override
    public final boolean isSatisfied() {
        return this.config.getLogo().getStyle().getValue() != 3;
    }
}
