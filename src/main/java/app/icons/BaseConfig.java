/*
 * Parses a JSON icon config into a subclass chosen by its modelName and derives a string hash key
 * from the parsed fields. Each subclass constructor calls parseCommonFields, which reads the
 * shared fields from the nested config object and passes that same object on to
 * parseSpecificFields.
 */
package app.icons;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseConfig {

    protected String modelName;
    protected int userId;
    protected float size;
    protected String placement = "";
    protected int layout = -1;
    protected boolean isBubble = false;
    protected int action = -1;

    protected BaseConfig() {
    }

    /**
     * Called by CategoryConfig's no-argument constructor; it sets the model name without parsing
     * any JSON.
     */
    protected BaseConfig(int a) {
        modelName = "CategoryConfig";
    }

    public static BaseConfig parseConfig(String id) {

        JSONObject json;
        String modelName;
        BaseConfig result = null;

        try {
            json = new JSONObject(id);
            modelName = json.getString("modelName");

            switch (modelName) {
                case "CategoryConfig":
                    result = new CategoryConfig(json);
                    break;
                case "AppConfig":
                    result = new AppConfig(json);
                    break;
                case "ShortcutConfig":
                    result = new ShortcutConfig(json);
                    break;
                // The JSONException handler below does not catch this RuntimeException, so an
                // unknown name reaches the caller instead of producing null.
                default:
                    throw new RuntimeException("Unexpected model name: " + modelName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public String hashKey() {
        // Concatenates the common fields and returns that string's hashCode in decimal, so
        // subclasses can fold it into their own keys.
        return String.valueOf((modelName + userId + size + placement + layout + isBubble + action).hashCode());
    }

    protected final void parseCommonFields(JSONObject jsonObject) {

        try {
            String version = jsonObject.getString("version");
            modelName = jsonObject.getString("modelName");
            JSONObject config = jsonObject.getJSONObject("config");

            // Fields are assigned in order. A missing or mistyped key, including version or
            // inputFileName, skips every later read and parseSpecificFields.
            userId = config.getInt("userid");
            size = (float) config.getDouble("size");
            action = config.getInt("action");
            isBubble = config.getBoolean("isBubble");
            placement = config.getString("placement");
            layout = config.getInt("layout2");
            String iconInputName = config.getString("inputFileName");

            parseSpecificFields(config);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected abstract void parseSpecificFields(JSONObject jsonObject) throws JSONException;

    public final float getSize() {
        return size;
    }

    public final int getUserId() {
        return userId;
    }

    public final boolean isBubble() {
        return isBubble;
    }

    public final int getAction() {
        return action;
    }
}
