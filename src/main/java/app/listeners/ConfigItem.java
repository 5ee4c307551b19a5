package app.listeners;

import org.jetbrains.annotations.NotNull;

import fenrelia.icongenerator.config.EffectConfig.ColorConfig;

/**
 * Wraps a ColorConfig with its list position and a key.
 */
public final class ConfigItem implements IdentifiedItem {
    private final int index;
    @NotNull
    private final ColorConfig item;
    private final int key;

    public ConfigItem(int index, @NotNull ColorConfig item, int key) {
        this.index = index;
        this.item = item;
        this.key = key;
    }

    public final int getIndex() {
        return this.index;
    }

    @NotNull
    public final ColorConfig getItem() {
        return this.item;
    }

    public final int getKey() {
        return this.key;
    }

    /**
     * Returns the key, not the index, so items sharing a key report the same id wherever they sit.
     */
    @Override
    public final int getId() {
        return this.key;
    }
}
