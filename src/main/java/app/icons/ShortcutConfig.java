/*
 * Config variant for a shortcut icon. It adds an intent string, read from the nested config
 * object, into its hash key.
 */
package app.icons;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShortcutConfig extends BaseConfig {
    private String intent;

    ShortcutConfig(JSONObject jsonObject) {
        super();
        parseCommonFields(jsonObject);
    }

    // Hash of all values
    @Override
    public final String hashKey() {
        return String.valueOf(String.format("%s%s", super.hashKey(), intent).hashCode());
    }

    @Override
    protected final void parseSpecificFields(JSONObject jsonObject) throws JSONException {
        // Exceptions are not caught here, so a missing intent or inputFileName ends parsing in the
        // handler in parseCommonFields.
        intent = jsonObject.getString("intent");
        String iconInputName = jsonObject.getString("inputFileName");
    }

    public final String getIntent() {
        return intent;
    }
}
