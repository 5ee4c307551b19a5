/*
 * Routes a click to one of many screens by an integer action code fixed at construction, casting
 * the stored target to the type that code expects and then acting on it. Codes 0 to 17 each name
 * one screen type, and any other code opens the legal menu on the settings screen. The target and
 * the code must match, because a wrong pairing only fails at click time with a ClassCastException.
 * Most branches just forward to a method of the target; the launcher-install branch and the legal
 * menu build their intents, toasts or dialog here.
 */
package fenrelia.iconpackstudio.clickdispatch

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import feedui.SetupDetailModel
import feedui.ShareHelpersKt
import fenrelia.colorPicker.mixed.ColorManagementPanel
import fenrelia.customviews.HintDialog
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.AppUtils
import fenrelia.iconpackstudio.editor.configPickerActivity.ConfigPickerActivity
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity
import fenrelia.iconpackstudio.editor.homeActivity.InstalledSetupFragment
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityHomeFragment
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunitySearchFragment
import fenrelia.iconpackstudio.editor.homeActivity.feed.profile.LinkAccountDialogFragment
import fenrelia.iconpackstudio.editor.homeActivity.feed.profile.ProfileEditorFragment
import fenrelia.iconpackstudio.editor.homeActivity.feed.profile.ProfileFragment
import fenrelia.iconpackstudio.editor.homeActivity.feed.setupdetails.MySetupFragment
import fenrelia.iconpackstudio.editor.homeActivity.feed.setupdetails.SetupDetailsFragment
import fenrelia.iconpackstudio.editor.saveApply.SaveApplyDialogFragment
import fenrelia.iconpackstudio.editor.uploadActivity.UploadFragment2
import fenrelia.iconpackstudio.editor.welcomeActivity.InstallSmartLauncherFragment
import fenrelia.iconpackstudio.editor.welcomeActivity.SupportedLauncherFragment
import fenrelia.iconpackstudio.editor.welcomeActivity.UnsupportedLauncherFragment
import fenrelia.iconpackstudio.editor.welcomeActivity.UntestedLauncherFragment
import fenrelia.iconpackstudio.editor.welcomeActivity.WelcomeActivity
import fenrelia.iconpackstudio.preferences.SettingsActivity
import fenrelia.iconpackstudio.revanced.R
import app.settings.dialogs.SettingsDialogListener

/**
 * The target is held as Any and the action code picks the branch on every click; nothing checks at
 * construction that the two belong together.
 */
