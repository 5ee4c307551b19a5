/*
 * A ViewPager of equalizer presets, with static helpers to preview a preset and to name it. The
 * constructor caches the preset values from EqualizerPresets and installs a PresetPagerAdapter
 * given this view. tintPalette decodes a comparison palette drawable and runs each pixel through
 * the preset's ColorFilter, keeping each pixel's alpha. getPresetNameRes maps preset indices 0 to
 * 17 to string resources.
 */
package fenrelia.colorPicker.mixed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import equalizer.ColorFilter;
import equalizer.EqualizerPresets;

import fenrelia.iconpackstudio.revanced.R;

public class EqualizerPresetsPicker extends ViewPager {
    int[] presetValues;

    public EqualizerPresetsPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        presetValues = EqualizerPresets.getValues();

        setAdapter(new PresetPagerAdapter(this));
    }

    public static Bitmap tintPalette(Context context,
                                     int preset) {
        final ColorFilter filter = EqualizerPresets.getFilter(preset);
        final BitmapFactory.Options o = new BitmapFactory.Options();
        // The bitmap must be mutable because setPixels writes back into it; inScaled false keeps
        // the decoded size free of density scaling, so the pixel array matches the drawable.
        o.inMutable = true;
        o.inScaled = false;
        final Bitmap bitmap = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.comparison_palette, o);

        final int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        for (int i = 0; i < px.length; i++)
            px[i] = (Color.alpha(px[i]) << 24) | (filter.apply(px[i]) & 0x00FFFFFF);

        bitmap.setPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmap;
    }

    public static int getPresetNameRes(int preset) {
        switch (preset) {
            case 0:
                return R.string.preset_original;
            case 1:
                return R.string.preset_flat;
            case 2:
                return R.string.preset_neon;
            case 3:
                return R.string.preset_vivid;
            case 4:
                return R.string.preset_washed_out;
            case 5:
                return R.string.preset_darker;
            case 6:
                return R.string.preset_light;
            case 7:
                return R.string.preset_dark;
            case 8:
                return R.string.preset_lighter;
            case 9:
                return R.string.color_shift;
            case 10:
                return R.string.bright;
            case 11:
                return R.string.intense;
            case 12:
                return R.string.xDull;
            case 13:
                return R.string.xBright;
            case 14:
                return R.string.xxBright;
            case 15:
                return R.string.dull;
            case 16:
                return R.string.xxDull;
            case 17:
                return R.string.xxxBright;
            default:
                break;
        }

        // Any index outside 0 to 17 falls through to 0 rather than a string resource.
        return 0;
    }
}
