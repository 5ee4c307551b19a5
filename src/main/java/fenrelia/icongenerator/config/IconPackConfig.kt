/*
 * Holds an icon pack's settings as background, logo and global sections and converts them to and
 * from JSON. fromJson reads the title, version and first author. When the stored version differs
 * from the current 16, it upgrades the raw JSON in place through overlapping steps before each
 * section's config parses its own object, and versions outside 4..16 throw. toJson writes the
 * current version, so a saved config reloads without migration, and usesWallpaperColors inspects
 * the start colors of four fills.
 */
package fenrelia.icongenerator.config

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import migration.LegacyConfigMigration
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedList

class IconPackConfig : JsonConfig {
    private var name = "ipconfig"
    private var title: String? = null
    private val backgroundConfig = BackgroundConfig()
    private val logoConfig = LogoConfig()
    private val globalConfig = GlobalConfig()
    private val version = 16

    /**
     * The UID of the icon pack's first author
     */
    var firstAuthorUid: String? = null

    constructor()
    constructor(json: JSONObject) {
        fromJson(json)
    }

    @Throws(JSONException::class)
    override fun fromJson(json: JSONObject) {
        // A missing or null title becomes an empty string rather than null, so a loaded config
        // never falls back to "Unnamed" in getTitle, and toString returns the stored title.
        title = if (json.isNull("title")) "" else json.getString("title")
        // A missing version maps to -1, which is below 4 and so ends in the exception further
        // down.
        val iconPackVersion: Int = if (json.isNull("version")) {
            -1
        } else {
            json.getInt("version")
        }
        if (json.isNull("firstAuthorUid").not()) {
            firstAuthorUid = json.getString("firstAuthorUid")
        }

        if (iconPackVersion != version) {
            // Each step edits json in place and the ranges overlap, so an old file also runs every
            // later step: a version 5 file passes through all four steps, and a version 14 file
            // only through the last. Order matters, because the last step fills color objects that
            // earlier steps create.
            if (iconPackVersion <= version && iconPackVersion >= 4) {
                if (iconPackVersion in 4..6) {
                    LegacyConfigMigration.migrate(json)
                }
                if (iconPackVersion in 4..7) {
                    // Each of the four shadow objects is optional; getJSONObject throws when a key
                    // is missing, and the catch keeps only the objects that are present.
                    val opacityValues = LinkedList<JSONObject?>()
                    try {
                        opacityValues.add(json.getJSONObject("background").getJSONObject("innerShadow"))
                    } catch (ignored: JSONException) {
                    }
                    try {
                        opacityValues.add(json.getJSONObject("background").getJSONObject("shadow"))
                    } catch (ignored: JSONException) {
                    }
                    try {
                        opacityValues.add(json.getJSONObject("logo").getJSONObject("innerShadow"))
                    } catch (ignored: JSONException) {
                    }
                    try {
                        opacityValues.add(json.getJSONObject("logo").getJSONObject("shadow"))
                    } catch (ignored: JSONException) {
                    }
                    for (opacityValue in opacityValues) {
                        // Opacity becomes the alpha of black: "0.5" gives (0.5 * 255).toInt() =
                        // 127, so the color is "#7f000000".
                        val opacity = opacityValue!!.getString("opacity").toFloat()
                        val o = JSONObject()
                        o.put("source", 0)
                        o.put(
                            "hexCode",
                            String.format("#%08x", ColorUtils.setAlphaComponent(Color.BLACK, (opacity * 255).toInt()))
                        )
                        opacityValue.remove("opacity")
                        opacityValue.put("color", o)
                    }
                }
                // Convert from version < 9
                if (iconPackVersion in 4..8) {
                    // Moves the texture from background to global, turning the sign of its opacity
                    // into the inverted flag and its magnitude into alpha: "-0.25" gives inverted
                    // true and alpha 63, which is "#3f000000". The removed opacity must be a
                    // String for the cast.
                    if (json.getJSONObject("background").has("texture")) {
                        val texture = json.getJSONObject("background").getJSONObject("texture")
                        json.getJSONObject("background").remove("texture")
                        val opacity = (texture.remove("opacity") as String).toFloat()
                        texture.put("inverted", opacity < 0)
                        val opacityColor = JSONObject()
                        opacityColor.put("source", 0)
                        opacityColor.put(
                            "hexCode",
                            String.format(
                                "#%08x",
                                ColorUtils.setAlphaComponent(
                                    Color.BLACK, (Math.abs(opacity) * 255).toInt()
                                )
                            )
                        )
                        texture.put("color", opacityColor)
                        json.getJSONObject("global").put("texture", texture)
                    }
                }
                // Convert from version < 15
                if (iconPackVersion in 4..14) {
                    // One JSONArray instance is shared by every color object that receives it.
                    val colors =
                        JSONArray(
                            listOf("dominant", "vibrant", "vibrantLight", "vibrantDark", "muted", "mutedLight", "mutedDark", "primary", "secondary", "tertiary")
                        )
                    val gradientsToFix = listOf(
                        listOf("background", "fill", "color_1"),
                        listOf("background", "fill", "color_2"),
                        listOf("background", "shadow", "color"),
                        listOf("background", "stroke", "color_1"),
                        listOf("background", "stroke", "color_2"),
                        listOf("logo", "fill", "color_1"),
                        listOf("logo", "fill", "color_2"),
                        listOf("logo", "innerShadow", "color"),
                        listOf("logo", "shadow", "color"),
                        listOf("logo", "stroke", "color_1"),
                        listOf("logo", "stroke", "color_2"),
                        listOf("global", "glow", "color"),
                        listOf("global", "texture", "color"),
                    )
                    // Paths missing from the file are skipped, so the list is added only to color
                    // objects that exist.
                    for (gradient in gradientsToFix) {
                        var obj: JSONObject? = null
                        try {
                            obj = json.getJSONObject(gradient[0]).getJSONObject(gradient[1])
                                .getJSONObject(gradient[2])
                        } catch (ignored: JSONException) {
                        }
                        if (obj != null) {
                            obj.put("colors", colors)
                        }
                    }
                }
            } else {
                // Only the message is kept, so callers get a RuntimeException; for version 3 it
                // reads "Current version: 16 file version 3".
                throw RuntimeException(InvalidIPSVersion(iconPackVersion).message)
            }
        }
        // Runs after migration so each section sees the current layout; a missing section makes
        // getJSONObject throw JSONException.
        backgroundConfig.fromJson(json.getJSONObject("background"))
        logoConfig.fromJson(json.getJSONObject("logo"))
        globalConfig.fromJson(json.getJSONObject("global"))
    }

