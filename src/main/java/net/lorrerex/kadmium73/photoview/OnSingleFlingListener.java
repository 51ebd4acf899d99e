package net.lorrerex.kadmium73.photoview;

import android.view.MotionEvent;

/**
 * Callback when the fling gesture is complete and it did not caused a fling of the view.
 */
public interface OnSingleFlingListener {
    /**
     * Has the same parameters as the framework's gesture onFling: down event, up event and
     * velocities.
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
