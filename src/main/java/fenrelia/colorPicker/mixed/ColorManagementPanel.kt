/*
 * A custom LinearLayout that edits one ColorConfig: it picks where a color comes from (original
 * icon, fixed color, used colors, wallpaper or system colors), which equalizer filter and palette
 * keys apply, and the fixed color itself through hue, shade, opacity, preset and hex inputs. bind
 * must run first, because it fills currentColorOption and onColorChangeListener, and those
 * lateinit fields are read by every selection and picker listener. Each listener writes into the
 * bound config or into customColor, and then reports through onColorChangeListener. setSourceType
 * decides which sub-panels are visible, and populateSourceItems rebuilds the wallpaper swatches
 * whenever the source or the palette keys change.
 */
package fenrelia.colorPicker.mixed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import app.iconpack.editorglue.PercentProperty
import ea.ColorTransform
import colorui.ColorBitmapFactory
import equalizer.EqualizerPresets
import editor.options.ColorChangeListener
import app.iconrender.AccentPalette
import app.iconrender.ColorKeys
import app.iconrender.ColorPalette
import app.iconrender.WallpaperPaletteProvider

import fenrelia.colorPicker.ImageColorPickerActivity
import fenrelia.customviews.SeekBarWithIconAndSideButton
import fenrelia.customviews.SingleSelectionItem
import fenrelia.customviews.SingleSelectionLayout
import fenrelia.customviews.UploadColorSelectionLayout
import fenrelia.icongenerator.config.EffectConfig.ColorConfig
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.AppUtils
import fenrelia.iconpackstudio.revanced.R
import fenrelia.library.widgets.colorPicker.SaturationValuePicker

import java.util.LinkedList
import java.util.Locale

import kotlin.Pair

class ColorManagementPanel @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle) {
    /**
     * The working ARGB color shared by the shade picker, preset palette, used-color list and hex
     * field. Each of them overwrites it before notifying the listener.
     */
    var customColor = 0
    /**
     * Mirrors the source selector's value: 0 fixed, 1 wallpaper, 2 original icon, 3 system colors,
     * 4 used colors, as setSourceType's branches show.
     */
    private var sourceType = 0

    /**
     * Builds the two wallpaper-color choices when images may be read; otherwise it shows the
     * permission button instead. It reads currentColorOption, so it needs bind to have run.
     */
    fun populateSourceItems() {
        if (hasImagePermission(context)) {
            permissionButton.visibility = GONE
            wallpaperColorsChoice.visibility = VISIBLE
            val choices: MutableList<SingleSelectionItem> = LinkedList()
            // Source 3 reads the system AccentPalette. Every other source shares one lazily
            // created WallpaperPaletteProvider singleton, so the palette is built only once per
            // process.
            val dominantColorPalette: ColorPalette = if (sourceType == 3) {
                AccentPalette(context)
            } else {
                if (WallpaperPaletteProvider.getInstance() == null) {
                    WallpaperPaletteProvider.setInstance(WallpaperPaletteProvider(context))
                }
                WallpaperPaletteProvider.getInstance()!!
            }
            // Only the "primary" palette colors, each passed through ColorTransform with the
            // current config, so the swatch previews the result after this config's transform.
            val dominantColors = dominantColorPalette.filterColors(listOf("primary"))
                .map { c: Int? ->
                    ColorTransform.apply(
                        c!!, currentColorOption!!
                    )
                }
            choices.add(
                SingleSelectionItem(
                    dominantColors.ifEmpty { null }?.let {
                        BitmapDrawable(
                            ColorBitmapFactory.mergeColors(it)
                        )
                    },
                    0,
                    R.string.dominant
                )
            )
            val contrastColorPalette: ColorPalette = if (sourceType == 3) {
                AccentPalette(context)
            } else {
                if (WallpaperPaletteProvider.getInstance() == null) {
                    WallpaperPaletteProvider.setInstance(WallpaperPaletteProvider(context))
                }
                WallpaperPaletteProvider.getInstance()!!
            }
            // The second choice previews every color pair of the palette, transformed the same way
            // as the dominant ones.
            val bgColors =
                contrastColorPalette.colorPairs
                    .map { p: Pair<String, Int> ->
                        ColorTransform.apply(
                            p.second!!, currentColorOption!!
                        )
                    }
            choices.add(
                SingleSelectionItem(
                    bgColors.ifEmpty { null }?.let {
                        BitmapDrawable(
                            ColorBitmapFactory.mergeColors(it)
                        )
                    },
                    1,
                    R.string.randomize
                )
            )
            val colorsTag = currentColorOption!!.tags
            // The first item starts selected only when the tags are exactly ["primary"]. Any other
            // tag list, including the default keys, selects the second item.
            wallpaperColorsChoice.setItems(
                choices,
                if (colorsTag.value == listOf("primary")) 0 else 1,
                object : SingleSelectionItem.SelectionListener {
                    override fun onItemSelected(position: Int) {
                        if (position == 0) {
                            currentColorOption!!.tags.value = listOf("primary")
                        } else {
                            // Position 1 switches the config back to the full default key set,
                            // which the "randomize" item previews.
                            currentColorOption!!.tags.value = ColorKeys.getDefaultKeys()
                        }
                        onColorChangeListener.onColorChanged(currentColorOption!!.color.value)
                        // Rebuilding after the change refreshes both swatches and the selected
                        // index from the new tags.
                        populateSourceItems()
                    }
                })
        } else {
            permissionButton.visibility = VISIBLE
            wallpaperColorsChoice.visibility = GONE
            // The click only shows the permission dialog and repopulates. The choices appear once
            // hasImagePermission returns true.
            permissionButton.setOnClickListener {
                requestStoragePermission(this)
            }
        }
    }

