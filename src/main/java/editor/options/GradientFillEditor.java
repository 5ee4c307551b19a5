/*
 * Edits a fill's gradient: createEditorView puts a linear/radial spinner in the toolbar, and
 * createPreviewView builds a colour selector plus two groups of sliders, one for linear geometry
 * and one for radial geometry. The fill type stored in the FillConfig drives everything. Type 1
 * shows the linear group and type 2 the radial group, while type 0 hides both groups and the
 * spinner and leaves the second colour slot empty. The colour selector callbacks change the type
 * and then rebuild through setupColorSelector, which refreshes all visibility. createPreviewView
 * must run before createEditorView, because the editor view's setup reads contentLayout, the
 * selector and both control lists, and only the preview view assigns them.
 */
package editor.options;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;

import app.icons.Iconizable;
import app.iconpack.editorglue.ConfigChangeListener;
import app.iconpack.editorglue.EditorViews;
import app.iconpack.editorglue.IconPackEditorTab;
import app.listeners.ConfigItem;
import app.listeners.EmptyConfigItem;

import kotlin.jvm.internal.Intrinsics;
import fenrelia.customviews.ColorSelectorLayout;
import fenrelia.customviews.SeekBarWithIconAndSideButton;
import fenrelia.customviews.SingleSelectionItem;
import fenrelia.icongenerator.config.Attributes;
import fenrelia.icongenerator.config.EffectConfig;
import fenrelia.icongenerator.config.IconPackConfig;
import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.IconMaker;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.editor.editingActivity.EditingActivity;
import fenrelia.iconpackstudio.editor.editingActivity.SingleEditingActivity;
import fenrelia.iconpackstudio.revanced.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Radial or linear gradient edit
 */
public final class GradientFillEditor extends IconPackEditorTab {
    /**
     * The fill being edited. The spinner, sliders and colour callbacks all read or write its type,
     * colours, angle and start points.
     */
    @NotNull
    private final EffectConfig.FillConfig fillOption;
    /**
     * The listener that the colour selector callbacks notify. It is kept apart from the listener
     * arguments passed to each view builder.
     */
    @NotNull
    private final ConfigChangeListener listener;
    /**
     * These view fields stay null until createPreviewView assigns them; gradientTypeSpinner is the
     * exception and is assigned in createEditorView. Every read checks the field first and throws
     * an uninitialized-property exception if it is still unset.
     */
    public ViewGroup contentLayout;
    public View gradientTypeSpinner;
    public ColorSelectorLayout colorSelectionLayout;
    /**
     * Views toggled together by fill type. The linear list holds its divider, the angle slider and
     * both offset sliders; the radial list holds its divider, the radius slider and both move
     * sliders.
     */
    public List<? extends View> linearGradientControls;
    public List<? extends View> radialGradientControls;
    /**
     * Kept from createEditorView so the colour callbacks can switch panel pages. It is null until
     * that method runs.
     */
    private EditBottomSheet editBottomSheet;

    public GradientFillEditor(@NotNull EffectConfig.FillConfig fillOption, @NotNull ConfigChangeListener onIconPackConfiChangeListener) {
        super();
        Intrinsics.checkNotNullParameter(onIconPackConfiChangeListener, "onIconPackConfiChangeListener");
        this.fillOption = fillOption;
        this.listener = onIconPackConfiChangeListener;
    }

