/*
 * Maps an alpha seek bar's progress to the alpha of the panel's custom colour and reports the
 * result; touch start and end are ignored.
 */
package fenrelia.colorPicker.mixed;

import fenrelia.customviews.CustomSeekBar;

import org.jetbrains.annotations.NotNull;

public final class AlphaSeekBarListener implements CustomSeekBar.SeekListener {
    final ColorManagementPanel panel;

    AlphaSeekBarListener(ColorManagementPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(@NotNull CustomSeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Progress 50 gives (int)(0.5f*255)=127 as the top byte, while the low 24 RGB bits of the
        // old colour are kept.
        panel.setCustomColor(
                ((int) ((progress / 100f) * 255) << 24) | (panel.getCustomColor() & 0xFFFFFF)
        );
        panel.getOnColorChangeListener().onColorChanged(panel.getCustomColor());

    }

    @Override
    public void onTouchStart(@NotNull CustomSeekBar seekBar) {
    }

    @Override
    public void onTouchEnd(@NotNull CustomSeekBar seekBar) {
    }
}
