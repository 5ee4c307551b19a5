package fenrelia.library.compat.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/**
 * RecyclerView that renders without an offscreen layer and, when clipToPadding is false, extends
 * its padding offsets into the padding.
 */
public final class RecyclerViewNotOverlapping extends RecyclerView {

	public RecyclerViewNotOverlapping(@Nullable Context context, @Nullable AttributeSet attrs) {
		// A null context throws NullPointerException here, before RecyclerView is built.
		super(Objects.requireNonNull(context), attrs);
	}

	public RecyclerViewNotOverlapping(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(Objects.requireNonNull(context), attrs, defStyleAttr);
	}

	/**
	 * @return false to disable overlapping rendering
	 */
	@Override
	public final boolean hasOverlappingRendering() {
		// Alpha is then applied to each child as it draws, so overlapping children can blend with
		// each other.
		return false;
	}

	/**
	 * Implement this method from View.
	 * @return the bottom padding if clipToPadding is set to false,
	 * otherwise defers to the super implementation.
	 */
	@Override
	protected final int getBottomPaddingOffset() {
		// With paddingBottom 24 and clipToPadding false, this returns 24.
		return getClipToPadding() ? super.getBottomPaddingOffset() : getPaddingBottom();
	}

	/**
	 * Implement this method from View.
	 * @return the negative top padding if clipToPadding is set to false,
	 * otherwise defers to the super implementation.
	 */
	@Override
	protected final int getTopPaddingOffset() {
		// Negative because it extends upward: paddingTop 24 gives -24.
		return getClipToPadding() ? super.getTopPaddingOffset() : -getPaddingTop();
	}

	/**
	 * Implement this method from View.
	 * @return true if a padding offset is required.
	 * always true if clipToPadding is set to false.
	 */
	@Override
	protected final boolean isPaddingOffsetRequired() {
		return getClipToPadding() ? super.isPaddingOffsetRequired() : true;
	}
}
