package net.lorrerex.kadmium73.chemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsBothMenusAndTakesTheAdBranchOnTheThirdStart() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("starts", 2).commit();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("net.lorrerex.kadmium73.chemistry");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("starts", 0));
        java.lang.reflect.Field ad = MainActivity.class.getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        assertNotNull(ad.get(activity));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.button).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(12, menu.getListView().getAdapter().getCount());
        menu.dismiss();

        ToggleButton organic = activity.findViewById(R.id.but_organic);
        organic.performClick();
        activity.findViewById(R.id.button).performClick();
        assertEquals(10, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
        organic.performClick();
    }
}
