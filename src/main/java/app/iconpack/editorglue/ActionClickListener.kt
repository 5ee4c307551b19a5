/*
 * Routes a view click to one of three actions chosen by kind, casting the four untyped slots to
 * what that action needs, so mismatched slots throw ClassCastException. Kind 0 flips a randomize
 * toggle through toggleAndNotify, kind 1 passes a SaveInfo and bottom sheet to a HomeActivity, and
 * any other kind starts an intent from an UploadFragment.
 */
package app.iconpack.editorglue

import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity
import fenrelia.iconpackstudio.editor.uploadActivity.UploadFragment
import kotlin.jvm.internal.Ref

/**
 * Click listener shared by several screens; [kind] selects the action and how the other values are read.
 */
class ActionClickListener(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : View.OnClickListener {

    /**
     * Kind 0 form: the parent view comes last here but is stored in third, with the lambda in
     * fourth, matching the casts in onClick.
     */
    constructor(
        first: Ref.BooleanRef,
        second: ViewGroup,
        fourth: (Boolean) -> Unit,
        third: ViewGroup
    ) : this(first, second, third, fourth, 0)

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onClick(v: View?) {
        when (kind) {
            0 -> toggleAndNotify(
                first as Ref.BooleanRef,
                second as ViewGroup,
                fourth as (Boolean) -> Unit,
                third as ViewGroup
            )
            1 -> (first as HomeActivity).openEditorAndDismissSheet(
                second as HomeActivity,
                third as SaveInfo,
                fourth as BottomSheetDialog
            )
            else -> {
                val fragment = first as UploadFragment
                val shareIntent = second as Intent
                val bottomSheetDialog = third as BottomSheetDialog
                val text = fourth as String?
                fragment.startActivity(shareIntent)
                bottomSheetDialog.dismiss()
                // A null text skips the toast; otherwise it appears one second after the sheet is
                // dismissed.
                if (text != null) {
                    Handler().postDelayed({
                        Toast.makeText(AppContext.getInstance(), text, Toast.LENGTH_SHORT).show()
                    }, 1000L)
                }
            }
        }
    }
}