    @Override
    @NotNull
    public ViewGroup createEditorView(@NotNull ViewGroup bar, @NotNull IconPackConfig iconPackConfig,
                                      @NotNull ConfigChangeListener onIconPackConfiChangeListener,
                                      @NotNull EditBottomSheet editBottomSheet) {
        Intrinsics.checkNotNullParameter(bar, "bar");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(onIconPackConfiChangeListener, "onIconPackConfiChangeListener");
        Intrinsics.checkNotNullParameter(editBottomSheet, "editBottomSheet");

        // Stored before setupColorSelector runs, because the callbacks it installs read the sheet.
        this.editBottomSheet = editBottomSheet;
        ArrayList<SingleSelectionItem> items = new ArrayList<SingleSelectionItem>();
        Drawable drawable = AppCompatResources.getDrawable(bar.getContext(), R.drawable.ic_linear_gradient);
        Intrinsics.checkNotNull(drawable);
        // The spinner items carry the values 1 for linear and 2 for radial, and the fill's current
        // type is passed to the spinner as its selection.
        items.add(new SingleSelectionItem(drawable, 1, R.string.linear));
        Drawable drawable2 = AppCompatResources.getDrawable(bar.getContext(), R.drawable.ic_radial_gradient);
        Intrinsics.checkNotNull(drawable2);
        items.add(new SingleSelectionItem(drawable2, 2, R.string.radial));
        Number type = this.fillOption.getType().get();
        Intrinsics.checkNotNullExpressionValue(type, "fillOption.type.get()");
        View spinner = EditorViews.addSpinner(bar, items, type.intValue(),
                new ChannelSelectionListener(this, onIconPackConfiChangeListener));
        // The spinner must be saved before setupColorSelector runs, because that method ends in
        // updateSpinnerVisibility, which throws if gradientTypeSpinner is unassigned.
        this.gradientTypeSpinner = spinner;
        // setupColorSelector needs contentLayout, colorSelectionLayout and both control lists, so
        // createPreviewView must already have run on this instance.
        this.setupColorSelector();
        return bar;

    }

    @Override
    @NotNull
    public ViewGroup createPreviewView(@NotNull ViewGroup contentLayout, @NotNull IconPackConfig iconPackConfig,
                                       @NotNull ConfigChangeListener onIconPackConfiChangeListener) {
        Intrinsics.checkNotNullParameter(contentLayout, "contentLayout");
        Intrinsics.checkNotNullParameter(iconPackConfig, "iconPackConfig");
        Intrinsics.checkNotNullParameter(onIconPackConfiChangeListener, "onIconPackConfiChangeListener");


        // Saved for setupColorSelector and the colour-options callback, which both read it later.
        this.contentLayout = contentLayout;

        Context context = contentLayout.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "contentLayout.context");
        this.colorSelectionLayout = new ColorSelectorLayout(context, null, 6, 0);
        this.colorSelectionLayout.showTitle();

        SeekBarWithIconAndSideButton angle;
        SeekBarWithIconAndSideButton offsetA;
        SeekBarWithIconAndSideButton offsetB;


        /* Setup linear controls */
        View linearDivider = EditorViews.addDivider(contentLayout);
        Attributes.AngleAttribute angleAttribute = fillOption.getAngle();
        Intrinsics.checkNotNullExpressionValue(angleAttribute, "fillOption.angle");
        // The angle runs from -180 to 180, and each colour position runs from -50 to 150, so
        // positions can be set below 0 and above 100.
        angle = EditorViews.addAttributeSeekBar(contentLayout, -180, 180, angleAttribute, onIconPackConfiChangeListener);
        angle.setIconResource(R.drawable.ic_rotate);
        Attributes.FloatAttribute startPoint1 = fillOption.getStartPoint1();
        Intrinsics.checkNotNullExpressionValue(startPoint1, "fillOption.startPoint1");
        offsetA = EditorViews.addAttributeSeekBar(contentLayout, -50, 150, startPoint1, onIconPackConfiChangeListener);
        offsetA.setIconResource(R.drawable.ic_width);
        offsetA.setLabel("Color 1 position");
        Attributes.FloatAttribute startPoint2 = fillOption.getStartPoint2();
        Intrinsics.checkNotNullExpressionValue(startPoint2, "fillOption.startPoint2");
        offsetB = EditorViews.addAttributeSeekBar(contentLayout, -50, 150, startPoint2, onIconPackConfiChangeListener);
        offsetB.setIconResource(R.drawable.ic_width);
        offsetB.setLabel("Color 2 position");
        List linearControls = kotlin.collections.CollectionsKt.listOf(new View[]{linearDivider, angle, offsetA, offsetB});
        Intrinsics.checkNotNullParameter(linearControls, "<set-?>");
        this.linearGradientControls = linearControls;

