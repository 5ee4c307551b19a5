/*
 * Shows a dialog that saves the icon pack being edited, applies it to the launcher's drawer and/or
 * home screen, or exports it as an APK, depending on flags passed through the factory methods.
 * onCreate reads those flags and resolves the save data. onCreateDialog builds the UI and wires
 * the confirm button to onSaveRequested, which runs doSave on a background coroutine. doSave
 * either overwrites and calls applyIconPack, or first asks for a new name through
 * showSaveAsExportDialog and saveAsAndApply. applyIconPack then either exports, or records the
 * placement and tells the launcher to switch, with results reported to the activity-scoped
 * ExportViewModel.
 */
package fenrelia.iconpackstudio.editor.saveApply

import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.getSystemService
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

import fenrelia.compat.SlSettingsClient
import fenrelia.iconpackstudio.AppContext
import fenrelia.iconpackstudio.AppUtils
import fenrelia.iconpackstudio.ExportService
import fenrelia.iconpackstudio.IconMaker
import fenrelia.iconpackstudio.IconPackNameGenerator
import fenrelia.iconpackstudio.IconPackSaveData
import fenrelia.iconpackstudio.IconPacksRepository
import fenrelia.iconpackstudio.SaveDatabase
import fenrelia.iconpackstudio.SaveInfo
import fenrelia.iconpackstudio.editor.previewActivity.PreviewActivity
import fenrelia.iconpackstudio.revanced.R

import app.databinding.CheckBoxBaseBinding
import app.databinding.NameInputBaseBinding
import app.databinding.SaveDialogBaseBinding
import app.iconpack.HomeActivityRef
import app.launcher.PrefsHelper
import saveapply.ExportViewModel
import ui.CheckGroup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dialog used to save the current icon pack, apply it to the launcher and/or export it as an APK.
 */
class SaveApplyDialogFragment : DialogFragment() {

    /**
     * Which sections the dialog offers. They are read from the arguments in onCreate and combined
     * in onCreateDialog to pick the title and the mode.
     */
    private var showSave = false
    private var showApply = false
    private var showApk = false

    /**
     * When true, both placements are preselected whatever the save info records.
     */
    private var setEverywhere = false

    /**
     * True saves over the existing pack, and false sends doSave through the save-as name dialog.
     * onSaveRequested forces it to true when the save section is hidden, and onCreateDialog sets
     * it to false when there is no save info.
     */
    private var overwrite = true

    /**
     * Placements chosen by the checkboxes. In applyIconPack they decide which database flags are
     * written and which broadcasts or theme fields are sent.
     */
    private var applyToDrawer = false
    private var applyToHomescreen = false

    // input data
    private var iconPackSaveData: IconPackSaveData? = null

    /**
     * Obtained from requireActivity(), so it is shared with the hosting activity and its results
     * outlive this dialog.
     */
    lateinit var viewModel: ExportViewModel

    /**
     * Set by onCreateDialog for the export modes. It sends applyIconPack down the export path and
     * is passed to markApplied and setExported.
     */
    private var exporting = false

    // progress dialog for gsl settings request
    private var progressDialog: ProgressDialog? = null
    /**
     * Fallback posted by applyIconPack. While it is null, confirmationReceiver ignores incoming
     * broadcasts.
     */
    private var timeoutTask: Runnable? = null

    /**
     * Bound to the main looper, so the delayed hide and the fallback both run on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Notified when the launcher confirms the update request
     */
    private val confirmationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Returns without acting when no fallback has been posted yet.
            val task = timeoutTask ?: return

            // Cancelling the fallback keeps openLauncherThemeSettings from also opening the
            // launcher settings after the launcher has already confirmed.
            handler.removeCallbacks(task)

            progressDialog?.dismiss()
            // Unregistered here so a second confirmation cannot dismiss twice. On the timeout
            // path, openLauncherThemeSettings unregisters instead.
            context.unregisterReceiver(this)

