package options;

import fenrelia.icongenerator.config.Attributes;

/**
 * An option cell for a page that edits one part of the config.
 */
public class ConfigEditPageItem extends BindingViewModel {
    public final Attributes config;

    public ConfigEditPageItem(String optionName, Class<?> pageClass, int iconRes, Attributes config) {
        super(optionName, iconRes, pageClass);
        this.config = config;
    }
}
