/*
 * Contract for a named config part that converts to and from JSON.
 */
package fenrelia.icongenerator.config;

import org.json.JSONException;
import org.json.JSONObject;

interface JsonConfig {
    public JSONObject toJson();

    public void fromJson(JSONObject obj) throws JSONException;

    public String getName();
}
