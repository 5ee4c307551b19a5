package fenrelia.iconpackstudio.clickdispatch

import android.app.Activity
import android.content.ActivityNotFoundException
import android.view.View
import android.widget.Toast
import fenrelia.iconpackstudio.AppUtils
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity
import fenrelia.iconpackstudio.editor.homeActivity.InstalledSetupFragment
import fenrelia.iconpackstudio.editor.previewActivity.PreviewActivity

/**
 * Runs one of several click actions chosen by `action`. `target` is cast to the type that action
 * expects, so a mismatched pair throws ClassCastException on click. Other values do nothing.
 */
class BottomSheetClickListener(
    @JvmField val target: Any,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // "Speed up" dialog: the own launcher applies packs without an export, so its store
            // page is opened.
            1 -> {
                val activity = target as Activity
                try {
                    activity.startActivity(
                        AppUtils.createMarketIntent("fenrelia.flowerfree", "speedUpDialog")
                    )
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, "Play Store not found", Toast.LENGTH_SHORT).show()
                }
            }

            2 -> (target as EditBottomSheet).goToOptionsMenu()

            // The hint card's action.
            4 -> (target as Function0<*>).invoke()

            // The fragment must be hosted by HomeActivity, or the cast throws.
            5 -> {
                val fragment = target as InstalledSetupFragment
                val homeActivity = fragment.requireActivity() as HomeActivity
                homeActivity.showIconPackOptions(homeActivity, fragment.saveInfo)
            }

            7 -> PreviewActivity.onApplyPressed(target as PreviewActivity)
        }
    }
}