    /**
     * When animate is true, the cast needs the context to be an Activity, because the transition
     * runs on the window's root view. bind passes false, and user selection passes true.
     */
    fun setSourceType(sourceType: Int, animate: Boolean) {
        if (animate) {
            TransitionManager.beginDelayedTransition(
                (context as Activity).window.decorView.rootView as ViewGroup,
                AutoTransition()
            )
        }
        this.sourceType = sourceType
        // Runs before the visibility switch, so the wallpaper swatches follow the new source
        // (AccentPalette for 3, wallpaper otherwise) even if that panel stays hidden.
        populateSourceItems()
        when (sourceType) {
            // Only the fixed-color case hides the fine tuning panel, and it re-syncs the pickers
            // from the stored color. Values outside 0 to 4 change no visibility at all.
            0 -> {
                originalIconPanel.visibility = GONE
                customColorPanel.visibility = VISIBLE
                fineTuningPanel.visibility = GONE
                wallpaperPanel.visibility = GONE
                inUsePanel.visibility = GONE
                equalizerPresetsSelector.visibility = GONE
                setColor(currentColorOption!!.color.value)
            }
            1, 3 -> {
                originalIconPanel.visibility = GONE
                customColorPanel.visibility = GONE
                wallpaperPanel.visibility = VISIBLE
                inUsePanel.visibility = GONE
                equalizerPresetsSelector.visibility = VISIBLE
            }
            2 -> {
                originalIconPanel.visibility = VISIBLE
                customColorPanel.visibility = GONE
                wallpaperPanel.visibility = GONE
                inUsePanel.visibility = GONE
                equalizerPresetsSelector.visibility = VISIBLE
            }
            4 -> {
                originalIconPanel.visibility = GONE
                customColorPanel.visibility = GONE
                wallpaperPanel.visibility = GONE
                inUsePanel.visibility = VISIBLE
                equalizerPresetsSelector.visibility = GONE
            }
            else -> {}
        }
    }

    /**
     * Writes the config's source for the chosen selector value and then reports customColor. A
     * value outside 0 to 4 leaves the source unchanged but still notifies. For example, choosing
     * used colors (4) stores 0, so a later bind reopens the panel as a fixed color (0) rather than
     * as used colors.
     */
    fun applyColorSource(colorOption: ColorConfig, position: Int) {
        when (position) {
            0 -> colorOption.source = 0
            1 -> colorOption.source = 1
            2 -> colorOption.source = 2
            3 -> colorOption.source = 3
            // picking from the used colors stores a fixed color
            4 -> colorOption.source = 0
        }
        onColorChangeListener.onColorChanged(customColor)
    }

