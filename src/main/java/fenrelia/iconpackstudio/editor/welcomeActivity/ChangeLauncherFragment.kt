/*
 * Shows a list of home-screen launchers as radio rows; the positive button opens the chosen
 * launcher if it is installed, or else sends the user to its store page. The fragment builds a
 * fixed list and hands it to LauncherAdapter. It keeps selectedPosition in step with the adapter's
 * selectedIndex through the item-selected callback: a row click reports its position, the fragment
 * stores it, and the adapter redraws. launchOrInstallLauncher reads the stored index from the same
 * list, so list order is what ties a row to a package name.
 */
package fenrelia.iconpackstudio.editor.welcomeActivity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import app.databinding.RadioRowBaseBinding
import fenrelia.iconpackstudio.AppUtils
import fenrelia.iconpackstudio.revanced.R

class ChangeLauncherFragment : Fragment(R.layout.change_launcher_fragment) {
    lateinit var launcherAdapter: LauncherAdapter
    /**
     * Index into the launchers list; 0 matches the adapter's starting selectedIndex, so the first
     * entry stays chosen until another row is tapped.
     */
    var selectedPosition: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class inflates the layout given to the Fragment constructor; the cast relies on
        // that layout's root being a ViewGroup.
        val view = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup

        // A description of 0 means no text resource, and the adapter hides the title line for it;
        // only the first entry carries one.
        val launchers = arrayListOf(
            Launcher(
                packageName = "fenrelia.flowerfree",
                icon = R.drawable.product_sl5,
                description = R.string.bestLauncher,
                label = "Petal Home"
            ),
            Launcher(
                packageName = "com.teslacoilsw.launcher",
                icon = R.drawable.product_nova,
                description = 0, // This might be empty, hence 0
                label = "Nova Launcher"
            ),
            Launcher(
                packageName = "com.actionlauncher.playstore",
                icon = R.drawable.product_action,
                description = 0, // This might be empty, hence 0
                label = "Action Launcher"
            ),
            Launcher(
                packageName = "ch.deletescape.lawnchair.plah",
                icon = R.drawable.product_lawnchair,
                description = 0, // This might be empty, hence 0
                label = "Lawnchair Launcher"
            ),
            Launcher(
                packageName = "projekt.launcher",
                icon = R.drawable.product_hyperion,
                description = 0, // This might be empty, hence 0
                label = "Hyperion Launcher"
            ),
        )
        view.findViewById<RecyclerView>(R.id.recyclerView)!!.run {
            layoutManager = LinearLayoutManager(this@ChangeLauncherFragment.context)
            // The listener is set before the adapter is attached, so the adapter's lateinit
            // callback exists before any row can be clicked, and launcherAdapter is assigned by
            // the time a click runs the lambda.
            launcherAdapter = LauncherAdapter().apply {
                setOnItemSelectedListener { position ->
                    selectedPosition = position
                    launcherAdapter.updateSelection(position)
                }
            }
            adapter = launcherAdapter
        }
        launcherAdapter.submitList(launchers)

        val primaryButton = view.findViewById<TextView>(R.id.positiveButton)!!
        primaryButton.setOnClickListener { launchOrInstallLauncher(launchers, this) }

        FirebaseAnalytics.getInstance(requireContext()).logEvent("screen_launcher_change", null)

        return view
    }

    companion object {

        /**
         * Launch or install a launcher based on if it's already installed or not
         */
        @JvmStatic
        fun launchOrInstallLauncher(
            launchers: List<Launcher>,
            fragment: ChangeLauncherFragment
        ) {
            val packageName = launchers[fragment.selectedPosition].packageName

            // Check if the launcher is already installed
            val isLauncherInstalled = try {
                fragment.requireContext().packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.GET_ACTIVITIES
                )
                true
            } catch (e: Exception) {
                false
            }

            if (isLauncherInstalled) {
                // Launch the launcher
                val intent = Intent(Intent.ACTION_MAIN).apply {
                    setPackage(packageName)
                }
                fragment.requireActivity().startActivity(intent)
            } else {
                // A market intent for the missing package is tried; if no app can handle it, a
                // toast is shown instead of letting the exception escape.
                val intent = AppUtils.createMarketIntent(packageName, "iconPackStudio")
                try {
                    fragment.requireActivity().startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(fragment.requireContext(), "Play Store not found", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    // Launcher data class
    data class Launcher(
        val packageName: String,
        val label: String,
        val icon: Int,
        val description: Int
    )

    // ViewHolder class
    class LauncherViewHolder(val binding: RadioRowBaseBinding) : RecyclerView.ViewHolder(binding.root)

    // Adapter class using ListAdapter
    class LauncherAdapter :
        ListAdapter<Launcher, LauncherViewHolder>(object : DiffUtil.ItemCallback<Launcher>() {
            /**
             * Equality of all four fields decides whether an existing row must be redrawn.
             */
            override fun areContentsTheSame(oldItem: Launcher, newItem: Launcher): Boolean {
                return oldItem == newItem
            }

            /**
             * Rows are matched by label, so two launchers with the same label would count as one
             * item.
             */
            override fun areItemsTheSame(oldItem: Launcher, newItem: Launcher): Boolean {
                return oldItem.label == newItem.label
            }
        }) {

        // Position of the checked radio button; it changes only through updateSelection.
        private var selectedIndex: Int = 0

        // Callback to notify the fragment when an item is selected
        private lateinit var onItemSelectedListener: (Int) -> Unit

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): LauncherViewHolder {
            val binding = DataBindingUtil.inflate<RadioRowBaseBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_launcher,
                parent,
                false
            )
            return LauncherViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: LauncherViewHolder,
            position: Int
        ) {
            // The label fills the subtitle, and the description resource, when above 0, fills the
            // title line.
            val launcher = getItem(position)

            holder.binding.subtitleText.text = launcher.label
            // Show the description only when one is provided
            if (launcher.description > 0) {
                holder.binding.titleText.setText(launcher.description)
                holder.binding.titleText.visibility = View.VISIBLE
            } else {
                holder.binding.titleText.visibility = View.GONE
            }

            // Set the click listeners
            holder.binding.root.setOnClickListener { onItemSelectedListener.invoke(position) }

            // Load the launcher icon
            holder.binding.iconImage.setImageResource(launcher.icon)

            // Update the radio button state
            holder.binding.radioButton.isChecked = position == selectedIndex
        }

        // Every row is rebound, so the old radio clears and the new one checks; moving from 0 to 2
        // refreshes rows 0 and 2 along with the rest.
        fun updateSelection(selectedPosition: Int) {
            selectedIndex = selectedPosition
            notifyDataSetChanged()
        }

        // Method to set the callback listener
        fun setOnItemSelectedListener(listener: (Int) -> Unit) {
            // This must be set before any row is clicked, since invoking an unset lateinit field
            // throws.
            onItemSelectedListener = listener
        }
    }
}
