/*
 * Drives the editor's bottom sheet, which switches between an options menu in the left container
 * and an option page in the right container with animated transitions. To open a page it builds
 * the panel's preview and editor views from the saved icon pack config. Back navigation steps
 * through the view model's progress, hasChanges and selectedId values, which the observers
 * registered in init react to. The status field records which side is current so that
 * toggleVisibility can restore it after hiding. While isSheetShown is false, back presses are
 * consumed without effect.
 */
package fenrelia.iconpackstudio.editor.editingActivity

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.iconpack.editorglue.ConfigChangeListener
import app.iconpack.editorglue.EditorLayouts
import app.iconpack.editorglue.EditorViewModel
import app.iconpack.editorglue.IconPackEditorTab
import editor.options.ColorPanel
import editor.options.GradientFillEditor
import fenrelia.icongenerator.config.EffectConfig
import fenrelia.iconpackstudio.IconPackSaveData
import fenrelia.iconpackstudio.revanced.R
import options.BindingViewModel

/**
 * The editors lists are passed only to the three observers built in init and are not stored on the
 * instance.
 */
class EditBottomSheet(
    private val appCompatActivity: AppCompatActivity,
    // Controller
    val viewModel: EditorViewModel,
    // View
    private val sheetViews: EditorLayouts,
    // Model
    private val saveData: IconPackSaveData,
    // Event listener
    private val onIconPackConfiChangeListener: ConfigChangeListener,
    editors: ArrayList<List<BindingViewModel>>
) {

    /**
     * Set only by openOptionPage and read with !! in openPanel, so an option page must set it
     * before any panel opens; otherwise a NullPointerException is thrown.
     */
    private var title: String? = null
    /**
     * Holds the last panel opened; no shown code clears it, so setColor and onBackPressed still
     * consult it after showOptionsMenu.
     */
    private var currentPanel: IconPackEditorTab? = null
    /**
     * Starts true because both containers are laid out in their shown state until toggleVisibility
     * first runs.
     */
    private var isSheetShown = true

    /**
     * Read only by toggleVisibility, to decide which container to bring back when the sheet
     * reappears.
     */
    private var status = PanelStatus.STATUS_OPTIONS_MENU

    init {
        sheetViews.run {
            // Set an handler for the back button action
            navigationView.setOnButtonClickListener {
                onBackPressed()
            }
        }

        // Set up observables
        viewModel.run {

            // Each LiveData is observed with the activity as lifecycle owner, so the observers
            // stop receiving updates when the activity is destroyed.
            selectedId.observe(appCompatActivity, OptionIndexObserver(this@EditBottomSheet, editors))
            progress.observe(appCompatActivity, ColorChoiceObserver(this@EditBottomSheet, editors))
            hasChanges.observe(appCompatActivity, BooleanToggleObserver(this@EditBottomSheet, editors))

        }
    }

    fun showOptionsMenu() {
        status = PanelStatus.STATUS_OPTIONS_MENU
        // Fades the two fx panels out over 250 ms, resizes the sheet and preview controls over 500
        // ms, then fades the panels back in after 200 ms. This lets the content swap happen while
        // the panels are invisible.
        TransitionSet().apply {
            Fade(Fade.OUT).run {
                setInterpolator(AccelerateDecelerateInterpolator())
                duration = 250
                startDelay = 0

                addTarget(appCompatActivity.findViewById<ViewGroup>(R.id.fxEditorPanel)!!)
                addTarget(appCompatActivity.findViewById<ViewGroup>(R.id.fxSelectorPanel)!!)

            }.also { addTransition(it) }

            ChangeBounds().apply {
                addTarget(appCompatActivity.findViewById<ViewGroup>(R.id.sheet)!!)
                addTarget(appCompatActivity.findViewById<ViewGroup>(R.id.previewControls)!!)

                startDelay = 0
                duration = 500
            }.also { addTransition(it) }

            Fade(Fade.IN).run {
                setInterpolator(AccelerateDecelerateInterpolator())
                duration = 200
                startDelay = 200

                addTarget(appCompatActivity.findViewById<ViewGroup>(R.id.fxEditorPanel)!!)
                addTarget(appCompatActivity.findViewById<ViewGroup>(R.id.fxSelectorPanel)!!)

            }.also { addTransition(it) }

        }.also {
            // The transition must begin before the visibility changes below so that it captures
            // the before and after states. The scene root is the fourth ancestor of
            // previewContainer, which must be a ViewGroup or the cast throws.
            TransitionManager.beginDelayedTransition(
                sheetViews.previewContainer.parent.parent.parent.parent as ViewGroup,
                it
            )
        }

        sheetViews.rightContainer.setVisibility(View.GONE)
        sheetViews.leftContainer.setVisibility(View.VISIBLE)
    }

    fun onColorConfigSelected(config: EffectConfig.ColorConfig) {
        openPanel(ColorPanel(config))
    }

    fun onConfigSelected(config: EffectConfig.FillConfig) {
        openPanel(GradientFillEditor(config, onIconPackConfiChangeListener))
    }

    /**
     * Mirrors showOptionsMenu with shorter timings: fade-out 250 ms, bounds change 400 ms, fade-in
     * starting at 150 ms. It then swaps to the right container and rebuilds the controls and
     * preview content from scratch.
     */
    private fun openPanel(panel: IconPackEditorTab) {

        currentPanel = panel

        TransitionSet().apply {
            Fade(Fade.OUT).run {
                setInterpolator(AccelerateInterpolator())
                duration = 250
                startDelay = 0

                addTarget(appCompatActivity.findViewById<ViewGroup>(R.id.fxEditorPanel)!!)
                addTarget(appCompatActivity.findViewById<ViewGroup>(R.id.fxSelectorPanel)!!)

            }.also { addTransition(it) }

            ChangeBounds().apply {
                setInterpolator(AccelerateDecelerateInterpolator())
                duration = 400

                addTarget(appCompatActivity.findViewById<ViewGroup>(R.id.sheet)!!)
                addTarget(appCompatActivity.findViewById<ViewGroup>(R.id.previewControls)!!)

                startDelay = 0

            }.also { addTransition(it) }

            Fade(Fade.IN).run {
                setInterpolator(AccelerateDecelerateInterpolator())
                duration = 250
                startDelay = 150

                addTarget(appCompatActivity.findViewById<ViewGroup>(R.id.fxEditorPanel)!!)
                addTarget(appCompatActivity.findViewById<ViewGroup>(R.id.fxSelectorPanel)!!)

            }.also { addTransition(it) }

        }.also {
            TransitionManager.beginDelayedTransition(
                sheetViews.previewContainer.parent.parent.parent.parent as ViewGroup,
                it
            )
        }

        sheetViews.leftContainer.setVisibility(View.GONE)
        sheetViews.rightContainer.setVisibility(View.VISIBLE)

        // Add preview effects
        sheetViews.controlsContainer.removeAllViews()
        // Preview controls go into controlsContainer and editor views into previewContainer; both
        // are cleared first so that views from a previously opened panel do not pile up.
        panel.createPreviewView(
            sheetViews.controlsContainer,
            saveData.getIconPackConfig(),
            onIconPackConfiChangeListener
        )

        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).gravity = Gravity.CENTER

        sheetViews.navigationView.setTitle(title!!)

        // Add editor views
        sheetViews.previewContainer.removeAllViews()
        // The result is cast to ViewGroup, so any panel's editor view must be a ViewGroup or a
        // ClassCastException is thrown.
        val editorView = panel.createEditorView(
            sheetViews.previewContainer,
            saveData.getIconPackConfig(),
            onIconPackConfiChangeListener,
            this
        ) as ViewGroup

        // hides the preview card if the panel has no editor view
        if (editorView.childCount > 0) {
            sheetViews.previewContainer.setVisibility(View.VISIBLE)
        } else {
            sheetViews.previewContainer.setVisibility(View.VISIBLE)
            sheetViews.previewContainer.setVisibility(View.GONE)
        }
    }

    fun setColor(color: Int) {
        // A null or non-colour panel fails the is check, so the call does nothing unless a
        // ColorPanel is open.
        currentPanel.let {
            if (it is ColorPanel) {
                with(it.colorManagementPanel) {
                    setColor(color)
                    // The listener is fired by hand, so a programmatic colour change propagates
                    // just as a user pick would.
                    onColorChangeListener.onColorChanged(color)
                }
            }
        }
    }

    fun showPanel() {
        viewModel.hasChanges.setValue(true)
    }

    /**
     * Returns true if the back action was handled
     */
    fun onBackPressed(): Boolean {

        // While the sheet is hidden, back is consumed and nothing unwinds.
        if (!isSheetShown) {
            return true
        }

        currentPanel?.let {
            if (it.handleBackPressed()) {
                return true
            }
        }

        // Each press unwinds one step. If progress is 0, pending changes are cleared first, then a
        // selectedId of 0 or more is reset to -1, and only a negative selectedId returns false.
        // Any other progress, for example 3, returns to 0. selectedId must be non-null when
        // progress is 0, or !! throws.
        when (viewModel.progress.value) {
            0 -> {
                if (viewModel.hasChanges.value == true) {
                    viewModel.hasChanges.setValue(false)
                } else {

                    // Get this out of range to go back
                    if (viewModel.selectedId.value!! >= 0) {
                        viewModel.selectedId.setValue(-1)
                    } else {
                        return false
                    }

                }
            }
            1 -> {
                viewModel.progress.setValue(0)
            }
            else -> {
                viewModel.progress.setValue(0)
            }
        }

        return true
    }

    fun goToOptionsMenu() {
        viewModel.progress.setValue(1)
    }

    fun setPanelPage(page: Int) {
        viewModel.progress.setValue(page)
    }

    /**
     * This sets status and title before branching, so a later toggleVisibility restores the right
     * container even when no panel was opened. openPanel runs only when isAvailableFor returns
     * false. Otherwise markChanged chooses between setting hasChanges and resetting selectedId to
     * -1.
     */
    fun openOptionPage(panel: IconPackEditorTab, optionTitle: String?, markChanged: Boolean) {
        status = PanelStatus.STATUS_OPTION_PAGE
        title = optionTitle
        if (!panel.isAvailableFor(saveData.getIconPackConfig())) {
            openPanel(panel)
        } else {
            if (markChanged) {
                viewModel.hasChanges.setValue(true)
            } else {
                viewModel.selectedId.setValue(-1)
            }
        }
    }

    fun toggleVisibility() {
        // Uses the window's root view as the scene root, so the hide or show animates across the
        // whole screen rather than only the sheet.
        TransitionManager.beginDelayedTransition(
            appCompatActivity.window.decorView.rootView as ViewGroup,
            AutoTransition()
        )

        // While the sheet is shown, this call hides both containers.
        // Each call flips it.
        if (isSheetShown) {
            // We are hiding
            sheetViews.rightContainer.visibility = View.GONE
            // Hiding clears both containers regardless of status. Showing restores only the one
            // that status names; for example, after openOptionPage only the right container
            // returns.
            sheetViews.leftContainer.visibility = View.GONE
        } else {
            // We are showing
            when (status) {
                PanelStatus.STATUS_OPTION_PAGE -> {
                    sheetViews.rightContainer.visibility = View.VISIBLE
                }
                PanelStatus.STATUS_OPTIONS_MENU -> {
                    sheetViews.leftContainer.visibility = View.VISIBLE
                }
            }
        }
        // The flip comes last, so the branch above reads the state from before this call.
        isSheetShown = !isSheetShown
    }

    enum class PanelStatus {
        STATUS_OPTIONS_MENU,
        STATUS_OPTION_PAGE
    }
}
