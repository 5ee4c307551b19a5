/*
 * Builds the controls of the icon editor's panels in code and adds each one straight into the
 * container it is given. Button-bar helpers attach toggles, a fill-editor button, a color swatch,
 * an effect spinner and a row of linked target buttons. Content helpers stack seek bars and
 * dividers vertically with fixed dp spacing. Every seek bar is made by createSeekBar, which wires
 * the initial progress, maximum, a PercentProperty and the ConfigChangeListener; the public
 * variants then add a restore button and sometimes an icon. Sizes are given in dp and turned into
 * pixels with the system display density, truncated toward zero.
 */
package app.iconpack.editorglue

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.listeners.JoinableCheckedListener
import app.listeners.ToggleCheckedListener
import fenrelia.customviews.JoinableButton
import fenrelia.customviews.SeekBarWithIconAndSideButton
import fenrelia.customviews.SingleSelectionItem
import fenrelia.customviews.ToggleButton
import fenrelia.icongenerator.config.Attributes
import fenrelia.icongenerator.config.EffectConfig
import fenrelia.iconpackstudio.IconMaker
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.clickdispatch.BottomSheetClickListener
import fenrelia.iconpackstudio.editor.editingActivity.ColorPickerButton
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet
import fenrelia.iconpackstudio.editor.editingActivity.EditingActivity
import fenrelia.iconpackstudio.editor.editingActivity.SingleEditingActivity
import fenrelia.iconpackstudio.revanced.R

object EditorViews {

    /**
     * Adds a 48 dp square ToggleButton bound to the option. A disabled option is first switched on
     * and the listener is told once, so the config matches the new button; an option that is
     * already enabled triggers no callback.
     */
    @JvmStatic
    fun addToggleButton(
        buttonBar: ViewGroup,
        toggleableOption: EffectConfig.ToggleableConfig,
        configListener: ConfigChangeListener
    ) {
        if (!toggleableOption.isEnabled()) {
            toggleableOption.setEnabled(true)
            configListener.onConfigChanged()
        }
        val context = buttonBar.context
        val toggleButton = ToggleButton(context).also {
            it.bindOption(toggleableOption, configListener)
        }
        // Converts dp to px: at density 2.625, 48 dp gives 126 px, and toInt drops any fraction.
        val sizePx = (48 * Resources.getSystem().displayMetrics.density).toInt()
        buttonBar.addView(toggleButton, LinearLayout.LayoutParams(sizePx, sizePx))
    }

    /**
     * Inserts child at the given index, full width and wrap-content height, with an 8 dp gap
     * below. A position equal to childCount appends at the end; a larger position throws before
     * the container is touched.
     */
    @JvmStatic
    fun insertViewAt(position: Int, child: ViewGroup?, contentLayoutContainer: ViewGroup) {
        if (position > contentLayoutContainer.childCount) throw RuntimeException("Position not available")
        contentLayoutContainer.addView(child, position,
            LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
                .apply {
                    bottomMargin = (8 * Resources.getSystem().displayMetrics.density).toInt()
                })
    }

    /**
     * Inflates the fill-editor button with attachToRoot false so it can be added with its own
     * params; tapping it opens the bottom sheet's panel.
     */
    @JvmStatic
    fun addFillEditorButton(buttonBar: ViewGroup, editBottomSheet: EditBottomSheet) {
        val button = LayoutInflater.from(buttonBar.context).inflate(R.layout.fill_editor_button, buttonBar, false) as TextView
        // The height is three quarters of 48 dp, i.e. 36 dp, which is 72 px at density 2.
        val sizePx = (48 * 0.75f * Resources.getSystem().displayMetrics.density).toInt()
        val marginPx = (8 * Resources.getSystem().displayMetrics.density).toInt()
        val param = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, sizePx)
        param.marginStart = marginPx
        param.marginEnd = marginPx
        param.gravity = Gravity.CENTER_VERTICAL
        buttonBar.addView(button, param)
        button.setOnClickListener { editBottomSheet.showPanel() }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
     */
    @JvmStatic
    fun View.setVisible(v: Boolean) {
        visibility = if (v) View.VISIBLE else View.GONE
    }

