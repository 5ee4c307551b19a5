/*
 * Serializes a config tree by reflection: every non-static, non-transient field holding a
 * JsonConfig, including inherited fields, becomes a child. toJson nests each child under its
 * getName key. It drops toggleable children that are neither enabled nor on by default, and merges
 * a FlattenableConfig child's keys into the parent object. fromJson walks the same children,
 * giving flattenable ones the whole object and the rest only their own sub-object when it is
 * present.
 */
package fenrelia.icongenerator.config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

abstract class ReflectiveConfig implements JsonConfig {
    @Override
    public JSONObject toJson() {
        JSONObject retVal = new JSONObject();

        try {
            List<JsonConfig> children = collectChildren();
            for (JsonConfig child : children) {
                if (child instanceof EffectConfig.ToggleableConfig) {
                    Attributes.BooleanAttribute enabled = ((EffectConfig.ToggleableConfig) child).enabled;
                    // A child is skipped only when both its current value and its default are
                    // false, so a group whose default is true is always written.
                    if (!(enabled.value || enabled.defaultValue)) {
                        continue;
                    }
                }

                if (child instanceof FlattenableConfig) {
                    // Merge the child's keys into this object; keys already present take precedence
                    JSONObject[] sources = {child.toJson(), retVal};
                    JSONObject merged = new JSONObject();
                    for (int i = 0; i < 2; i++) {
                        JSONObject source = sources[i];
                        Iterator<String> keys = source.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            merged.put(key, source.get(key));
                        }
                    }
                    retVal = merged;
                } else {
                    retVal.put(child.getName(), child.toJson());
                }
            }
        } catch (JSONException e) {
        }

        // If a JSONException stops the loop, the object built so far is returned with no error.
        return retVal;
    }

    @Override
    public final void fromJson(JSONObject jsonObject) throws JSONException {
        for (JsonConfig child : collectChildren()) {
            if (child instanceof FlattenableConfig) {
                // The flattenable child reads from the same object as its parent, mirroring how
                // toJson merged its keys in.
                child.fromJson(jsonObject);
            } else {
                // A missing key leaves that child at its current values, while a key whose value
                // is not an object makes getJSONObject throw JSONException.
                if (jsonObject.has(child.getName())) {
                    child.fromJson(jsonObject.getJSONObject(child.getName()));
                }
            }
        }
    }

    /**
     * Adds the class's own fields before its superclasses' fields, and the recursion stops once
     * getSuperclass returns null.
     */
    private static void collectDeclaredFields(final Class clazz, final LinkedList list) {
        list.addAll(Arrays.asList(clazz.getDeclaredFields()));
        if (clazz.getSuperclass() != null) {
            collectDeclaredFields(clazz.getSuperclass(), list);
        }
    }

    private ArrayList<JsonConfig> collectChildren() {
        ArrayList retVal = new ArrayList<>();

        LinkedList<Field> allFields = new LinkedList<>();
        collectDeclaredFields(getClass(), allFields);
        for (Field f : allFields) {
            // Needed because children are often private fields, such as those in BackgroundConfig.
            f.setAccessible(true);
            try {
                // Marking a JsonConfig field transient is how a field stays out of both toJson and
                // fromJson.
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) {
                    continue;
                }
                Object o = f.get(this);
                // this$0 is the hidden reference an inner class keeps to its enclosing instance;
                // skipping it stops the parent from being treated as its own child.
                if (o instanceof JsonConfig && !"this$0".equals(f.getName())) {
                    retVal.add((JsonConfig) o);
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read is logged and left out, and the walk goes on with
                // the next field.
                e.printStackTrace();
            }
        }

        return retVal;
    }
}
