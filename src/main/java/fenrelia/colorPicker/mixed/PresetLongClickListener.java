package fenrelia.colorPicker.mixed;

import android.view.View;

/**
 * Consumes long clicks on a preset page.
 */
final class PresetLongClickListener implements View.OnLongClickListener {
	PresetLongClickListener() {
	}

	@Override
	public boolean onLongClick(View view) {
		// Returning true marks the long press as handled, so no click follows it.
		return true;
	}
}