        SeekBarWithIconAndSideButton radius;
        SeekBarWithIconAndSideButton moveHorizontal;
        SeekBarWithIconAndSideButton moveVertical;

        Attributes.AngleAttribute startAngle = this.fillOption.getAngle();
        Intrinsics.checkNotNullExpressionValue(startAngle, "fillOption.angle");
        // All the radial sliders share this one model, which is built from the same angle and
        // start-point attributes that the linear sliders edit.
        GradientAngleModel gradientGeometry = new GradientAngleModel(startAngle, startPoint1, startPoint2);

        View radialDivider = EditorViews.addDivider(contentLayout);
        // The radius runs from 0 to 200 through a GradientAngleSource over the shared model. The
        // move sliders run from -50 to 150 and store fractions, so a slider value of 75 becomes
        // 0.75.
        radius = EditorViews.addSeekBarWithTitle(contentLayout, 0, 200,
                R.string.radius, (new GradientAngleSource(gradientGeometry)), onIconPackConfiChangeListener);
        radius.setIconResource(R.drawable.ic_radius);
        moveHorizontal = EditorViews.addSeekBarWithTitle(contentLayout, -50, 150,
                R.string.move_h, new GradientMoveHorizontalModel(gradientGeometry),
                onIconPackConfiChangeListener);
        moveHorizontal.setIconResource(R.drawable.ic_move_h);
        moveVertical = EditorViews.addSeekBarWithTitle(contentLayout, -50, 150,
                R.string.move_v, new GradientMoveVerticalModel(gradientGeometry),
                onIconPackConfiChangeListener);
        moveVertical.setIconResource(R.drawable.ic_move_v);
        List radialControls = kotlin.collections.CollectionsKt.listOf(new View[]{radialDivider, radius, moveHorizontal, moveVertical});
        Intrinsics.checkNotNullParameter(radialControls, "<set-?>");
        this.radialGradientControls = radialControls;

