package net.lorrerex.kadmium73.photoview;

import android.view.View;

/**
 * Callback when the user tapped on the view
 *
 */

public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on the view.
     *  @param view The View the user tapped.
     * @param x   position of the touch event on the x axis
     * @param y   position of the touch event on the y axis
     */
    void onViewTap(View view, float x, float y);
}
