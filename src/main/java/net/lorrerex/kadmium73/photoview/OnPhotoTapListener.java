package net.lorrerex.kadmium73.photoview;

import android.widget.ImageView;

/**
 * Callback when the user tapped on the photo
 */

public interface OnPhotoTapListener {

    /**
     * A callback to receive where the user taps on a photo. You will only receive a callback if
     * the user taps on the area of the photo.
     *  @param view The ImageView the user tapped.
     * @param x   position of the touch event on the x axis as a percentage of the photo size
     * @param y   position of the touch event on the y axis as a percentage of the photo size
     */
    void onPhotoTap(ImageView view, float x, float y);
}
