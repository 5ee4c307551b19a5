package app.listeners;

import org.jetbrains.annotations.NotNull;

import fenrelia.icongenerator.config.EffectConfig.ColorConfig;

/**
 * Wraps a ColorConfig with its resolved colour and a key.
 */
public final class ConfigItem implements IdentifiedItem {
    private final int color;
    @NotNull
    private final ColorConfig item;
    private final int key;

    public ConfigItem(int color, @NotNull ColorConfig item, int key) {
        this.color = color;
        this.item = item;
        this.key = key;
    }

    public final int getColor() {
        return this.color;
    }

    @NotNull
    public final ColorConfig getItem() {
        return this.item;
    }

    public final int getKey() {
        return this.key;
    }

    /**
     * Returns the key, not the colour, so items sharing a key report the same id wherever they sit.
     */
    @Override
    public final int getId() {
        return this.key;
    }
}