    /**
     * Adds a 32 dp high color swatch whose starting color is computed from the current iconizable
     * and the color option; taps go to a BottomSheetClickListener built on the bottom sheet.
     */
    @JvmStatic
    fun addColorPickerButton(
        buttonBar: ViewGroup,
        colorOption: EffectConfig.ColorConfig,
        bottomSheet: EditBottomSheet
    ) {
        val colorButton = ColorPickerButton(buttonBar.context, null).also {
            // The iconizable comes from the hosting activity, so buttonBar must sit in an
            // EditingActivity or a SingleEditingActivity; any other context throws here, before
            // anything is added.
            val iconizable = when (val context = buttonBar.context) {
                is EditingActivity -> context.iconizable
                is SingleEditingActivity -> context.iconizable
                else -> throw RuntimeException("dai sistemiamola questa parte!")
            }
            it.setColor(IconMaker.getInstance(AppContext.getInstance()).getColorFromFill(iconizable, colorOption))
            it.setOnClickListener(BottomSheetClickListener(bottomSheet, 2))
        }
        val sizePx = (32 * Resources.getSystem().displayMetrics.density).toInt()
        val marginPx = (8 * Resources.getSystem().displayMetrics.density).toInt()
        buttonBar.addView(colorButton, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, sizePx).apply {
            gravity = Gravity.CENTER_VERTICAL
            marginStart = marginPx
            marginEnd = marginPx
        })
    }

    /**
     * Adds a 1 dp line inset 12 dp on both sides, with 4 dp above and 12 dp below, and returns it
     * to the caller.
     */
    @JvmStatic
    fun addDivider(contentLayoutContainer: ViewGroup): View {
        val divider = View(contentLayoutContainer.context)
        // resolveAttribute is called with resolveRefs true, so references are followed, and the
        // data field of the result is used as the color.
        divider.setBackgroundColor(TypedValue().also {
            contentLayoutContainer.context.theme.resolveAttribute(R.attr.colorSurfaceBorder, it, true)
        }.data)
        contentLayoutContainer.addView(
            divider, LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                (1 * Resources.getSystem().displayMetrics.density).toInt()
            ).apply {
                marginStart = (12 * Resources.getSystem().displayMetrics.density).toInt()
                marginEnd = (12 * Resources.getSystem().displayMetrics.density).toInt()
                topMargin = (4 * Resources.getSystem().displayMetrics.density).toInt()
                bottomMargin = (12 * Resources.getSystem().displayMetrics.density).toInt()
            }
        )
        return divider
    }

    /**
     * Starts a 400 ms AutoTransition on the window's root, so layout changes made after this call
     * and before the next layout pass are animated, such as views being added, removed or set to
     * GONE. Calling it after the changes animates nothing. The container's context must be an
     * Activity, or the cast throws.
     */
    @JvmStatic
    fun animateRootLayout(contentLayoutContainer: ViewGroup) {
        val rootView = (contentLayoutContainer.context as Activity).window.decorView.rootView as ViewGroup
        TransitionManager.beginDelayedTransition(rootView, AutoTransition().setDuration(400L))
    }

    /**
     * Makes a seek bar for an integer attribute, labelled with the attribute's name and with a
     * fixed maximum of 20. An IntPercentProperty wrapping the attribute serves as the bar's
     * property, and a restore button is added.
     */
    @JvmStatic
    fun addSimpleSeekBar(
        contentLayoutContainer: ViewGroup,
        initialProgress: Int,
        attribute: Attributes.IntAttribute,
        configListener: ConfigChangeListener
    ): SeekBarWithIconAndSideButton {
        val seekBar = createSeekBar(
            contentLayoutContainer,
            attribute.name,
            initialProgress,
            20,
            IntPercentProperty(attribute),
            configListener
        )
        seekBar.addRestoreButton()
        return seekBar
    }

    /**
     * Works like addSimpleSeekBar but for float attributes, with a maximum chosen by the caller
     * and an icon picked by attribute type.
     */
    @JvmStatic
    fun addAttributeSeekBar(
        bar: ViewGroup,
        initialProgress: Int,
        max: Int,
        attribute: Attributes.FloatAttribute,
        configListener: ConfigChangeListener
    ): SeekBarWithIconAndSideButton {
        val seekBar = createSeekBar(
            bar,
            attribute.name,
            initialProgress,
            max,
            FloatPercentProperty(attribute),
            configListener
        )
        // The subtype checks run in order and the first match wins; an attribute of none of the
        // three types gets 0 as its icon resource.
        val iconRes = when (attribute) {
            is Attributes.OpacityAttribute -> R.drawable.ic_opacity
            is Attributes.RadiusAttribute -> R.drawable.ic_radius
            is Attributes.AngleAttribute -> R.drawable.ic_rotate
            else -> 0
        }
        seekBar.addRestoreButton()
        seekBar.setIconResource(iconRes)
        return seekBar
    }

    /**
     * Adds an effect selector backed by SingleSelectionItem entries; selections reach the caller's
     * listener through SpinnerSelectionListener, which is given the same list.
     */
    @JvmStatic
    fun addSpinner(
        buttonBar: ViewGroup,
        effects: ArrayList<SingleSelectionItem>,
        initSelection: Int,
        listener: SingleSelectionItem.SelectionListener
    ): AppCompatSpinner {
        val spinner = AppCompatSpinner(buttonBar.context, null)
        spinner.setBackgroundResource(R.drawable.bg_fx_selector)
        spinner.adapter = SingleSelectionAdapter(buttonBar.context, effects)
        // initSelection is an item key, not a position: with keys 3, 8 and 11 and initSelection 8,
        // the spinner starts at position 1. indexOfFirst gives -1 when no key matches.
        spinner.setSelection(effects.indexOfFirst { it.key == initSelection })
        spinner.onItemSelectedListener = SpinnerSelectionListener(listener, effects)
        buttonBar.addView(spinner,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                marginStart = (8 * Resources.getSystem().displayMetrics.density).toInt()
                marginEnd = (8 * Resources.getSystem().displayMetrics.density).toInt()

            })
        return spinner
    }


    /**
     * Builds a horizontal group of two or three JoinableButtons for the parts an effect targets,
     * each checked from one bit of target.value. It then links neighbouring buttons and adds the
     * group 32 dp high with 8 dp side margins.
     */
    @JvmStatic
    fun addTargetButtons(
        buttonBar: ViewGroup,
        targetOption: EffectConfig.Targetable,
        configChangeListener: ConfigChangeListener,
        withStrokeButton: Boolean
    ) {
        val context = buttonBar.context
        val buttonContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
        }

        val sizePx = (40 * Resources.getSystem().displayMetrics.density).toInt()
        val marginPx = (8 * Resources.getSystem().displayMetrics.density).toInt()
        // One 40 x 32 dp params object is shared by every button in the group.
        val param = LinearLayout.LayoutParams(sizePx, (32 * Resources.getSystem().displayMetrics.density).toInt())
        // This same target object is handed, together with configChangeListener, to the listener
        // of each button.
        val target = targetOption.target
        // Target flags: 0x1 background, 0x10 stroke, 0x100 logo
        val backgroundButton = JoinableButton(context).apply {
            setIconResource(R.drawable.ic_target_bg)
            // The button starts checked only when its flag bit is set in the target value. The
            // listener is attached afterwards, so this initial check is not reported as a user
            // change.
            if ((target.value and 0x1) != 0)
                isChecked = true
            setOnCheckedChangeListener(CheckedToggleListener(target, configChangeListener))
        }
        buttonContainer.addView(backgroundButton, param)
        // Stroke target button is optional
        val strokeButton = if (withStrokeButton) {
            JoinableButton(context).apply {
                setIconResource(R.drawable.ic_target_stroke)
                if ((target.value and 0x10) != 0) isChecked = true
                setOnCheckedChangeListener(ToggleCheckedListener(1, target, configChangeListener))
            }.also {
                buttonContainer.addView(it, param)
            }
        } else null

        val logoButton = JoinableButton(context).apply {
            setIconResource(R.drawable.ic_target_logo)
            // The buttons follow the same check-then-listen order; for example, value 0x110 checks
            // stroke and logo but leaves background unchecked.
            if ((target.value and 0x100) != 0) isChecked = true
            setOnCheckedChangeListener(JoinableCheckedListener(1, target, configChangeListener))
        }
        buttonContainer.addView(logoButton, param)

        // The left and right links chain the buttons in on-screen order: background, stroke, logo,
        // or background, logo when the stroke button is left out. Only the inner side of each end
        // button is set.
        if (strokeButton != null) {
            backgroundButton.rightButton = strokeButton
            strokeButton.rightButton = logoButton
            strokeButton.leftButton = backgroundButton
            logoButton.leftButton = strokeButton
        } else {
            backgroundButton.rightButton = logoButton
            logoButton.leftButton = backgroundButton
        }
        buttonBar.addView(buttonContainer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (32 * Resources.getSystem().displayMetrics.density).toInt()).apply {
            marginStart = marginPx
            marginEnd = marginPx
        })
    }

    /**
     * For callers that supply their own PercentProperty; the label is resolved from a string
     * resource through the application context, not the container's context.
     */
    @JvmStatic
    fun addSeekBarWithTitle(
        contentLayoutContainer: ViewGroup,
        progress: Int,
        max: Int,
        titleRes: Int,
        percentProperty: PercentProperty,
        configListener: ConfigChangeListener
    ): SeekBarWithIconAndSideButton {
        val title = AppContext.getInstance().getString(titleRes)
        val seekBar = createSeekBar(
            contentLayoutContainer,
            title,
            progress,
            max,
            percentProperty,
            configListener
        )
        seekBar.addRestoreButton()
        return seekBar
    }

    /**
     * Shared builder for all seek bars. It runs setup before setting the label, appends the bar to
     * bar with wrap-content size and an 8 dp bottom gap, and returns it so the public helpers can
     * add a restore button or an icon.
     */
    private fun createSeekBar(
        bar: ViewGroup,
        title: String,
        initialProgress: Int,
        max: Int,
        percentProperty: PercentProperty,
        configListener: ConfigChangeListener
    ): SeekBarWithIconAndSideButton {
        val context = bar.context
        val seekBar = SeekBarWithIconAndSideButton(context).apply {
            setup(initialProgress, max, percentProperty, configListener)
            setLabel(title)
        }
        bar.addView(seekBar, LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = (8 * Resources.getSystem().displayMetrics.density).toInt()
        })
        return seekBar
    }
}
