package net.lorrerex.kadmium73.chemistry;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a user does: start from the launcher, pick a topic from the menu, press Enter.
 */
final class Ui {

    private Ui() {
    }

    static MainActivity start() {
        return launch().get();
    }

    static ActivityController<MainActivity> launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /**
     * Sets the organic toggle (twice clicked, so the mode that MainActivity keeps in a static
     * field follows it), then taps item which of the topic menu.
     */
    static void choose(MainActivity activity, boolean organic, int which) {
        ToggleButton mode = activity.findViewById(R.id.but_organic);
        mode.performClick();
        if (mode.isChecked() != organic) mode.performClick();
        activity.findViewById(R.id.button).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, which, which);
        idle();
    }

    /** Types the text and presses Enter, which adds the newline the watchers wait for. */
    static void enter(EditText field, String text) {
        field.setText(text);
        field.append("\n");
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All texts of a view and its children, in order. */
    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }
}
