/*
 * Works like the primary dispatcher: an integer code fixed at construction selects a branch, which
 * casts the stored target to the expected type and acts on it. Codes 0 to 17 are matched
 * explicitly, and any other code is treated as an UntestedLauncherFragment finishing onboarding.
 * Codes 3, 4 and 11 build a dialog here and wire its buttons to other listeners, each with its own
 * code. Those listeners hold the dialog object, so the dialog is created before the listeners are
 * attached and shown only after they are.
 */
package fenrelia.iconpackstudio.clickdispatch

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.DialogMessageBaseBinding
import app.databinding.IconPreviewBaseBinding
import app.databinding.ImportBaseBinding
import fenrelia.colorPicker.mixed.ColorManagementPanel
import fenrelia.customviews.ColorSelectorLayout
import fenrelia.customviews.SeekBarWithIconAndSideButton
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.editor.DispatchingClickListener
import fenrelia.iconpackstudio.editor.configPickerActivity.ConfigPickerActivity
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity
import fenrelia.iconpackstudio.editor.homeActivity.LibraryFragment
import fenrelia.iconpackstudio.editor.homeActivity.feed.CommunityHomeFragment
import fenrelia.iconpackstudio.editor.homeActivity.feed.profile.JoinCommunityFragment
import fenrelia.iconpackstudio.editor.homeActivity.feed.profile.ProfileEditorFragment
import fenrelia.iconpackstudio.editor.homeActivity.feed.profile.ProfileFragment
import fenrelia.iconpackstudio.editor.homeActivity.feed.setupdetails.MySetupFragment
import fenrelia.iconpackstudio.editor.homeActivity.feed.setupdetails.SetupDetailsFragment
import fenrelia.iconpackstudio.editor.libraryActivity.IconPackRepository
import fenrelia.iconpackstudio.editor.previewActivity.PreviewActivity
import fenrelia.iconpackstudio.editor.uploadActivity.UploadFragment
import fenrelia.iconpackstudio.editor.uploadActivity.UploadFragment2
import fenrelia.iconpackstudio.editor.welcomeActivity.InstallSmartLauncherFragment
import fenrelia.iconpackstudio.editor.welcomeActivity.UnsupportedLauncherFragment
import fenrelia.iconpackstudio.editor.welcomeActivity.UntestedLauncherFragment
import fenrelia.iconpackstudio.editor.welcomeActivity.WelcomeActivity
import fenrelia.iconpackstudio.preferences.SettingsActivity
import fenrelia.iconpackstudio.revanced.R
import iconpack.ui.handlers.PreferenceDialogClickListener
import iconpack.ui.handlers.SetupDialogClickListener
import app.icons.AppIconizable
import app.listeners.SetupClickListener
import templates.TemplateItem
import util.resources.getFormattedString

/**
 * A mismatched target and action compile and construct fine, but fail with a ClassCastException
 * when the view is clicked.
 */
