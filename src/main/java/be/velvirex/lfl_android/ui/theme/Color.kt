/*
 * Declares a light and a dark Compose color palette with the same role names in each, plus one
 * seed color. These are plain top-level constants, so nothing here picks between the two palettes.
 * Each role pairs with its namesake in the other palette through the name suffix. Several dark
 * values repeat light values exactly, so editing one role calls for checking its partners.
 */
package be.velvirex.lfl_android.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Each literal is ARGB: in 0xFF805600, the FF alpha means fully opaque, with red 0x80 (128), green
 * 0x56 (86) and blue 0x00.
 */
val md_theme_light_primary = Color(0xFF805600)
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer = Color(0xFFFFDDB0)
val md_theme_light_onPrimaryContainer = Color(0xFF281800)
val md_theme_light_secondary = Color(0xFF6F5B40)
val md_theme_light_onSecondary = Color(0xFFFFFFFF)
val md_theme_light_secondaryContainer = Color(0xFFF9DEBB)
val md_theme_light_onSecondaryContainer = Color(0xFF261904)
val md_theme_light_tertiary = Color(0xFF506441)
val md_theme_light_onTertiary = Color(0xFFFFFFFF)
val md_theme_light_tertiaryContainer = Color(0xFFD2EABD)
val md_theme_light_onTertiaryContainer = Color(0xFF0E2004)
val md_theme_light_error = Color(0xFFBA1A1A)
val md_theme_light_onError = Color(0xFFFFFFFF)
val md_theme_light_errorContainer = Color(0xFFFFDAD6)
val md_theme_light_onErrorContainer = Color(0xFF410002)
val md_theme_light_outline = Color(0xFF817567)
val md_theme_light_background = Color(0xFFFFFBFF)
val md_theme_light_onBackground = Color(0xFF1F1B16)
val md_theme_light_surface = Color(0xFFFFF8F3)
val md_theme_light_onSurface = Color(0xFF1F1B16)
val md_theme_light_surfaceVariant = Color(0xFFEFE0CF)
val md_theme_light_onSurfaceVariant = Color(0xFF4F4539)
val md_theme_light_inverseSurface = Color(0xFF34302A)
val md_theme_light_inverseOnSurface = Color(0xFFF9EFE7)
/**
 * Same value as md_theme_dark_primary, and md_theme_dark_inversePrimary equals the light primary,
 * so the two primaries swap roles between modes.
 */
val md_theme_light_inversePrimary = Color(0xFFFFBA46)
/**
 * Equals the light primary, just as the dark surfaceTint equals the dark primary.
 */
val md_theme_light_surfaceTint = Color(0xFF805600)
val md_theme_light_outlineVariant = Color(0xFFD2C4B4)
val md_theme_light_scrim = Color(0xFF000000)

val md_theme_dark_primary = Color(0xFFFFBA46)
val md_theme_dark_onPrimary = Color(0xFF442C00)
val md_theme_dark_primaryContainer = Color(0xFF614000)
/**
 * The dark on-container colors for primary, secondary, tertiary and error each reuse the matching
 * light container color.
 */
val md_theme_dark_onPrimaryContainer = Color(0xFFFFDDB0)
val md_theme_dark_secondary = Color(0xFFDCC3A1)
val md_theme_dark_onSecondary = Color(0xFF3D2E16)
val md_theme_dark_secondaryContainer = Color(0xFF55442A)
val md_theme_dark_onSecondaryContainer = Color(0xFFF9DEBB)
val md_theme_dark_tertiary = Color(0xFFB7CEA2)
val md_theme_dark_onTertiary = Color(0xFF233517)
val md_theme_dark_tertiaryContainer = Color(0xFF394C2B)
val md_theme_dark_onTertiaryContainer = Color(0xFFD2EABD)
val md_theme_dark_error = Color(0xFFFFB4AB)
val md_theme_dark_onError = Color(0xFF690005)
val md_theme_dark_errorContainer = Color(0xFF93000A)
val md_theme_dark_onErrorContainer = Color(0xFFFFDAD6)
val md_theme_dark_outline = Color(0xFF9B8F80)
/**
 * Same value as the light onBackground and the dark inverseOnSurface.
 */
val md_theme_dark_background = Color(0xFF1F1B16)
val md_theme_dark_onBackground = Color(0xFFEAE1D9)
val md_theme_dark_surface = Color(0xFF16130E)
val md_theme_dark_onSurface = Color(0xFFCEC5BD)
val md_theme_dark_surfaceVariant = Color(0xFF4F4539)
val md_theme_dark_onSurfaceVariant = Color(0xFFD2C4B4)
val md_theme_dark_inverseSurface = Color(0xFFEAE1D9)
val md_theme_dark_inverseOnSurface = Color(0xFF1F1B16)
val md_theme_dark_inversePrimary = Color(0xFF805600)
val md_theme_dark_surfaceTint = Color(0xFFFFBA46)
val md_theme_dark_outlineVariant = Color(0xFF4F4539)
val md_theme_dark_scrim = Color(0xFF000000)
/**
 * Not equal to any palette entry above, so changing it alters no other value in this file.
 */
val seed = Color(0xFFDE9C25)
