/*
 * Builds a test screen entirely in code: a black vertical layout holding two rows of preset colour
 * swatches labelled with their hex values, two rows of blank text views, and four seek bars
 * ranging from 0 to 100. presetColors drives every row, and each row takes one half of the array.
 * colorViews is first filled by the swatch rows, then overwritten by the blank rows, so after
 * onCreate it refers to the blank views.
 */
package fenrelia.colorPicker.mixed;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import fenrelia.customviews.CustomSeekBar;
import fenrelia.customviews.SeekBarWithIconAndSideButton;
import fenrelia.iconpackstudio.revanced.R;

public class DummyColorModifiersActivity extends AppCompatActivity {
    /**
     * Twelve opaque ARGB colours; the first six go to the first and third rows, the last six to
     * the second and fourth.
     */
    int[] presetColors = new int[]{
            0xFF000000, 0xFFB81CC4, 0xFFF43636, 0xFFFF5722,
            0xFFFF9800, 0xFFFFC107, 0xFFFFFFFF, 0xFF5E3AB7,
            0xFF216FF3, 0xFF03A9F4, 0xFF00D4D4, 0xFF38B13D
    };

    /**
     * Sized from presetColors, so it must be declared after it: field initializers run in order.
     */
    View[] colorViews = new View[presetColors.length];


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout lay = new LinearLayout(this);
        // Rows and seek bars stack from top to bottom in the order they are added.
        lay.setOrientation(LinearLayout.VERTICAL);
        LinearLayout lay1 = new LinearLayout(this);
        lay1.setOrientation(LinearLayout.HORIZONTAL);
        //TOP FULL
        for (int i = 0; i < presetColors.length / 2; i++) {
            // Each swatch shows its colour as background and as text; masking to the low 24 bits
            // and or-ing 255 << 24 forces alpha to ff, so 0xFFB81CC4 reads "ffb81cc4".
            colorViews[i] = new TextView(this);
            colorViews[i].setBackgroundColor(presetColors[i]);
            ((TextView) colorViews[i]).setText(Integer.toHexString(presetColors[i] & 0x00FFFFFF | (int) (1f * 255) << 24));
            ((TextView) colorViews[i]).setGravity(Gravity.CENTER);
            // Each cell is 1080 / 12 × 2 = 180 raw pixels square, so six cells make a 1080 px row
            // at any density.
            lay1.addView(colorViews[i], new ViewGroup.LayoutParams(1080 / presetColors.length * 2, 1080 / presetColors.length * 2));
        }
        lay.addView(lay1);
        //BOTTOM FULL
        LinearLayout lay2 = new LinearLayout(this);
        lay2.setOrientation(LinearLayout.HORIZONTAL);
        // Second half of the presets, indices 6 to 11.
        for (int i = presetColors.length / 2; i < presetColors.length; i++) {
            colorViews[i] = new TextView(this);
            colorViews[i].setBackgroundColor(presetColors[i]);
            ((TextView) colorViews[i]).setText(Integer.toHexString(presetColors[i] & 0x00FFFFFF | (int) (1f * 255) << 24));
            ((TextView) colorViews[i]).setGravity(Gravity.CENTER);
            lay2.addView(colorViews[i], new ViewGroup.LayoutParams(1080 / presetColors.length * 2, 1080 / presetColors.length * 2));
        }
        lay.addView(lay2);
        //TOP EMPTY
        LinearLayout lay3 = new LinearLayout(this);
        lay3.setOrientation(LinearLayout.HORIZONTAL);
        // Same size and indices as the first swatch row, but with no background or text, so the
        // layout's black shows through; these views replace the earlier entries in colorViews.
        for (int i = 0; i < presetColors.length / 2; i++) {
            colorViews[i] = new TextView(this);
            lay3.addView(colorViews[i], new ViewGroup.LayoutParams(1080 / presetColors.length * 2, 1080 / presetColors.length * 2));
            ((TextView) colorViews[i]).setGravity(Gravity.CENTER);
        }
        lay.addView(lay3);
        //BOTTOM EMPTY
        LinearLayout lay4 = new LinearLayout(this);
        lay4.setOrientation(LinearLayout.HORIZONTAL);
        // Blank views for indices 6 to 11, replacing the second row's entries in colorViews.
        for (int i = presetColors.length / 2; i < presetColors.length; i++) {
            colorViews[i] = new TextView(this);
            lay4.addView(colorViews[i], new ViewGroup.LayoutParams(1080 / presetColors.length * 2, 1080 / presetColors.length * 2));
            ((TextView) colorViews[i]).setGravity(Gravity.CENTER);
        }
        lay.addView(lay4);
        for (int i = 0; i < presetColors.length; i++) {

        }
        // Black fills any part of the screen not covered by a swatch.
        lay.setBackgroundColor(Color.BLACK);
        // addContentView puts the layout over any content already set, filling the window.
        this.addContentView(lay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        SeekBarWithIconAndSideButton l = new SeekBarWithIconAndSideButton(this);
        // Only the first and third seek bars get an icon resource.
        l.setIconResource(R.drawable.ic_saturation);
        l.setMinProgress(0);
        l.setMaxProgress(100);
        l.setSeekBarListener(new CustomSeekBar.SeekListener() {
            @Override
            public void onProgressChanged(CustomSeekBar seekBar, int progress, boolean isFromUser) {
                for (int i = 0; i < presetColors.length; i++) {

                }
            }

            @Override
            public void onTouchStart(CustomSeekBar seekBar) {

            }

            @Override
            public void onTouchEnd(CustomSeekBar seekBar) {

            }
        });
        // Seek bars join lay after it is attached; LinearLayout then places each one under the
        // rows, full width and 64 dp tall.
        lay.addView(l, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (64 * Resources.getSystem().getDisplayMetrics().density)));

