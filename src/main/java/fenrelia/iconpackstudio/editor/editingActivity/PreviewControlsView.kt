/*
 * Hosts the editor's preview toolbar: zoom buttons with a percent label, a background cycler, a
 * panel show/hide toggle and one further button. The constructors load the saved zoom and wall
 * mode from preferences, but nothing reaches the PreviewView or the activity background until
 * initialize runs. After that, each zoom or background change is applied at once and written back
 * to preferences. Zoom is held as a float scale but stored as whole percent, while wallMode is an
 * ever-growing counter reduced modulo the style list.
 */
package fenrelia.iconpackstudio.editor.editingActivity

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.databinding.ImageButtonsBaseBinding
import app.iconpack.editorglue.ClickHandler
import fenrelia.iconpackstudio.revanced.R
import app.launcher.PrefsHelper

class PreviewControlsView : ConstraintLayout {
    private var zoom = 1f
    /**
     * Set only by initialize, and showPanelsIfHidden reads it, so calling that method before
     * initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var editBottomSheet: EditBottomSheet
    private val zoomPreferenceKey = "preview_zoom"
    private val wallModePreferenceKey = "wall_mode"
    /**
     * Flipped on every toggle; it also decides the arrow's target rotation and delay.
     */
    private var panelsShown = true
    /**
     * Picked by wallMode modulo the list size, so the order must match the wallMode numbering. For
     * the white styles, the status bar is white with a faint black overlay composited on, leaving
     * it slightly darker than the background.
     */
    private val backgroundStyles: List<PreviewBackground> = listOf(
        PreviewBackground(
            backgroundColor = Color.TRANSPARENT,
            statusBarColor = Color.TRANSPARENT,
            false,
        ),
        PreviewBackground(
            backgroundColor = Color.BLACK,
            statusBarColor = Color.BLACK,
            false,
        ),
        PreviewBackground(
            backgroundColor = Color.BLACK,
            statusBarColor = Color.BLACK,
            true,
        ),
        PreviewBackground(
            backgroundColor = Color.WHITE,
            statusBarColor = ColorUtils.compositeColors(0x20000000, Color.WHITE),
            false,
        ),
        PreviewBackground(
            backgroundColor = Color.WHITE,
            statusBarColor = ColorUtils.compositeColors(0x20000000, Color.WHITE),
            true,
        ),
    )

    companion object {
        const val DEFAULT_WALL_MODE = 0
    }

    /**
     * wallpaper status
     *  0: transparent
     *  1: solid black
     *  2: black with grid pattern
     *  3: white
     *  4: white with grid
     */
    private var wallMode = 0
    private val binding: ImageButtonsBaseBinding

    class PreviewBackground(
        val backgroundColor: Int,
        val statusBarColor: Int,
        val isCheckered: Boolean
    )

    fun setZoom(zoom: Float) {
        this.zoom = zoom
        updateZoomLabel()
    }

    /**
     * Reopens the panels and returns true only when they were hidden; otherwise it changes nothing
     * and returns false.
     */
    fun showPanelsIfHidden(): Boolean {
        if (!panelsShown) {
            togglePanels(editBottomSheet, binding.avatarTwo)
            return true
        }

        return false
    }

    fun getZoom(): Float {
        return zoom
    }

    fun saveZoom() {
        // Truncates to whole percent: zoom 1.25 stores 125, which the constructors divide by 100
        // on the next start.
        val zoomPercent = (zoom * 100).toInt()
        val editor = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        editor.putInt(zoomPreferenceKey, zoomPercent)
        editor.apply()
    }

    fun hideBottomButton() {
        binding.avatarOne.isVisible = false
    }

    fun cycleWallMode(
        mPreviewView: PreviewView,
        activityBackground: View,
    ) {
        // Never wrapped here; applyBackground takes it modulo the style count, so a stored 7 gives
        // style 2 (black with grid).
        wallMode++
        val editor = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        editor.putInt(wallModePreferenceKey, wallMode)
        editor.apply()
        applyBackground(mPreviewView, activityBackground)
    }

