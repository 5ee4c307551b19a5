/*
 * Runs the home screen, which is a navigation host with a community tab and a library tab, plus
 * bottom sheets for making new packs and acting on a saved pack. onCreate wires the tab buttons
 * and watches upload and download work by tag to drive a progress view and messages. It also opens
 * a shared item, either from a stored pending id or from a dynamic link. Link parsing and network
 * lookups run in coroutines and switch to the main thread before navigating. Every way of making a
 * pack writes a new save first and then goes through openEditorOrShowError, which other screens
 * can also call through the companion.
 */
package fenrelia.iconpackstudio.editor.homeActivity

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.databinding.HomeBinding
import app.databinding.IconPreviewBaseBinding
import app.databinding.ImportBaseBinding
import app.databinding.RecyclerBaseBinding2
import app.databinding.UpdateDialogBinding
import app.icons.AppIconizable
import feedui.ShareHelpersKt
import iconpack.ui.handlers.showExportDoneDialog
import iconpack.ui.handlers.showSaveAsDialog as showNameDialog
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.AppUtils
import fenrelia.iconpackstudio.IconPackSaveData
import fenrelia.iconpackstudio.IconPacksRepository
import fenrelia.iconpackstudio.RemoteConfigSingleton
import fenrelia.iconpackstudio.SaveDatabase
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.UserRepository
import fenrelia.iconpackstudio.api.IpsCloudApi
import fenrelia.iconpackstudio.api.SharedIconPack
import fenrelia.iconpackstudio.api.UserModel
import fenrelia.iconpackstudio.editor.editingActivity.EditingActivity
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedFragmentDirections
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedViewModel
import fenrelia.iconpackstudio.editor.DispatchingClickListener
import fenrelia.iconpackstudio.editor.libraryActivity.IconPackRepository
import fenrelia.iconpackstudio.editor.saveApply.SaveApplyDialogFragment
import fenrelia.iconpackstudio.editor.uploadActivity.UploadActivity
import fenrelia.iconpackstudio.editor.uploadActivity.UploadActivity2
import fenrelia.iconpackstudio.editor.welcomeActivity.WelcomeActivity
import fenrelia.iconpackstudio.revanced.R
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.editor.ui.EditButtonAdapter
import app.editor.ui.EditButtonItem
import app.editor.ui.ActionClickListener
import app.launcher.PrefsHelper
import publishing.PublishChecker
import saveapply.ExportViewModel
import templates.TemplateItem

class HomeActivity : AppCompatActivity() {

    /**
     * Set in onCreate from the NavHostFragment. The tab handlers, back handling, deep-link
     * navigation and the companion's publish and share functions all use it, so none of them may
     * run before onCreate has assigned it.
     */
    private lateinit var navController: NavController

    /**
     * Inflated in onCreate. It is lateinit, so reading it earlier throws
     * UninitializedPropertyAccessException. The companion functions read it through the activity
     * they are given.
     */
    private lateinit var binding: HomeBinding

    /**
     * Opened in onCreate and closed in onDestroy only if it is still open.
     */
    private var saveDatabase: SaveDatabase? = null


    override fun onDestroy() {
        super.onDestroy()

        if (saveDatabase != null && saveDatabase!!.isOpen()) {
            saveDatabase!!.close()
        }
    }

    // The bottom tab bar is only shown on the two tab destinations
    private val destinationChangedListener: NavController.OnDestinationChangedListener =
        NavController.OnDestinationChangedListener { controller, destination, _ ->

            if (destination.id == R.id.communityHomeFragment || destination.id == R.id.libraryFragment)
                // linearLayout holds the tab bar. GONE removes its space from the layout, so
                // non-tab screens get the full height.
                binding.linearLayout.visibility = View.VISIBLE
            else
                binding.linearLayout.visibility = View.GONE
        }

    override fun onPause() {
        super.onPause()
        // The listener is attached only between onResume and onPause. Destination changes while
        // paused are therefore not applied until the next resume.
        navController.removeOnDestinationChangedListener(destinationChangedListener)
    }

    override fun onResume() {
        super.onResume()
        // NavController calls a newly added listener right away with the current destination, so
        // the tab bar's visibility is correct again after every resume.
        navController.addOnDestinationChangedListener(destinationChangedListener)
    }

