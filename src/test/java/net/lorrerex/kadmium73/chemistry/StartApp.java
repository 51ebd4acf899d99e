package net.lorrerex.kadmium73.chemistry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a user does: Robolectric launches the manifest's launcher activity, and the
 * topic menu is opened in both modes and printed. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        System.out.println("Запущено: " + activity.getClass().getSimpleName());
        for (String mode : new String[]{"Неорганика", "Органика"}) {
            activity.findViewById(R.id.button).performClick();
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println(mode + ":");
            ListAdapter items = menu.getListView().getAdapter();
            for (int i = 0; i < items.getCount(); i++) System.out.println("  " + i + ". " + items.getItem(i));
            menu.dismiss();
            activity.findViewById(R.id.but_organic).performClick();
        }
    }
}