            notifyAndDismiss()
        }
    }

    /**
     * The factories store the flags in the argument bundle so they survive fragment re-creation,
     * and onCreate reads them back.
     */
    companion object Factory {
        private const val ARG_SHOW_SAVE = "ARG_SHOW_SAVE"
        private const val ARG_SHOW_APPLY = "ARG_SHOW_APPLY"
        private const val ARG_SHOW_APK = "ARG_SHOW_APK"
        private const val ARG_SET_EVERYWHERE = "ARG_SET_EVERYWHERE"
        private const val ARG_SAVE_INFO = "ARG_SAVE_INFO"


        /**
         * Creates a dialog fragment that exports the icon pack with the given [SaveInfo]
         */
        fun forSaveInfo(saveInfo: SaveInfo?, showApply: Boolean): SaveApplyDialogFragment {
            // Export mode for a given pack: the save section is off and the APK button is on. With
            // showApply false, onCreateDialog takes its just-export branch.
            val instance = SaveApplyDialogFragment()
            val args = Bundle()
            // A null saveInfo makes onCreate fall back to the save data currently held by the app
            // context.
            args.putParcelable(ARG_SAVE_INFO, saveInfo)
            args.putBoolean(ARG_SHOW_APPLY, showApply)
            args.putBoolean(ARG_SHOW_APK, true)
            args.putBoolean(ARG_SHOW_SAVE, false)
            args.putBoolean(ARG_SET_EVERYWHERE, false)
            instance.arguments = args
            return instance
        }

        /**
         * Creates a dialog fragment according to given flags
         */
        fun create(
            showSave: Boolean,
            showApply: Boolean,
            showApk: Boolean,
            setEverywhere: Boolean
        ): SaveApplyDialogFragment {
            val instance = SaveApplyDialogFragment()
            val args = Bundle()
            args.putBoolean(ARG_SHOW_SAVE, showSave)
            args.putBoolean(ARG_SHOW_APPLY, showApply)
            args.putBoolean(ARG_SHOW_APK, showApk)
            args.putBoolean(ARG_SET_EVERYWHERE, setEverywhere)
            instance.arguments = args
            return instance
        }

        /**
         * Creates a dialog that only saves the icon pack
         */
        fun createDefault(): SaveApplyDialogFragment {
            // Save only: there is no apply section and no export button, and the divider is
            // hidden.
            return create(true, false, false, false)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the fragment was not built through one of the factory
        // methods.
        val args = requireArguments()
        showSave = args.getBoolean(ARG_SHOW_SAVE, false)
        showApply = args.getBoolean(ARG_SHOW_APPLY, false)
        showApk = args.getBoolean(ARG_SHOW_APK, false)
        setEverywhere = args.getBoolean(ARG_SET_EVERYWHERE, false)
        // Read as a plain Parcelable and cast below. When it is absent, the pack currently being
        // edited is used.
        val saveInfo = args.getParcelable<Parcelable>(ARG_SAVE_INFO)
        iconPackSaveData = if (saveInfo == null) {
            AppContext.getInstance().getSaveData()
        } else {
            IconPacksRepository.getOrCreateSaveData(saveInfo as SaveInfo, null)
        }

        viewModel = ViewModelProvider(requireActivity()).get(ExportViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns an empty view. The visible content comes from onCreateDialog.
        return View(inflater.context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val storagePicasso = AppContext.getInstance().picassoStorage
        // This is null only if both lookups in onCreate returned null, and then no dialog can be
        // built.
        val data = iconPackSaveData
            ?: throw RuntimeException("iconpack or save info is null")

        val builder = AlertDialog.Builder(requireContext(), R.style.IpsTheme_Dialog)
        val binding: SaveDialogBaseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(builder.context),
            R.layout.dialog_save_apply,
            null,
            false
        )

        // These record whether the launcher's current theme already uses this app's icons on the
        // home screen and in the drawer. Both stay false when no settings client exists.
        var slLauncherIsHome = false
        var slLauncherIsDrawer = false

        val client = SlSettingsClient.getInstance()

        if (client != null) {
            val currentTheme = client.loadThemeInfo()
            slLauncherIsHome = "fenrelia.iconpackstudio" == currentTheme.home
            slLauncherIsDrawer = "fenrelia.iconpackstudio" == currentTheme.drawer
        }

        if (showSave) {
            // Preview URI for the storage Picasso instance. It carries the package, the home
            // activity class, the preview icon size and a user id of -1.
            val uri = Uri.Builder()
                .scheme("slips")
                .authority("fenrelia.iconpackstudio")
                .appendQueryParameter(
                    "packageName",
                    "fenrelia.iconpackstudio"
                )
                .appendQueryParameter("activityName", HomeActivityRef.className)
                .appendQueryParameter("size", PreviewActivity.iconSize.toString())
                .appendQueryParameter("userId", "-1")
                .path("preview")
                .build()

            // Invalidated first so both preview views load a fresh render instead of a cached
            // bitmap.
            storagePicasso.invalidate(uri)
            storagePicasso.load(uri)
                .priority(Picasso.Priority.HIGH)
                .into(binding.previewNew, null)
            storagePicasso.load(uri)
                .priority(Picasso.Priority.HIGH)
                .into(binding.previewNew2, null)
            // With an existing save, the stored pack file is shown next to the new preview. The
            // memory cache is skipped so the saved version is not taken from memory.
            if (data.getSaveInfo() != null) {
                storagePicasso.load(data.getPackFile())
                    .priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(binding.previewOld, null)
            } else {
                // there is no old icon pack
                binding.rowOverwrite.visibility = View.GONE
                // With no prior save info there is nothing to overwrite, so save-as mode is forced
                // and its box is checked.
                overwrite = false
                binding.chkSaveAs.isChecked = true
            }
            // CheckGroup reports the checked button inside the layout, and onSaveModeChanged maps
            // its id to the overwrite flag.
            CheckGroup(binding.root).setOnCheckedChangeListener { chkButton ->
                onSaveModeChanged(chkButton)
            }

        } else {
            binding.save.visibility = View.GONE
        }

        if (showApply) {

            val chkDrawer = binding.chkDrawer
            val chkHomescreen = binding.chkHomeScreen

            // Unless setEverywhere is set, the preselection mirrors the placements stored in the
            // save info. That save info must then be non-null, or the !! throws.
            applyToDrawer =
                if (setEverywhere) true else data.getSaveInfo()!!.isDrawerConfig
            applyToHomescreen =
                if (setEverywhere) true else data.getSaveInfo()!!.isHomeScreenConfig

            // the launcher already uses this icon pack there
            if (slLauncherIsDrawer && applyToDrawer) {
                // The box is checked just below and then cannot be cleared, so this placement is
                // always reapplied.
                chkDrawer.isEnabled = false
            }
            if (slLauncherIsHome && applyToHomescreen) {
                chkHomescreen.isEnabled = false
            }

            chkDrawer.isChecked = applyToDrawer
            chkHomescreen.isChecked = applyToHomescreen

            binding.applyContainer.visibility = View.VISIBLE
            // Runs once before the listeners are attached, so the confirm button starts disabled
            // when neither box is checked.
            updateApplyEnabled(binding, chkDrawer, chkHomescreen)


            // Each listener updates its own flag and re-checks the confirm button. The binding and
            // both boxes are passed in, so the helpers need no stored view references.
            chkDrawer.setOnCheckedChangeListener { button, isChecked ->
                onDrawerToggled(binding, chkDrawer, chkHomescreen, button, isChecked)
            }
            chkHomescreen.setOnCheckedChangeListener { button, isChecked ->
                onHomescreenToggled(binding, chkDrawer, chkHomescreen, button, isChecked)
            }


        } else {
            binding.applyContainer.visibility = View.GONE
        }

        if (!showApk)
            binding.exportButton.visibility = View.GONE

        // The divider separates the save and apply sections, so it is shown only when both are
        // present.
        if (!showApply || !showSave)
            binding.divider.visibility = View.GONE

        // Confirm runs the whole save, apply and export chain on the data resolved above. Cancel
        // only closes the dialog.
        binding.confirmButton.setOnClickListener { onSaveRequested(data) }
        binding.cancelButton.setOnClickListener { dismiss() }

        builder.setOnDismissListener { }
        when {
            showSave && showApply -> {
                // save & apply
                builder.setTitle(R.string.save_apply)
            }
            showSave && showApk -> {
                // save & export
                exporting = true
                builder.setTitle(R.string.save_export)
            }
            showApk && showApply -> {
                // apply & export
                builder.setTitle(R.string.apply)
            }
            showApk -> {
                // just export
                exporting = true
                builder.setTitle(R.string.export)

                // Just-export has no interactive UI. A translucent untitled dialog is returned and
                // hidden, and the export starts at once without waiting for confirm.
                val translucentBuilder = AlertDialog.Builder(
                    requireContext(),
                    android.R.style.Theme_Translucent_NoTitleBar
                )
                translucentBuilder.create()
                val dialog = translucentBuilder.create()

                // DialogFragment shows the returned dialog only after this method returns, so the
                // hide delayed by 25 ms is what keeps it out of view.
                handler.postDelayed({ dialog.hide() }, 25)
                dialog.hide()
                // exporting is already true, so applyIconPack goes to checkNotificationsAndExport.
                // The callback dismisses the translucent dialog when launchExportAsync calls it.
                applyIconPack(requireActivity()) {
                    dialog.dismiss()
                }

                return dialog
            }
            showSave -> {
                // just save
                builder.setTitle(R.string.save)
            }
            showApply -> {
                // just apply
                builder.setTitle(R.string.apply)
            }
        }

        builder.setView(binding.root)
        return builder.create()
    }

    private fun onDrawerToggled(
        binding: SaveDialogBaseBinding,
        chkDrawer: CheckBox,
        chkHomeScreen: CheckBox,
        button: CompoundButton,
        toggled: Boolean
    ) {
        // Only the flag and the button state change here. Nothing is written until applyIconPack
        // runs.
        applyToDrawer = toggled
        updateApplyEnabled(binding, chkDrawer, chkHomeScreen)
    }

    private fun onHomescreenToggled(
        binding: SaveDialogBaseBinding,
        chkDrawer: CheckBox,
        chkHomeScreen: CheckBox,
        button: CompoundButton,
        toggled: Boolean
    ) {
        applyToHomescreen = toggled
        updateApplyEnabled(binding, chkDrawer, chkHomeScreen)
    }


    private fun onSaveModeChanged(chkButton: CompoundButton) {
        // Ids other than the two save-mode boxes leave overwrite unchanged.
        when (chkButton.id) {
            R.id.chkOverwrite -> {
                overwrite = true
            }
            R.id.chkSaveAs -> {
                overwrite = false
            }
        }
    }


    fun onSaveRequested(data: IconPackSaveData) {
        // Without a save section the user never picks a mode, so the existing pack is overwritten.
        if (!showSave)
            overwrite = true

        // Runs on GlobalScope's default dispatcher to keep saving off the main thread, and doSave
        // switches to Main for UI work. The activity check skips the save if the fragment was
        // detached before the coroutine ran.
        GlobalScope.launch {
            if (activity != null) {
                // The callback reads dialog when it runs, so it closes whatever dialog this
                // fragment holds at that time.
                doSave(requireContext(), data) { dialog?.dismiss() }
            }
        }
    }

    fun generateDefaultName(
        ipNameGenerator: IconPackNameGenerator,
        binding: NameInputBaseBinding
    ) {
        // Generation runs on IO inside the view lifecycle scope, so it is cancelled together with
        // the view. The text is set back on Main.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val name = ipNameGenerator.generateName()
            withContext(Dispatchers.Main) {
                binding.ipName.setText(name)
            }
        }
    }

    /**
     * Asks Smart Launcher to open its icon pack settings and closes the progress dialog.
     */
    private fun openLauncherThemeSettings(activity: FragmentActivity) {
        // The request is addressed only by its action string, with this package as an extra.
        val slSetGslIntent = Intent()
            .setAction("fenrelia.smartlauncher.setGSLTHEME")
            .putExtra("package", "fenrelia.iconpackstudio")


        // NEW_TASK together with CLEAR_TASK starts the target in a fresh task, clearing any
        // existing task it belongs to.
        slSetGslIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(slSetGslIntent)

        // This runs as the timeout fallback, while the receiver is still registered and the
        // spinner still shown, so both are cleaned up here. Exceptions, such as unregistering a
        // receiver that is already gone, are swallowed.
        try {
            activity.unregisterReceiver(confirmationReceiver)
            progressDialog!!.dismiss()
        } catch (e: Exception) {
            e.fillInStackTrace()
        }

    }

    private suspend fun doSave(
        context: Context,
        data: IconPackSaveData,
        onFinish: () -> Unit
    ) {
        // Overwrite saves in place on the calling background thread, then applies on Main.
        // markFinished is reported after onFinish.
        if (overwrite) {
            data.saveOrCreate()
            withContext(Dispatchers.Main) {
                applyIconPack(context) {
                    onFinish()
                    viewModel.markFinished()
                }
            }
        } else {
            // save as dialog
            withContext(Dispatchers.Main) {
                // Save-as needs user input, so the save happens later in saveAsAndApply, and
                // markFinished is not reported on this path.
                showSaveAsExportDialog(data, onFinish)
            }
        }
    }

    /**
     * Asks for a new name, saves the icon pack as a new one and applies it
     */
    private fun showSaveAsExportDialog(iconPackSaveData: IconPackSaveData, onFinish: () -> Unit) {
        val context = requireContext()
        val builder = AlertDialog.Builder(context, R.style.IpsTheme_Dialog)
        // One validator serves both the text watcher, which shows live errors, and the positive
        // button, which proceeds only on a valid name.
        val nameChecker = AppUtils.IconPackNameValidator(context)
        val binding: NameInputBaseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(builder.context),
            R.layout.dialog_saveas,
            null,
            false
        )
        val ipNameGenerator = IconPackNameGenerator()
        binding.shuffleButton.setOnClickListener {
            generateDefaultName(ipNameGenerator, binding)
        }
        binding.textView.setText(R.string.save_as)
        val title = iconPackSaveData.getIconPackConfig().getTitle()
        // Prefilled with the current title, with the cursor placed at its end.
        binding.ipName.setText(title)
        binding.ipName.setSelection(title.length)
        // Enables the error slot that NameTextWatcher writes into.
        binding.nameTil.setErrorEnabled(true)
        builder.setView(binding.root)
        val dialog = builder.create()
        binding.ipName.addTextChangedListener(NameTextWatcher(nameChecker, binding, context))
        // The layout's own buttons are used instead of the builder's, so each listener closes this
        // dialog itself.
        dialog.show()
        binding.neutralButton.setOnClickListener {
            dialog.dismiss()
            // Neutral abandons save-as but still runs onFinish, so the main dialog closes without
            // saving.
            onFinish()
        }
        binding.positiveButton.setOnClickListener {
            val name = binding.ipName.text.toString()
            // An invalid name leaves the dialog open, and nothing is saved.
            if (nameChecker.validate(name)) {
                saveAsAndApply(iconPackSaveData, name, context, onFinish, dialog)
            }
        }
    }

    /**
     * Saves the icon pack under the new name, then applies it and closes the name dialog.
     */
    fun saveAsAndApply(
        iconPackSaveData: IconPackSaveData,
        name: String,
        context: Context,
        onFinish: () -> Unit,
        dialog: AlertDialog
    ) {
                // The save info is reset and the title replaced before saveOrCreate runs on a
                // background coroutine. markSavedAs is reported only when the save returns true,
                // while applying and closing the name dialog happen either way.
                GlobalScope.launch {
                    iconPackSaveData.getSaveInfo()?.reset()
                    iconPackSaveData.setTitle(name)
                    val saved = iconPackSaveData.saveOrCreate()
                    withContext(Dispatchers.Main) {
                        if (saved) {
                            viewModel.markSavedAs(name)
                        }
                        applyIconPack(context, onFinish)
                        dialog.dismiss()
                    }
                }
    }

    private fun notifyAndDismiss() {
        // Publishes the chosen placements and whether this was an export, then closes the main
        // dialog if one is still attached.
        viewModel.markApplied(
            applyToDrawer, applyToHomescreen, exporting
        )
        dialog?.dismiss()
    }

    private fun checkNotificationsAndExport(context: Context, onFinish: () -> Unit) {

        // From API 26, notifications count as blocked when the app-wide importance or the
        // "progress" channel's importance is NONE. A missing channel reads as null and does not
        // block, and older versions skip the check.
        val areNotificationsBlocked = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = AppContext.getInstance()
                .getSystemService<NotificationManager>()
            val channel: NotificationChannel? = nm?.getNotificationChannel("progress")

            nm?.importance == NotificationManager.IMPORTANCE_NONE
                    || channel?.importance == NotificationManager.IMPORTANCE_NONE
        } else {
            false
        }

        if (areNotificationsBlocked) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val nm = AppContext.getInstance()
                    .getSystemService<NotificationManager>()

                // Tells app-level blocking apart from a muted channel to pick the settings screen.
                // For example, with the app enabled but the channel off, the channel page opens
                // with the "progress" id.
                val isBlocked = nm != null && nm.importance == NotificationManager.IMPORTANCE_NONE

                Toast.makeText(
                    AppContext.getInstance(),
                    "Please enable notifications.",
                    Toast.LENGTH_SHORT
                )
                    .show()

                val intent = when (isBlocked) {
                    true -> {
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    }

                    else -> {
                        Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_CHANNEL_ID, "progress")
                    }
                }
                intent.putExtra(
                    Settings.EXTRA_APP_PACKAGE,
                    AppContext.getInstance().packageName
                )
                // The export is not started on this path, so the user has to confirm again after
                // enabling notifications.
                startActivity(intent)
            }

        } else {
            // The personal-use notice appears until the user ticks its checkbox and continues.
            // That choice is stored in preferences.
            if (!PrefsHelper.readBooleanPref(
                    AppContext.getInstance(), "dontShowAgainPersonalUseOnly"
                )
            ) {

                val builder =
                    AlertDialog.Builder(context, R.style.IpsTheme_Dialog)
                val binding: CheckBoxBaseBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.dialog_personal_use_only,
                    null,
                    false
                )
                val checkBox = binding.checkBox
                builder.setView(binding.root)
                val dialog = builder.create()
                // Tapping the title view only closes the notice. The subtitle view acts as
                // continue: it stores the opt-out if ticked and starts the export.
                binding.titleView.setOnClickListener { dialog.dismiss() }
                binding.subtitleView.setOnClickListener {
                    if (checkBox.isChecked) {
                        PrefsHelper.writeBooleanPref(context, "dontShowAgainPersonalUseOnly", true)
                    }
                    dialog.dismiss()
                    // onCreateDialog already threw if this was null, so the !! holds here.
                    launchExportAsync(context, iconPackSaveData!!, onFinish)
                }
                dialog.show()
            } else {
                // personal use warning disabled. just export
                launchExportAsync(context, iconPackSaveData!!, onFinish)
            }
        }
    }


    private fun launchExportAsync(
        context: Context,
        data: IconPackSaveData,
        onFinish: () -> Unit
    ) {
        // On a background coroutine, this records the export, closes the dialogs on Main, and then
        // starts the export. getSaveInfo must be non-null, or the !! throws.
        GlobalScope.launch {
            // update last_export status
            val db = SaveDatabase(AppContext.getInstance())
            db.setExported(data.getSaveInfo()!!, exporting)
            db.close()

            // Launched as a child job, so closing the UI does not wait for the export call below.
            launch(Dispatchers.Main) {
                onFinish()
                notifyAndDismiss()
            }

            val exportService = ExportService(AppContext.getInstance())
            val config = data.getIconPackConfig()
            // startExport may return an intent to show. Any failure to start it is ignored.
            val exportIntent = exportService.startExport(config)
            if (exportIntent != null) {
                try {
                    context.startActivity(exportIntent)
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * Called after the user selects and clicks one or more option in the "Save App" dialog
     */
    private fun applyIconPack(context: Context, onFinish: () -> Unit) {
        // Both checks throw, so callers need save data that has save info. exporting then chooses
        // between the export path and the apply path.
        val data = iconPackSaveData
            ?: throw RuntimeException("icon pack or save info are null!")
        val saveInfo = data.getSaveInfo()
            ?: throw RuntimeException("icon pack or save info are null!")

        if (exporting) {

            checkNotificationsAndExport(context, onFinish)

        } else {

            // save into database
            val db = SaveDatabase(context)
            // Only placements that are true are written. An unchecked placement leaves its stored
            // flag untouched.
            if (applyToHomescreen)
                db.setHomeScreenConfig(saveInfo, applyToHomescreen)
            if (applyToDrawer)
                db.setDrawerConfig(saveInfo, applyToDrawer)
            db.close()

            if (applyToDrawer || applyToHomescreen) {
                // Reloads the icon pack configs so the just-saved pack is used when the launcher
                // is told to refresh.
                IconMaker.getInstance(AppContext.getInstance()).loadIpConfigs(context)

                // Version code of the current home app. It is 0 when the package is not found,
                // which forces the broadcast path.
                var versionCode: Int
                try {
                    val packageName = AppUtils.getHomePackageName(context)
                    versionCode = context.packageManager.getPackageInfo(packageName, 0).versionCode
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    versionCode = 0
                }
                // A home app with version code at least 464 and an available settings client gets
                // the themes set directly, and the result is reported immediately.
                if (versionCode >= 464 &&
                    SlSettingsClient.getInstance() != null
                ) {
                    SlSettingsClient.getInstance()!!.setThemes(
                        if (applyToHomescreen) "fenrelia.iconpackstudio" else null,
                        if (applyToDrawer) "fenrelia.iconpackstudio" else null
                    )
                    notifyAndDismiss()
                } else {

                    // Otherwise a spinner is shown, a receiver waits for the confirmation
                    // broadcast, and a two-second fallback is posted. Whichever comes first cleans
                    // up the spinner and the receiver.
                    val progress = ProgressDialog(this.context)
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                    progress.setMessage("Sending request")
                    progress.show()
                    progressDialog = progress
                    val filter = IntentFilter()
                    filter.addAction("fenrelia.icongenerator.igAuthorizedToUpdate")

                    val activity = requireActivity()
                    activity.registerReceiver(
                        confirmationReceiver, filter
                    )

                    // fall back to the launcher settings if no confirmation arrives in time
                    val task = Runnable { openLauncherThemeSettings(activity) }
                    timeoutTask = task
                    handler.postDelayed(task, 2000)
                    // One intent is reused and its placement extra is overwritten before each
                    // send. With both placements chosen, two broadcasts go out: homescreen, then
                    // drawer.
                    val updateRequest = Intent("fenrelia.icongenerator.igRequiresUpdate")
                    updateRequest.putExtra("requester", AppContext.getInstance().packageName)

                    if (applyToHomescreen) {
                        updateRequest.putExtra("placement", "homescreen")
                        context.sendBroadcast(updateRequest)
                    }
                    if (applyToDrawer) {
                        updateRequest.putExtra("placement", "drawer")
                        context.sendBroadcast(updateRequest)
                    }
                }
            }
            // Runs right after the request is sent, without waiting for confirmation. It also runs
            // when no placement was chosen.
            onFinish()
        }
        // Logged on both the export and the apply path, before any confirmation arrives.
        FirebaseAnalytics.getInstance(context).logEvent("setup_applied", null)
    }

    private fun updateApplyEnabled(
        binding: SaveDialogBaseBinding,
        chkDrawer: CheckBox,
        chkHomeScreen: CheckBox
    ) {
        // Confirm is enabled only while at least one placement is checked. For example, unchecking
        // the drawer while the home screen is already off disables it.
        binding.confirmButton.isEnabled =
            chkDrawer.isChecked || chkHomeScreen.isChecked
        binding.confirmButton.isEnabled =
            chkDrawer.isChecked || chkHomeScreen.isChecked
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Request code 1235 retries the export once the first requested permission is granted.
        // Other codes and denials are ignored.
        when (requestCode) {
            1235 -> {
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    checkNotificationsAndExport(requireContext()) { dialog?.dismiss() }
                }
            }
        }
    }
}