    /**
     * The selection highlight is updated before the early return, so tapping the tab that is
     * already shown still leaves it highlighted.
     */
    fun onLibraryTabClicked() {

        binding.rightText.isSelected = true
        binding.leftText.isSelected = false

        navController.currentDestination?.let {
            if (it.id == R.id.libraryFragment) {
                //Ignore, no need to navigate again
                return
            }
        }

        val builder = NavOptions.Builder()

        // Pops communityHomeFragment inclusively and does not save its state. Only the library tab
        // stays on the back stack, and returning to the feed rebuilds it.
        builder.setPopUpTo(
            R.id.communityHomeFragment,
            true,
            false
        )


        // The enter and exit animations slide the library in from the right. The pop animations
        // play when the library entry is later popped.
        builder.setEnterAnim(R.anim.tabbed_content_right_to_center)
        builder.setExitAnim(R.anim.tabbed_content_center_to_left)
        builder.setPopEnterAnim(R.anim.tabbed_content_left_to_center)
        builder.setPopExitAnim(R.anim.tabbed_content_center_to_right)


        val options = builder.build()
        navController.navigate(R.id.action_communityHome_to_libraryFragment, null, options)


    }

    /**
     * Tapping the feed tab while the feed is shown does not navigate. It posts a scroll-to-top
     * event instead.
     */
    fun onCommunityTabClicked() {

        binding.rightText.isSelected = false
        binding.leftText.isSelected = true

        navController.currentDestination?.let {
            if (it.id == R.id.communityHomeFragment) {
                //This means we are in CommunityFragment

                val viewModelProvider = ViewModelProvider(this)
                // ViewModelProvider(this) scopes the model to this activity, so the event reaches
                // whichever fragment asks for the activity-scoped FeedViewModel.
                val feedViewModel: FeedViewModel =
                    viewModelProvider.get(FeedViewModel::class.java)

                feedViewModel.scrollToTopEvent.value = true


                return
            }
        }

        val builder = NavOptions.Builder()

        // This mirrors the library tab. libraryFragment is popped inclusively so only one tab
        // stays on the back stack.
        builder.setPopUpTo(
            R.id.libraryFragment,
            true,
            false
        )

        // Only the enter and exit animations are set on this route; the pop animations keep the
        // navigation defaults.
        builder.setEnterAnim(R.anim.tabbed_content_left_to_center)
        builder.setExitAnim(R.anim.tabbed_content_center_to_right)


        val options = builder.build()
        navController.navigate(R.id.action_library_to_CommunityHome, null, options)


    }

    /**
     * The snackbar for a failed load goes into this activity's coordinator layout. The sheet is
     * dismissed after the editor launch has been started, whether or not the load succeeded.
     */
    fun openEditorAndDismissSheet(
        activity: HomeActivity,
        saveInfo: SaveInfo,
        bottomSheetDialog: BottomSheetDialog
    ) {
        val snackContainer: CoordinatorLayout = binding.coordinatorLayout

        openEditorOrShowError(activity, saveInfo, snackContainer)

        bottomSheetDialog.dismiss()
    }

    /**
     * Builds the options sheet for one save. A saved pack gets publish, share, rename and
     * duplicate, while an unsaved one gets only save-as. Delete is added only when the save has no
     * flags, and it is the only item passed Color.RED instead of -1.
     */
    fun showIconPackOptions(
        activity: FragmentActivity,
        saveInfo: SaveInfo
    ) {
        val dialog = BottomSheetDialog(activity)

        val sheetBinding =
            DataBindingUtil.inflate<RecyclerBaseBinding2>(
                layoutInflater,
                R.layout.bottomsheet_icon_pack_options,
                null, false
            )


        val options = LinkedList<EditButtonItem>()

        // For example, an unsaved pack with no flags ends up with two items, save-as and delete,
        // in that order.
        if (!saveInfo.isUnsaved()) {
            options += EditButtonItem(
                R.string.publish,
                R.drawable.ic_upload,
                -1
            ) {
                // publishIconPack and shareIconPackViaLink dismiss the sheet themselves, while the
                // rename and duplicate items below dismiss it here after opening their dialog.
                publishIconPack(dialog, saveInfo, this)
            }
            options += EditButtonItem(
                R.string.shareViaLink,
                R.drawable.ic_share_24dp,
                -1
            ) {
                shareIconPackViaLink(dialog, saveInfo, this)
            }
            options += EditButtonItem(
                R.string.rename,
                R.drawable.ic_modify,
                -1
            ) {
                showRenameDialog(this, saveInfo)
                dialog.dismiss()
            }
            options += EditButtonItem(
                R.string.duplicate,
                R.drawable.ic_duplicate,
                -1
            ) {
                showSaveAsDialog(this, saveInfo)
                dialog.dismiss()
            }
        } else {
            options += EditButtonItem(
                R.string.save_as,
                R.drawable.ic_save,
                -1
            ) {
                showSaveAsDialog(this, saveInfo)
                dialog.dismiss()
            }
        }

        if (!saveInfo.hasFlags()) {
            options += EditButtonItem(
                R.string.delete,
                R.drawable.ic_delete,
                Color.RED
            ) {
                deleteIconPack(dialog, saveInfo, this)
            }
        }

        // The list is submitted after the adapter is attached, and the order of the LinkedList is
        // the order shown.
        sheetBinding.buttonRecyclerView.layoutManager = LinearLayoutManager(activity)
        val adapter = EditButtonAdapter()
        sheetBinding.buttonRecyclerView.adapter = adapter
        adapter.submitList(options)

        dialog.setContentView(sheetBinding.root)
        dialog.show()
    }

