/*
 * Exercises IconPackConfig persistence under Robolectric. A config filled by reflection is saved
 * through IconPacksRepository, read back and compared setting by setting. Hand-written JSON of
 * older versions is parsed and its converted values checked. Unreadable, newer or half-written
 * files are expected to throw, fall back to a default or import as null, and an import whose title
 * is already a save's name gets a numbered name. walk drives both sides of every comparison: given
 * a builder it lists each BaseConfig value, given none it overwrites each attribute with a
 * distinct value; describe wraps the listing mode.
 */
package fenrelia.icongenerator.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Color;
import android.net.Uri;
import app.icons.ColorsConfig;
import fenrelia.iconpackstudio.Host;
import fenrelia.iconpackstudio.IconPackConfigImporter;
import fenrelia.iconpackstudio.IconPacksRepository;
import fenrelia.iconpackstudio.SaveDatabase;
import fenrelia.iconpackstudio.SaveInfo;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Config files: written and read back through the saves' repository, migrated, imported, refused. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IconPackConfigTest {

    @Test
    public void aSavedConfigReadsBackWithEverySetting() throws Exception {
        Host.start();
        IconPackConfig config = new IconPackConfig();
        config.setTitle("Every setting");
        config.setFirstAuthorUid("author-1");
        // With no builder, walk gives every attribute below config a value of its own, so a
        // setting the file drops or swaps with another shows up in the comparison below.
        walk(config, null, 0);
        IconPacksRepository.INSTANCE.saveConfig("Every setting", config);

        // Loading by title alone, with a null SaveInfo, must find the file saveConfig has just
        // written.
        IconPackConfig loaded = IconPacksRepository.getOrCreateConfig(null, "Every setting");
        assertEquals("Every setting", loaded.getTitle());
        assertEquals("author-1", loaded.getFirstAuthorUid());
        StringBuilder written = new StringBuilder();
        StringBuilder read = new StringBuilder();
        walk(config, written, 0);
        walk(loaded, read, 0);
        // Both listings come from the same field order, so equal text means every BaseConfig value
        // survived the write and the read.
        assertEquals(written.toString(), read.toString());
        // If the filled config still listed as defaults, the equality above would also hold for a
        // save that kept no setting at all; this rules that out.
        assertNotEquals(written.toString(), describe(new IconPackConfig()));
        // The file on disk carries version 16, the same current version the refusal message in the
        // next test names.
        assertEquals(16, new JSONObject(new String(Files.readAllBytes(
                IconPacksRepository.INSTANCE.getConfigFile("Every setting").toPath()))).getInt("version"));
    }

    @Test
    public void olderFilesMigrate() throws Exception {
        Host.start();
        // Version 7: shadows still carry an opacity, the texture sits in the background, no palette tags.
        JSONObject v7 = new JSONObject("{title:'Old', version:7,"
                + " background:{fill:{color_1:{source:0, hexCode:'#FFFF0000'}}, texture:{enabled:true, textureCode:3, opacity:'-0.25'}},"
                + " logo:{shadow:{enabled:true, opacity:'0.5'}}, global:{}}");
        // Parsing a version 7 object converts it inside the constructor; the hex code #FFFF0000 is
        // opaque red, which the next assertion expects unchanged.
        IconPackConfig config = new IconPackConfig(v7);
        assertEquals(Color.RED, (int) config.getBackground().getFill().getStartColor().getColor().get());
        // The texture is looked for under global, not under background where the v7 JSON placed
        // it.
        EffectConfig.TextureConfig texture = config.getGlobal().getTextureOption();
        assertTrue(texture.isEnabled());
        assertEquals(3, texture.getTextureCode());
        // The negative opacity -0.25 comes out as inverted true plus a black colour of alpha 0x3F;
        // the expected alphas here match opacity × 255 with the fraction dropped, 0.25 × 255 =
        // 63.75 giving 63.
        assertTrue(texture.inverted.get());
        assertEquals(0x3F000000, (int) texture.getColor().getColor().get());
        assertTrue(config.getLogo().getShadow().isEnabled());
        // Shadow opacity 0.5 becomes a black colour: 0.5 × 255 = 127.5, expected as 0x7F.
        assertEquals(0x7F000000, (int) config.getLogo().getShadow().getColor().getColor().get());
        // A faint shadow keeps its alpha: the colour is written with all eight digits.
        IconPackConfig faint = new IconPackConfig(new JSONObject("{title:'Faint', version:7, background:{}, logo:{shadow:{enabled:true, opacity:'0.05'}}, global:{}}"));
        // 0.05 × 255 = 12.75, expected as alpha 0x0C.
        assertEquals(0x0C000000, (int) faint.getLogo().getShadow().getColor().getColor().get());
        // The conversion is expected to give the background start colour ten tags where the v7
        // file had none.
        assertEquals(10, config.getBackground().getFill().getStartColor().tags.get().size());

        // Versions 4 to 6 had no global section.
        IconPackConfig v5 = new IconPackConfig(new JSONObject("{title:'Older', version:5, background:{}, logo:{}}"));
        assertEquals("Older", v5.getTitle());
        // A version 5 file has no global object, yet getGlobal still returns one whose texture is
        // off.
        assertFalse(v5.getGlobal().getTextureOption().isEnabled());
    }

    @Test
    public void unreadableFilesFailAsTheCodeSays() throws Exception {
        Application app = Host.start();
        try {
            // The JSON has no version key; the expected message shows the missing version read as
            // -1 against the current 16, and the constructor throws instead of falling back to a
            // default.
            new IconPackConfig(new JSONObject("{title:'No version', background:{}, logo:{}, global:{}}"));
            fail();
        } catch (RuntimeException e) {
            assertEquals("Current version: 16 file version -1", e.getMessage());
        }
        File dir = app.getCacheDir();
        try {
            // The missing file's FileNotFoundException comes through parseIpsFile unchanged.
            IconPacksRepository.INSTANCE.parseIpsFile(new File(dir, "missing.json"));
            fail();
        } catch (FileNotFoundException expected) {
        }
        try {
            // Version 17 is one above the current 16, and such a file is refused with
            // InvalidIPSVersion.
            IconPacksRepository.INSTANCE.parseIpsFile(write(dir, "newer.json", "{version:17}"));
            fail();
        } catch (IconPackConfig.InvalidIPSVersion expected) {
        }
        try {
            // Text that is not JSON at all surfaces as the parser's JSONException, not as a
            // version error.
            IconPacksRepository.INSTANCE.parseIpsFile(write(dir, "broken.json", "not json"));
            fail();
        } catch (JSONException expected) {
        }

        // A save whose file can't be read loads as a new default config, which is written in its place.
        SaveInfo save = new SaveInfo("Broken");
        // The broken file goes into the directory that holds save files, under the save's name, so
        // getOrCreateConfig finds it for SaveInfo Broken.
        write(IconPacksRepository.INSTANCE.getConfigFile("Broken").getParentFile(), "Broken.json", "{version:99}");
        // No exception here: the version 99 file yields a default config.
        IconPackConfig loaded = IconPacksRepository.getOrCreateConfig(save, null);
        assertEquals(describe(new IconPackConfig()), describe(loaded));
        // Parsing the same file now succeeds at version 16, which shows the default was written
        // over the broken content.
        assertEquals(16, IconPacksRepository.INSTANCE.parseIpsFile(IconPacksRepository.INSTANCE.getConfigFile("Broken")).toJson().getInt("version"));
        // A save that never had a file gives false instead of throwing.
        assertFalse(IconPacksRepository.INSTANCE.reloadSave(app, new SaveInfo("Never saved")));

        // An import of something that is no config gives nothing.
        assertNull(IconPackConfigImporter.importFromUri(Uri.fromFile(write(dir, "notes.txt", "hello"))));
        // Nor does a config that breaks off part way.
        assertNull(IconPackConfigImporter.importFromUri(Uri.fromFile(write(dir, "half.json", "{version:16, title:'Half'}"))));
    }

    @Test
    public void importsAConfigFileUnderAFreeName() throws Exception {
        Application app = Host.start();
        SaveInfo taken = new SaveInfo("Shared pack");
        SaveDatabase database = new SaveDatabase(app);
        // Recording a save called Shared pack in the database makes that title taken for the
        // import below.
        database.save(taken, false);
        database.close();
        IconPackConfig shared = new IconPackConfig();
        shared.setTitle("Shared pack");
        // Moving one setting off its default lets the comparison below show the file's content
        // arrived, not merely a fresh config.
        shared.getLogo().getDesign().setType(1);
        File file = write(app.getCacheDir(), "shared.json", shared.toJson().toString());

        IconPackConfig imported = IconPackConfigImporter.importFromUri(Uri.fromFile(file));
        // getName gives the free name, the taken title with 1 appended, while the described
        // settings match the file exactly.
        assertEquals("Shared pack 1", imported.getName());
        assertEquals(describe(shared), describe(imported));
    }

    /**
     * Writes text as UTF-8, replacing any file of that name, and returns the file so the call can
     * sit inside parse and import calls.
     */
    private static File write(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String describe(IconPackConfig config) throws IllegalAccessException {
        StringBuilder out = new StringBuilder();
        walk(config, out, 0);
        return out.toString();
    }

    /**
     * Visits every setting below {@code config}: lists name=value into {@code out}, or, when out is
     * null, gives each one a value of its own that no default has.
     */
    private static int walk(Object config, StringBuilder out, int n) throws IllegalAccessException {
        // Climbs the class chain up to Object so fields inherited from a config base class are
        // visited too.
        for (Class<?> c = config.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Static fields hold no setting, and fields named this$ hold an inner class's
                // enclosing instance; following that would leave the config tree.
                if (Modifier.isStatic(f.getModifiers()) || f.getName().startsWith("this$")) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(config);
                // n counts every field visited, not just attributes, and is carried through the
                // recursion, so no two settings share a number: at n = 2 a colour gets 0xFF000000
                // | 0x02060A = 0xFF02060A, an int 102 and a float 0.002.
                n++;
                // Listing needs out; with out null a BaseConfig falls through to the setters
                // below.
                if (value instanceof BaseConfig && out != null) {
                    out.append(c.getSimpleName()).append('.').append(f.getName()).append('=').append(((BaseConfig<?>) value).get()).append('\n');
                } else if (value instanceof Attributes.ColorAttribute) {
                    ((Attributes.ColorAttribute) value).set(0xFF000000 | n * 0x010305);
                } else if (value instanceof Attributes.IntAttribute) {
                    ((Attributes.IntAttribute) value).set(100 + n);
                } else if (value instanceof Attributes.FloatAttribute) {
                    ((Attributes.FloatAttribute) value).set(n / 1000f);
                } else if (value instanceof Attributes.BooleanAttribute) {
                    ((Attributes.BooleanAttribute) value).set(!((Attributes.BooleanAttribute) value).get());
                } else if (value instanceof Attributes.StringAttribute) {
                    ((Attributes.StringAttribute) value).set("s" + n);
                } else if (value instanceof ColorsConfig) {
                    ((ColorsConfig) value).set(Collections.singletonList("c" + n));
                } else if (value instanceof JsonConfig) {
                    // A nested section is walked in the same mode, and the count it returns
                    // carries on in this one so numbers stay unique across the tree.
                    n = walk(value, out, n);
                }
            }
        }
        return n;
    }
}
