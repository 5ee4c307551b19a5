/*
 * Condition requiring both the wrapped condition and a logo style value other than 3; &&
 * short-circuits, so the style is read only when the first condition holds.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import fenrelia.icongenerator.config.IconPackConfig;
import options.Condition;

final class CombinedCondition implements Condition {
    final Condition first;
    final IconPackConfig config;

    CombinedCondition(Condition condition, IconPackConfig iconPackConfig) {
        this.first = condition;
        this.config = iconPackConfig;
    }

    @Override
    public final boolean isSatisfied() {
        return this.first.isSatisfied() && this.config.getLogo().getStyle().getValue() != 3;
    }
}
