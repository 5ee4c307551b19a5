/*
 * Draws a text view whose text drawing cannot clip its own output. onDraw points one reusable
 * wrapper canvas at the real canvas and hands the wrapper to the superclass. The wrapper forwards
 * size and density queries, save and restore, translate, scale, matrix, draw filter and the
 * drawing calls it overrides to the real canvas. Every clipRect and clipPath overload it defines
 * does nothing and returns true. Only overridden methods reach the real canvas; any other Canvas
 * method runs on the wrapper's own base Canvas state.
 */
package fenrelia.library.compat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.text.MeasuredText;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NonClipableTextView extends AppCompatTextView {

	public NonClipableTextView(@NotNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public NonClipableTextView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	/**
	 * This wrapper ignores clipping operations and forwards everything else to the wrapped canvas.
	 */
	public static final class ForwardingCanvas extends Canvas {

		/**
		 * The field must be set through setCanvas before any forwarded call; until then it is null
		 * and every forwarding method throws NullPointerException.
		 */
		@NotNull
		public Canvas getCanvas() {
			return canvas;
		}

		public void setCanvas(@NotNull Canvas canvas) {
			this.canvas = canvas;
		}

		/**
		 * The real canvas for the current draw pass; it is replaced on each onDraw and never
		 * cleared, so it still points at the last canvas between passes.
		 */
		private Canvas canvas;

		/**
		 * Size and density queries answer for the real canvas rather than for the wrapper's own
		 * empty base state.
		 */
		@Override
		public int getWidth() {
			return getCanvas().getWidth();
		}

		@Override
		public int getHeight() {
			return getCanvas().getHeight();
		}

		@Override
		public int getDensity() {
			return getCanvas().getDensity();
		}

		@Override
		public void setDensity(int density) {
			getCanvas().setDensity(density);
		}

		@Override
		public int getMaximumBitmapWidth() {
			return getCanvas().getMaximumBitmapWidth();
		}

		@Override
		public int getMaximumBitmapHeight() {
			return getCanvas().getMaximumBitmapHeight();
		}

		/**
		 * Save and restore act on the real canvas, so the superclass's save and restore pairs stay
		 * balanced on the canvas that is actually drawn to, and getSaveCount reads that same
		 * stack.
		 */
		@Override
		public int save() {
			return getCanvas().save();
		}

		@Override
		public void restore() {
			getCanvas().restore();
		}

		@Override
		public int getSaveCount() {
			return getCanvas().getSaveCount();
		}

		/**
		 * Each clip overload drops the clip and returns true, which Canvas uses to mean the clip
		 * is not empty, so callers go on drawing; the real canvas keeps whatever clip it already
		 * had.
		 */
		@Override
		public boolean clipRect(float left, float top, float right, float bottom) {
			return true;
		}

		@Override
		public boolean clipRect(@NotNull RectF rect) {
			return true;
		}

		@Override
		public boolean clipRect(@NotNull Rect rect) { return true; }

		@Override
		public boolean clipRect(int left, int top, int right, int bottom) {
			return true;
		}

		@Override
		public boolean clipPath(@NotNull Path path) {
			return true;
		}

		/**
		 * Translation and scaling are forwarded, so positions the superclass computes still land
		 * correctly on the real canvas while clipping is ignored.
		 */
		@Override
		public void translate(float dx, float dy) {
			getCanvas().translate(dx, dy);
		}

		@Override
		public void scale(float sx, float sy) {
			getCanvas().scale(sx, sy);
		}

		@Override
		public void setBitmap(@Nullable Bitmap bitmap) {
			getCanvas().setBitmap(bitmap);
		}

		/**
		 * Clip bounds come from the real canvas, so they reflect the clip set before onDraw and
		 * none of the clips the wrapper dropped.
		 */
		@Override
		public boolean getClipBounds(@NotNull Rect bounds) {
			return getCanvas().getClipBounds(bounds);
		}

		/**
		 * setMatrix replaces the real canvas's whole matrix, including any translation applied to
		 * it before onDraw.
		 */
		@Override
		public void setMatrix(@Nullable Matrix matrix) {
			getCanvas().setMatrix(matrix);
		}

		@Override
		public void setDrawFilter(@Nullable DrawFilter filter) {
			getCanvas().setDrawFilter(filter);
		}

		@Override
		@Nullable
		public DrawFilter getDrawFilter() {
			return getCanvas().getDrawFilter();
		}

		@Override
		public void drawLines(@NotNull float[] pts, int offset, int count, @NotNull Paint paint) {
			getCanvas().drawLines(pts, offset, count, paint);
		}

		@Override
		public void drawLines(@NotNull float[] pts, @NotNull Paint paint) {
			getCanvas().drawLines(pts, paint);
		}

		@Override
		public void drawPaint(@NotNull Paint paint) {
			getCanvas().drawPaint(paint);
		}

		@Override
		public void drawBitmap(@NotNull Bitmap bitmap, float left, float top, @Nullable Paint paint) {
			getCanvas().drawBitmap(bitmap, left, top, paint);
		}

		@Override
		public void drawBitmap(@NotNull Bitmap bitmap, @Nullable Rect src, @NotNull Rect dst, @Nullable Paint paint) {
			getCanvas().drawBitmap(bitmap, src, dst, paint);
		}

		@Override
		public void drawBitmap(@NotNull Bitmap bitmap, @Nullable Rect src, @NotNull RectF dst, @Nullable Paint paint) {
			getCanvas().drawBitmap(bitmap, src, dst, paint);
		}

		@Override
		public void drawBitmap(@NotNull Bitmap bitmap, @NotNull Matrix matrix, @Nullable Paint paint) {
			getCanvas().drawBitmap(bitmap, matrix, paint);
		}

		@Override
		public void drawBitmapMesh(@NotNull Bitmap bitmap, int meshWidth, int meshHeight, @NotNull float[] verts, int vertOffset, @Nullable int[] colors, int colorOffset, @Nullable Paint paint) {
			getCanvas().drawBitmapMesh(bitmap, meshWidth, meshHeight, verts, vertOffset, colors, colorOffset, paint);
		}

		@Override
		public void drawPicture(@NotNull Picture picture, @NotNull RectF dst) {
			getCanvas().drawPicture(picture, dst);
		}

		@Override
		public void drawPicture(@NotNull Picture picture, @NotNull Rect dst) {
			getCanvas().drawPicture(picture, dst);
		}

		@Override
		public void drawPicture(@NotNull Picture picture) {
			getCanvas().drawPicture(picture);
		}

		/**
		 * All text overloads, including text runs and text on a path, forward their arguments
		 * unchanged, so text still goes through the real canvas's matrix.
		 */
		@Override
		public void drawText(@NotNull char[] text, int index, int count, float x, float y, @NotNull Paint paint) {
			getCanvas().drawText(text, index, count, x, y, paint);
		}

		@Override
		public void drawText(@NotNull String text, int start, int end, float x, float y, @NotNull Paint paint) {
			getCanvas().drawText(text, start, end, x, y, paint);
		}

		@Override
		public void drawText(@NotNull String text, float x, float y, @NotNull Paint paint) {
			getCanvas().drawText(text, x, y, paint);
		}

		@Override
		public void drawText(@NotNull CharSequence text, int start, int end, float x, float y, @NotNull Paint paint) {
			getCanvas().drawText(text, start, end, x, y, paint);
		}

		@Override
		public void drawTextOnPath(@NotNull char[] text, int index, int count, @NotNull Path path, float hOffset, float vOffset, @NotNull Paint paint) {
			getCanvas().drawTextOnPath(text, index, count, path, hOffset, vOffset, paint);
		}

		@Override
		public void drawTextOnPath(@NotNull String text, @NotNull Path path, float hOffset, float vOffset, @NotNull Paint paint) {
			getCanvas().drawTextOnPath(text, path, hOffset, vOffset, paint);
		}

		@Override
		public void drawTextRun(@NotNull char[] text, int index, int count, int contextIndex, int contextCount, float x, float y, boolean isRtl, @NotNull Paint paint) {
			getCanvas().drawTextRun(text, index, count, contextIndex, contextCount, x, y, isRtl, paint);
		}

		@Override
		public void drawTextRun(@NotNull CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, @NotNull Paint paint) {
			getCanvas().drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
		}

		@Override
		public void drawTextRun(@NotNull MeasuredText text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, @NotNull Paint paint) {
			getCanvas().drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
		}

		@Override
		public void drawLine(float startX, float startY, float stopX, float stopY, @NotNull Paint paint) {
			getCanvas().drawLine(startX, startY, stopX, stopY, paint);
		}

		@Override
		public void drawRect(float left, float top, float right, float bottom, @NotNull Paint paint) {
			getCanvas().drawRect(left, top, right, bottom, paint);
		}

		@Override
		public void drawRect(@NotNull RectF rect, @NotNull Paint paint) {
			getCanvas().drawRect(rect, paint);
		}

		@Override
		public void drawRect(@NotNull Rect r, @NotNull Paint paint) {
			getCanvas().drawRect(r, paint);
		}

		@Override
		public void drawPath(@NotNull Path path, @NotNull Paint paint) {
			getCanvas().drawPath(path, paint);
		}
	}

	/**
	 * The wrapper must be pointed at this pass's canvas before super.onDraw; otherwise the
	 * superclass would draw onto the previous pass's canvas, or hit a null one on the first draw.
	 */
	@Override
	protected final void onDraw(@NotNull Canvas canvas) {
		canvasWrapper.setCanvas(canvas);
		super.onDraw(canvasWrapper);
	}

	/**
	 * One wrapper per view is reused on every draw, so no Canvas is allocated per frame; after
	 * drawing it still holds the last canvas.
	 */
	@NotNull
	private final ForwardingCanvas canvasWrapper = new ForwardingCanvas();

}