class PrimaryClickDispatcher(
    @JvmField val target: Any,
    @JvmField val action: Int
) : View.OnClickListener {
    /**
     * The clicked view is used only by code 14, which starts the settings activity from its
     * context; every other branch ignores it.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                ColorManagementPanel.openImagePicker(target as ColorManagementPanel)
            }

            1 -> {
                (target as HintDialog).dismiss()
            }

            2 -> {
                (target as ConfigPickerActivity).startActivity(
                    Intent().setClass(AppContext.getInstance(),
                        SettingsActivity::class.java)
                )
            }

            3 -> (target as HomeActivity).onLibraryTabClicked()
            4 -> {
                // If the fragment is detached, activity is null and this cast throws, so this
                // branch only works while the fragment is attached to a HomeActivity.
                val homeActivity = (target as InstalledSetupFragment).activity as HomeActivity
                val isFlowerLauncher = AppUtils.isFlowerLauncher(homeActivity)
                val saveInfo = target.saveInfo
                // When AppUtils reports the flower launcher, the plain save dialog is shown;
                // otherwise the save-as dialog gets the same activity and saveInfo.
                if (isFlowerLauncher) {
                    HomeActivity.showSaveDialog(
                        homeActivity,
                        saveInfo
                    )
                } else {
                    HomeActivity.showSaveAsDialog(
                        homeActivity,
                        saveInfo
                    )
                }
            }

            5 -> {
                CommunityHomeFragment.launchSignIn(target as CommunityHomeFragment)
            }

            6 -> {
                CommunitySearchFragment.clearSearchText(target as CommunitySearchFragment)
            }

            7 -> {
                LinkAccountDialogFragment.startGoogleSignIn(target as LinkAccountDialogFragment)
            }

            8 -> {
                ProfileEditorFragment.onDoneClicked(target as ProfileEditorFragment)
            }

            9 -> {
                ProfileFragment.openUserDetails(target as ProfileFragment)
            }

            10 -> {
                val fragment = target as MySetupFragment
                ShareHelpersKt.shareFeedItem(fragment.requireContext(), fragment.feedItemModel)
            }

            11 -> {
                val fragment = target as SetupDetailsFragment
                val context = fragment.requireContext()
                // The !! throws if the view model's live data holds no value yet, and the value
                // must also be a SetupDetailModel for the cast below.
                val details = fragment.viewModel.packLiveData.value!!
                ShareHelpersKt.shareFeedItem(context, (details as SetupDetailModel).feedItemModel)
            }

            12 -> {
                (target as SaveApplyDialogFragment).dialog?.dismiss()
            }

            13 -> {
                (target as UploadFragment2).activity?.onBackPressed()
            }

            14 -> {
                val fragment = target as InstallSmartLauncherFragment
                val context = fragment.requireContext()
                // getApplicationInfo throws when the package is absent, and any exception at all
                // is counted as not installed.
                val isInstalled = try {
                    context.packageManager.getApplicationInfo(
                        "fenrelia.flowerfree",
                        PackageManager.GET_ACTIVITIES
                    )
                    true
                } catch (e: Exception) {
                    false
                }

                if (isInstalled) {
                    // The home-settings screen is opened only on Android 10 (Q) and later; on
                    // older versions an installed package leads to no action.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            val args = Bundle()
                            // NEW_TASK is added and an empty Bundle is put under the settings
                            // fragment-args key before the intent is started from the clicked
                            // view's context.
                            val intent = Intent(Settings.ACTION_HOME_SETTINGS)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra(":settings:show_fragment_args", args)

                            view.context.startActivity(intent)

                            Toast.makeText(
                                fragment.context,
                                fragment.getString(R.string.select_smart_launcher),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        } catch (e: Exception) {
                            // Try to start the smart launcher
                            val intent =
                                Intent(Intent.ACTION_MAIN).setPackage("fenrelia.flowerfree")
                            // If opening home settings throws, the code falls back to starting
                            // ACTION_MAIN restricted to the fenrelia.flowerfree package.
                            fragment.requireActivity().startActivity(intent)
                        }
                    }
                } else {
                    // When the package is missing, AppUtils builds a market intent for it, passing
                    // the package name and the tag installSLFragment.
                    val intent = AppUtils.createMarketIntent(
                        "fenrelia.flowerfree",
                        "installSLFragment"
                    )
                    // Only ActivityNotFoundException is caught here, so a device with nothing to
                    // handle the market intent gets a short toast instead of a crash.
                    try {
                        fragment.requireActivity().startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(
                            fragment.requireContext(),
                            "Play Store not found",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }

            15 -> {
                ((target as SupportedLauncherFragment).activity as WelcomeActivity).completeOnboarding()
            }

            16 -> {
                (target as UnsupportedLauncherFragment).activity?.onBackPressed()
            }

            17 -> {
                (target as UntestedLauncherFragment).activity?.onBackPressed()
            }

            else -> {
                // Every code outside 0 to 17 lands here, so the target must then be a
                // SettingsActivity.
                val dialog =
                    AlertDialog.Builder(target as SettingsActivity, R.style.IpsTheme_Dialog)
                // The three entries appear in this order, and SettingsDialogListener, built on the
                // same activity, receives the tap on any of them.
                dialog.setTitle("Legal")
                    .setAdapter(
                        ArrayAdapter(
                            target,
                            R.layout.list_item_onlytext,
                            R.id.text,
                            listOf(
                                "Licenses",
                                "Terms and conditions",
                                "Privacy policy"
                            )
                        ),
                        SettingsDialogListener(target)
                    )
                    .create()
                    .show()
            }
        }
    }
}
