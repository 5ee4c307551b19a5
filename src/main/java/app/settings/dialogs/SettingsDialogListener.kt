/*
 * Handles taps in a settings list dialog. Index 0 reads an HTML licence asset and shows it in a
 * new dialog. Indices 1 and 2 open web pages through ACTION_VIEW intents, and any other index does
 * nothing. The tapped dialog is dismissed once the chosen action returns.
 */
package app.settings.dialogs

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import fenrelia.iconpackstudio.preferences.SettingsActivity
import fenrelia.iconpackstudio.revanced.R

class SettingsDialogListener(val activity: SettingsActivity) :
        DialogInterface.OnClickListener {
    /**
     * which is compared with fixed indices, so these numbers must stay in step with the order of
     * the items in the dialog that uses this listener.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        val context = activity
        when (which) {
            // licences
            0 -> {
                // Any failure here, such as a missing asset, a missing layout or a failed cast, is
                // caught and shown as a short toast instead of crashing.
                try {
                    val builder = AlertDialog.Builder(context, R.style.Custom_Dialogs)
                    builder.setTitle(context.getString(R.string.licences))
                    val input = context.assets.open("licenses.xml")
                    val size = input.available()
                    val buffer = ByteArray(size)
                    input.read(buffer)
                    input.close()
                    val text = String(buffer)

                    val li = LayoutInflater.from(context)
                    val view = li.inflate(R.layout.dialog_licenses, null)
                    val licensesView = view.findViewById<View>(R.id.content) as TextView
                    @Suppress("DEPRECATION")
                    licensesView.text = Html.fromHtml(text)
                    licensesView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    licensesView.movementMethod = LinkMovementMethod.getInstance()
                    builder.setView(view)
                    builder.setNegativeButton(context.getString(R.string.back),
                            { d, _ -> d.dismiss() })
                    val dialog = builder.create()
                    dialog.show()
                } catch (e: Exception) {
                    Toast.makeText(context, "Error, missing resources", Toast.LENGTH_SHORT)
                            .show()
                }
            }
            // terms of service
            1 -> {
                val intent = Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .setData(Uri.parse("http://www.vendor.example/terms/"))
                // The system chooses which installed app handles the ACTION_VIEW intent for this
                // web address.
                context.startActivity(intent)
            }
            // privacy policy
            2 -> {
                val intent = Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .setData(Uri.parse("http://www.vendor.example/privacy-policy/"))
                context.startActivity(intent)
            }
            else -> {
            }
        }

        // This runs after the licence dialog is shown, so the list dialog closes while the new
        // dialog stays open.
        dialog.dismiss()
    }
}
