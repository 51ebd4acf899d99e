/*
 * Checks the zoomable schema: a tap on the schema in the organic item at position 2 opens it full
 * screen. There, synthetic multi-touch events pinch, drag and tap the PhotoView. The image matrix
 * is read before and after each gesture to show the zoom and the pan. touch() builds each event
 * from x, y pairs and gives every event of one gesture the time of its ACTION_DOWN as the down
 * time.
 */
package net.lorrerex.kadmium73.chemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScalableTest {

    @Test
    public void tapOnSchemaOpensItFullScreen() {
        MainActivity main = Ui.start();
        Ui.choose(main, true, 2);
        find(main.findViewById(R.id.detailFrame)).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ScalableActivity.class.getName(), started.getComponent().getClassName());
        // The drawable's resource id travels in the "id" extra.
        assertEquals(R.drawable.alcan_schema, started.getIntExtra("id", 0));
    }

    @Test
    public void photoZoomsPansAndClosesOnTap() {
        ScalableActivity activity = Robolectric.buildActivity(ScalableActivity.class,
                new Intent().putExtra("id", R.drawable.alcan_schema)).setup().get();
        ImageView photo = activity.findViewById(R.id.iv_photo);
        assertNotNull(photo.getDrawable());
        float[] start = values(photo);
        touch(photo, MotionEvent.ACTION_DOWN, 150, 100);
        // The action for the second finger carries pointer index 1 in its index bits.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 150, 100, 150, 200);
        // The fingers spread from 100 px to 300 px apart, so the scale detector reports factors
        // above 1.
        for (int i = 1; i <= 5; i++) touch(photo, MotionEvent.ACTION_MOVE, 150, 100 - 20 * i, 150, 200 + 20 * i);
        touch(photo, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 150, 0, 150, 300);
        touch(photo, MotionEvent.ACTION_UP, 150, 0);
        float[] zoomed = values(photo);
        assertTrue(zoomed[Matrix.MSCALE_X] > start[Matrix.MSCALE_X]);

        touch(photo, MotionEvent.ACTION_DOWN, 150, 150);
        // One finger moves 100 px left while the picture is zoomed, so the drag is applied.
        for (int i = 1; i <= 5; i++) touch(photo, MotionEvent.ACTION_MOVE, 150 - 20 * i, 150);
        touch(photo, MotionEvent.ACTION_UP, 50, 150);
        // The last argument is the delta: the horizontal translation must change by more than 1.
        assertNotEquals(zoomed[Matrix.MTRANS_X], values(photo)[Matrix.MTRANS_X], 1);

        touch(photo, MotionEvent.ACTION_DOWN, 150, 150);
        touch(photo, MotionEvent.ACTION_UP, 150, 150);
        // Waiting past the double-tap timeout confirms the single tap, and the click closes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        // Without the extra, the activity finishes at once.
        assertTrue(Robolectric.buildActivity(ScalableActivity.class).setup().get().isFinishing());
    }

    /**
     * Set on ACTION_DOWN and reused, so that all events of a gesture share one down time.
     */
    private static long down;

    /** Dispatches the action with one pointer per x, y pair. */
    private static void touch(View v, int action, float... xy) {
        if (action == MotionEvent.ACTION_DOWN) down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < props.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // After the coordinates come meta state, button state, x and y precision of 1, and zero
        // for device, edge flags, source and flags.
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, props.length,
                props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static float[] values(ImageView v) {
        float[] m = new float[9];
        v.getImageMatrix().getValues(m);
        return m;
    }

    /**
     * Depth-first search for the first ScalableImageView. Returns null when the tree has none.
     */
    private static View find(View v) {
        if (v instanceof ScalableImageView) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }
}