class SecondaryClickDispatcher(
    @JvmField val target: Any,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                ColorManagementPanel.requestStoragePermission(target as ColorManagementPanel)
            }

            1 -> {
                (target as ColorSelectorLayout.ColorListAdapter).listener.onAddColorClicked()
            }

            2 -> {
                SeekBarWithIconAndSideButton.animateToDefault(target as SeekBarWithIconAndSideButton)
            }

            3 -> {
                // Any Activity is accepted; it themes the dialog and is handed to the confirm
                // button's listener under code 1.
                val activity = target as Activity
                val dialog = AlertDialog.Builder(activity, R.style.IpsTheme_Dialog)
                val view = LayoutInflater.from(dialog.context).inflate(
                    R.layout.dialog_speed_up,
                    null
                )
                dialog.setView(view)

                // The dialog is created before the buttons are wired so the back button's listener
                // can hold this exact instance, which it handles under code 0.
                val d = dialog.create()
                // The !! makes a dialog_speed_up layout without positiveButton or backButton throw
                // here instead of failing silently.
                view.findViewById<View>(R.id.positiveButton)!!
                    .setOnClickListener(BottomSheetClickListener(activity, 1))
                view.findViewById<View>(R.id.backButton)!!
                    .setOnClickListener(PreferenceDialogClickListener(d, 0))
                d.show()
            }

            4 -> {
                val config = target as ConfigPickerActivity
                // The bottom sheet exists before the cards are built, because each card's
                // DispatchingClickListener captures it along with the activity and its template.
                val d = BottomSheetDialog(target)

                // Each template's title is shown on its card, and its file name locates the
                // preview in the templates repository.
                val templateList = listOf(
                    TemplateItem("Adaptive icon", "Adaptive.json"),
                    TemplateItem("Minimal icon", "Logo.json"),
                    TemplateItem("Textual icon", "Card.json")
                )

                val b = DataBindingUtil.inflate<ImportBaseBinding>(
                    target.layoutInflater,
                    R.layout.bottomsheet_add_new,
                    null,
                    false
                ).apply {
                    for (template in templateList) {
                        // Inflating with the sheet's root as parent but attachToRoot false gives
                        // the card layout parameters of the right type; it is attached later
                        // through previewContainer.
                        val card = DataBindingUtil.inflate<IconPreviewBaseBinding>(
                            target.layoutInflater,
                            R.layout.icon_card_template,
                            root as ViewGroup,
                            false
                        )
                        card.ipName.text = template.title
                        card.root.setOnClickListener(
                            DispatchingClickListener(
                                1,
                                config,
                                template,
                                d
                            )
                        )

                        val repo = IconPackRepository("templates", template.fileName)

                        // The preview URI comes from an AppIconizable built from this app's
                        // package, -1 and the HomeActivity class name, and the image is loaded
                        // into the card's preview view.
                        AppContext.getInstance().picassoStorage
                            .load(
                                repo.getTemplatePreviewUri(
                                    AppIconizable(target.packageName, -1, HomeActivity::class.java.name)
                                )
                            )
                            .into(card.preview, null)

                        // A weight of 1 on each card splits the width equally among the three
                        // templates.
                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            weight = 1f
                            // The 4 dp margins are converted with the system display density and
                            // truncated: at density 2.625, 4 × 2.625 = 10.5, which becomes 10 px
                            // on each side.
                            marginStart = (4 * Resources.getSystem().displayMetrics.density).toInt()
                            marginEnd = (4 * Resources.getSystem().displayMetrics.density).toInt()
                        }
                        previewContainer.addView(card.root, params)
                    }
                    // The sheet's import button is hidden, so only the template cards can be
                    // tapped.
                    importButton.visibility = View.GONE
                }

                // The content view is set only after all three cards are added, and then the sheet
                // is shown.
                d.setContentView(b.root)
                d.show()
            }

            5 -> (target as HomeActivity).onCommunityTabClicked()
            6 -> {
                with(target as LibraryFragment) {
                    // The intent's class is resolved against the application context, but the
                    // activity is started through the fragment.
                    startActivity(Intent().setClass(AppContext.getInstance(),
                        SettingsActivity::class.java))
                }
            }

            7 -> {
                val fragment = target as CommunityHomeFragment
                // The clicked view is paired with the transition name searchBoxContainer for the
                // shared-element transition into the search screen.
                val extras = FragmentNavigatorExtras(Pair(view, "searchBoxContainer"))
                // Navigates with no arguments or options, passing the shared-element extras.
                NavHostFragment.findNavController(fragment).navigate(
                    R.id.action_communityHomeFragment_to_communitySearchFragment,
                    null,
                    null,
                    extras
                )
            }

            8 -> {
                JoinCommunityFragment.startGoogleSignIn(target as JoinCommunityFragment)
            }

            9 -> {
                val navController = NavHostFragment.findNavController(target as ProfileEditorFragment)

                // popBackStack returns false when there is nothing to pop, and that result is
                // ignored here.
                navController.popBackStack()
            }

            10 -> {
                val navController = NavHostFragment.findNavController(target as ProfileFragment)
                navController.popBackStack()
            }

            11 -> {
                // The feed item is read once, before the dialog is built, so the delete message
                // and the confirm listener both use the same item.
                val item = (target as MySetupFragment).feedItemModel
                val dialog =
                    AlertDialog.Builder(target.requireContext(), R.style.IpsTheme_Dialog)

                val v = DataBindingUtil.inflate<DialogMessageBaseBinding>(
                    LayoutInflater.from(dialog.context),
                    R.layout.dialog_delete_item,
                    null,
                    false
                )
                // The delete_confirm string is formatted with the item's name as its argument.
                v.message.text = getFormattedString(target.requireContext(),
                    R.string.delete_confirm, item.name)
                dialog.setView(v.root)
                // The dialog is created before the listeners so both buttons close the same
                // instance: confirm runs SetupClickListener code 1 with the dialog, item and
                // fragment, and the neutral button runs SetupDialogClickListener code 2.
                val d = dialog.create()
                v.positiveButton.setOnClickListener(
                    SetupClickListener(
                        1,
                        d, item, target
                    )
                )
                v.neutralButton.setOnClickListener(SetupDialogClickListener(d, 2))
                d.show()
            }

            12 -> {
                NavHostFragment.findNavController(target as SetupDetailsFragment).popBackStack()
            }

            13 -> {
                // Publishing goes through a method on PreviewActivity that takes the activity
                // instance.
                PreviewActivity.onPublishPressed(target as PreviewActivity)
            }

            14 -> {
                (target as UploadFragment).activity?.onBackPressed()
            }

            15 -> {
                UploadFragment2.onUpload(target as UploadFragment2)
            }

            // Codes 16 and 17, like the default branch, cast the fragment's host to
            // WelcomeActivity; a detached fragment has no activity and the cast fails.
            16 -> {
                ((target as InstallSmartLauncherFragment).activity as WelcomeActivity).completeOnboarding()
            }

            17 -> {
                ((target as UnsupportedLauncherFragment).activity as WelcomeActivity).completeOnboarding()
            }

            else -> {
                ((target as UntestedLauncherFragment).activity as WelcomeActivity).completeOnboarding()
            }
        }
    }
}
