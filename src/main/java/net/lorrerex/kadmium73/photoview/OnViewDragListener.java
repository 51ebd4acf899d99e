package net.lorrerex.kadmium73.photoview;

/**
 * Callback when the view is dragged by the user.
 *
 */

public interface OnViewDragListener {

    void onDrag(float dx, float dy);
}
