/*
 * Builds the editor page for colour lookup-table filters: a selector of five filter groups and a
 * selector of filters, each shown as a sample icon rendered through that filter. Picking a group
 * rebuilds the filter selector from the matching list. Picking a filter writes its code into the
 * global lutOption config and notifies the change listener. The bottom bar gets target buttons and
 * a toggle for the same config. createPreviewView must run before populateFilterItems, since it
 * creates the two lateinit layouts that method fills.
 */
package fenrelia.iconpackstudio.editor.editingActivity.pageConstructors

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.iconpack.editorglue.ConfigChangeListener
import app.iconpack.editorglue.EditorViews
import app.iconpack.editorglue.IconPackEditorTab
import fenrelia.customviews.SingleSelectionItem
import fenrelia.customviews.SingleSelectionLayout
import fenrelia.icongenerator.config.EffectConfig
import fenrelia.icongenerator.config.IconPackConfig
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet
import fenrelia.iconpackstudio.revanced.R
import hu.don.easylut.filter.BitmapStrategy
import hu.don.easylut.lutimage.CoordinateToColor
import app.iconrender.LutFilterTable

class OptionLutOptionPage : IconPackEditorTab() {

    lateinit var filterSelection: SingleSelectionLayout
    lateinit var filterGroupSelection: SingleSelectionLayout

    override fun createPreviewView(
        contentLayout: ViewGroup,
        iconPackConfig: IconPackConfig,
        onIconPackConfiChangeListener: ConfigChangeListener,
    ): ViewGroup {
        filterGroupSelection = SingleSelectionLayout(contentLayout.context)
        filterSelection = SingleSelectionLayout(contentLayout.context)

        // configure main filter group
        filterGroupSelection.setTitle(R.string.type)
        // Group ids 0–4 double as positions in the list of filter lists in populateFilterItems,
        // and 0 is preselected to match the initial populate call below.
        filterGroupSelection.setItems(
            listOf(
                createFilterGroup(0, R.string.cinema),
                createFilterGroup(1, R.string.polyChromatic),
                createFilterGroup(2, R.string.monoChromatic),
                createFilterGroup(3, R.string.colorEnancement),
                createFilterGroup(4, R.string.extremeFilter)
            ), 0,
            object : SingleSelectionItem.SelectionListener {
                override fun onItemSelected(code: Int) {
                    // Each group change replaces the whole item set of filterSelection and
                    // re-reads the stored lutCode as the item to mark.
                    populateFilterItems(contentLayout, code, iconPackConfig, onIconPackConfiChangeListener)
                }
            }
        )

        // configure filter selection and populate items with initial filter group
        filterSelection.setTitle(R.string.filter)
        filterSelection.setFormat(SingleSelectionLayout.Format.FORMAT_VERY_LARGE)
        // Fills the filter selector for group 0, so it has items before any group is picked.
        populateFilterItems(contentLayout, 0, iconPackConfig, onIconPackConfiChangeListener)

        EditorViews.insertViewAt(0, filterSelection, contentLayout)
        EditorViews.insertViewAt(0, filterGroupSelection, contentLayout)

        return contentLayout
    }

