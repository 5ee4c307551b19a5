/*
 * Keeps one static table from effect key to EffectsViewerView.EffectInfo, each entry holding a
 * string resource, a drawable resource and a pro flag, and answers two lookups on it.
 * getProEffectKeys collects the keys whose entry reports isPro(), and resolveEffects maps a
 * caller's list of keys to their entries. The table is filled once in the static initializer and
 * only read afterwards, so the two methods need no call order.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed;

import fenrelia.iconpackstudio.revanced.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class EffectsCatalog {
    /**
     * Keys are the strings callers pass to resolveEffects; a key not put below simply has no
     * entry.
     */
    @NotNull
    private static final HashMap<String, EffectsViewerView.EffectInfo> effects;

    static {
        HashMap<String, EffectsViewerView.EffectInfo> hashMap = new HashMap<>();
        effects = hashMap;
        // The third argument is the pro flag; this entry and the four after it are false, the
        // remaining six are true.
        hashMap.put("shadow", new EffectsViewerView.EffectInfo(R.string.page_shadow, R.drawable.ic_lg_edit_shadow, false));
        hashMap.put("inner_shadow", new EffectsViewerView.EffectInfo(R.string.page_inner_shadow, R.drawable.ic_lg_edit_inshadow, false));
        hashMap.put("longShadow", new EffectsViewerView.EffectInfo(R.string.page_long_shadow, R.drawable.ic_lg_edit_longshadow, false));
        hashMap.put("glossy", new EffectsViewerView.EffectInfo(R.string.page_glossy, R.drawable.ic_glossy, false));
        hashMap.put("ambientLight", new EffectsViewerView.EffectInfo(R.string.page_ambient_light, R.drawable.ic_fill_light, false));
        hashMap.put("texture", new EffectsViewerView.EffectInfo(R.string.page_textures, R.drawable.ic_fill_light, true));
        hashMap.put("bezel", new EffectsViewerView.EffectInfo(R.string.page_material_edges, R.drawable.ic_border_white_24dp, true));
        hashMap.put("glow", new EffectsViewerView.EffectInfo(R.string.page_glow, R.drawable.ic_glow_logo, true));
        hashMap.put("chromaticAberration", new EffectsViewerView.EffectInfo(R.string.page_chromatic_aberration, R.drawable.ic_fx_edit_chromatic, true));
        hashMap.put("perspective", new EffectsViewerView.EffectInfo(R.string.page_perspective, R.drawable.ic_perspective, true));
        hashMap.put("lutFilter", new EffectsViewerView.EffectInfo(R.string.page_filter, R.drawable.ic_fx_filters, true));
    }

    @NotNull
    public static ArrayList getProEffectKeys() {
        HashMap hashMap = effects;
        // Only pro entries are copied, and the LinkedHashMap keeps them in the HashMap's iteration
        // order, which need not match the order of the puts above.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            if (((EffectsViewerView.EffectInfo) entry.getValue()).isPro()) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        Set<Map.Entry> entrySet = linkedHashMap.entrySet();
        // Sized to the filtered count, six with the table as filled above.
        ArrayList arrayList = new ArrayList(linkedHashMap.size());
        for (Map.Entry entry2 : entrySet) {
            arrayList.add((String) entry2.getKey());
        }
        return arrayList;
    }

    /**
     * Output follows the order of options: a key with no entry is dropped and a repeated key
     * yields its entry again, so ["glow", "x", "glow"] gives two glow entries. Each element is
     * cast to String, so a non-string element throws ClassCastException.
     */
    @NotNull
    public static ArrayList<EffectsViewerView.EffectInfo> resolveEffects(@NotNull List options) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(options, "options");
        ArrayList<EffectsViewerView.EffectInfo> arrayList = new ArrayList<>();
        Iterator iterator = options.iterator();
        while (iterator.hasNext()) {
            EffectsViewerView.EffectInfo data = effects.get((String) iterator.next());
            if (data != null) {
                arrayList.add(data);
            }
        }
        return arrayList;
    }
}
