/*
 * Holds two composable lambdas for RowScope, used as button content. Each shows a string resource
 * in upper case with the theme's labelLarge style.
 */
package fenrelia.iconpackstudio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import fenrelia.iconpackstudio.revanced.R

/**
 * Button contents used by the export finalize screen.
 */
internal object ComposableSingletons {

  /**
   * The label text comes from the platform's own android.R.string.ok.
   */
  val okButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(android.R.string.ok).uppercase(),
        style = MaterialTheme.typography.labelLarge
    )
  }

  val speedUpButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.speed_up_the_process).uppercase(),
        style = MaterialTheme.typography.labelLarge
    )
  }
}
