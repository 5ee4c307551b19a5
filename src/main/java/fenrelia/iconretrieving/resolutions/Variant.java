/*
 * Two variants, each pairing a string key with an extraction mode, crossed over: Light uses
 * DarkColors and Dark uses LightColors.
 */
package fenrelia.iconretrieving.resolutions;

import fenrelia.iconretrieving.libraries.ExtractMode;

import org.jetbrains.annotations.NotNull;

/**
 * Possible variants, each with its key and extract mode
 */
enum Variant {
    Light("light", ExtractMode.DarkColors),
    Dark("dark", ExtractMode.LightColors);

    @NotNull
    private final String key;

    @NotNull
    private final ExtractMode extractMode;

    /**
     * Both fields are final and set only here.
     */
    Variant(String key, ExtractMode extractMode) {
        this.key = key;
        this.extractMode = extractMode;
    }

    @NotNull
    public final ExtractMode getExtractMode() {
        return this.extractMode;
    }

    @NotNull
    public final String getKey() {
        return this.key;
    }
}