        SeekBarWithIconAndSideButton l1 = new SeekBarWithIconAndSideButton(this);
        l1.setMinProgress(0);
        l1.setMaxProgress(100);
        l1.setSeekBarListener(new CustomSeekBar.SeekListener() {
            @Override
            public void onProgressChanged(CustomSeekBar seekBar, int progress, boolean isFromUser) {
                for (int i = 0; i < presetColors.length; i++) {

                }
            }

            @Override
            public void onTouchStart(CustomSeekBar seekBar) {

            }

            @Override
            public void onTouchEnd(CustomSeekBar seekBar) {

            }
        });
        lay.addView(l1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (64 * Resources.getSystem().getDisplayMetrics().density)));

        SeekBarWithIconAndSideButton l2 = new SeekBarWithIconAndSideButton(this);
        // Third bar, the second with an icon; like the others it spans 0 to 100.
        l2.setIconResource(R.drawable.ic_lightness);
        l2.setMinProgress(0);
        l2.setMaxProgress(100);
        l2.setSeekBarListener(new CustomSeekBar.SeekListener() {
            @Override
            public void onProgressChanged(CustomSeekBar seekBar, int progress, boolean isFromUser) {
                for (int i = 0; i < presetColors.length; i++) {

                }
            }

            @Override
            public void onTouchStart(CustomSeekBar seekBar) {

            }

            @Override
            public void onTouchEnd(CustomSeekBar seekBar) {

            }
        });
        lay.addView(l2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (64 * Resources.getSystem().getDisplayMetrics().density)));

        SeekBarWithIconAndSideButton l3 = new SeekBarWithIconAndSideButton(this);
        l3.setMinProgress(0);
        l3.setMaxProgress(100);
        l3.setSeekBarListener(new CustomSeekBar.SeekListener() {
            @Override
            public void onProgressChanged(CustomSeekBar seekBar, int progress, boolean isFromUser) {
                for (int i = 0; i < presetColors.length; i++) {

                }
            }

            @Override
            public void onTouchStart(CustomSeekBar seekBar) {

            }

            @Override
            public void onTouchEnd(CustomSeekBar seekBar) {

            }
        });
        lay.addView(l3, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (64 * Resources.getSystem().getDisplayMetrics().density)));

    }
}
