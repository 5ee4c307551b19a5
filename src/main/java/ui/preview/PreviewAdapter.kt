/*
 * Shows one ImageView per ResolveInfo held by the PreviewActivity, capped at the activity's
 * previewLimit. Each cell has Picasso load a "slips" URI under the preview path, with the
 * activity's package, class name, icon size and a userId of -1 as query parameters.
 */
package ui.preview

import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import com.squareup.picasso.Picasso
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.editor.previewActivity.PreviewActivity
import util.resources.dpToPx

/**
 * Adapter showing the icon preview of each activity listed by [PreviewActivity].
 */
class PreviewAdapter(private val activity: PreviewActivity) : BaseAdapter() {
    private val picasso: Picasso = AppContext.getInstance().picassoStorage

    /**
     * The count is the smaller of the list size and previewLimit, so 50 infos with a limit of 20
     * show 20 cells, and a null list gives 0.
     */
    override fun getCount(): Int = activity.resolveInfos?.size?.let {
        Math.min(it, activity.previewLimit)
    } ?: 0

    /**
     * Non-null asserted: the list only asks for positions below getCount, which is 0 while
     * resolveInfos is null.
     */
    override fun getItem(position: Int): Any = activity.resolveInfos!![position]

    override fun getItemId(position: Int) = 0L

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Padding is zero pixels, so each cell is exactly iconSize on both sides.
        val padding = dpToPx(0f)
        val view = if (convertView == null) {
            ImageView(activity).apply {
                layoutParams = AbsListView.LayoutParams(
                    padding * 2 + PreviewActivity.iconSize,
                    padding * 2 + PreviewActivity.iconSize
                )
                setPadding(padding, padding, padding, padding)
            }
        } else {
            // Recycled views are reused, and the cast holds because this adapter only ever creates
            // ImageViews.
            convertView as ImageView
        }

        val info = getItem(position) as ResolveInfo
        // Preview request served by the app's own "slips" request handler
        val builder = Uri.Builder()
        builder.scheme("slips")
        builder.authority("fenrelia.iconpackstudio")
        builder.appendQueryParameter("packageName", info.activityInfo.packageName)
        builder.appendQueryParameter("activityName", info.activityInfo.name)
        builder.appendQueryParameter("size", PreviewActivity.iconSize.toString())
        builder.appendQueryParameter("userId", "-1")
        builder.path("preview")
        val uri = builder.build()

        picasso
            .load(uri)
            .noFade()
            .into(view)

        return view
    }
}
