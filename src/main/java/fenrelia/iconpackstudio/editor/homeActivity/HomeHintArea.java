/*
 * A card-styled hint strip that shows a message and a "learn more" label and runs a callback when
 * it is tapped. The constructor inflates hint_area into this layout, caches the two text views,
 * sets the card background and padding, and hides the strip except in the layout editor. showHint
 * fills both texts, installs the tap action and makes the strip visible. hide makes it gone again,
 * and the texts and listener stay set until the next showHint.
 */
package fenrelia.iconpackstudio.editor.homeActivity;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenrelia.iconpackstudio.clickdispatch.BottomSheetClickListener;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import fenrelia.iconpackstudio.revanced.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class HomeHintArea extends ConstraintLayout {
    public static final int DEFAULT_STYLE_ATTR = 0;

    @NotNull
    private final TextView messageView;

    @NotNull
    private final TextView learnMoreView;

    /**
     * This is the constructor used for XML inflation. It delegates with style attribute 0.
     */
    public HomeHintArea(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, DEFAULT_STYLE_ATTR);
    }

    public HomeHintArea(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // The layout is inflated with this view as root, so its children join this layout and the
        // lookups below can find them. A layout missing either id fails the not-null check with an
        // exception.
        LayoutInflater.from(context).inflate(R.layout.hint_area, this);

        View findViewById = findViewById(R.id.message);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.message)");
        messageView = (TextView) findViewById;

        View findViewById2 = findViewById(R.id.learnMore);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.learnMore)");
        learnMoreView = (TextView) findViewById2;

        // isInEditMode is true only in the layout preview. There the strip stays visible for
        // design, while at runtime it starts gone until showHint is called.
        if (!this.isInEditMode()) {
            setVisibility(View.GONE);
        }

        int paddingVertical = 12;
        setBackgroundResource(R.drawable.bg_card_inuse);
        // The 12 dp are converted with the system density and truncated. At density 2.0 this gives
        // 24 px, and at 1.75 it gives 21 px, top and bottom. Horizontal padding is zero.
        setPadding(0, (int) (paddingVertical * Resources.getSystem().getDisplayMetrics().density), 0, (int) (paddingVertical * Resources.getSystem().getDisplayMetrics().density));
    }

    public final void hide() {
        setVisibility(GONE);
    }

    public final void showHint(
            int messageRes,
            int learnMoreRes,
            @NotNull final Function0<Unit> action
    ) {
        messageView.setText(messageRes);
        learnMoreView.setText(learnMoreRes);
        // Each call replaces the previous listener, so only the latest action runs on a tap.
        setOnClickListener(new BottomSheetClickListener(action, 4));
        setVisibility(VISIBLE);
    }

}
