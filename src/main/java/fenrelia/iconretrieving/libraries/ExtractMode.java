/*
 * Two color extraction modes; Variant pairs each with a variant key.
 */
package fenrelia.iconretrieving.libraries;

public enum ExtractMode {
    LightColors,
    DarkColors,
}