    fun populateFilterItems(
        contentLayout: ViewGroup,
        selected: Int,
        iconPackConfig: IconPackConfig,
        onIconPackConfiChangeListener: ConfigChangeListener
    ) {
        // Read on every call, so the marked item reflects the config's current code.
        val lutFilter = iconPackConfig.getGlobal().lutOption
        // Decoded again on every group change and shared by every item built below.
        val bitmap = BitmapFactory.decodeResource(contentLayout.context.resources,
            R.drawable.test_icon)

        // Each item's number is the filter code saved into lutCode on selection and looked up in
        // LutFilterTable to render its preview.
        var firstFilter = listOf(
            createFilterItem(contentLayout, bitmap, R.string.filter_tarantino, 31),
            createFilterItem(contentLayout, bitmap, R.string.vintage, 28),
            createFilterItem(contentLayout, bitmap, R.string.filter_autumn, 37),
            createFilterItem(contentLayout, bitmap, R.string.filter_pop, 115),
            createFilterItem(contentLayout, bitmap, R.string.filter_sunset, 106),
            createFilterItem(contentLayout, bitmap, R.string.filter_mud, 111),
            createFilterItem(contentLayout, bitmap, R.string.filter_parma, 104),
            createFilterItem(contentLayout, bitmap, R.string.filter_oxeidated, 103),
            createFilterItem(contentLayout, bitmap, R.string.filter_bi_pastello, 114),
            createFilterItem(contentLayout, bitmap, R.string.blade, 120),

            )

        var secondFilter = listOf(
            createFilterItem(contentLayout, bitmap, R.string.filter_orange_blue, 27),
            createFilterItem(contentLayout, bitmap, R.string.filter_orange_green, 119),
            createFilterItem(contentLayout, bitmap, R.string.filter_ice_pink, 101),
            createFilterItem(contentLayout, bitmap, R.string.filter_salmon_blue, 113),
            createFilterItem(contentLayout, bitmap, R.string.filter_salmon_cyan, 118),
            createFilterItem(contentLayout, bitmap, R.string.filter_yellow_violet, 112),
            createFilterItem(contentLayout, bitmap, R.string.filter_yellow_cyan, 122),
            createFilterItem(contentLayout, bitmap, R.string.filter_orange_autumn, 102),
        )

        var thirdFilter = listOf(
            createFilterItem(contentLayout, bitmap, R.string.blackAndWhite, 20),
            createFilterItem(contentLayout, bitmap, R.string.seppia1, 6),
            createFilterItem(contentLayout, bitmap, R.string.seppia2, 7),
            createFilterItem(contentLayout, bitmap, R.string.warmSeppia, 13),
            createFilterItem(contentLayout, bitmap, R.string.green, 18),
            createFilterItem(contentLayout, bitmap, R.string.filter_mono_mint, 108),
            createFilterItem(contentLayout, bitmap, R.string.filter_mono_winter, 110),
            createFilterItem(contentLayout, bitmap, R.string.red, 19),
            createFilterItem(contentLayout, bitmap, R.string.filter_red_top, 32),
            createFilterItem(contentLayout, bitmap, R.string.filter_mono_summer, 109),
        )

        var fourthFilters = listOf(
            createFilterItem(contentLayout, bitmap, R.string.material, 22),
            createFilterItem(contentLayout, bitmap, R.string.ios, 26),
            createFilterItem(contentLayout, bitmap, R.string.filter_miui, 25),
            createFilterItem(contentLayout, bitmap, R.string.filter_calm_vibe, 36),
            createFilterItem(contentLayout, bitmap, R.string.dull, 23),
            createFilterItem(contentLayout, bitmap, R.string.strong, 1),
            createFilterItem(contentLayout, bitmap, R.string.warm, 3),
            createFilterItem(contentLayout, bitmap, R.string.fluo, 5),
            createFilterItem(contentLayout, bitmap, R.string.briliant, 8),
        )

        var fifthFilters = listOf(
            createFilterItem(contentLayout, bitmap, R.string.linearInverted, 15),
            createFilterItem(contentLayout, bitmap, R.string.bw_invert, 35),
            createFilterItem(contentLayout, bitmap, R.string.whiteToBlack, 17),
            createFilterItem(contentLayout, bitmap, R.string.readability_boost, 30),
            createFilterItem(contentLayout, bitmap, R.string.inverted, 14),
        )

        var sixthFilter = listOf(
            createFilterItem(contentLayout, bitmap, R.string.nintendo, 11),
            createFilterItem(contentLayout, bitmap, R.string.vga, 12),
        )

        // selected picks one list by position, and a value outside 0 to 5 throws
        // IndexOutOfBoundsException. The config's current code marks the selected item, and
        // selections go to a LutSelectionListener.
        filterSelection.setItems(
            listOf(
                firstFilter,
                secondFilter,
                thirdFilter,
                fourthFilters,
                fifthFilters,
                sixthFilter
            )[selected], lutFilter.lutCode.value, LutSelectionListener(
                lutFilter,
                onIconPackConfiChangeListener
            )
        )
    }

    /**
     * The resolution parameter is the filter code: it is both the item's id and the key for the
     * table lookup in the lambda.
     */
    private fun createFilterItem(
        contentLayout: ViewGroup,
        bitmap: Bitmap,
        @StringRes titleRes: Int,
        resolution: Int
    ) = SingleSelectionItem(resolution, titleRes, {
        // look up the LUT drawable for this filter code and apply it to the sample bitmap
        val filter =
            LutFilterTable.getFilters().take(50).firstOrNull { filter -> filter.code == resolution }!!
        // Only the first 50 entries of the filter table are searched. A code not found there makes the !!
        // in the lookup above throw.
        val drawable: Int = filter.drawableResId
        // Renders the shared sample through the filter's LUT image with RGB_TO_XYZ axes; the
        // CREATING_NEW_BITMAP strategy leaves the shared sample untouched, so each item gets its
        // own result.
        BitmapDrawable(
            (hu.don.easylut.filter.LutFilterFromResource.Builder()
                .withResources(
                    contentLayout.context.resources
                ).withLutBitmapId(drawable).withColorAxes(CoordinateToColor.Type.RGB_TO_XYZ).withStrategy(
                    BitmapStrategy.Type.CREATING_NEW_BITMAP
                ).createFilter() as hu.don.easylut.filter.Filter).apply(bitmap)
        )
    })


    /**
     * Group items carry no preview image, only an id and a title.
     */
    private fun createFilterGroup(id: Int, stringRes: Int) = SingleSelectionItem(null, id, stringRes)

    override fun createEditorView(
        bar: ViewGroup,
        iconPackConfig: IconPackConfig,
        onIconPackConfiChangeListener: ConfigChangeListener,
        editBottomSheet: EditBottomSheet,
    ): ViewGroup {
        // This is the same global lutOption the filter list edits, so the bar controls and the
        // list act on one config object.
        val lutFilterConfig: EffectConfig.LutFilterConfig = iconPackConfig.getGlobal().lutOption
        EditorViews.addTargetButtons(bar, lutFilterConfig, onIconPackConfiChangeListener, false)

        EditorViews.addToggleButton(bar, lutFilterConfig, onIconPackConfiChangeListener)

        return bar
    }

    class LutSelectionListener(
        private val lutFilterConfig: EffectConfig.LutFilterConfig,
        private val onIconPackConfiChangeListener: ConfigChangeListener
    ) :
        SingleSelectionItem.SelectionListener {

        override fun onItemSelected(code: Int) {
            // The code is stored before the listener runs, so anything reacting to onConfigChanged
            // reads the new filter.
            lutFilterConfig.lutCode.value = code
            onIconPackConfiChangeListener.onConfigChanged()
        }
    }
}
