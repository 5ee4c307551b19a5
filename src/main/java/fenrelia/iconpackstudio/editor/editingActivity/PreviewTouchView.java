/*
 * Turns touches on this view into pinch zoom, one-finger panning and double-tap zoom applied to a
 * separate preview view, and stores the zoom level in a controls view. On every touch event it
 * first recomputes the pan limits from the current on-screen rects, then feeds the event to the
 * scale detector and then the gesture detector. The preview and previewControls fields must be
 * assigned before the first touch, or their getters throw.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PreviewTouchView extends View {
   @NotNull
   private Rect previewRect;
   @NotNull
   private Rect viewRect;
   public PreviewControlsView previewControls;
   public PreviewView preview;
   @NotNull
   private final GestureDetector gestureDetector;
   @NotNull
   private final ScaleGestureDetector scaleDetector;
   /**
    * During pinches, zoom is clamped to the range 0.5 to 3.0.
    */
   private final float minScale;
   private final float maxScale;
   /**
    * Translation limits recomputed in onTouchEvent. Horizontal panning is symmetric, so -maxPanX
    * serves as its lower bound.
    */
   private float minPanY;
   private float maxPanY;
   private float maxPanX;
   /**
    * Current translation applied to the preview, kept here so that each scroll step adds to it.
    */
   private float panY;
   private float panX;

   public PreviewTouchView(@NotNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public PreviewTouchView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
      this.minScale = 0.5F;
      this.maxScale = 3.0F;
      this.viewRect = new Rect();
      this.previewRect = new Rect();
      ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
         @Override
         public void onScaleEnd(@NotNull ScaleGestureDetector detector) {
            Intrinsics.checkNotNullParameter(detector, "detector");
            // saveZoom runs once when the pinch ends, while onScale calls setZoom on every step.
            PreviewTouchView.this.getPreviewControls().saveZoom();
         }

         @Override
         public boolean onScale(@NotNull ScaleGestureDetector scaleGestureDetector) {
            Intrinsics.checkNotNullParameter(scaleGestureDetector, "scaleGestureDetector");
            float zoom = PreviewTouchView.this.getPreviewControls().getZoom();
            // getScaleFactor is relative to the previous event and the stored zoom is updated on
            // every step, so the factors compound. A zoom of 1.5 with factor 2.5 gives 3.75,
            // clamped to 3.0; zoom 0.6 with factor 0.5 gives 0.3, raised to 0.5.
            float scale = zoom * scaleGestureDetector.getScaleFactor();
            scale = Math.min(scale, PreviewTouchView.this.getMaxScale());
            scale = Math.max(PreviewTouchView.this.getMinScale(), scale);
            PreviewTouchView.this.getPreview().setScaleX(scale);
            PreviewTouchView.this.getPreview().setScaleY(scale);
            PreviewTouchView.this.getPreviewControls().setZoom(scale);
            return true;
         }
      };
      GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
         @Override
         public boolean onScroll(@NotNull MotionEvent e1, @NotNull MotionEvent e2, float distanceX, float distanceY) {
            Intrinsics.checkNotNullParameter(e1, "e1");
            Intrinsics.checkNotNullParameter(e2, "e2");
            PreviewTouchView view = PreviewTouchView.this;
            float lowerBound = -view.getMaxPanX();
            // distanceX is the old position minus the new one, so subtracting it moves the preview
            // with the finger. With maxPanX 180, panX 100 and distanceX -120, the target 220
            // clamps to 180.
            float target = PreviewTouchView.this.getPanX() - distanceX;
            view.setPanX(Math.min(PreviewTouchView.this.getMaxPanX(), Math.max(target, lowerBound)));
            view = PreviewTouchView.this;
            // Vertical limits are not symmetric, so this clamp uses minPanY and maxPanY as set in
            // onTouchEvent.
            lowerBound = view.getMinPanY();
            target = PreviewTouchView.this.getPanY() - distanceY;
            view.setPanY(Math.min(PreviewTouchView.this.getMaxPanY(), Math.max(target, lowerBound)));
            PreviewTouchView.this.getPreview().setTranslationX(PreviewTouchView.this.getPanX());
            PreviewTouchView.this.getPreview().setTranslationY(PreviewTouchView.this.getPanY());
            return true;
         }

         @Override
         public boolean onDoubleTap(@NotNull MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            float zoom = PreviewTouchView.this.getPreviewControls().getZoom();
            boolean isDefaultZoom = false;
            float defaultZoom = 1.0F;
            // The float comparison is exact: only a zoom of exactly 1.0 doubles to 2.0, and any
            // other value, 1.5 included, resets to 1.0.
            if (zoom == defaultZoom) {
               isDefaultZoom = true;
            }

            float newZoom = isDefaultZoom ? 2.0F : 1.0F;
            PreviewTouchView.this.getPreview().animate().scaleX(newZoom).scaleY(newZoom).setDuration(200L).start();
            // The stored zoom changes at once, while the 200 ms animation catches up.
            PreviewTouchView.this.getPreviewControls().setZoom(newZoom);
            return true;
         }
      };
      this.gestureDetector = new GestureDetector(context, gestureListener);
      this.scaleDetector = new ScaleGestureDetector(context, scaleListener);
   }

   public final float getMaxScale() {
      return this.maxScale;
   }

   public final float getMaxPanX() {
      return this.maxPanX;
   }

   public final float getMaxPanY() {
      return this.maxPanY;
   }

   public final float getMinScale() {
      return this.minScale;
   }

   public final float getMinPanY() {
      return this.minPanY;
   }

   @NotNull
   public final PreviewView getPreview() {
      // A null field throws UninitializedPropertyAccessException naming the property.
      PreviewView view = this.preview;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("preview");
         throw null;
      }

      return view;
   }

   @NotNull
   public final PreviewControlsView getPreviewControls() {
      PreviewControlsView view = this.previewControls;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("previewControls");
         throw null;
      }

      return view;
   }

   public final float getPanX() {
      return this.panX;
   }

   public final float getPanY() {
      return this.panY;
   }

   public final void setPanX(float panX) {
      this.panX = panX;
   }

   public final void setPanY(float panY) {
      this.panY = panY;
   }

   @Override
   @SuppressLint({"ClickableViewAccessibility"})
   public final boolean onTouchEvent(@NotNull MotionEvent event) {
      Intrinsics.checkNotNullParameter(event, "event");
      this.getPreview().getGlobalVisibleRect(this.previewRect);
      this.getGlobalVisibleRect(this.viewRect);
      // Half the width difference lets the preview travel until its edge meets this view's edge on
      // either side; a 1080 px view and a 720 px preview give 180. getWidth ignores scale, so this
      // limit does not change with zoom.
      this.maxPanX = (float)(this.getWidth() - this.getPreview().getWidth()) / 2.0F;
      float offset = (float)this.viewRect.top - (float)this.previewRect.top;
      // Adding the current translation turns the on-screen gap into a translation value. A view
      // top of 200, a preview top of 350 and a translationY of 50 give minPanY -100.
      this.minPanY = offset + this.getPreview().getTranslationY();
      offset = (float)this.viewRect.bottom - (float)this.previewRect.bottom;
      this.maxPanY = offset + this.getPreview().getTranslationY();
      // Both detectors see every event, and returning true keeps the move events coming after the
      // down event.
      this.scaleDetector.onTouchEvent(event);
      this.gestureDetector.onTouchEvent(event);
      return true;
   }
}
