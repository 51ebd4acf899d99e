package net.lorrerex.kadmium73.photoview;

/**
 * Callbacks for drag, fling and scale gestures.
 */
interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
            float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
