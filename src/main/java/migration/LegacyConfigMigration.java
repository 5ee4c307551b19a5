package migration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step for icon pack files of versions 4 to 6, before IconPackConfig's own steps. Those
 * files have no "global" section; it is added empty, so the later steps (which move the texture
 * into it) and the reader find it, and the global effects start at their defaults.
 */
public final class LegacyConfigMigration {
    private LegacyConfigMigration() {
    }

    public static void migrate(JSONObject json) throws JSONException {
        if (json.isNull("global")) {
            json.put("global", new JSONObject());
        }
    }
}