    // The "add new" sheet: a card for each template, and a pack made from an installed icon pack.
    private fun showAddNewBottomSheet() {
        val dialog = BottomSheetDialog(this)
        // Each file name is read from the templates folder through IconPackRepository, both for
        // the preview and, on tap, for the new pack.
        val templateList = listOf(
            TemplateItem("Adaptive icon", "Adaptive.json"),
            TemplateItem("Minimal icon", "Logo.json"),
            TemplateItem("Textual icon", "Card.json")
        )
        val sheetBinding = DataBindingUtil.inflate<ImportBaseBinding>(
            layoutInflater,
            R.layout.bottomsheet_add_new,
            null, false
        )
        for (template in templateList) {
            // The card is inflated against the container so it gets matching layout params, but it
            // is not attached yet. It is added below with explicit params.
            val card = DataBindingUtil.inflate<IconPreviewBaseBinding>(
                layoutInflater,
                R.layout.icon_card_template,
                sheetBinding.root as ViewGroup,
                false
            )
            card.ipName.text = template.title
            card.root.setOnClickListener {
                newIconPackFromTemplate(template.fileName)
                dialog.dismiss()
            }
            // The preview loads asynchronously through the app's image loader into the card's
            // image view.
            AppContext.getInstance().picassoStorage
                .load(
                    IconPackRepository("templates", template.fileName).getTemplatePreviewUri(
                        AppIconizable(packageName, -1, HomeActivity::class.java.name)
                    )
                )
                .into(card.preview, null)
            // With weight 1 the cards share the row equally. The 4 dp margins are converted using
            // the system density; for example, at a density of 2.75 each side gets (4 ×
            // 2.75).toInt() = 11 px.
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1f
                marginStart = (4 * Resources.getSystem().displayMetrics.density).toInt()
                marginEnd = (4 * Resources.getSystem().displayMetrics.density).toInt()
            }
            sheetBinding.previewContainer.addView(card.root, params)
        }
        // The picked icon pack comes back under request code 4715.
        sheetBinding.importButton.setOnClickListener(DispatchingClickListener(3, this, this, dialog))

