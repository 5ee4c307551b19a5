/*
 * Holds the app-specific part of a parsed icon config. BaseConfig's parser fills the common
 * fields, then calls parseSpecificFields with the nested config object to read the activity and
 * package names.
 */
package app.icons;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppConfig extends BaseConfig {
    protected String packageName;
    protected String activityName;

    AppConfig(JSONObject jsonObject) {
        super();
        parseCommonFields(jsonObject);
    }

    @Override
    public final String hashKey() {
        return String.valueOf(String.format("%s%s%s", super.hashKey(), packageName, activityName).hashCode());
    }

    @Override
    protected final void parseSpecificFields(JSONObject jsonObject) {
        try {
            // These are read in this order, so a missing activityName leaves both names null.
            activityName = jsonObject.getString("activityName");
            packageName = jsonObject.getString("packageName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final String getActivityName() {
        return activityName;
    }

    public final String getPackageName() {
        return packageName;
    }
}