    /**
     * Stores the color and shows it. While the fine tuning panel is open, the shade picker and hue
     * range are left alone, so a change that came from the shade picker isn't pushed back into it.
     */
    fun setColor(color: Int) {
        customColor = color
        currentColorView.setCurrentColor(customColor)
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        if (fineTuningPanel.visibility != VISIBLE) {
            shadePicker.setColor(color)
            // A color with zero saturation (gray, e.g. 0xFF808080) has no meaningful hue, so it
            // gets range 360. Pure red 0xFFFF0000 gives hsv (0, 1, 1), so setHueRange(0, 60) is
            // called.
            val range = if (hsv[1] == 0f) 360 else 60
            hueBar.setHueRange(hsv[0].toInt(), range)
            shadePicker.setHue(hsv[0])
        }
        hueBar.visibility = VISIBLE
    }

    private fun updateHexText() {
        // The color is always written as eight hex digits with leading zeros kept (0xFFFF0000
        // gives "#FFFF0000", and 0x05FF0000 gives "#05FF0000").
        hexValueEdit.setText(
            "#" + String.format(Locale.ENGLISH, "%08X", customColor).uppercase(
                Locale.ENGLISH
            )
        )
    }

    /**
     * Returns true only if the fine tuning panel was open and has now been closed, restoring the
     * palette and source selector. It returns false and changes nothing otherwise.
     */
    fun hideFineTuningPanel(): Boolean {
        if (fineTuningPanel.visibility == VISIBLE) {
            TransitionManager.beginDelayedTransition(
                (context as Activity).window.decorView.rootView as ViewGroup,
                AutoTransition()
            )
            palettePanel.visibility = VISIBLE
            colorSourceSelector.visibility = VISIBLE
            fineTuningPanel.visibility = GONE
            colorSourceDivider.visibility = VISIBLE
            return true
        }
        return false
    }

    /**
     * Receives the full ARGB color after any edit. bind stores the caller's ColorChangeListener
     * here.
     */
    fun interface OnColorChangeListener {
        fun onColorChanged(newColor: Int)
    }

    /**
     * Called by the preset palette picker with the chosen ARGB color.
     */
    fun interface OnColorSelectedListener {
        fun onColorSelected(color: Int)
    }

    /**
     * The config being edited. It is set only in bind, and every listener reads it through this
     * field.
     */
    lateinit var currentColorOption: ColorConfig
    private lateinit var inUsePanel: View
    private lateinit var colorSourceSelector: SingleSelectionLayout
    private lateinit var wallpaperColorsChoice: SingleSelectionLayout
    private lateinit var colorStrategySelector: SingleSelectionLayout
    private lateinit var colorSourceDivider: View
    private lateinit var usedColorSelector: SingleSelectionLayout
    private lateinit var palettePanel: View
    private lateinit var currentColorView: CurrentColorView
    lateinit var shadePicker: SaturationValuePicker
        private set
    private lateinit var hueBar: HueBarWithIconAndSideButton
    private lateinit var imagePicker: View
    private lateinit var equalizerPresetsSelector: SingleSelectionLayout
    private lateinit var originalIconPanel: View
    private lateinit var customColorPanel: View
    private lateinit var wallpaperPanel: View
    private lateinit var opacitySeekBar: SeekBarWithIconAndSideButton
    private lateinit var permissionButton: TextView
    private lateinit var fineTuningPanel: ViewGroup
    private lateinit var hexValueEdit: EditText
    private lateinit var palettePicker: PresetColorsPicker
    lateinit var onColorChangeListener: OnColorChangeListener
    /**
     * Keeps the current alpha and takes only RGB from the picker. For example, customColor
     * 0x80FFFFFF and picker color 0xFF00FF00 give 0x8000FF00, which then updates the views, the
     * listener and the hex text in that order.
     */
    private val saturationListener = SaturationValuePicker.OnColorChangedListener { color: Int, hsv: FloatArray ->
        customColor = color and 0x00FFFFFF or (Color.alpha(
            customColor
        ) shl 24)
        setColor(customColor)
        onColorChangeListener.onColorChanged(customColor)
        updateHexText()
    }

