/*
 * Config variant for a category icon. It adds a category name, read from the nested config object
 * and folded into the hash key.
 */
package app.icons;

import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryConfig extends BaseConfig {
    private String categoryName;

    private CategoryConfig() {
        super(0);
    }

    CategoryConfig(JSONObject jsonObject) {
        super();
        parseCommonFields(jsonObject);
    }

    @Override
    public final String hashKey() {
        return String.valueOf(String.format("%s%s", super.hashKey(), categoryName).hashCode());
    }

    @Override
    protected final void parseSpecificFields(JSONObject jsonObject) {
        try {
            // If this read fails, the name stays null, and the hash key then formats it as the
            // text null.
            categoryName = jsonObject.getString("categoryName");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final String getCategoryName() {
        return categoryName;
    }
}