        ColorSelectorLayout colorSelectionLayout = this.colorSelectionLayout;
        if (colorSelectionLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colorSelectionLayout");
            throw null;
        }
        // The selector is inserted at position 0, ahead of the dividers and sliders added above.
        // Visibility is then set from the current fill type.
        EditorViews.insertViewAt(0, colorSelectionLayout, contentLayout);
        this.updateControlVisibility();
        return contentLayout;
    }

    /**
     * Shows the linear controls only for type 1 and the radial controls only for type 2. Any other
     * value, including null, hides both groups. The type is reread for each view, and an
     * unassigned list throws.
     */
    private void updateControlVisibility() {
        List<? extends View> linearControls = this.linearGradientControls;
        if (linearControls == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linearGradientControls");
            throw null;
        }
        Iterator<?> localIterator = linearControls.iterator();

        View localView;
        Integer val = 0;

        while (true) {
            if (!localIterator.hasNext()) {
                break;
            }

            localView = (View) localIterator.next();
            val = this.fillOption.getType().get();
            EditorViews.setVisible(localView, val != null && val == 1);
        }

        List<? extends View> radialControls = this.radialGradientControls;
        if (radialControls == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radialGradientControls");
            throw null;
        }
        localIterator = radialControls.iterator();

        while (true) {
            if (!localIterator.hasNext()) {
                return;
            }

            localView = (View) localIterator.next();
            val = this.fillOption.getType().get();

            EditorViews.setVisible(localView, val != null && val == 2);
        }
    }

    void setupColorSelector() {
        Number type = this.fillOption.getType().get();
        // A null type counts as a gradient, so only an explicit 0 leaves the second slot empty.
        // For example, type 2 yields two ConfigItems, while type 0 yields one ConfigItem followed
        // by an EmptyConfigItem.
        boolean isGradient = type == null || type.intValue() != 0;

        Object color1;
        View layout;
        Context context;
        EffectConfig.ColorConfig color;

        layout = this.contentLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentLayout");
            throw null;
        }

        context = layout.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "contentLayout.context");
        color = this.fillOption.getColor1();
        // Each slot holds the resolved colour, its ColorConfig and a slot number, which is 1 for
        // the first colour and 2 for the second.
        color1 = new ConfigItem(getFillColor(context, color), color, 1);

        ArrayList newColorList = new ArrayList();
        newColorList.add(color1);

        Object color2;

        if (isGradient) {
            layout = this.contentLayout;
            if (layout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentLayout");
                throw null;
            }

            context = layout.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "contentLayout.context");
            color = this.fillOption.getColor2();
            color2 = new ConfigItem(getFillColor(context, color), color, 2);
        } else {
            color2 = new EmptyConfigItem();
        }

        newColorList.add(color2);

        // Visibility is refreshed before the new colours are set, so a type change made by a
        // callback reaches the slider groups during that same rebuild.
        this.updateControlVisibility();
        ColorSelectorLayout colorSelector = this.colorSelectionLayout;
        if (colorSelector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colorSelectionLayout");
            throw null;
        }
        colorSelector.setColors(newColorList, new ColorSelectorLayout.ColorSelectorListener() {

                    // Resets the fill to type 0, which hides the spinner. It then animates the
                    // root layout, tells the listener the preview changed, and rebuilds the
                    // selector so slot 2 becomes empty and both slider groups hide.
                    @Override
                    public void onColorOptionsClicked() {
                        fillOption.getType().set(0);
                        updateSpinnerVisibility(fillOption);
                        ViewGroup root = contentLayout;
                        if (root == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("contentLayout");
                            throw null;
                        }
                        EditorViews.animateRootLayout(root);
                        listener.onPreviewUpdated();
                        setupColorSelector();
                    }

                    // Switches to linear and opens panel page 2, then rebuilds the selector so
                    // the second slot and the linear controls are shown.
                    @Override
                    public void onAddColorClicked() {
                        fillOption.getType().set(1);
                        updateSpinnerVisibility(fillOption);
                        EditBottomSheet sheet = editBottomSheet;
                        if (sheet == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("editBottomSheet");
                            throw null;
                        }
                        sheet.setPanelPage(2);
                        listener.onPreviewUpdated();
                        setupColorSelector();
                    }

                    // Opens the panel page numbered by the clicked slot. The fill itself is not
                    // changed here.
                    @Override
                    public void onColorClicked(int slot) {
                        EditBottomSheet sheet = editBottomSheet;
                        if (sheet == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("editBottomSheet");
                            throw null;
                        }
                        sheet.setPanelPage(slot);
                    }
                }
        );
        // Runs last so the spinner matches whatever type the selector was just built for.
        this.updateSpinnerVisibility(this.fillOption);
    }

    /**
     * The spinner is visible only for type 1 or type 2; a null type or type 0 hides it. This
     * throws if createEditorView has not yet stored the spinner.
     */
    private void updateSpinnerVisibility(EffectConfig.FillConfig fillOption) {
        boolean visible;
        Integer v = fillOption.getType().get();
        if (v != null && v == 1) {
            visible = true;
        } else {
            v = fillOption.getType().get();

            visible = v != null && v == 2;
        }

        View spinner = this.gradientTypeSpinner;
        if (spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gradientTypeSpinner");
            throw null;
        }
        EditorViews.setVisible(spinner, visible);
    }

    @NotNull
    public final ConfigChangeListener getListener() {
        return this.listener;
    }

    @NotNull
    public final EffectConfig.FillConfig getFillOption() {
        return this.fillOption;
    }

    /**
     * Resolves the Iconizable from the hosting activity, which must be an EditingActivity or a
     * SingleEditingActivity; any other Context throws a RuntimeException. The colour is then
     * computed by the IconMaker singleton from that Iconizable and the given colour config.
     */
    private static int getFillColor(Context context, EffectConfig.ColorConfig config) {
        Iconizable iconizable;
        if (context instanceof EditingActivity) {
            iconizable = ((EditingActivity) context).getIconizable();
        } else if (context instanceof SingleEditingActivity) {
            iconizable = ((SingleEditingActivity) context).getIconizable();
        } else {
            throw new RuntimeException("dai sistemiamola questa parte!");
        }

        return IconMaker.getInstance(AppContext.getInstance()).getColorFromFill(iconizable, config);
    }
}
