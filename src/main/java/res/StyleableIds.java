package res;

import fenrelia.iconpackstudio.revanced.R;

/**
 * The attribute sets the custom views read with obtainStyledAttributes, by index. Each array is
 * the declare-styleable of the same name in values/attrs.xml, whose attributes are declared in
 * the order of the indices the views read.
 */
public final class StyleableIds {
    public static final int[] RoundedButton = R.styleable.RoundedButton;
    public static final int[] AcrylicSeekBar = R.styleable.AcrylicSeekBar;
    public static final int[] HueSeekBar = R.styleable.HueSeekBar;
    public static final int[] SaturationValuePicker = R.styleable.SaturationValuePicker;
    public static final int[] ProgressBarTint = R.styleable.ProgressBarTint;
    public static final int[] ImageViewWithVariableCropCenter = R.styleable.ImageViewWithVariableCropCenter;
    public static final int[] RoundedImageView = R.styleable.RoundedImageView;
    public static final int[] RoundedFrameLayout = R.styleable.RoundedFrameLayout;
    public static final int[] RoundedConstraintLayout = R.styleable.RoundedConstraintLayout;
    public static final int[] HintDialog = R.styleable.HintDialog;
    public static final int[] JoinableButton = R.styleable.JoinableButton;
    public static final int[] TextViewCompat = R.styleable.TextViewCompat;

    private StyleableIds() {
    }
}