    init {
        // Inflating with this view as the parent attaches the layout's children directly to this
        // LinearLayout, so every findViewById below searches them.
        LayoutInflater.from(context).inflate(R.layout.color_management_panel, this)
        orientation = VERTICAL
        isClickable = true
        inUsePanel = findViewById(R.id.inUseColorPanel)
        colorSourceSelector = findViewById(R.id.colorSourceSelector)
        colorSourceSelector.setTitle(R.string.color_source)
        wallpaperColorsChoice = findViewById(R.id.wallpaperColorsChoice)
        wallpaperColorsChoice.setTitle(R.string.color)
        wallpaperColorsChoice
            .setFormat(SingleSelectionLayout.Format.FORMAT_LONG)
        colorStrategySelector = findViewById(R.id.colorStrategySelector)
        colorStrategySelector.setTitle(R.string.color_strategy)
        colorSourceDivider = findViewById(R.id.colorSourceDivider)
        usedColorSelector = findViewById(R.id.usedColorSelector)
        palettePanel = findViewById(R.id.palettePanel)
        currentColorView = findViewById(R.id.customColor)
        shadePicker = findViewById(R.id.shadePicker)
        hueBar = findViewById(R.id.hueSeekBar) // HUE
        hueBar.setHueLabel()
        imagePicker = findViewById(R.id.picker)
        equalizerPresetsSelector = findViewById(R.id.colorEqualizerPresetsSelector)
        originalIconPanel = findViewById(R.id.originalIconPanel)
        customColorPanel = findViewById(R.id.customColorPanel)
        wallpaperPanel = findViewById(R.id.wallpaperPanel)
        opacitySeekBar = findViewById(R.id.colorOpacity)
        opacitySeekBar
            .setLabelResource(R.string.opacity)
        opacitySeekBar.addRestoreButton()
        permissionButton = findViewById(R.id.permissionButton)
        fineTuningPanel = findViewById(R.id.fineTuningPanel)
        hexValueEdit = findViewById(R.id.hexValue)
        palettePicker = findViewById(R.id.palettePicker)
        // Opacity is edited as a percentage from 0 to 100. bind later connects it to the color
        // through PercentProperty.
        opacitySeekBar.setMinProgress(0)
        opacitySeekBar.setMaxProgress(100)

        opacitySeekBar.setIconResource(R.drawable.ic_opacity)
        currentColorView.setOnClickListener {
            showFineTuningPanel()
        }
        opacitySeekBar.setSeekBarListener(AlphaSeekBarListener(this))
        // Unlike the shade picker, a preset replaces the whole color, alpha included.
        palettePicker.listener = OnColorSelectedListener { color: Int ->
            customColor = color
            setColor(customColor)
            onColorChangeListener.onColorChanged(customColor)
        }
        val hueIcon = hueBar.findViewById<ImageView>(R.id.icon)
        hueIcon.setImageResource(R.drawable.ic_hue)
        hueBar.setHueListener(HueSeekBarListener(this))
        imagePicker.setOnClickListener {
            openImagePicker(this)
        }
        shadePicker.setOnColorChangedListener(saturationListener)
        // Plain text without suggestions, so typing "#FF00AA" isn't autocorrected.
        hexValueEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        // On Done, the keyboard is hidden and the text is parsed. The listener returns true to
        // consume Done and false for any other action.
        hexValueEdit.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm =
                    v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                val hexText = hexValueEdit.text.toString()
                // Only lengths 6 to 9 reach parseColor. That covers "#RRGGBB" (7) and "#AARRGGBB"
                // (9), and also named colors of that length such as "magenta". "#12345" passes the
                // length check but parseColor throws, so the text turns red. A failure leaves
                // customColor and the listener untouched.
                if (hexText.length > 5 && hexText.length < 10) {
                    try {
                        val parsedColor = Color.parseColor(hexText)
                        setColor(parsedColor)
                        onColorChangeListener.onColorChanged(parsedColor)
                        hexValueEdit.setTextColor(Color.WHITE)
                    } catch (e: IllegalArgumentException) {
                        hexValueEdit.setTextColor(Color.RED)
                    }
                } else {
                    hexValueEdit.setTextColor(Color.RED)
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * Opens fine tuning and hides the palette and source selector with an animated transition.
     * Like the other transitions, it needs an Activity context.
     */
    private fun showFineTuningPanel() {
        TransitionManager.beginDelayedTransition(
            (context as Activity).window.decorView.rootView as ViewGroup,
            AutoTransition()
        )
        fineTuningPanel.visibility = VISIBLE
        palettePanel.visibility = GONE
        colorSourceSelector.visibility = GONE
        colorSourceDivider.visibility = GONE
    }

    /**
     * Stores the config and listener before anything else, because setSourceType and
     * populateSourceItems read both.
     */
    @JvmName("bind")
    fun bind(
        colorOption: ColorConfig, onColorChangeListener: ColorChangeListener
    ) {
        this.onColorChangeListener = onColorChangeListener
        currentColorOption = colorOption
        customColor = currentColorOption!!.color.value

        // OPACITY
        val percentProperty = PercentProperty.ofColor(currentColorOption!!.color)
        opacitySeekBar.bind(percentProperty)

        // SOURCE TYPE
        sourceType = currentColorOption!!.source
        setSourceType(sourceType, false)

        // COLOR SOURCE CHOICE
        val sourceSelectorItems: MutableList<SingleSelectionItem> = LinkedList()
        sourceSelectorItems.add(
            SingleSelectionItem(
                null,
                2,
                R.string.source_original_icon
            )
        )
        sourceSelectorItems.add(
            SingleSelectionItem(
                null,
                0,
                R.string.fixed_color
            )
        )
        sourceSelectorItems.add(
            SingleSelectionItem(
                null,
                4,
                R.string.used_colors
            )
        )
        sourceSelectorItems.add(
            SingleSelectionItem(
                null,
                1,
                R.string.source_wallpaper
            )
        )
        sourceSelectorItems.add(
            SingleSelectionItem(
                null,
                3,
                R.string.system_colors
            )
        )
        colorSourceSelector.setItems(
            sourceSelectorItems,
            sourceType,
            object : SingleSelectionItem.SelectionListener {
                override fun onItemSelected(position: Int) {
                    // The config's source is written before the panels switch, and the listener is
                    // notified with customColor.
                    applyColorSource(currentColorOption!!, position)
                    setSourceType(position, true)
                }
            })

        // EQUALIZER PRESETS CHOICE
        equalizerPresetsSelector.setTitle(R.string.colorEqualizer)
        val equalizerPresetItems: MutableList<SingleSelectionItem> = LinkedList()
        // Takes the first 17 preset ids. Each tinted bitmap is drawn with filtering off, so its
        // swatch pixels stay sharp when scaled.
        val equalizerPresets: IntArray = EqualizerPresets.getPresetIds()
        for (index in 0 until 17) {
            val i = equalizerPresets[index]
            val presetBitmap = EqualizerPresetsPicker.tintPalette(context, i)
            val background = BitmapDrawable(presetBitmap)
            background.isFilterBitmap = false
            equalizerPresetItems.add(
                SingleSelectionItem(
                    background,
                    i,
                    EqualizerPresetsPicker.getPresetNameRes(i)
                )
            )
        }
        equalizerPresetsSelector.setItems(
            equalizerPresetItems,
            currentColorOption!!.filter,
            object : SingleSelectionItem.SelectionListener {
                override fun onItemSelected(position: Int) {
                    // The selected preset id becomes the config's filter directly.
                    currentColorOption!!.filter = position
                    onColorChangeListener.onColorChanged(currentColorOption!!.color.value)
                }
            })

        // WALLPAPER PALETTE CHOICE
        val strategyItems: MutableList<SingleSelectionItem> = LinkedList()
        strategyItems.add(
            SingleSelectionItem(
                0, R.string.dominant
            )
        )

        strategyItems.add(
            SingleSelectionItem(
                6,
                R.string.foreground
            )
        )
        strategyItems.add(
            SingleSelectionItem(
                3, R.string.vibrant
            )
        )
        strategyItems.add(
            SingleSelectionItem(
                4, R.string.muted
            )
        )
        colorStrategySelector.setItems(strategyItems,
            currentColorOption!!.strategy,
            object : SingleSelectionItem.SelectionListener {
                override fun onItemSelected(position: Int) {
                    currentColorOption!!.strategy = position
                    onColorChangeListener.onColorChanged(currentColorOption!!.color.value)
                }
            })
        colorStrategySelector.visibility = GONE
        usedColorSelector.setTitle(R.string.used_colors)
        val extractedColors: MutableList<SingleSelectionItem> = LinkedList()
        // Gathers the start and end colors of the background fill, background stroke, logo fill
        // and logo stroke: eight candidates. Only fixed-source colors with non-zero alpha are
        // kept, and duplicate color values keep their first occurrence.
        val iconPackConfig =
            AppContext.getInstance().getSaveData()!!.getIconPackConfig()
        val usedEffects = listOf(
            iconPackConfig.getBackground().fill.startColor,
            iconPackConfig.getBackground().fill.endColor,
            iconPackConfig.getBackground().stroke.fill.startColor,
            iconPackConfig.getBackground().stroke.fill.endColor,
            iconPackConfig.logo.fill.startColor,
            iconPackConfig.logo.fill.endColor,
            iconPackConfig.logo.stroke.fill.startColor,
            iconPackConfig.logo.stroke.fill.endColor
        )
            .filter { config: ColorConfig -> config.source == 0 && Color.alpha(config.color.value) > 0 }
            .distinctBy { config -> config.color.value }

        // Each item's value is the color itself, which is why the listener below receives a color.
        usedEffects.mapTo(extractedColors) { c: ColorConfig ->
            SingleSelectionItem(
                UploadColorSelectionLayout.SelectionCircleDrawable(context, c.color.value),
                c.color.value,
                0
            )
        }
        // The initial value 0 is fully transparent, and such colors were filtered out, so it can't
        // match any item. Picking a color sets it, notifies the listener and opens fine tuning.
        usedColorSelector.setItems(extractedColors, 0, object : SingleSelectionItem.SelectionListener {
            override fun onItemSelected(color: Int) {
                customColor = color
                setColor(customColor)
                onColorChangeListener.onColorChanged(customColor)
                showFineTuningPanel()
            }
        })

        // PERMISSION PANEL
        populateSourceItems()
        // Shows the bound color in the hex field, since setSourceType alone never writes it.
        updateHexText()
    }

    companion object {
        /** The image picker button: picks a colour from the wallpaper, asking for access first. */
        @JvmStatic
        fun openImagePicker(panel: ColorManagementPanel) {
            // With access, the picker activity starts with request code 112, so its result reaches
            // the hosting Activity's onActivityResult under that code. Without access, only the
            // permission dialog is shown.
            if (hasImagePermission(
                    panel.context
                )
            ) {
                (panel.context as Activity).startActivityForResult(
                    Intent(
                        panel.context, ImageColorPickerActivity::class.java
                    ), 112
                )
            } else {
                AppUtils.showWallpaperPermissionDialog(panel.context as Activity)
            }
        }

        /** The permission button shown when the wallpaper colours can't be read yet. */
        @JvmStatic
        fun requestStoragePermission(panel: ColorManagementPanel) {
            AppUtils.showWallpaperPermissionDialog(panel.context as Activity)
            // Repopulates at once, so if access is already granted, the button gives way to the
            // color choices.
            panel.populateSourceItems()
        }

        /** Applies a colour from the shade picker (or a preset) as the shade picker's own listener does. */
        @JvmStatic
        fun applySaturationColor(color: Int, panel: ColorManagementPanel) {
            // The HSV is computed only to match the listener's signature. Routing through
            // saturationListener keeps the current alpha and triggers the same view, listener and
            // hex updates.
            val hsv = FloatArray(3)
            Color.colorToHSV(color, hsv)
            panel.saturationListener.onColorChanged(color, hsv)
        }

        private fun hasImagePermission(context: Context): Boolean {
            // True below Android 8.1 (O_MR1), or when READ_EXTERNAL_STORAGE is granted, or on
            // Android 13 (TIRAMISU) and above.
            return ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1
                    || ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED) ||
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        }
    }
}
