/*
 * Fits the picture into the view and lets the user zoom and pan it on top of that fit. Each touch
 * event goes to a scale detector and a gesture detector: pinch steps change the zoom around the
 * focus point, scroll steps move the picture, and a confirmed single tap becomes a click. The
 * fitting matrix is rebuilt whenever the frame changes or a new drawable is set, and a new
 * drawable also drops any zoom. After every change, update() puts the fitting matrix followed by
 * the user matrix into the view's image matrix.
 */
package net.lorrerex.kadmium73.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Image view that shows its picture fitted to the view. A pinch zooms around the fingers, a drag
 * moves the picture while it is zoomed, and a single tap goes to the click listener.
 */
public class PhotoView extends AppCompatImageView implements OnGestureListener {

    /**
     * A limit on the user's zoom over the fitted size. A pinch step that would go past it is
     * dropped rather than clamped: at 4.5 a factor of 1.2 would give 5.4, so the zoom stays at
     * 4.5.
     */
    private static final float MAX_SCALE = 5f;

    /**
     * baseMatrix fits the picture into the view, suppMatrix holds the user's zoom and drag on top
     * of it. Both are null while the super constructor runs.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Holds the fitting matrix followed by the user matrix, and is handed to setImageMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array that getScale() fills on every call.
     */
    private final float[] values = new float[9];

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is what makes setImageMatrix decide where the drawable is drawn.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                PhotoView.this.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scrolling is ignored during a pinch, so that moving two fingers does not also
                // pan. The detector reports distance as the old position minus the new one, so the
                // values are negated to follow the finger.
                if (!scaleDetector.isInProgress()) onDrag(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                PhotoView.this.onFling(e2.getX(), e2.getY(), velocityX, velocityY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only after the double-tap timeout, so a tap turns into a click with a
                // delay.
                return performClick();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Returning true keeps the rest of the gesture coming to
        // this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Fitting needs baseMatrix and drawMatrix as well, and these are also not yet set when the
        // super constructor calls this method.
        if (suppMatrix != null) {
            suppMatrix.reset();
            fit();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Before layout the width and height are zero, so the fit is done again only when the
        // frame really changes.
        if (changed) fit();
        return changed;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // A fitted picture stays where it is.
        if (getScale() > 1f) {
            suppMatrix.postTranslate(dx, dy);
            update();
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // A fling does not move the picture on its own.
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Works only with uniform scales and translations. For example, at zoom 1.2 a factor of
        // 0.8 gives 0.96.
        float scale = getScale() * scaleFactor;
        // Going back to 1 or below resets the user matrix, which also drops any pan, so the
        // picture snaps back to the fitted view.
        if (scale <= 1f) {
            suppMatrix.reset();
        } else if (scale <= MAX_SCALE) {
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        }
        update();
    }

    /**
     * The user's zoom: 1 while the picture is fitted.
     */
    private float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void fit() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        // With no drawable, or one without an intrinsic size, baseMatrix stays the identity, which
        // avoids dividing by zero.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Scales by the tighter side and then centres the picture. For example, a 2000x500
            // picture in a 1000x500 view gives min(0.5, 1) = 0.5, a 1000x250 result, and a shift
            // of (0, 125).
            float scale = Math.min((float) width / drawable.getIntrinsicWidth(),
                    (float) height / drawable.getIntrinsicHeight());
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((width - drawable.getIntrinsicWidth() * scale) / 2,
                    (height - drawable.getIntrinsicHeight() * scale) / 2);
        }
        update();
    }

    private void update() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the user matrix after the fit, so the pinch focus and the drag
        // distances work in view coordinates.
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
