/*
 * Condition that calls EditPageFactory.checkColorValue on the config before testing and holds only
 * when the logo style value is not 3; any exception from the check propagates.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import fenrelia.icongenerator.config.IconPackConfig;
import options.Condition;

final class ValidatedNotThreeCondition implements Condition {
    final IconPackConfig config;

    ValidatedNotThreeCondition(IconPackConfig iconPackConfig) {
        this.config = iconPackConfig;
    }

    @Override
    public final boolean isSatisfied() {
        EditPageFactory.checkColorValue(this.config);
        return this.config.getLogo().getStyle().getValue() != 3;
    }
}
