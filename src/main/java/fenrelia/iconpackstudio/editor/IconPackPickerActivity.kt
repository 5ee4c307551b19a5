/*
 * Lets the user pick an installed icon pack and hands its package name and label back to the
 * calling activity. onCreate builds the list and a Picasso instance that can load app icons from
 * "pname:" URIs. A background coroutine queries the package manager for two launcher-theme
 * intents, drops one package, keeps one entry per package and marks packs that also answer a
 * do-not-edit category as not editable. It then submits the list on the main thread. Each row's
 * click listener is an IconPackPickerClickListener given the item, adapter, position and holder;
 * handleItemClick runs the callback only for editable packs, and onDestroy cancels the load.
 */
package fenrelia.iconpackstudio.editor

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractIconLabelBinding
import app.databinding.RecyclerBaseBinding
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler
import fenrelia.iconpackstudio.revanced.R
import iconpack.ui.handlers.IconPackPickerClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IconPackPickerActivity : AppCompatActivity() {

    lateinit var binding: RecyclerBaseBinding
    lateinit var picasso: Picasso
    private lateinit var iconPackAdapter: IconPackAdapter
    private var loadJob: Job? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_iconpack_selector)
        // A private Picasso instance rather than the shared one, so the "pname:" handler applies
        // only to this screen's requests.
        picasso = Picasso.Builder(this)
            .addRequestHandler(PackIconRequestHandler(this))
            .build()

        binding.recycleView.layoutManager = LinearLayoutManager(this)
        // The caller gets the pack's package name and label as extras with RESULT_OK, and the
        // picker closes right away.
        iconPackAdapter = IconPackAdapter(picasso) { item: IconPackInfo ->
            val intent = Intent()
            intent.putExtra(
                "EXTRA_ICON_PACK_PACKAGENAME",
                item.resolveInfo.activityInfo.packageName
            )
            intent.putExtra("EXTRA_ICON_PACK_LABEL", item.label)
            setResult(RESULT_OK, intent)
            finish()
        }
        binding.recycleView.adapter = iconPackAdapter

        // GlobalScope is not tied to the activity, so the job is kept in loadJob for onDestroy to
        // cancel. Without a dispatcher argument the package manager queries run on
        // Dispatchers.Default, off the main thread.
        loadJob = GlobalScope.launch {
            val ADW_LAUNCHER_THEME_INTENT = "org.adw.launcher.THEMES"
            val APEX_LAUNCHER_THEME_CATEGORY = "com.anddoes.launcher.THEME"
            val iconPackQuery: MutableList<ResolveInfo> = ArrayList()
            val adwLauncherThemeIntent = Intent(ADW_LAUNCHER_THEME_INTENT)
            iconPackQuery.addAll(
                applicationContext.packageManager.queryIntentActivities(
                    adwLauncherThemeIntent,
                    0
                )
            )
            val apexThemeIntent = Intent(Intent.ACTION_MAIN)
            apexThemeIntent.addCategory(APEX_LAUNCHER_THEME_CATEGORY)
            // Results of both queries are appended in order, ADW first, so a pack answering both
            // intents appears twice until the loop below.
            iconPackQuery.addAll(
                applicationContext.packageManager.queryIntentActivities(
                    apexThemeIntent,
                    0
                )
            )

            // Drop entries from the fenrelia.iconpackstudio.exported package
            iconPackQuery.removeAll { resolveInfo: ResolveInfo -> resolveInfo.activityInfo.packageName == "fenrelia.iconpackstudio.exported" }
            // Set.add returns false for a package already seen, so only the first ResolveInfo per
            // package is kept. If package A matched both queries, only its ADW entry survives.
            val seenPackageNames: MutableSet<String?> = HashSet()
            val iconPacks: MutableList<ResolveInfo> = ArrayList()
            for (resolveInfo in iconPackQuery) {
                val packageName = resolveInfo.activityInfo.packageName
                if (seenPackageNames.add(packageName)) {
                    iconPacks.add(resolveInfo)
                }
            }
            val DO_NOT_ALLOW_EDITING_CATEGORY = "fenrelia.iconpackstudio.DO_NOT_ALLOW_EDITING"
            val doNotAllowEditingIntent = Intent(Intent.ACTION_MAIN)
            doNotAllowEditingIntent.addCategory(DO_NOT_ALLOW_EDITING_CATEGORY)

            // Packages with an activity in this category still appear in the list but are flagged
            // as not editable.
            val blacklistResolveInfos = applicationContext.packageManager
                .queryIntentActivities(doNotAllowEditingIntent, 0)

            // editable is true only when no activity in the do-not-edit query shares the pack's
            // package name.
            val list = iconPacks.map { iconPack ->
                IconPackInfo(
                    iconPack,
                    applicationContext.packageManager.getApplicationLabel(iconPack.activityInfo.applicationInfo)
                        .toString(),
                    blacklistResolveInfos.none { it.activityInfo.packageName == iconPack.activityInfo.packageName }
                )
            }

            // submitList updates the adapter and RecyclerView, so it has to run on the main
            // thread.
            withContext(Dispatchers.Main) {
                iconPackAdapter.submitList(
                    list
                )
            }

        }
    }

    override fun onDestroy() {
        // Cancelling keeps a load that is still running from pushing a list into the adapter of a
        // destroyed activity.
        loadJob?.cancel()
        super.onDestroy()
    }

    class IconPackInfo(
        val resolveInfo: ResolveInfo,
        val label: String, val editable: Boolean
    )

    internal class IconPackAdapter(
        private val picasso: Picasso,
        private val onItemClick: (IconPackInfo) -> Unit
    ) :
        ListAdapter<IconPackInfo, IconPackViewHolder>(object :
            DiffUtil.ItemCallback<IconPackInfo>() {
            override fun areItemsTheSame(
                oldItem: IconPackInfo,
                newItem: IconPackInfo
            ): Boolean {
                return true
            }

            /**
             * Items count as equal in content when their package names match; a different package
             * at a position is rebound.
             */
            override fun areContentsTheSame(
                oldItem: IconPackInfo,
                newItem: IconPackInfo
            ): Boolean {
                return oldItem.resolveInfo.activityInfo.packageName == newItem.resolveInfo.activityInfo.packageName
            }
        }) {
        override fun onBindViewHolder(holder: IconPackViewHolder, position: Int) {
            val item = getItem(position)
            holder.binding.label.text = item.label
            holder.binding.root.setOnClickListener(IconPackPickerClickListener(item, this, position, holder))
            // Packs that are not editable are dimmed to 20% opacity but stay clickable, so a tap
            // can still show the refusal toast.
            holder.itemView.alpha = if (item.editable) 1.0f else 0.2f
            // The "pname:" URI is served by PackIconRequestHandler, which resolves it to the app's
            // launcher icon.
            picasso.load(Uri.parse("pname:" + item.resolveInfo.activityInfo.packageName))
                .into(holder.binding.icon, null)
        }

        companion object {
            @JvmStatic
            fun handleItemClick(item: IconPackInfo, adapter: IconPackAdapter, position: Int, holder: IconPackViewHolder) {
                // The item is read from currentList at the position captured when the row was
                // bound. Editable packs go to the activity callback; others only show a toast.
                if (item.editable) adapter.onItemClick(adapter.currentList[position]) else Toast.makeText(
                    holder.itemView.context,
                    "The author didn't authorize modifications",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): IconPackViewHolder {
            // attachToParent is false because RecyclerView attaches item views itself.
            val binding = DataBindingUtil.inflate<AbstractIconLabelBinding>(
                LayoutInflater.from(parent.context),
                R.layout.list_item_iconpack,
                parent,
                false
            )
            return IconPackViewHolder(binding)
        }
    }

    // Loads application icons for "pname:<package>" URIs
    class PackIconRequestHandler
        (context: Context) : RequestHandler() {
        // Set in init from ActivityManager's launcherLargeIconDensity, so icons are loaded at
        // launcher resolution instead of screen density.
        private val launcherIconDensity: Int
        private val packageManager: PackageManager

        override fun load(request: Request, networkPolicy: Int): RequestHandler.Result? {
            try {
                val url = request.uri.toString()
                // Everything after the first colon is taken as the package name, so
                // "pname:com.example.icons" gives "com.example.icons".
                val parts = url.split(":")
                val packageName = parts[1]
                // If the package is not installed, the outer catch returns null, which Picasso
                // treats as a failed load.
                val info = packageManager.getApplicationInfo(packageName, 0)
                var bitmap: Bitmap? = null
                try {
                    val packageManagerResources =
                        packageManager.getResourcesForApplication(info.packageName)
                    if (packageManagerResources != null) {
                        val iconID = info.icon
                        // An icon id of 0 means the application declares no icon resource, so no
                        // bitmap is made.
                        if (iconID != 0) {
                            bitmap = getDensityBitmap(packageManagerResources, iconID)
                        }
                    }
                } catch (ignored: PackageManager.NameNotFoundException) {
                    // ignored
                }
                return RequestHandler.Result(bitmap!!, Picasso.LoadedFrom.DISK)
            } catch (ignored: PackageManager.NameNotFoundException) {
                return null
            }
        }

        @SuppressLint("ObsoleteSdkInt")
        private fun getDensityBitmap(resources: Resources, iconId: Int): Bitmap? {
            val drawable = try {
                // The drawable is requested at the launcher density so that icons are sharper than
                // they would be at the default density.
                resources.getDrawableForDensity(iconId, launcherIconDensity, null)!!
            } catch (ignored: Resources.NotFoundException) {
                return null
            }
            // A BitmapDrawable's bitmap is reused as is. Any other drawable, such as a vector or
            // adaptive icon, is drawn onto a new ARGB_8888 bitmap at its intrinsic size.
            return if (drawable is BitmapDrawable) {
                drawable.bitmap
            } else {
                val bitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas =
                    Canvas(bitmap)
                // A drawable's bounds start empty, so without this call it would draw nothing onto
                // the canvas.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            }
        }

        override fun canHandleRequest(data: Request): Boolean {
            val uri = data.uri
            // TextUtils.equals accepts a null scheme, so URIs without a scheme are refused instead
            // of throwing.
            return uri != null && TextUtils.equals(uri.scheme, "pname")
        }

        init {
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            launcherIconDensity = activityManager.launcherLargeIconDensity
            packageManager = context.packageManager
        }
    }

    /**
     * The holder keeps the data binding so onBindViewHolder can reach the label and icon views
     * directly.
     */
    internal class IconPackViewHolder
        (val binding: AbstractIconLabelBinding) : RecyclerView.ViewHolder(binding.root) {}

}
