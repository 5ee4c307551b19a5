/*
 * Handles a click on one preset page by reading the preset value at its position in the picker's
 * presetValues array.
 */
package fenrelia.colorPicker.mixed;

import android.view.View;

/**
 * Click listener of a preset page.
 */
final class PresetClickListener implements View.OnClickListener {
	/**
	 * Index into picker.presetValues, fixed when the pager adapter builds the page.
	 */
	final int position;
	final EqualizerPresetsPicker picker;
	PresetClickListener(EqualizerPresetsPicker picker, int position) {
		this.picker = picker;
		this.position = position;
	}
	@Override
	public void onClick(View view) {
		int preset = picker.presetValues[position];
		throw null;
	}
}
