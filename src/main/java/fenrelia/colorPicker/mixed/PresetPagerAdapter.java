/*
 * Supplies a ViewPager with one page per entry in the picker's presetValues. Each page is inflated
 * from selectable_item and shows the preset's name and a palette bitmap built by
 * EqualizerPresetsPicker.tintPalette. Each page gets its own click listener bound to its position.
 * The page view itself serves as the pager's key object, so isViewFromObject and destroyItem both
 * work on that view.
 */
package fenrelia.colorPicker.mixed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import fenrelia.iconpackstudio.revanced.R;

/**
 * Pager adapter showing the presets of {@link EqualizerPresetsPicker}.
 */
final class PresetPagerAdapter extends PagerAdapter {
	final EqualizerPresetsPicker presetsPicker;

	PresetPagerAdapter(EqualizerPresetsPicker equalizerPresetsPicker) {
		this.presetsPicker = equalizerPresetsPicker;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view as its key, so identity comparison is enough.
		return view == object;
	}

	@Override
	public float getPageWidth(int position) {
		// Each page takes 0.2222 of the pager width, so about 4.5 pages (1 / 0.2222) are visible
		// at once.
		return 0.22222222f;
	}

	@Override
	public int getCount() {
		return presetsPicker.presetValues.length;
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int i) {
		// Inflated without a parent, so the page is only attached to the pager by the addView call
		// below.
		View selectableItem = LayoutInflater.from(presetsPicker.getContext()).inflate(R.layout.selectable_item, null);
		TextView label = (TextView) selectableItem.findViewById(R.id.label);
		Context context = presetsPicker.getContext();
		int resource = EqualizerPresetsPicker.getPresetNameRes(presetsPicker.presetValues[i]);
		// A zero resource id from getPresetNameRes means the preset has no name string, so the
		// fixed fallback label is shown.
		label.setText(resource != 0 ? context.getString(resource) : "NO NAME");
		ImageView icon = (ImageView) selectableItem.findViewById(R.id.icon);
		// 4dp converted with the system density; at density 2.0 this gives 8 px of padding on
		// every side.
		int paddingPixels = (int) (Resources.getSystem().getDisplayMetrics().density * 4.0f);
		icon.setPadding(paddingPixels, paddingPixels, paddingPixels, paddingPixels);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(null, EqualizerPresetsPicker.tintPalette(viewGroup.getContext(), presetsPicker.presetValues[i]));
		// Turning off bitmap filtering keeps the scaled palette pixels sharp instead of blurring
		// them together.
		bitmapDrawable.setFilterBitmap(false);
		icon.setImageDrawable(bitmapDrawable);
		selectableItem.setOnClickListener(new PresetClickListener(presetsPicker, i));
		selectableItem.setOnLongClickListener(new PresetLongClickListener());
		viewGroup.addView(selectableItem);
		return selectableItem;
	}

	@Override
	public void destroyItem(ViewGroup viewGroup, int position, Object object) {
		// Removes the same view that instantiateItem added and returned as the key.
		viewGroup.removeView((View) object);
	}
}