    fun zoomOut(
        mPreviewView: PreviewView,
    ) {
        // Steps down by 0.1 but never below 10%; zoomIn has no upper bound.
        zoom = maxOf(zoom - .1f, .1f)
        updateZoomLabel()
        applyZoom(mPreviewView)
        saveZoom()
    }

    fun zoomIn(
        mPreviewView: PreviewView,
    ) {
        zoom += .1f
        updateZoomLabel()
        applyZoom(mPreviewView)
        saveZoom()
    }

    private fun applyBackground(
        mPreviewView: PreviewView,
        activityBackground: View
    ) {
        // activityBackground must live in an AppCompatActivity, because its context is cast to one
        // to set the status bar color. The grid goes on the preview itself, while the solid color
        // goes on the activity view.
        val currentBackground = backgroundStyles[wallMode % backgroundStyles.size]
        if (currentBackground.isCheckered)
            mPreviewView.setBackgroundResource(R.drawable.preview_chessboard_bg)
        else
            mPreviewView.background = null

        (activityBackground.context as AppCompatActivity).window.statusBarColor =
            currentBackground.statusBarColor
        activityBackground.setBackgroundColor(currentBackground.backgroundColor)
    }

    private fun applyZoom(mPreviewView: PreviewView) {
        mPreviewView.animate()
            .scaleX(zoom)
            .scaleY(zoom)
            .setDuration(100)
            .start()
    }

    private fun togglePanels(
        editBottomSheet: EditBottomSheet,
        it: ImageView
    ) {
        // The arrow turns to 180° when hiding after a 300 ms delay, and back to 0° at once when
        // showing.
        editBottomSheet.toggleVisibility()
        panelsShown = !panelsShown
        it.animate()
            .rotation(
                if (panelsShown) {
                    0f
                } else {
                    180f
                }
            )
            .setStartDelay(
                if (panelsShown) {
                    0L
                } else {
                    300L
                }
            )
            .start()
    }

    /**
     * Must run before any button is used. It applies the stored zoom and background, then wires
     * avatarFour to zoom in, avatarFive to zoom out, avatarTwo to the panel toggle and avatarThree
     * to the background cycle.
     */
    fun initialize(
        mPreviewView: PreviewView,
        editBottomSheet: EditBottomSheet,
        activityBackground: ConstraintLayout
    ) {
        this.editBottomSheet = editBottomSheet
        applyZoom(mPreviewView)
        applyBackground(mPreviewView, activityBackground)
        binding.avatarFour.setOnClickListener {
            zoomIn(mPreviewView)
        }
        binding.avatarFive.setOnClickListener {
            zoomOut(mPreviewView)
        }
        binding.avatarOne.setOnClickListener(ClickHandler(mPreviewView, 2))
        binding.avatarTwo.setOnClickListener {
            // Hide or show panels
            onHidePanelsClicked(editBottomSheet)
        }
        binding.avatarThree.setOnClickListener {
            // Cycle background
            cycleWallMode(mPreviewView, activityBackground)
        }
    }

    fun onHidePanelsClicked(editBottomSheet: EditBottomSheet) {
        togglePanels(editBottomSheet, binding.avatarTwo)
    }

    private fun updateZoomLabel() {
        binding.titleView.text = "${(zoom * 100).toInt()}%"
    }

    /**
     * Both constructors inflate the layout attached to this view, load zoom (default 100%) and
     * wall mode (default 0), and refresh the label.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_preview_control, this, true
        )

        zoom = (PrefsHelper.readIntPref(100, context, zoomPreferenceKey)) / 100f
        wallMode = PrefsHelper.readIntPref(
            DEFAULT_WALL_MODE,
            context,
            wallModePreferenceKey,
        )
        updateZoomLabel()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_preview_control, this, true
        )

        zoom = (PrefsHelper.readIntPref(100, context, zoomPreferenceKey)) / 100f
        wallMode = PrefsHelper.readIntPref(
            DEFAULT_WALL_MODE,
            context,
            wallModePreferenceKey,
        )
        updateZoomLabel()
    }
}
