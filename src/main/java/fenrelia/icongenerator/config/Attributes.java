/*
 * Holds the typed settings that configs are built from: each attribute keeps a key, a default and
 * a current value, and converts itself to and from a JSONObject with one entry under that key.
 * toJson writes the current value, and fromJson reads it back. fromJson falls back to the default
 * when the key is missing, is JSON null or cannot be read. Floats are stored as text, colors as
 * eight-digit hex text, and ints, booleans and strings as plain JSON values. The nested subclasses
 * fix the key and differ only in their defaults.
 */
package fenrelia.icongenerator.config;

import android.graphics.Color;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Attributes extends ReflectiveConfig {
    /**
     * Un singolo FloatAttribute
     */
    public static class FloatAttribute extends BaseConfig<Float> {
        float defaultValue;
        float value;
        String key;

        FloatAttribute(String key, float initialValue) {
            this.key = key;
            this.defaultValue = initialValue;
            this.value = this.defaultValue;
        }

        @Override
        public final String getName() {
            return this.key;
        }

        public final Float getValue() {
            return this.value;
        }

        public final void setValue(Float value) {
            this.value = value;
        }

        public final Float getDefaultValue() {
            return Float.valueOf(this.defaultValue);
        }

        @Override
        public final JSONObject toJson() {
            JSONObject obj = new JSONObject();
            try {
                // The float is written as text, so 0.7 is stored as the string "0.7", and fromJson
                // parses it back with Float.valueOf.
                obj.put(this.key, String.valueOf(this.value));
            } catch (JSONException e) {
            }
            return obj;
        }

        @Override
        public final void fromJson(JSONObject obj) {
            try {
                // isNull is true both for an absent key and for an explicit JSON null, so either
                // case gives the default.
                this.value = obj.isNull(this.key) ? this.defaultValue : Float.valueOf(obj.getString(this.key)).floatValue();
            } catch (JSONException e) {
                this.value = this.defaultValue;
                e.printStackTrace();
            }
        }
    }

    public static final class BooleanAttribute extends BaseConfig<Boolean> {
        boolean defaultValue;
        String key;
        boolean value;

        BooleanAttribute(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.value = this.defaultValue;
        }

        @Override
        public final String getName() {
            return this.key;
        }

        public final Boolean getValue() {
            return this.value;
        }

        public final void setValue(Boolean value) {
            this.value = value;
        }

        @Override
        public final JSONObject toJson() {
            JSONObject obj = new JSONObject();
            try {
                obj.put(this.key, this.value);
            } catch (JSONException e) {
            }
            return obj;
        }

        @Override
        public final void fromJson(JSONObject obj) {
            try {
                // As with the other attributes, a value of the wrong JSON type throws
                // JSONException and resets to the default.
                this.value = obj.isNull(this.key) ? this.defaultValue : obj.getBoolean(this.key);
            } catch (JSONException e) {
                this.value = this.defaultValue;
                e.printStackTrace();
            }
        }
    }

    public static final class StringAttribute extends BaseConfig<String> {
        /**
         * The key is always "iconPack" and the default is the empty string.
         */
        String key = "iconPack";
        String defaultValue = "";
        String value = "";
        StringAttribute() {
        }

        @Override
        public final String getName() {
            return this.key;
        }

        public final String getValue() {
            return this.value;
        }

        public final void setValue(String value) {
            this.value = value;
        }

        @Override
        public final JSONObject toJson() {
            JSONObject obj = new JSONObject();
            try {
                obj.put(this.key, this.value);
            } catch (JSONException ignored) {}
            return obj;
        }

        @Override
        public final void fromJson(JSONObject obj) {
            try {
                this.value = obj.isNull(this.key) ? this.defaultValue : obj.getString(this.key);
            } catch (JSONException e) {
                this.value = this.defaultValue;
                e.printStackTrace();
            }
        }
    }

    public static final class ColorAttribute extends IntAttribute {
        ColorAttribute(Integer defaultValue) {
            // Every color attribute uses the key "hexCode". The int holds a packed ARGB color.
            super("hexCode", defaultValue.intValue());
        }

        @Override
        public final JSONObject toJson() {
            JSONObject obj = new JSONObject();
            try {
                // Writes all eight hex digits with alpha first, so opaque red 0xFFFF0000 becomes
                // "#FFFF0000". A negative int prints as its unsigned bits, which is the form
                // Color.parseColor reads back.
                obj.put(this.key, String.format("#%08X", new Object[]{Integer.valueOf(this.value)}));
            } catch (JSONException ignored){}
            return obj;
        }

        @Override
        public final void fromJson(JSONObject obj) {
            String str;
            try {
                if (obj.isNull(this.key)) {
                    this.value = this.defaultValue;
                    return;
                }
                // Reading and parsing are split so that a JSON error resets the value to the
                // default, while a bad color string is handled separately below.
                str = obj.getString(this.key);
            } catch (JSONException e) {
                this.value = this.defaultValue;
                e.printStackTrace();
                return;
            }
            try {
                this.value = Color.parseColor(str);
            } catch (Exception e) {
                // an unparsable color keeps the current value
                Log.e("ColorAttribute", "fromJson: unable to loading the color " + str, e);
            }

        }
    }

    public static final class TargetAttribute extends IntAttribute {
        TargetAttribute(int defaultValue) {
            super("target", defaultValue);
        }

        /**
         * Tests the lowest bit (mask 1). A target of 257 sets both this bit and bit 8 (mask 256).
         */
        public final boolean isFlagBit0Set() {
            return (getValue().intValue() & 1) != 0;
        }

        public final boolean isFlagBit8Set() {
            return (getValue().intValue() & 256) != 0;
        }
    }

    /**
     * Base for the color and target attributes. It writes the int as a JSON number, and
     * ColorAttribute overrides toJson and fromJson to use hex text instead.
     */
    public static class IntAttribute extends BaseConfig<Integer> {
        int value;
        int defaultValue;
        String key;

        @Override
        public final String getName() {
            return this.key;
        }

        IntAttribute(String key, int initialValue) {
            this.key = key;
            this.defaultValue = initialValue;
            this.value = this.defaultValue;
        }

        public final Integer getValue() {
            return Integer.valueOf(this.value);
        }

        public final void setValue(Integer value) {
            this.value = value.intValue();
        }

        public final Integer getDefaultValue() {
            return Integer.valueOf(this.defaultValue);
        }

        @Override
        public JSONObject toJson() {
            JSONObject obj = new JSONObject();
            try {
                obj.put(this.key, this.value);
            } catch (JSONException e) {
            }
            return obj;
        }

        @Override
        public void fromJson(JSONObject obj) {
            try {
                this.value = obj.isNull(this.key) ? this.defaultValue : obj.getInt(this.key);
            } catch (JSONException e) {
                this.value = this.defaultValue;
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the default varies between instances; the key is always "angle".
     */
    public static final class AngleAttribute extends FloatAttribute {
        AngleAttribute(float defaultValue) {
            super("angle", defaultValue);
        }
    }

    public static final class RadiusAttribute extends FloatAttribute {
        RadiusAttribute(float defaultValue) {
            super("radius", defaultValue);
        }
    }

    /**
     * Being non-static, this can only be created through an Attributes instance. Its key is
     * "opacity" and its default is 0.2.
     */
    public final class OpacityAttribute extends FloatAttribute {
        OpacityAttribute() {
            super("opacity", 0.2F);
        }
    }
}
