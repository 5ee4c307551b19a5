/*
 * Shows one full-screen Compose layout for an exported pack, built once in onCreate from the
 * launching intent's "extra_title" extra. The title appears as a heading and is also passed into
 * the message string. Two buttons either close the screen or try to open another app's store page.
 * No state is kept apart from the title read at creation.
 */
package fenrelia.iconpackstudio

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import fenrelia.iconpackstudio.revanced.R
import fenrelia.iconpackstudio.theme.IPSTheme

/**
 * Shown from the "icon pack ready" notification when the exporter app is not installed: it names
 * the exported pack (extra "extra_title"). OK closes it; "speed up the process" opens the store
 * page of the exporter app, which installs exported packs directly.
 */
class ExportFinalizeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives an empty title, so the heading is blank and the message is
        // formatted with an empty string instead of failing.
        val title = intent.getStringExtra("extra_title") ?: ""
        setContent {
            IPSTheme {
                // The surface fills the screen in the theme's primary colour, which is why the OK
                // text button below takes onPrimary for its text.
                Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.primary) {
                    Column(
                        modifier = Modifier.padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        Text(text = title, style = MaterialTheme.typography.headlineSmall)
                        Text(
                            text = stringResource(R.string.export_finalize_message, title),
                            modifier = Modifier.padding(top = 12.dp),
                            textAlign = TextAlign.Center
                        )
                        // The speed-up button uses the theme's tertiary container colours, unlike
                        // the OK text button drawn directly on the primary surface.
                        Button(
                            onClick = { speedUp() },
                            modifier = Modifier.padding(top = 24.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.tertiaryContainer,
                                contentColor = MaterialTheme.colorScheme.onTertiaryContainer
                            ),
                            content = ComposableSingletons.speedUpButtonText
                        )
                        TextButton(
                            onClick = { finish() },
                            colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.onPrimary),
                            content = ComposableSingletons.okButtonText
                        )
                    }
                }
            }
        }
    }

    private fun speedUp() {
        // The store app may be missing; then nothing can be opened.
        try {
            startActivity(AppUtils.createMarketIntent("fenrelia.iconpackstudio.exporter", "export"))
            // This runs only when startActivity did not throw, so with no handler for the intent
            // the screen stays open and shows the toast.
            finish()
        } catch (e: Exception) {
            // Any exception, not only a missing activity, ends here with the generic error string.
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show()
        }
    }
}
