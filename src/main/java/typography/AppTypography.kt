package typography

import androidx.compose.material3.Typography

/** The text styles of the app's Compose screens (IPSTheme): Material 3's type scale. */
val AppTypography = Typography()
