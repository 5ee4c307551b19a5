/*
 * Forwards every hue-bar callback unchanged to the wrapped listener, so the seek bar can be handed
 * this object in place of that listener. The side-button reference is stored at construction
 * alongside the delegate.
 */
package fenrelia.colorPicker.mixed;

import org.jetbrains.annotations.NotNull;

public final class HueBarSeekListener implements HueFineTuningBar.OnHueChangeListener {
	/**
	 * Receives the HueSeekBarListener passed to the constructor, which must therefore be a
	 * HueFineTuningBar.OnHueChangeListener for the assignment to compile.
	 */
	final HueFineTuningBar.OnHueChangeListener delegate;
	final HueBarWithIconAndSideButton button;

	HueBarSeekListener(HueSeekBarListener delegate, HueBarWithIconAndSideButton button) {
		this.delegate = delegate;
		this.button = button;
	}

	@Override
	public void onHueChanged(@NotNull HueFineTuningBar seekBar, int hue, boolean fromUser) {
		delegate.onHueChanged(seekBar, hue, fromUser);

	}

	@Override
	public void onTrackingStart(@NotNull HueFineTuningBar seekBar) {
		delegate.onTrackingStart(seekBar);
	}

	@Override
	public void onTrackingStop(@NotNull HueFineTuningBar seekBar) {
		delegate.onTrackingStop(seekBar);
	}
}
