/*
 * Stores a list of color strings under the key colors. It converts the list to and from a JSON
 * array and falls back to the default list whenever the JSON has no usable value.
 */
package app.icons;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import fenrelia.icongenerator.config.BaseConfig;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ColorsConfig extends BaseConfig<List<String>> {
    @NotNull
    private String key = "colors";
    @NotNull
    private List<String> defaultValue;
    @NotNull
    private List<String> value;

    @Override
    @NotNull
    public final JSONObject toJson() {
        final JSONObject json = new JSONObject();
        final JSONArray colorsArray = new JSONArray();
        // Strings are copied into the array in list order; an empty list writes an empty array.
        final Iterator<String> iterator = this.value.iterator();

        while (iterator.hasNext()) {
            final String color = iterator.next();
            colorsArray.put(color);
        }

        try {
            json.put(this.key, colorsArray);
        } catch (JSONException e) {
            // ignored
        }

        return json;
    }

    @Override
    public final void fromJson(@NotNull JSONObject jsonObject) {
        try {
            // isNull is true both when the key is absent and when it holds JSON null, so either
            // case restores the defaults.
            if (jsonObject.isNull(this.key)) {
                this.value = this.defaultValue;
            } else {
                final JSONArray colorJsonArray = jsonObject.getJSONArray(this.key);

                final int len = colorJsonArray.length();
                final List<String> colors = new ArrayList<>(len);

                for (int i = 0; i < len; ++i) {
                    final String color = colorJsonArray.getString(i);
                    colors.add(color);
                }

                this.value = colors;
            }
        } catch (JSONException e) {
            // Reached when the value is not an array; any partly built list is dropped and the
            // defaults are restored.
            this.value = this.defaultValue;
            e.printStackTrace();
        }

    }

    public ColorsConfig(@NotNull List defaultValue) {
        super();
        this.defaultValue = defaultValue;
        // The value starts out as the very same list object as the default, not a copy.
        this.value = this.defaultValue;
    }

    @NotNull
    public final List<String> getValue() {
        return this.value;
    }

    @NotNull
    public final List<String> getCurrentValue() {
        return this.value;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getValue.
     */
    public final void setValue(@NotNull List<String> newValue) {
        this.value = newValue;
    }

    @Override
    @NotNull
    public final String getName() {
        return this.key;
    }
}
