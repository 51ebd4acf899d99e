package net.lorrerex.kadmium73.photoview;

/**
 * Callback when the user change scale of the photo
 */

public interface OnScaleChangedListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