    /**
     * @return true if any of the checked background and logo fills takes its start colour from the
     * wallpaper (1) or the system colours (3)
     */
    fun usesWallpaperColors(): Boolean {
        val layers: Array<EffectConfig.FillConfig> = arrayOf(
            backgroundConfig.fill,
            backgroundConfig.stroke.fill,
            logoConfig.fill,
            logoConfig.stroke.fill,
        )
        // A layer counts when its start color source is 1 or 3, so one logo fill with source 3
        // makes the result true even if every other source is 0.
        return layers.any {
            it.startColor.getSource() == 1 || it.startColor.getSource() == 3
        }
    }

    override fun toString(): String {
        // The title is null only when neither fromJson nor setTitle has set it, and then the
        // default text from the superclass is used.
        return title ?: super.toString()
    }

    override fun toJson(): JSONObject? {
        val json = JSONObject()
        // A JSONException stops the filling and is printed, but the partly built object is still
        // returned; getTitle supplies "Unnamed" for a null title.
        try {
            json.put("title", getTitle())
            json.put("version", version)
            // Omitted when null; fromJson then leaves the field untouched on reload.
            if (firstAuthorUid != null) {
                json.put("firstAuthorUid", firstAuthorUid)
            }
            json.put("background", backgroundConfig.toJson())
            json.put("logo", logoConfig.toJson())
            json.put("global", globalConfig.toJson())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    fun getBackground(): BackgroundConfig {
        return backgroundConfig
    }

    fun getGlobal(): GlobalConfig {
        return globalConfig
    }

    val logo: LogoConfig
        get() = logoConfig

    fun getTitle(): String {
        return title ?: "Unnamed"
    }

    override fun getName(): String {
        return name
    }

    fun setName(name: String) {
        this.name = name
    }

    fun setTitle(title: String) {
        this.title = title
    }

    open class InvalidIPSVersion(var fileVersion: Int) : Exception() {
        /**
         * Shown in the message; it starts at 16, matching version, but it is a separate field.
         */
        var expectedVersion: Int = 16
        final override val message: String
            get() = "Current version: $expectedVersion file version $fileVersion"
    }
}
