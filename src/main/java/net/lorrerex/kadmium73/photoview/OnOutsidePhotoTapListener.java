package net.lorrerex.kadmium73.photoview;

import android.widget.ImageView;

/**
 * Callback when the user tapped outside of the photo
 */

public interface OnOutsidePhotoTapListener {

    /**
     * A callback to receive a tap outside of the photo.
     *
     * @param imageView The ImageView the user tapped.
     */
    void onOutsidePhotoTap(ImageView imageView);
}
