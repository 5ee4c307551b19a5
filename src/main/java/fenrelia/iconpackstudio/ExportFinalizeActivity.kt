package fenrelia.iconpackstudio

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import fenrelia.iconpackstudio.revanced.R

/**
 * Shown from the "icon pack ready" notification when the exporter app is not installed: it names
 * the exported pack (extra "extra_title"). OK closes it; "speed up the process" opens the store
 * page of the exporter app, which installs exported packs directly.
 */
class ExportFinalizeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_export_finalize)
        val title = intent.getStringExtra("extra_title") ?: ""
        findViewById<TextView>(R.id.title).text = title
        findViewById<TextView>(R.id.message).text = getString(R.string.export_finalize_message, title)
        findViewById<Button>(R.id.okButton).setOnClickListener { finish() }
        findViewById<Button>(R.id.speedUpButton).setOnClickListener {
            // The store app may be missing; then nothing can be opened.
            try {
                startActivity(AppUtils.createMarketIntent("fenrelia.iconpackstudio.exporter", "export"))
                finish()
            } catch (e: Exception) {
                Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