        dialog.setContentView(sheetBinding.root)
        dialog.show()
    }

    // A new pack from a template file under assets/templates, opened in the editor.
    fun newIconPackFromTemplate(templateFileName: String) {
        // Runs on the IO dispatcher because reading the template and writing the save touch
        // storage. lifecycleScope cancels the work if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            editIconPackFromTemplate(this@HomeActivity, templateFileName, binding.coordinatorLayout)
        }
    }

    /**
     * On a tab destination, the pop targets the current top entry without removing it, so it pops
     * nothing and returns false, and back reaches super.onBackPressed. On any other screen, a
     * successful pop consumes the press.
     */
    override fun onBackPressed() {
        val currentDestination = navController.currentDestination?.id
        if (currentDestination == R.id.communityHomeFragment || currentDestination == R.id.libraryFragment) {
            if (navController.popBackStack(currentDestination, false)) return
        } else if (navController.popBackStack()) return

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)
        // baseContext backs the database that onDestroy closes.
        saveDatabase = SaveDatabase(baseContext)

        val mIsWelcomeActivityShown =
            PrefsHelper.readBooleanPref(this, "welcomeActivityShown")
        // finish() only schedules the close, so the rest of onCreate still runs in this call after
        // WelcomeActivity is started.
        if (!mIsWelcomeActivityShown) {
            val intent = Intent(baseContext, WelcomeActivity::class.java)
            startActivity(intent)
            finish()
        }

        val navHostFragment: Fragment? =
            supportFragmentManager.findFragmentById(R.id.fragmentContainerView)
        // The cast requires fragmentContainerView to hold a NavHostFragment. A null lookup also
        // makes the cast throw.
        navController = (navHostFragment as NavHostFragment).navController

        binding.imageView.setOnClickListener { showAddNewBottomSheet() }

        // The community text starts out selected. The tab handlers then keep leftText and
        // rightText mutually exclusive.
        binding.leftText.isSelected = true
        binding.leftText.setOnClickListener { onCommunityTabClicked() }

        binding.rightText.setOnClickListener { onLibraryTabClicked() }

        WorkManager.getInstance(applicationContext).let {
            // pruneWork removes finished work records, whether succeeded, failed or cancelled. The
            // observers below then do not replay outcomes left over from earlier sessions.
            it.pruneWork()
            // The LiveData emits the whole list for the tag on every change. The handler can
            // therefore see the same state more than once, and each branch only sets visibility or
            // shows a message.
            it.getWorkInfosByTagLiveData("ip_upload")
                .observe(this, Observer<List<WorkInfo>> { works ->
                    works.forEach { workInfo ->
                        if (workInfo != null) {
                            workInfo.toString()
                            if (workInfo.tags.contains("ip_upload"))
                                handleUploadWorkState(this, workInfo)
                        }
                    }
                })

            // Download work drives the same rainbowView as uploads. Whichever observer fires last
            // decides whether it is visible.
            it.getWorkInfosByTagLiveData("ip_download").observe(
                this,
                Observer<List<WorkInfo>> { works ->
                    works.forEach { workInfo ->
                        if (workInfo != null) {
                            workInfo.toString()
                            if (workInfo.tags.contains("ip_download"))
                                handleDownloadWorkState(this, workInfo)
                        }
                    }

                })
        }

        //Open item here
        val isIdPending = getSharedPreferences(packageName, MODE_PRIVATE).contains(
            "pendingFeedItemId"
        )
        // -1 is only the fallback passed to getLong. The key is known to exist here.
        var idToOpen: Long = -1

        // A pending id is stored by handlePendingLink when a link arrives before the welcome
        // screen has been shown. It is used once: read, opened, then removed with a synchronous
        // commit.
        if (isIdPending) {
            idToOpen =
                this.getSharedPreferences(packageName, MODE_PRIVATE).getLong(
                    "pendingFeedItemId",
                    -1
                )

            // Runs off the main thread because openFeedItem makes a network call. It switches to
            // Main itself before navigating.
            GlobalScope.launch {
                openFeedItem(idToOpen)
            }

            val editor = getSharedPreferences(packageName, MODE_PRIVATE).edit()
            editor.remove("pendingFeedItemId")
            editor.commit()

        } else {

            // Checked only when there is no pending id. The link is resolved from the launch
            // intent, and the activity-bound listeners are removed when the activity stops.
            FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(this) { pendingData ->
                    GlobalScope.launch {
                        handlePendingLink(pendingData)
                    }

                }
                .addOnFailureListener(this) { e ->
                    Log.w("HomeActivity", "getDynamicLink: failure", e)
                }
        }

        // The export model is scoped to this activity, so results posted by dialogs or fragments
        // sharing that scope arrive here. A null result means there is nothing to report.
        ViewModelProvider(this).get(ExportViewModel::class.java).result
            .observe(this, Observer {
                if (it == null) return@Observer

                applySaveResult(
                    activity = this,
                    applied = it.applied,
                    saved = it.saved,
                    isExport = it.exported
                )
            })

    }

    private suspend fun handlePendingLink(pendingData: PendingDynamicLinkData?) {

        val deepLink = pendingData?.link

        if (deepLink != null) {
            deepLink.toString()

            var feedItemId: Long? = null
            var username: String? = null
            try {

                // The id is taken from the last two path segments. For example, /feed/123 gives
                // segments [feed, 123], so feedIndex is 0 and the id is 123. /feed/abc gives null
                // through toLongOrNull, and a single-segment path gives index -1, for which
                // getOrNull returns null.
                val pathSegments = deepLink.pathSegments
                val feedIndex = pathSegments.size - 2
                feedItemId = if (pathSegments.getOrNull(feedIndex) == "feed") {
                    pathSegments.getOrNull(feedIndex + 1)?.toLongOrNull()
                } else {
                    null
                }

                val userPathSegments = deepLink.pathSegments
                val usersIndex = userPathSegments.size - 2
                // The same last-two-segments rule applies to profiles, so /users/someone yields
                // the username "someone".
                if (userPathSegments.getOrNull(usersIndex) == "users") {

                    username = userPathSegments.getOrNull(usersIndex + 1)
                }

            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

            // Both checks read the same two segments, so at most one of the id and the username
            // can be set. A feed link is checked first.
            if (feedItemId != null) {

                if (isWelcomeActivityShown(this)) {
                    openFeedItem(feedItemId)
                } else {
                    // Kept until the welcome screen has been shown
                    val editor = getSharedPreferences(packageName, MODE_PRIVATE).edit()
                    editor.putLong(
                        "pendingFeedItemId",
                        feedItemId
                    )
                    editor.commit()
                }

            } else {

                // Unlike a feed id, a username is not stored for later, so a profile link that
                // arrives before the welcome screen has been shown is dropped.
                if (username != null && isWelcomeActivityShown(this)) {
                    openUserProfile(username)
                }

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code or a cancelled pick is ignored.
        if (requestCode == 4715) {
            if (resultCode == RESULT_OK) {
                // An icon pack was picked: create a remix of it
                GlobalScope.launch {
                    // Both extras are required. The !! operators throw if the result has no data
                    // or either string is missing.
                    createIconPackFromIconPack(
                        data!!.getStringExtra("EXTRA_ICON_PACK_LABEL")!!,
                        data.getStringExtra("EXTRA_ICON_PACK_PACKAGENAME")!!
                    )
                }
            }
        }
    }

    companion object IntentFactory {
        /**
         * FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
         * context rather than an activity. CLEAR_TOP brings an existing HomeActivity forward and
         * closes anything above it.
         */
        fun createLaunchIntent(): Intent {
            return Intent(AppContext.getInstance(), HomeActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            ).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        }

        fun shareIconPackLink(
            activity: FragmentActivity,
            iconPackTitle: String,
            iconPackDynamicLink: String
        ) {
            // Sends the title and link as plain text through the system chooser, so the user picks
            // the target app each time.
            val intent = Intent(Intent.ACTION_SEND)

            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Iconpack")
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "$iconPackTitle made with Icon Pack Studio \n$iconPackDynamicLink"
            )
            activity.startActivity(Intent.createChooser(intent, "Share URL"))
        }

        @JvmStatic
        fun openEditorOrShowError(
            activity: Activity,
            saveInfo: SaveInfo?,
            snackBarHolder: ViewGroup
        ) {
            // saveInfo must not be null, because !! throws on it. The boolean from reloadSave
            // alone decides between opening the editor and showing the corrupted-config snackbar.
            val success =
                IconPacksRepository.reloadSave(activity, saveInfo!!)
            if (success) {
                activity.startActivity(
                    Intent().setClass(
                        activity,
                        EditingActivity::class.java
                    )
                )
                // A fade replaces the default activity transition for the editor launch.
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            } else {
                var snackbar = Snackbar.make(
                    snackBarHolder,
                    snackBarHolder.resources.getText(R.string.config_corrupted),
                    Snackbar.LENGTH_SHORT
                )
                snackbar.view.setBackgroundResource(R.drawable.bg_snack_bar)
                snackbar.show()
            }
        }

        // The options sheet's publish item.
        @JvmStatic
        fun publishIconPack(dialog: BottomSheetDialog, saveInfo: SaveInfo, activity: HomeActivity) {
            // Logged-out users are sent to the join-community screen instead. The config load and
            // PublishChecker run on IO, and the results are acted on back on Main.
            if (UserRepository.isLoggedIn()) {
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    val config = IconPacksRepository.getOrCreateConfig(saveInfo, "")
                    val checkResult = PublishChecker.check(activity, config)
                    withContext(Dispatchers.Main) {
                        if (checkResult.isRepost) {
                            RemoteConfigSingleton.getInstance()
                            // getBoolean gives false when the key has no value, so reposting is
                            // blocked unless the flag is set to true.
                            if (!FirebaseRemoteConfig.getInstance().getBoolean("isRepostingAllowed")) {
                                Toast.makeText(
                                    activity,
                                    R.string.repost_not_allowed,
                                    Toast.LENGTH_LONG
                                ).show()
                                return@withContext
                            }
                        }
                        // The publish screen opens only when the repost check passed and the logo
                        // source is valid; otherwise a toast explains why.
                        if (!checkResult.hasInvalidLogoSource) {
                            activity.startActivity(UploadActivity.IntentFactory.createPublishIntent(saveInfo))
                        } else {
                            Toast.makeText(
                                activity,
                                R.string.invalid_logo_source,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            } else {
                activity.navController.navigate(R.id.joinCommunityFragment)
            }
            // The sheet is dismissed at once in both branches, before the background check has
            // finished.
            dialog.dismiss()
        }

        // The options sheet's share-via-link item.
        @JvmStatic
        fun shareIconPackViaLink(dialog: BottomSheetDialog, saveInfo: SaveInfo, activity: HomeActivity) {
            // Same gate and checks as publishing, but a repost that is not allowed can still be
            // shared when the save already has a share URL.
            if (UserRepository.isLoggedIn()) {
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    val config = IconPacksRepository.getOrCreateConfig(saveInfo, "")
                    val checkResult = PublishChecker.check(activity, config)
                    withContext(Dispatchers.Main) {
                        if (checkResult.isRepost) {
                            RemoteConfigSingleton.getInstance()
                            if (!FirebaseRemoteConfig.getInstance().getBoolean("isRepostingAllowed")) {
                                // An already shared icon pack can still be shared by its link
                                if (saveInfo.shareUrl != null) {
                                    ShareHelpersKt.shareSaveInfo(activity, saveInfo)
                                    return@withContext
                                }
                                Toast.makeText(
                                    activity,
                                    R.string.repost_not_allowed,
                                    Toast.LENGTH_LONG
                                ).show()
                                return@withContext
                            }
                        }
                        if (!checkResult.hasInvalidLogoSource) {
                            // For example, a valid, link-shareable pack with no shareUrl opens the
                            // draft upload, and one that is not link-shareable opens
                            // UploadActivity2 with publish set to false.
                            if (checkResult.isLinkShareable) {
                                if (saveInfo.shareUrl != null) {
                                    ShareHelpersKt.shareSaveInfo(activity, saveInfo)
                                } else {
                                    activity.startActivity(UploadActivity.IntentFactory.createDraftIntent(saveInfo))
                                }
                            } else {
                                val intent = Intent(AppContext.getInstance(), UploadActivity2::class.java)
                                intent.putExtra("saveInfo", saveInfo)
                                intent.putExtra("publish", false)
                                activity.startActivity(intent)
                            }
                        } else {
                            Toast.makeText(
                                activity,
                                R.string.invalid_logo_source,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            } else {
                activity.navController.navigate(R.id.joinCommunityFragment)
            }
            dialog.dismiss()
        }

        // The options sheet's delete item.
        @JvmStatic
        fun deleteIconPack(dialog: BottomSheetDialog, saveInfo: SaveInfo, activity: HomeActivity) {
            // Only the snackbar text depends on the delete result. The database-updated broadcast
            // is sent either way.
            val message = if (IconPacksRepository.deleteSave(AppContext.getInstance(), saveInfo)) {
                "${saveInfo.name} deleted."
            } else {
                "Error"
            }
            val snackbar = Snackbar.make(activity.binding.coordinatorLayout, message, Snackbar.LENGTH_SHORT)
            snackbar.view.setBackgroundResource(R.drawable.bg_snack_bar)
            snackbar.show()
            // The local broadcast tells listeners inside the app to reload their view of the
            // saves.
            LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(Intent("ACTION_DATABASE_UPDATED"))
            dialog.dismiss()
        }

        @JvmStatic
        fun showSaveAsDialog(activity: HomeActivity, saveInfo: SaveInfo) {
            // The boolean is the only difference between this and showRenameDialog: true here,
            // false there.
            showNameDialog(activity, saveInfo, true)
        }

        @JvmStatic
        fun showSaveDialog(activity: HomeActivity, saveInfo: SaveInfo) {
            // The save/apply dialog for this save, with apply offered.
            SaveApplyDialogFragment.forSaveInfo(saveInfo, true)
                .show(activity.supportFragmentManager, "SAVE_DIALOG")
        }

        @JvmStatic
        fun showRenameDialog(activity: HomeActivity, saveInfo: SaveInfo) {
            showNameDialog(activity, saveInfo, false)
        }

    }

    private suspend fun createIconPackFromIconPack(
        iconPackLabel: String,
        iconPackPackage: String
    ) {
        // The base name is the picked pack's label plus " Remix". For example, "Dots" becomes
        // "Dots Remix", and the validator returns a name that is unique among the saves.
        val uniqueSaveName =
            AppUtils.IconPackNameValidator(AppContext.getInstance())
                .getUniqueName("$iconPackLabel Remix")

        // Template that takes its icons from the picked icon pack
        val fileWrapper = IconPackRepository("templates", "ExtIPtemplate.json")
        // The template's logo design takes its icons from the picked package, so the new pack
        // starts from that pack's icons.
        fileWrapper.config.logo.getDesign().getPackageNameIcon().setValue(iconPackPackage)
        fileWrapper.config.setTitle(uniqueSaveName)

        val data = IconPackSaveData(null, fileWrapper.config)
        // The new data is set as the app-wide save data before it is saved. openEditorOrShowError
        // then reloads it from disk by its SaveInfo.
        AppContext.getInstance().setSaveData(data)

        val saveInfo = SaveInfo(uniqueSaveName)

        data.save(saveInfo)

        // The snackbar holder here is the binding root, whereas the other flows use the
        // coordinator layout.
        openEditorOrShowError(this, saveInfo, binding.root as ViewGroup)
    }

    /**
     * The template's own title is the base for the unique name. The data is registered first, so
     * setTitle changes the same config that is then saved and opened.
     */
    suspend fun editIconPackFromTemplate(
        activity: HomeActivity,
        templateFileName: String,
        snackBarHolder: ViewGroup
    ) {

        val fileWrapper = IconPackRepository("templates", templateFileName)
        val data = IconPackSaveData(null, fileWrapper.config)
        AppContext.getInstance().setSaveData(data)

        val uniqueSaveName =
            AppUtils.IconPackNameValidator(AppContext.getInstance())
                .getUniqueName(data.getIconPackConfig().getTitle())
        data.getIconPackConfig().setTitle(uniqueSaveName)

        val saveInfo = SaveInfo(uniqueSaveName)

        data.save(saveInfo)

        openEditorOrShowError(activity, saveInfo, snackBarHolder)
    }

    private suspend fun openFeedItem(id: Long) {

        // Any failure of the lookup, whether network, parse or HTTP, is logged and ends the call
        // without navigating.
        val item: SharedIconPack = try {
            IpsCloudApi.service.getSharedIconPackInfo(id)
        } catch (e: Exception) {
            Log.e("HomeActivity", "openFeedItem: ", e)
            return
        }


        withContext(Dispatchers.Main) {
            try {
                // The action starts from the community home. If another screen is current,
                // navigate throws, and the catch logs the error without crashing.
                val action = FeedFragmentDirections.actionCommunityHomeToSetupDetails()
                action.setSharedIconPack(item)
                navController.navigate(action)
            } catch (e: Exception) {
                Log.e("HomeActivity", "onCreate: ", e)
            }
        }
    }


    /**
     * Follows the same lookup-then-navigate pattern as openFeedItem, using the profile action from
     * the community home.
     */
    private suspend fun openUserProfile(username: String) {
        val item: UserModel = try {
            IpsCloudApi.service.getUserInfo(username)
        } catch (e: Exception) {
            Log.e("HomeActivity", "openUserProfile: ", e)
            return
        }

        withContext(Dispatchers.Main) {
            try {
                navController.navigate(
                    FeedFragmentDirections.actionCommunityHomeToUserProfile(item)
                )
            } catch (e: Exception) {
                Log.e("HomeActivity", "onCreate: ", e)
            }
        }
    }

    private fun isWelcomeActivityShown(activity: HomeActivity): Boolean {
        // Reads the same preference that onCreate checks before sending the user to
        // WelcomeActivity.
        return PrefsHelper.readBooleanPref(activity, "welcomeActivityShown")
    }

    private fun applySaveResult(
        activity: HomeActivity,
        applied: Boolean,
        saved: Boolean,
        isExport: Boolean
    ) {
        // An export takes priority over the applied and saved flags. When all three are false, no
        // message is shown.
        when {
            isExport ->
                showExportDoneDialog(activity)

            applied || saved -> {
                val snackbar = Snackbar.make(
                    activity.binding.coordinatorLayout,
                    activity.getString(R.string.onIconPackApplied),
                    Snackbar.LENGTH_LONG
                )
                snackbar.view.setBackgroundResource(R.drawable.bg_snack_bar)
                snackbar.show()
            }
        }

        // The broadcast is sent for every non-null result, so listeners reload even when nothing
        // was shown.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
            Intent("ACTION_DATABASE_UPDATED")
        )
    }

    private fun handleUploadWorkState(activity: HomeActivity, it: WorkInfo) {
        // While an upload is RUNNING the progress view is visible, and SUCCEEDED, FAILED and
        // CANCELLED all hide it. Other states, such as ENQUEUED or BLOCKED, change nothing.
        when (it.state) {
            WorkInfo.State.RUNNING -> binding.rainbowView.visibility = View.VISIBLE
            WorkInfo.State.SUCCEEDED -> {
                binding.rainbowView.visibility = View.GONE
                // Pruning after success clears the finished record, so a later observation does
                // not show the success snackbar again.
                WorkManager.getInstance(activity.applicationContext).pruneWork()

                val snackbar = Snackbar.make(
                    binding.coordinatorLayout,
                    activity.getString(R.string.upload_success),
                    Snackbar.LENGTH_SHORT
                )
                snackbar.view.setBackgroundResource(R.drawable.bg_snack_bar)
                snackbar.show()
            }
            WorkInfo.State.FAILED -> {
                binding.rainbowView.visibility = View.GONE
                val snackbar = Snackbar.make(
                    binding.coordinatorLayout,
                    activity.getString(R.string.upload_failed),
                    Snackbar.LENGTH_SHORT
                )
                snackbar.view.setBackgroundResource(R.drawable.bg_snack_bar)
                snackbar.show()

            }
            WorkInfo.State.CANCELLED -> {
                binding.rainbowView.visibility = View.GONE
            }
            else -> return
        }
    }

    private fun handleDownloadWorkState(activity: HomeActivity, it: WorkInfo) {
        // Same visibility rules as uploads. Only a failure shows a message here, and a success
        // only prunes the finished work.
        when (it.state) {
            WorkInfo.State.RUNNING -> binding.rainbowView.visibility = View.VISIBLE
            WorkInfo.State.SUCCEEDED -> {
                binding.rainbowView.visibility = View.GONE
                WorkManager.getInstance(activity.applicationContext).pruneWork()

            }
            WorkInfo.State.FAILED -> {
                // Error code reported by the download worker
                val errorType = it.outputData.getInt("errorCode", 0)

                // An errorCode of 1 shows the upgrade sheet, and 2 shows the network message. Any
                // other value, including the default 0 when the key is missing, shows the generic
                // message.
                if (errorType == 1) {
                    val dialog = BottomSheetDialog(activity)

                    val upgradeBinding =
                        DataBindingUtil.inflate<UpdateDialogBinding>(
                            activity.layoutInflater,
                            R.layout.bottomsheet_upgrade,
                            null, false
                        )

                    // The update button uses action 0 of ActionClickListener with this sheet.
                    upgradeBinding.updateButton.setOnClickListener(
                        ActionClickListener(0, activity, dialog)
                    )

                    dialog.setContentView(upgradeBinding.root)
                    dialog.show()

                } else {
                    val errorString = if (errorType == 2)
                        "Network error. Please, check your connection."
                    else
                        "Cannot download this setup. An unexpected error occurred."

                    val snackbar = Snackbar.make(binding.coordinatorLayout, errorString, Snackbar.LENGTH_SHORT)
                    snackbar.view.setBackgroundResource(R.drawable.bg_snack_bar)
                    snackbar.show()
                }

                // The view is hidden after the message so that every failure path ends with it
                // gone.
                binding.rainbowView.visibility = View.GONE
            }
            WorkInfo.State.CANCELLED -> {
                binding.rainbowView.visibility = View.GONE
            }
            else -> return
        }
    }
}
