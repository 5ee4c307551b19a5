/*
 * Handles clicks from many screens through one listener. The action code fixed at construction
 * selects a branch, which casts target and extra to the types that branch expects and calls into
 * them. Nothing checks the pairing, so a listener built with the wrong objects throws
 * ClassCastException on click. Codes above 8, and negative ones, all reach the settings paywall
 * branch.
 */
package app.listeners

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.renderscript.RenderScript
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import fenrelia.customviews.ColorSelectorLayout
import fenrelia.customviews.SingleSelectionLayout
import fenrelia.iconpackstudio.BlurHashTestActivity
import fenrelia.iconpackstudio.editor.editingActivity.PreviewControlsView
import fenrelia.iconpackstudio.editor.editingActivity.PreviewView
import fenrelia.iconpackstudio.editor.homeActivity.LibraryFragment
import fenrelia.iconpackstudio.editor.uploadActivity.UploadFragment2
import fenrelia.iconpackstudio.editor.welcomeActivity.LauncherCompatibility
import fenrelia.iconpackstudio.editor.welcomeActivity.SplashScreenFragment
import fenrelia.iconpackstudio.editor.welcomeActivity.WelcomeActivity
import fenrelia.iconpackstudio.iconcreator.LogoPickerActivity
import app.icon.IconPackTheme
import fenrelia.iconpackstudio.paywall.PaywallActivity
import fenrelia.iconpackstudio.preferences.SettingsActivity
import fenrelia.iconpackstudio.revanced.R
import androidx.navigation.Navigation
import launchers.LauncherCompatibilityChecker

/** Shared click listener; [action] selects which handler runs with [target] and [extra]. */
class ActionClickListener(val action: Int, val target: Any, val extra: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when(action) {
            0 -> {
                // Only the adapter's listener is used. The extra cast below acts as a type check
                // and throws before onColorOptionsClicked runs if the item is not a ConfigItem.
                val listener = (target as ColorSelectorLayout.ColorListAdapter).listener
                // the bound item has to be the color options entry
                extra as ConfigItem
                listener.onColorOptionsClicked()
            }
            // Opens extra as a Uri from the layout's context; if no app can view it, startActivity
            // throws ActivityNotFoundException.
            1 -> {
                (target as SingleSelectionLayout).context.startActivity(Intent(Intent.ACTION_VIEW).setData(extra as Uri))
            }
            2 -> (target as BlurHashTestActivity).processRgb565(extra as RenderScript)
            3 -> (target as PreviewControlsView).zoomOut(extra as PreviewView)
            // Asks for a file of any MIME type; the result returns to the fragment's
            // onActivityResult under request code 2002, and the bottom sheet is dismissed right
            // after launching.
            4 -> {
                (target as LibraryFragment).startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), 2002)
                (extra as BottomSheetDialog).dismiss()
            }
            5 -> UploadFragment2.onBottomSheetButtonClick(target as BottomSheetDialog, extra as UploadFragment2)
            6 -> {
                (view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", target as String))
                // Android 13 and later show their own clipboard confirmation, so the toast appears
                // only up to 12L.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2)
                    Toast.makeText((extra as UploadFragment2).requireContext(), "Copied", Toast.LENGTH_SHORT).show()
            }
            7 -> {
                val fragment = target as SplashScreenFragment
                // The checker's verdict decides the route; extra must sit inside a view tree that
                // has a NavController, or findNavController throws IllegalStateException.
                val launcherCompatibility = LauncherCompatibilityChecker.getCompatibility(fragment.requireContext())
                when(launcherCompatibility) {
                    LauncherCompatibility.LAUNCHER_UNSUPPORTED -> Navigation.findNavController(extra as ViewGroup).navigate(R.id.action_splashScreenFragment_to_unsupportedLauncherFragment, null, null, null)
                    LauncherCompatibility.UNTESTED_APK_EXPORT_SUPPORT -> Navigation.findNavController(extra as ViewGroup).navigate(R.id.action_splashScreenFragment_to_launcherCheckFragment, null, null, null)
                    // Both supported outcomes finish onboarding through the host activity, which
                    // must be a WelcomeActivity; any other verdict leaves the splash screen as it
                    // is.
                    LauncherCompatibility.APK_EXPORT_SUPPORT,
                    LauncherCompatibility.NATIVE_SUPPORT -> (fragment.activity as WelcomeActivity).completeOnboarding()
                    else -> {}
                }
            }
            8 -> (target as LogoPickerActivity.IconAdapter).onIconClicked(extra as IconPackTheme.ThemeItem)
            else -> {
                val textView = extra as TextView
                val context = textView.context
                val intent = Intent(context, PaywallActivity::class.java)
                // The flag depends on the text view's context, though the launch itself goes
                // through the SettingsActivity target.
                if (context !is Activity) intent.addFlags(268435456)
                intent.putExtra("extra.string.placement", "preferences")
                intent.putExtra("extra.boolean.immediate", false)
                (target as SettingsActivity).startActivity(intent)
            }
        }
    }
}
